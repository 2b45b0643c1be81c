package com.valleza.robotcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a movement, gesture or speak command.
 */
public class CommandResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;
}

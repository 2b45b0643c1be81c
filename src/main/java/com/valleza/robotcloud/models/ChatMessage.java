package com.valleza.robotcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a robot's chat history.
 */
public class ChatMessage {
    @SerializedName("text")
    private String text;

    @SerializedName("timestamp")
    private String timestamp;

    public String getText() {
        return text;
    }
}

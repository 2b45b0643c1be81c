/*
 * Holds the two fields Gson reads from the login reply: whether it succeeded and the session id
 * MainActivity saves.
 */
package com.valleza.robotcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to api/login/.
 */
public class LoginResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("session_id")
    private String sessionId;

    public boolean isSuccess() {
        return success;
    }

    public String getSessionId() {
        return sessionId;
    }
}

/*
 * Carries a speech command to a robot, with Gson writing the robot id, the text and the language
 * under snake_case JSON keys.
 */
package com.valleza.robotcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Speech request model for sending speech commands
 */
public class SpeechRequest {
    @SerializedName("robot_id")
    private String robotId;

    @SerializedName("text")
    private String text;

    @SerializedName("language")
    private String language;

    /**
     * The two-argument form fixes the language to "en", so callers pass a language only when it
     * should differ.
     */
    public SpeechRequest(String robotId, String text) {
        this.robotId = robotId;
        this.text = text;
        this.language = "en";
    }

    /**
     * The language is stored as given, so a null here is sent as is and the "en" default does not
     * apply.
     */
    public SpeechRequest(String robotId, String text, String language) {
        this.robotId = robotId;
        this.text = text;
        this.language = language;
    }

    // Getters and setters
    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

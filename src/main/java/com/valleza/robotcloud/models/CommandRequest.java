package com.valleza.robotcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Movement or gesture command for one robot, sent as the JSON body.
 */
public class CommandRequest {
    @SerializedName("robot_id")
    private String robotId;

    @SerializedName("command")
    private String command;

    // Gson leaves a null value out of the body.
    @SerializedName("parameters")
    private Map<String, Object> parameters;

    public CommandRequest(String robotId, String command, Map<String, Object> parameters) {
        this.robotId = robotId;
        this.command = command;
        this.parameters = parameters;
    }
}

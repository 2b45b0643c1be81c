/*
 * Holds the JSON result of a voice exchange as parsed by Gson: the transcription, the reply text,
 * an audio URL, any executed command, the source, the language and an error string. It exposes
 * only getters, so the values come from deserialization alone.
 */
package com.valleza.robotcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Voice conversation response model
 */
public class VoiceConversationResponse {
    @SerializedName("transcription")
    private String transcription;

    @SerializedName("response")
    private String response;

    @SerializedName("audio_url")
    private String audioUrl;

    @SerializedName("command_executed")
    private String commandExecuted;

    @SerializedName("source")
    private String source;

    @SerializedName("error")
    private String error;

    @SerializedName("language")
    private String language;

    public String getTranscription() {
        return transcription;
    }

    public String getResponse() {
        return response;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCommandExecuted() {
        return commandExecuted;
    }

    public String getSource() {
        return source;
    }

    public String getError() {
        return error;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSuccess() {
        // Success is judged only by the error field: a null or empty error counts as success even
        // when the transcription and response are missing.
        return error == null || error.isEmpty();
    }
}

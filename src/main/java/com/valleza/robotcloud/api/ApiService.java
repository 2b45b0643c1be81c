/*
 * Declares the Retrofit HTTP calls the app makes: a form-encoded login, logout and profile, the
 * robot list with details and status, robot commands sent as JSON bodies, and per-robot chat
 * history and memories. Paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates this interface, and each method returns a Call that the caller must
 * execute or enqueue.
 */
package com.valleza.robotcloud.api;

import com.valleza.robotcloud.models.ChatMessage;
import com.valleza.robotcloud.models.CommandRequest;
import com.valleza.robotcloud.models.CommandResponse;
import com.valleza.robotcloud.models.LoginResponse;
import com.valleza.robotcloud.models.Robot;
import com.valleza.robotcloud.models.SpeechRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @FormUrlEncoded
    @POST("api/login/")
    Call<LoginResponse> login(@Field("username") String username, @Field("password") String password);

    @POST("api/logout/")
    Call<Map<String, String>> logout();

    @GET("api/mobile/profile/")
    Call<Map<String, Object>> getProfile();

    @GET("api/robots/")
    Call<List<Robot>> getRobots();

    @GET("api/robots/{robot_id}/")
    Call<Robot> getRobotDetails(@Path("robot_id") String robotId);

    @GET("api/robots/{robot_id}/status/")
    Call<Robot> getRobotStatus(@Path("robot_id") String robotId);

    @POST("api/robot/speak/")
    @Headers("Content-Type: application/json")
    Call<CommandResponse> speak(@Body SpeechRequest request);

    @POST("api/robot/movement/")
    @Headers("Content-Type: application/json")
    Call<CommandResponse> sendMovement(@Body CommandRequest request);

    @POST("api/robot/gesture/")
    @Headers("Content-Type: application/json")
    Call<CommandResponse> sendGesture(@Body CommandRequest request);

    /**
     * Unlike speak, this names the robot in the path and takes a plain string map as its JSON
     * body.
     */
    @POST("api/robots/{robot_id}/remote-speak/")
    @Headers("Content-Type: application/json")
    Call<Map<String, String>> remoteSpeak(
            @Path("robot_id") String robotId,
            @Body Map<String, String> body
    );

    @GET("api/robots/{robot_id}/chat-history/")
    Call<List<ChatMessage>> getChatHistory(@Path("robot_id") String robotId);

    /**
     * Typed as Object, so the caller must inspect whatever structure the converter produces.
     */
    @GET("api/robots/{robot_id}/memories/")
    Call<Object> getMemories(@Path("robot_id") String robotId);
}

package com.valleza.robotcloud.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client. The base address is the "robotcloud.api.url" system property,
 * by default the robot cloud's host. Every call carries the session as the "sessionid" cookie, as
 * VoiceChatService sends it, and its callbacks run on the main thread.
 */
public class RetrofitClient {
    private static RetrofitClient instance;

    private final ApiService apiService;
    private volatile String sessionId;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    if (sessionId != null) {
                        request = request.newBuilder()
                                .header("Cookie", "sessionid=" + sessionId)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("robotcloud.api.url", "https://robots.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * The session id that later calls send; MainActivity sets it after a login and at a start with
     * a saved session.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

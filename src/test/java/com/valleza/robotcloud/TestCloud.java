package com.valleza.robotcloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valleza.robotcloud.api.RetrofitClient;
import com.valleza.robotcloud.models.LoginResponse;
import com.valleza.robotcloud.utils.SessionManager;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.RobotCloudStub;

/** Runs the stand-in in stubs/ once for all tests and points the app at it. */
final class TestCloud {
    static final String USER = "demo";
    static final String PASSWORD = "robot-pass";
    static RobotCloudStub stub;
    static JsonObject data;
    private static int port;

    static RobotCloudStub start() throws Exception {
        if (stub == null) {
            data = RobotCloudStub.load(Path.of("stubs/robot-cloud.json"));
            stub = new RobotCloudStub(data);
            if (port == 0) {
                // A port of its own, so that the stand-in can be started again on it.
                try (ServerSocket free = new ServerSocket(0)) {
                    port = free.getLocalPort();
                }
            }
            stub.start(port);
            System.setProperty("robotcloud.api.url", stub.url());
            System.setProperty("robotcloud.voice.url", stub.url().replaceFirst("^http", "ws"));
        }
        return stub;
    }

    /** Stops the stand-in; the next start() brings a new one up on the same port. */
    static void stop() throws Exception {
        stub.stop();
        stub = null;
    }

    /** Logs in as the stand-in's user and starts the app, which goes on with the saved session. */
    static String logIn() throws Exception {
        start();
        LoginResponse reply = RetrofitClient.getInstance().getApiService().login(USER, PASSWORD)
                .execute().body();
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).saveLoginSession(USER, reply.getSessionId());
        Robolectric.buildActivity(MainActivity.class).setup();
        return reply.getSessionId();
    }

    /** Runs what other threads posted to the main looper until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}

/*
 * Shows one robot's controls. It reads the robot's id and name from the launching intent, fills
 * the title views, then wires buttons that each send one request through the shared Retrofit API
 * service and report the outcome with a toast. Movement and gesture buttons map by array index to
 * fixed command strings. The speak button sends the typed text, and the voice chat button opens
 * VoiceChatActivity with the id and name under upper-case extra keys. loadStatus runs once at the
 * end of onCreate and replaces the id in the status title with the server's status text, colour
 * and battery level.
 */
package com.valleza.robotcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.valleza.robotcloud.api.RetrofitClient;
import com.valleza.robotcloud.models.CommandRequest;
import com.valleza.robotcloud.models.CommandResponse;
import com.valleza.robotcloud.models.Robot;
import com.valleza.robotcloud.models.SpeechRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RobotControlActivity extends AppCompatActivity {
    /**
     * These are set once in onCreate from the intent extras and read by every request; robotName
     * falls back to "Robot" when it is missing or empty.
     */
    private String robotId, robotType, robotName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_control);

        robotId = getIntent().getStringExtra("robot_id");
        robotType = getIntent().getStringExtra("robot_type");
        robotName = getIntent().getStringExtra("robot_name");
        if (robotName == null || robotName.isEmpty()) robotName = "Robot";

        // The speech field is the edit text of the TextInputLayout next to the speak button
        final EditText[] speechEt = {null};
        ViewGroup inputContainer = (ViewGroup) findViewById(R.id.speakButton).getParent();
        // Only the first TextInputLayout among the speak button's siblings is taken. If none is
        // found the array holds null and the speak click returns early.
        for (int i = 0; i < inputContainer.getChildCount(); i++) {
            View child = inputContainer.getChildAt(i);
            if (child instanceof TextInputLayout) {
                speechEt[0] = ((TextInputLayout) child).getEditText();
                break;
            }
        }

        TextView nameTitle = findViewById(R.id.robotNameTitle);
        TextView statusTitle = findViewById(R.id.robotStatusTitle);
        nameTitle.setText(robotName);
        // The status line shows the raw robot id until loadStatus replaces it with the server's
        // status text.
        statusTitle.setText(robotId);

        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        findViewById(R.id.voiceChatBtn).setOnClickListener(v -> {
            Intent i = new Intent(this, VoiceChatActivity.class);
            i.putExtra("ROBOT_ID", robotId);
            i.putExtra("ROBOT_NAME", robotName);
            startActivity(i);
        });

        // Blank or whitespace-only input is dropped before any request is built, so pressing speak
        // on an empty field sends nothing.
        findViewById(R.id.speakButton).setOnClickListener(v -> {
            if (speechEt[0] == null) return;
            String text = speechEt[0].getText().toString().trim();
            if (text.isEmpty()) return;
            SpeechRequest req = new SpeechRequest(robotId, text);
            RetrofitClient.getInstance().getApiService().speak(req).enqueue(new Callback<CommandResponse>() {
                public void onResponse(Call<CommandResponse> call, Response<CommandResponse> response) {
                    // The field is cleared only on a 2xx reply, so the text stays for another try
                    // after a server error or network failure, which both say it was not sent.
                    runOnUiThread(() -> { if (response.isSuccessful()) speechEt[0].setText(""); else onFailure(call, null); });
                }
                // This is reached from Retrofit on a network failure and from onResponse with a
                // null Throwable on an error reply. The Throwable is not read, so both cases show
                // the same toast.
                public void onFailure(Call<CommandResponse> call, Throwable t) {
                    runOnUiThread(() -> Toast.makeText(RobotControlActivity.this, "Speech not sent", Toast.LENGTH_SHORT).show());
                }
            });
        });

        // The button and command arrays are paired by index, so btnLeft at index 2 sends "left". A
        // new button needs its command at the same position in the other array.
        int[] moveBtns = {R.id.btnForward, R.id.btnBackward, R.id.btnLeft, R.id.btnRight, R.id.btnStop};
        String[] moveCommands = {"forward", "backward", "left", "right", "stop"};
        for (int i = 0; i < moveBtns.length; i++) {
            // Copying the element into a final local on each iteration gives each lambda its own
            // command.
            final String cmd = moveCommands[i];
            findViewById(moveBtns[i]).setOnClickListener(v -> sendMovement(cmd));
        }

        int[] gestureBtns = {R.id.btnWave, R.id.btnDance, R.id.btnStand, R.id.btnSit};
        String[] gestureCommands = {"wave", "dance", "stand", "sit"};
        for (int i = 0; i < gestureBtns.length; i++) {
            final String cmd = gestureCommands[i];
            findViewById(gestureBtns[i]).setOnClickListener(v -> sendGesture(cmd));
        }

        // This runs after all listeners are set, so the controls are usable while the status
        // request is still pending.
        loadStatus();
    }

    private void loadStatus() {
        RetrofitClient.getInstance().getApiService().getRobotStatus(robotId).enqueue(new Callback<Robot>() {
            public void onResponse(Call<Robot> call, Response<Robot> response) {
                // A failed call, an error reply or an empty body leaves the title showing the
                // robot id.
                if (response.isSuccessful() && response.body() != null) {
                    Robot r = response.body();
                    runOnUiThread(() -> {
                        TextView status = findViewById(R.id.robotStatusTitle);
                        status.setText(r.getStatusText());
                        status.setTextColor(r.getStatusColor());
                        int bat = r.getBattery();
                        // A negative battery value leaves the badge untouched, so 80 shows "🔋 80%"
                        // but -1 changes nothing.
                        if (bat >= 0) {
                            TextView badge = findViewById(R.id.batteryBadge);
                            badge.setVisibility(View.VISIBLE);
                            badge.setText("🔋 " + bat + "%");
                            badge.setTextColor(r.getBatteryColor());
                        }
                    });
                }
            }
            // Network failures while loading status are ignored without any message.
            public void onFailure(Call<Robot> call, Throwable t) {}
        });
    }

    /**
     * Movement sends give no feedback on success, only a toast such as "forward not sent" on
     * failure. The third CommandRequest argument is null here.
     */
    private void sendMovement(String direction) {
        CommandRequest req = new CommandRequest(robotId, direction, null);
        RetrofitClient.getInstance().getApiService().sendMovement(req).enqueue(new Callback<CommandResponse>() {
            public void onResponse(Call<CommandResponse> call, Response<CommandResponse> response) {
                // An error reply is reported like a network failure.
                if (!response.isSuccessful()) onFailure(call, null);
            }
            public void onFailure(Call<CommandResponse> call, Throwable t) {
                runOnUiThread(() -> Toast.makeText(RobotControlActivity.this, direction + " not sent", Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void sendGesture(String gesture) {
        CommandRequest req = new CommandRequest(robotId, gesture, null);
        RetrofitClient.getInstance().getApiService().sendGesture(req).enqueue(new Callback<CommandResponse>() {
            public void onResponse(Call<CommandResponse> call, Response<CommandResponse> response) {
                // The toast shows the gesture name on a 2xx reply. An error reply is reported like
                // a network failure.
                if (!response.isSuccessful()) { onFailure(call, null); return; }
                // This is reached only on a 2xx reply, because the error branch returns first.
                runOnUiThread(() -> Toast.makeText(RobotControlActivity.this, gesture, Toast.LENGTH_SHORT).show());
            }
            public void onFailure(Call<CommandResponse> call, Throwable t) {
                runOnUiThread(() -> Toast.makeText(RobotControlActivity.this, gesture + " not sent", Toast.LENGTH_SHORT).show());
            }
        });
    }
}

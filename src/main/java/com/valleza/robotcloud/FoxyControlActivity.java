/*
 * Native control panel for one robot, identified by the robot_id and robot_name extras; the name
 * defaults to "RoboFoxy". On creation it enqueues a status request and a memories request, and
 * their replies fill the status labels and up to five memory rows. Buttons send a gesture command
 * or typed speech text, open the voice chat screen with the same id and name, or hand web pages
 * for this robot to an outside viewer. Failures of the status and memory loads are silent.
 * Failures of message and gesture sends show a toast, and an error reply is reported the same way
 * as a transport failure.
 */
package com.valleza.robotcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.valleza.robotcloud.api.RetrofitClient;
import com.valleza.robotcloud.models.CommandRequest;
import com.valleza.robotcloud.models.CommandResponse;
import com.valleza.robotcloud.models.Robot;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FoxyControlActivity — Native control panel for RoboFoxy robots
 * Shown when user clicks a RoboFoxy in the Dashboard
 */
public class FoxyControlActivity extends AppCompatActivity {

    /**
     * Taken as given from the launching intent; every request and both web buttons use it.
     */
    private String robotId;
    /**
     * Falls back to "RoboFoxy" when the extra is absent; it is also forwarded to the voice chat
     * screen.
     */
    private String robotName;

    // UI
    private TextView foxyName, foxyStatus, batteryBadge;
    private TextView statusLabel, batteryLabel, firmwareLabel, lastSeenLabel;
    private TextInputEditText messageInput;
    private LinearLayout memoriesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foxy_control);

        robotId   = getIntent().getStringExtra("robot_id");
        robotName = getIntent().getStringExtra("robot_name");
        if (robotName == null) robotName = "RoboFoxy";

        // Init views
        foxyName        = findViewById(R.id.foxyName);
        foxyStatus      = findViewById(R.id.foxyStatus);
        batteryBadge    = findViewById(R.id.batteryBadge);
        batteryLabel    = findViewById(R.id.batteryLabel);
        firmwareLabel   = findViewById(R.id.firmwareLabel);
        lastSeenLabel   = findViewById(R.id.lastSeenLabel);
        statusLabel     = findViewById(R.id.statusLabel);
        messageInput    = findViewById(R.id.messageInput);
        memoriesContainer = findViewById(R.id.memoriesContainer);

        foxyName.setText("🦊 " + robotName);
        // The subtitle shows the raw robot id; online state goes to statusLabel instead.
        foxyStatus.setText(robotId);

        // Back button
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        // Voice chat button
        findViewById(R.id.voiceChatBtn).setOnClickListener(v -> openVoiceChat());

        // Message button
        findViewById(R.id.sendMessageBtn).setOnClickListener(v -> sendMessage());

        // Gesture buttons
        findViewById(R.id.btnWave).setOnClickListener(v -> sendGesture("wave"));
        // Each button sends its gesture name as-is, and the same name appears in the result toast.
        findViewById(R.id.btnDance).setOnClickListener(v -> sendGesture("dance"));
        findViewById(R.id.btnHappy).setOnClickListener(v -> sendGesture("happy"));
        findViewById(R.id.btnSurprise).setOnClickListener(v -> sendGesture("surprise"));

        // Advanced buttons
        View sdBtn = findViewById(R.id.sdFilesBtn);
        // These two buttons are wired only if the layout contains them. Each opens a page for this
        // robot through ACTION_VIEW, so a browser or other handler shows it outside the app.
        if (sdBtn != null) sdBtn.setOnClickListener(v -> {
            String url = "https://robots.example/sd-files/?robot_id=" + robotId;
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        });

        View moodBtn = findViewById(R.id.moodDashboardBtn);
        if (moodBtn != null) moodBtn.setOnClickListener(v -> {
            String url = "https://robots.example/mood-dashboard/?robot_id=" + robotId;
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        });

        // Load status
        loadStatus();
        // Both loads run once, at creation only; unlike the dashboard, this screen does not reload
        // on resume.
        loadMemories();
    }

    private void loadStatus() {
        // Non-2xx replies and failures are ignored, leaving the layout's default labels in place.
        RetrofitClient.getInstance().getApiService().getRobotStatus(robotId)
                .enqueue(new Callback<Robot>() {
                    @Override
                    public void onResponse(Call<Robot> call, Response<Robot> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            Robot r = response.body();
                            // Updates are posted with runOnUiThread so that they run on the main
                            // thread whatever thread delivers the callback.
                            runOnUiThread(() -> {
                                boolean online = r.isOnline();
                                statusLabel.setText(online ? "● Online" : "● Offline");
                                statusLabel.setTextColor(getResources().getColor(
                                    online ? R.color.status_online : R.color.status_offline));

                                int bat = r.getBattery();
                                // A negative battery means no reading, so both battery views keep
                                // their layout visibility. Example: 42 shows "🔋 42%" in both
                                // views, with the label tinted by getBatteryColor.
                                if (bat >= 0) {
                                    batteryLabel.setVisibility(View.VISIBLE);
                                    batteryLabel.setText("🔋 " + bat + "%");
                                    batteryLabel.setTextColor(r.getBatteryColor());
                                    batteryBadge.setVisibility(View.VISIBLE);
                                    batteryBadge.setText("🔋 " + bat + "%");
                                }
                                // Firmware and last-seen are optional; a null keeps the previous
                                // text. Example: version 1.2 reads "v1.2".
                                if (r.getFirmwareVersion() != null)
                                    firmwareLabel.setText("v" + r.getFirmwareVersion());
                                if (r.getLastSeen() != null)
                                    lastSeenLabel.setText("Last seen: " + r.getLastSeen());
                            });
                        }
                    }
                    @Override
                    public void onFailure(Call<Robot> call, Throwable t) {}
                });
    }

    private void loadMemories() {
        // The reply is typed as Object, so the callback re-serializes it with Gson and parses that
        // text with org.json to walk it as an array of objects.
        RetrofitClient.getInstance().getApiService().getMemories(robotId)
            .enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        runOnUiThread(() -> {
                            try {
                                String json = new com.google.gson.Gson().toJson(response.body());
                                // If the body is not a JSON array, this throws before
                                // removeAllViews runs, so the container keeps its old rows and the
                                // exception is only printed.
                                org.json.JSONArray arr = new org.json.JSONArray(json);
                                // Clearing before adding keeps a repeated load from stacking rows.
                                memoriesContainer.removeAllViews();
                                // Only the first five entries are shown: eight memories give five
                                // rows, and two give two.
                                int count = Math.min(arr.length(), 5);
                                for (int i = 0; i < count; i++) {
                                    org.json.JSONObject mem = arr.getJSONObject(i);
                                    // A missing category falls back to "fact", which categoryEmoji
                                    // maps to the default icon; a missing value shows as empty
                                    // text after the icon.
                                    String cat = mem.optString("category", "fact");
                                    String value = mem.optString("value", "");
                                    String emoji = categoryEmoji(cat);
                                    TextView tv = new TextView(FoxyControlActivity.this);
                                    tv.setText(emoji + "  " + value);
                                    tv.setTextColor(getResources().getColor(R.color.text_primary));
                                    tv.setTextSize(13f);
                                    tv.setPadding(0, 6, 0, 6);
                                    memoriesContainer.addView(tv);
                                }
                                // An empty array gets a single grey placeholder row instead of
                                // memory rows.
                                if (arr.length() == 0) {
                                    TextView tv = new TextView(FoxyControlActivity.this);
                                    tv.setText("No memories yet");
                                    tv.setTextColor(getResources().getColor(R.color.text_secondary));
                                    tv.setTextSize(13f);
                                    memoriesContainer.addView(tv);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {}
            });
    }

    /**
     * Three category names have their own icon; any other string, including "fact", gets the
     * default.
     */
    private String categoryEmoji(String cat) {
        switch (cat) {
            case "preference": return "❤️";
            case "emotion":    return "😊";
            case "event":      return "📅";
            default:           return "💡";
        }
    }

    private void sendMessage() {
        // Text is trimmed, so blank or whitespace-only input sends nothing and makes no request.
        String text = messageInput.getText() != null
            ? messageInput.getText().toString().trim() : "";
        if (text.isEmpty()) return;

        // The robot id is sent twice, in the body map and as the call's first argument.
        java.util.Map<String, String> body = new java.util.HashMap<>();
        body.put("robot_id", robotId);
        body.put("text", text);

        RetrofitClient.getInstance().getApiService().remoteSpeak(robotId, body)
            .enqueue(new Callback<java.util.Map<String, String>>() {
                @Override
                public void onResponse(Call<java.util.Map<String, String>> c,
                                       Response<java.util.Map<String, String>> r) {
                    runOnUiThread(() -> {
                        // Input is cleared only on success, so text whose send failed stays for
                        // resending. An error reply is reported like a transport failure.
                        if (r.isSuccessful()) {
                            messageInput.setText("");
                            Toast.makeText(FoxyControlActivity.this,
                                "Message sent!", Toast.LENGTH_SHORT).show();
                        } else onFailure(c, null);
                    });
                }
                // Also reached from onResponse with a null throwable, which this method never
                // reads.
                @Override
                public void onFailure(Call<java.util.Map<String, String>> c, Throwable t) {
                    // Posted to the main thread because a Toast must be shown from there.
                    runOnUiThread(() -> Toast.makeText(FoxyControlActivity.this,
                        "Message not sent", Toast.LENGTH_SHORT).show());
                }
            });
    }

    private void sendGesture(String gesture) {
        // Gestures pass null as the third CommandRequest argument.
        CommandRequest req = new CommandRequest(robotId, gesture, null);
        RetrofitClient.getInstance().getApiService().sendGesture(req)
            .enqueue(new Callback<CommandResponse>() {
                @Override
                public void onResponse(Call<CommandResponse> c, Response<CommandResponse> r) {
                    // A 2xx reply shows the gesture name. An error reply is reported like a
                    // transport failure.
                    if (!r.isSuccessful()) { onFailure(c, null); return; }
                    // Example: a successful "wave" toasts "wave", and a failed one toasts "wave
                    // not sent".
                    runOnUiThread(() -> Toast.makeText(FoxyControlActivity.this,
                        gesture, Toast.LENGTH_SHORT).show());
                }
                @Override
                public void onFailure(Call<CommandResponse> c, Throwable t) {
                    runOnUiThread(() -> Toast.makeText(FoxyControlActivity.this,
                        gesture + " not sent", Toast.LENGTH_SHORT).show());
                }
            });
    }

    private void openVoiceChat() {
        // Voice chat extras use uppercase keys, unlike the lowercase keys this screen reads from
        // its own intent.
        Intent i = new Intent(this, VoiceChatActivity.class);
        i.putExtra("ROBOT_ID",   robotId);
        i.putExtra("ROBOT_NAME", robotName);
        startActivity(i);
    }
}

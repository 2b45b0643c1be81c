/*
 * Push-to-talk voice chat with one robot. onCreate reads the robot id and name, sets up the
 * toolbar and mic button, then creates a VoiceChatService with the stored session id and connects.
 * The service reports progress through the Listener methods here, which move the status text
 * through connecting, ready, thinking, playing and error states. The mic button stays disabled
 * until onConnected; holding it records and releasing it stops recording. onDestroy disconnects
 * the service.
 */
package com.valleza.robotcloud;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valleza.robotcloud.utils.SessionManager;

public class VoiceChatActivity extends AppCompatActivity implements VoiceChatService.Listener {

    /**
     * Request code passed with the microphone permission request.
     */
    private static final int MIC_PERMISSION_CODE = 101;

    private VoiceChatService voiceChatService;
    private String robotId;

    private MaterialButton micButton;
    private TextView statusText;
    private TextView transcriptText;
    private TextView answerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat);

        robotId = getIntent().getStringExtra("ROBOT_ID");
        String robotName = getIntent().getStringExtra("ROBOT_NAME");
        // A missing id becomes an empty string before it is passed to VoiceChatService.
        if (robotId == null) robotId = "";

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(robotName != null ? robotName : "Voice Chat");
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        micButton   = findViewById(R.id.micButton);
        statusText  = findViewById(R.id.statusText);
        transcriptText = findViewById(R.id.transcriptText);
        answerText  = findViewById(R.id.answerText);

        setupMicButton();
        connectVoiceChat();
    }

    private void connectVoiceChat() {
        SessionManager session = new SessionManager(this);
        String sessionId = session.getSessionId();
        // Without a session id the service is never created and the screen closes, which leaves
        // voiceChatService null; onDestroy checks for that.
        if (sessionId == null || sessionId.isEmpty()) {
            Toast.makeText(this, "Not logged in", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        voiceChatService = new VoiceChatService(robotId, sessionId, this);
        statusText.setText("Connecting…");
        voiceChatService.connect();
    }

    private void setupMicButton() {
        // The button stays disabled until onConnected, so touches cannot reach voiceChatService
        // before it exists and has connected.
        micButton.setEnabled(false);

        micButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Without the permission, this press only asks for it and records nothing.
                // Recording starts on a later press once the permission is granted.
                if (checkMicPermission()) {
                    micButton.setText("Release to send");
                    micButton.setBackgroundTintList(getColorStateList(android.R.color.holo_red_light));
                    voiceChatService.startRecording();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Release or cancel always resets the button and calls stopRecording, even when
                // the press did not start recording.
                micButton.setText("Hold to speak");
                micButton.setBackgroundTintList(
                    getColorStateList(com.google.android.material.R.color.design_default_color_primary));
                voiceChatService.stopRecording();
                statusText.setText("Processing…");
            }
            // Returning true consumes every touch event, so the button's own click handling does
            // not run.
            return true;
        });
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it starts the system
     * request and returns false at once, before the user answers.
     */
    private boolean checkMicPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO}, MIC_PERMISSION_CODE);
        return false;
    }

    // ── VoiceChatService.Listener callbacks ────────────────────────────────

    @Override
    public void onConnected() {
        statusText.setText("Ready — hold button to speak");
        micButton.setEnabled(true);
    }

    @Override
    public void onTranscript(String text) {
        transcriptText.setText("You: " + text);
        statusText.setText("Thinking…");
    }

    @Override
    public void onAnswer(String text) {
        answerText.setText("Reply: " + text);
        statusText.setText("Playing response…");
    }

    @Override
    public void onPlayingTTS(boolean playing) {
        // Only the end of playback changes the status; the start leaves the text that onAnswer
        // set.
        if (!playing) statusText.setText("Ready — hold button to speak");
    }

    @Override
    public void onError(String message) {
        statusText.setText("Error: " + message);
        // Re-enables the mic after an error so the user can try again; onDisconnected is the only
        // callback that disables it.
        micButton.setEnabled(true);
    }

    @Override
    public void onDisconnected() {
        statusText.setText("Disconnected");
        micButton.setEnabled(false);
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceChatService != null) voiceChatService.disconnect();
    }
}

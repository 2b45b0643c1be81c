package com.valleza.robotcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
    private static final String READY = "Ready — hold button to speak";
    /**
     * Total bytes written to any AudioTrack in the current test; JUnit makes a new test instance
     * per method, so it starts at zero each time.
     */
    private final AtomicInteger played = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker =
            (track, data, format) -> played.addAndGet(data.length);

    @Before
    public void setUp() {
        // Registered here and removed in tearDown, so that a listener from an earlier test never
        // adds to this test's count.
        ShadowAudioTrack.addAudioDataListener(speaker);
        // A microphone delivers 16 kHz PCM16 in real time: 32 bytes a millisecond.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The sleep makes reads take real time: a 3200-byte read waits 100 ms, which is
                // 1600 samples at 16 kHz. If interrupted, the read reports 0 bytes.
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { return 0; }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
    }

    private static ActivityController<VoiceChatActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity.class)
                .putExtra("ROBOT_ID", "FOX-001").putExtra("ROBOT_NAME", "Foxy");
        return Robolectric.buildActivity(VoiceChatActivity.class, intent).setup();
    }

    private static void touch(MaterialButton mic, int action) {
        // A touch at (0, 0) with both down time and event time set to 0; only the action differs
        // between press and release.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static String text(VoiceChatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void holdToSpeakStreamsAudioAndPlaysTheReply() throws Exception {
        TestCloud.logIn();
        // The permission is granted before the screen opens; the second test leaves it out and
        // expects a request on press instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceChatActivity screen = open().get();
        MaterialButton mic = screen.findViewById(R.id.micButton);
        assertEquals("Foxy", screen.getSupportActionBar().getTitle());
        // The button stays disabled until the socket is connected (the second test sees it
        // disabled while "Connecting…"), so the test waits for it here.
        TestCloud.await(mic::isEnabled);
        assertEquals(READY, text(screen, R.id.statusText));

        touch(mic, MotionEvent.ACTION_DOWN);
        assertEquals("Release to send", mic.getText().toString());
        // The button is held for 300 ms so the fake microphone delivers audio before release.
        Thread.sleep(300);
        touch(mic, MotionEvent.ACTION_UP);
        assertEquals("Processing…", text(screen, R.id.statusText));
        TestCloud.await(() -> text(screen, R.id.statusText).equals(READY));
        assertTrue(text(screen, R.id.transcriptText).startsWith("You: ("));
        assertTrue(text(screen, R.id.answerText).startsWith("Reply: I got "));
        List<String> record = TestCloud.stub.record;
        String heard = record.get(record.size() - 1);
        assertTrue(heard, heard.startsWith("voice FOX-001 ") && !heard.contains("\"bytes\":0"));
        // Reply audio reaches the speaker, so the listener counted bytes.
        assertTrue(played.get() > 0);
    }

    @Test
    public void serverMessageRulesPermissionAndClosingOnLeave() throws Exception {
        String session = TestCloud.logIn();
        List<String> received = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        String voiceUrl = System.getProperty("robotcloud.voice.url");
        System.setProperty("robotcloud.voice.url", server.url("/").toString());
        try {
            ActivityController<VoiceChatActivity> controller = open();
            VoiceChatActivity screen = controller.get();
            MaterialButton mic = screen.findViewById(R.id.micButton);
            // The server answers the upgrade only once its reply is queued.
            assertEquals("Connecting…", text(screen, R.id.statusText));
            assertFalse(mic.isEnabled());
            // The script sends 64 bytes before tts_start, 100 between tts_start and tts_end, and
            // 64 after. It then sends an unknown type, text that is not JSON, and an error with no
            // message.
            server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket ws, Response response) {
                    ws.send(ByteString.of(new byte[64]));
                    ws.send("{\"type\":\"tts_start\"}");
                    ws.send(ByteString.of(new byte[100]));
                    ws.send("{\"type\":\"tts_end\"}");
                    ws.send(ByteString.of(new byte[64]));
                    ws.send("{\"type\":\"mystery\"}");
                    ws.send("not json");
                    ws.send("{\"type\":\"error\"}");
                }

                @Override
                public void onMessage(WebSocket ws, String text) {
                    // Text frames from the app are collected; the final assertion expects none, so
                    // pressing and releasing without permission sends nothing.
                    received.add(text);
                }

                @Override
                public void onClosing(WebSocket ws, int code, String reason) {
                        // The close code is recorded, and the close is echoed back so the closing
                        // handshake completes.
                        received.add("closed " + code);
                    ws.close(code, null);
                }
            }));
            // The error message comes last in the script, so the status starting with "Error"
            // means every earlier message has been handled.
            TestCloud.await(() -> text(screen, R.id.statusText).startsWith("Error"));
            assertEquals("Error: Unknown error", text(screen, R.id.statusText));
            assertTrue(mic.isEnabled());
            // Only the 100 bytes between tts_start and tts_end are played; the two 64-byte frames
            // outside them are not.
            assertEquals(100, played.get());
            // The first recorded request is the socket upgrade, which carries the session saved by
            // logIn as a cookie.
            assertEquals("sessionid=" + session, server.takeRequest().getHeader("Cookie"));

            touch(mic, MotionEvent.ACTION_DOWN);
            assertEquals(Manifest.permission.RECORD_AUDIO,
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            touch(mic, MotionEvent.ACTION_UP);
            // Leaving the screen is expected to close the socket with code 1000, the WebSocket
            // code for a normal close.
            controller.pause().stop().destroy();
            TestCloud.await(() -> !received.isEmpty());
            assertEquals(List.of("closed 1000"), received);
        } finally {
            System.setProperty("robotcloud.voice.url", voiceUrl);
            server.shutdown();
        }
    }

    @Test
    public void withoutSessionSaysNotLoggedInAndCloses() {
        // This test saves no session before opening the screen.
        VoiceChatActivity screen = open().get();
        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}

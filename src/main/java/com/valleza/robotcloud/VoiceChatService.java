/*
 * Streams microphone audio to a voice-chat WebSocket for one robot and plays back the spoken
 * replies it receives. connect opens the socket with the session cookie; startRecording sends a
 * start_voice JSON message, then a background thread sends raw 16 kHz PCM chunks until
 * stopRecording clears the flag, joins the thread and sends end_voice. Incoming text messages are
 * parsed by their type field and forwarded to the Listener on the main thread, while tts_start
 * creates a 24 kHz AudioTrack that binary messages are written into until tts_end. startRecording
 * does nothing until connect has set webSocket, and disconnect stops recording before closing the
 * socket and releasing the track.
 */
package com.valleza.robotcloud;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceChatService {

    private static final String TAG = "VoiceChatService";

    // Audio settings
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_IN = AudioFormat.CHANNEL_IN_MONO;
    private static final int CHANNEL_OUT = AudioFormat.CHANNEL_OUT_MONO;
    /**
     * Two bytes per mono sample: at 16000 Hz capture produces 32000 bytes per second, so a
     * 1024-byte chunk holds 512 samples, while playback at the 24000 Hz TTS rate consumes 48000
     * bytes per second.
     */
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    // TTS audio is 24kHz PCM16 — must use matching rate for playback
    private static final int TTS_SAMPLE_RATE = 24000;

    // Recording chunk size: ~32ms = 1024 bytes at 16kHz
    private static final int RECORD_BUFFER = 1024;

    /**
     * Every one of these callbacks is posted through mainHandler, so implementations run on the
     * main looper thread; onPlayingTTS receives true at tts_start and false at tts_end.
     */
    public interface Listener {
        void onConnected();
        void onDisconnected();
        void onTranscript(String text);
        void onAnswer(String text);
        void onPlayingTTS(boolean playing);
        void onError(String error);
    }

    private final String robotId;
    private final String sessionId;
    private final Listener listener;
    /**
     * WebSocket callbacks arrive on OkHttp's own thread, so each listener call is posted to the
     * main looper through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by connect and cleared by disconnect; startRecording refuses to start while it is null,
     * and the recording thread rechecks it before each send.
     */
    private WebSocket webSocket;
    private OkHttpClient httpClient;

    // Audio playback
    private AudioTrack audioTrack;
    // Volatile: stopRecording clears it on the main thread while the recording thread loops.
    private volatile boolean isRecording = false;
    /**
     * True between tts_start and tts_end; binary messages arriving outside that window are
     * dropped.
     */
    private boolean isReceivingTTS = false;

    // Real-time audio recording
    private AudioRecord audioRecord;
    private Thread recordingThread;

    /**
     * Only stores its arguments; no network or audio resources exist until connect is called.
     */
    public VoiceChatService(String robotId, String sessionId, Listener listener) {
        this.robotId = robotId;
        this.sessionId = sessionId;
        this.listener = listener;
    }

    public void connect() {
        // A read timeout of 0 disables it, so a socket that stays quiet between utterances is not
        // closed for lack of incoming data.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();

        // The URL is the robotcloud.voice.url system property (or its default) followed by
        // ws/v1/mobile/voice-chat/<robotId>/, so the base must end with a slash; the session id
        // travels as the sessionid cookie.
        Request request = new Request.Builder()
                .url(System.getProperty("robotcloud.voice.url", "wss://voicehub.example/")
                        + "ws/v1/mobile/voice-chat/" + robotId + "/")
                .addHeader("Cookie", "sessionid=" + sessionId)
                .build();

        // newWebSocket connects asynchronously but returns at once, so webSocket is non-null
        // before onOpen fires; OkHttp's send only enqueues, so messages sent before the handshake
        // are held until it completes.
        webSocket = httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                mainHandler.post(() -> listener.onConnected());
                Log.i(TAG, "WebSocket connected for robot: " + robotId);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                handleTextMessage(text);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                handleBinaryMessage(bytes.toByteArray());
            }

            // After a failure OkHttp calls no further listener methods, so this path reports
            // onError and never onDisconnected; t.getMessage() may be null.
            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                Log.e(TAG, "WebSocket failure: " + t.getMessage());
                mainHandler.post(() -> listener.onError(t.getMessage()));
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                // Fires only after the closing handshake completes, for example after disconnect's
                // close with code 1000.
                mainHandler.post(() -> listener.onDisconnected());
            }
        });
    }

    /**
     * stopRecording runs first so end_voice is still sent on the open socket and the recording
     * thread gets up to 500 ms to finish before webSocket is nulled; the track is released last.
     */
    public void disconnect() {
        stopRecording();
        if (webSocket != null) {
            webSocket.close(1000, "User disconnected");
            webSocket = null;
        }
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Start recording audio from microphone and streaming PCM16 frames to WebSocket.
     * Sends start_voice control message, then streams raw PCM bytes continuously.
     */
    @SuppressWarnings("MissingPermission")
    public void startRecording() {
        // Guards against a second start while recording and against recording before connect has
        // created the socket.
        if (isRecording || webSocket == null) return;

        int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_IN, ENCODING);
        // At least four chunks of internal buffering, 4096 bytes or about 128 ms at 32000 bytes
        // per second, or the platform minimum if that is larger.
        int bufSize = Math.max(minBuf, RECORD_BUFFER * 4);

        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE, CHANNEL_IN, ENCODING,
                bufSize
        );

        // If the microphone cannot be opened, the recorder is released, the error is reported,
        // nothing is sent and isRecording stays false.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            mainHandler.post(() -> listener.onError("Microphone not available"));
            return;
        }

        // Send start_voice control message
        try {
            // Tells the server how to read the binary frames that follow: 16000 Hz, signed 16-bit
            // little-endian samples, one channel.
            JSONObject startMsg = new JSONObject();
            startMsg.put("type", "start_voice");
            startMsg.put("sample_rate", SAMPLE_RATE);
            startMsg.put("format", "pcm_s16le");
            startMsg.put("channels", 1);
            webSocket.send(startMsg.toString());
        } catch (JSONException e) {
            // A JSON failure is only logged; recording still starts and frames are sent without
            // the start message.
            Log.e(TAG, "JSON error: " + e.getMessage());
        }

        // The flag is set before the thread starts so its while loop does not exit on its first
        // check.
        isRecording = true;
        audioRecord.startRecording();

        recordingThread = new Thread(() -> {
            byte[] buf = new byte[RECORD_BUFFER];
            while (isRecording) {
                // Blocking read of up to 1024 bytes; a zero or negative result (an error code)
                // sends nothing and the loop reads again.
                int bytesRead = audioRecord.read(buf, 0, buf.length);
                if (bytesRead > 0 && webSocket != null) {
                    // Stream raw PCM frames as binary WebSocket messages
                    webSocket.send(ByteString.of(buf, 0, bytesRead));
                }
            }
        }, "AudioRecordThread");
        recordingThread.start();
    }

    /**
     * Stop recording and send end_voice control message.
     */
    public void stopRecording() {
        // Makes repeated calls, including the one from disconnect, do nothing when no recording is
        // active.
        if (!isRecording) return;
        isRecording = false;

        if (recordingThread != null) {
            try {
                // Waits at most 500 ms for the loop to see the cleared flag and return from its
                // current read, so the recorder is normally stopped and released only after the
                // thread's last read.
                recordingThread.join(500);
            } catch (InterruptedException ignored) {}
            recordingThread = null;
        }

        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }

        // Send end_voice control message
        if (webSocket != null) {
            try {
                // end_voice marks the utterance as complete; it is sent after the recorder is
                // released so that normally no audio frame follows it.
                JSONObject endMsg = new JSONObject();
                endMsg.put("type", "end_voice");
                webSocket.send(endMsg.toString());
            } catch (JSONException e) {
                Log.e(TAG, "JSON error: " + e.getMessage());
            }
        }
    }

    /**
     * Messages with no type or an unknown type fall through the switch and are ignored; text
     * fields default to empty strings and a missing error message to "Unknown error". Example:
     * {"type":"transcript","text":"hi"} leads to onTranscript("hi") on the main thread.
     */
    private void handleTextMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String type = json.optString("type", "");

            switch (type) {
                case "transcript":
                    String transcript = json.optString("text", "");
                    mainHandler.post(() -> listener.onTranscript(transcript));
                    break;
                case "answer":
                    String answer = json.optString("text", "");
                    mainHandler.post(() -> listener.onAnswer(answer));
                    break;
                // A new AudioTrack is built for every reply, releasing the previous one, and is
                // already playing before the first audio chunk arrives.
                case "tts_start":
                    isReceivingTTS = true;
                    initAudioTrack();
                    mainHandler.post(() -> listener.onPlayingTTS(true));
                    break;
                case "tts_end":
                    // On a streaming track stop() lets the data already written play out before
                    // stopping, so the end of the reply is not cut off.
                    isReceivingTTS = false;
                    if (audioTrack != null) {
                        audioTrack.stop();
                    }
                    mainHandler.post(() -> listener.onPlayingTTS(false));
                    break;
                case "error":
                    String errMsg = json.optString("message", "Unknown error");
                    mainHandler.post(() -> listener.onError(errMsg));
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and dropped; the listener is not told.
            Log.e(TAG, "JSON parse error: " + e.getMessage());
        }
    }

    private void handleBinaryMessage(byte[] data) {
        // The track is read once: disconnect may release and null it on the main thread
        // meanwhile, and a write to a released track only returns an error code.
        AudioTrack track = audioTrack;
        // Chunks are written in arrival order; in MODE_STREAM write blocks until the track has
        // room, which also holds back later WebSocket messages on OkHttp's thread.
        if (isReceivingTTS && track != null) {
            track.write(data, 0, data.length);
        }
    }

    /**
     * Called on each tts_start; any previous track is released so only one track exists at a time.
     */
    private void initAudioTrack() {
        if (audioTrack != null) {
            audioTrack.release();
        }

        // Use TTS_SAMPLE_RATE (24kHz) to match the TTS PCM16 output
        int minBuf = AudioTrack.getMinBufferSize(TTS_SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, ENCODING);

        // The buffer is four times the minimum; for example, a 4800-byte minimum (100 ms at 48000
        // bytes per second) would give 19200 bytes, 400 ms of audio.
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                TTS_SAMPLE_RATE, CHANNEL_OUT, ENCODING,
                minBuf * 4,
                AudioTrack.MODE_STREAM
        );
        // play() is called before any data is written, so chunks start sounding as soon as they
        // arrive.
        audioTrack.play();
    }
}

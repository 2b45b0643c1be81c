/*
 * Stand-in for the two servers the app talks to and that can't be had here: the robot cloud's
 * REST API (every call in com.valleza.robotcloud.api.ApiService) and the voice-chat WebSocket
 * server that VoiceChatService opens. It is not the real service: it commands no robot, recognises
 * no speech and synthesises no voice. It answers only the calls the app makes, from the data file
 * stubs/robot-cloud.json and from what the app sends, on OkHttp's MockWebServer.
 *
 * Run it on a port:
 *   mvn -q test-compile exec:java -Dexec.args=8080
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public class RobotCloudStub extends Dispatcher {
    private static final Gson GSON = new Gson();
    private static final Pattern ROBOT_PATH =
            Pattern.compile("/api/robots/([^/]+)/(status/|chat-history/|memories/|remote-speak/)?");
    private static final Pattern COMMAND_PATH = Pattern.compile("/api/robot/(speak|movement|gesture)/");
    private static final Pattern VOICE_PATH = Pattern.compile("/ws/v1/mobile/voice-chat/([^/]+)/");
    private static final int TTS_RATE = 24000;

    private final JsonObject data;
    private final MockWebServer server = new MockWebServer();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JsonObject>> chatHistory = new ConcurrentHashMap<>();
    /** One line per command that reached the stand-in: what, for which robot, and its body. */
    public final List<String> record = new CopyOnWriteArrayList<>();

    public RobotCloudStub(JsonObject data) {
        this.data = data;
        server.setDispatcher(this);
    }

    public static JsonObject load(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        RobotCloudStub stub = new RobotCloudStub(load(Path.of("stubs/robot-cloud.json")));
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Robot cloud stand-in at " + stub.url());
        System.out.println("  -Drobotcloud.api.url=" + stub.url()
                + " -Drobotcloud.voice.url=" + stub.url().replaceFirst("^http", "ws"));
        Thread.currentThread().join();
    }

    public void start(int port) throws IOException {
        server.start(port);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The base address, for both the REST calls and the voice-chat socket (as ws://). */
    public String url() {
        return server.url("/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/api/login/")) return login(request.getBody().readUtf8());
        String session = sessionOf(request);
        if (session == null || !sessions.contains(session)) {
            return json(403, error("Authentication credentials were not provided."));
        }
        if (path.equals("/api/logout/")) {
            sessions.remove(session);
            return json(200, Map.of("status", "logged out"));
        }
        if (path.equals("/api/mobile/profile/")) {
            JsonObject profile = data.getAsJsonObject("user").deepCopy();
            profile.remove("password");
            return json(200, profile);
        }
        if (path.equals("/api/robots/")) return json(200, data.get("robots"));

        Matcher voice = VOICE_PATH.matcher(path);
        if (voice.matches()) return voiceChat(voice.group(1));
        Matcher command = COMMAND_PATH.matcher(path);
        Matcher robotPath = ROBOT_PATH.matcher(path);
        boolean isCommand = command.matches();
        JsonObject body = null;
        String robotId;
        if (isCommand) {
            body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            robotId = body.has("robot_id") ? body.get("robot_id").getAsString() : "";
        } else if (robotPath.matches()) {
            robotId = robotPath.group(1);
        } else {
            return json(404, error("Not found."));
        }
        JsonObject robot = robot(robotId);
        if (robot == null) return json(404, error("No robot " + robotId + "."));

        if (isCommand) {
            String kind = command.group(1);
            note(kind, robotId, body);
            if (kind.equals("speak")) said(robotId, body.get("text").getAsString());
            return json(200, Map.of("success", true, "message", kind + " sent to " + robotId));
        }
        switch (robotPath.group(2) == null ? "" : robotPath.group(2)) {
            case "remote-speak/":
                body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                note("remote-speak", robotId, body);
                said(robotId, body.get("text").getAsString());
                return json(200, Map.of("status", "sent"));
            case "chat-history/":
                return json(200, chatHistory.getOrDefault(robotId, List.of()));
            case "memories/":
                JsonObject memories = data.getAsJsonObject("memories");
                return json(200, memories.has(robotId) ? memories.get(robotId) : new JsonArray());
            default:
                return json(200, robot);
        }
    }

    private MockResponse login(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject user = data.getAsJsonObject("user");
        if (!user.get("username").getAsString().equals(fields.get("username"))
                || !user.get("password").getAsString().equals(fields.get("password"))) {
            return json(401, Map.of("success", false, "error", "Invalid username or password."));
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.add(session);
        return json(200, Map.of("success", true, "session_id", session))
                .addHeader("Set-Cookie", "sessionid=" + session + "; Path=/; HttpOnly");
    }

    /**
     * Push-to-talk: start_voice, binary PCM16 frames, end_voice. The reply says how much audio
     * came, then plays that audio back resampled to 24 kHz PCM16 between tts_start and tts_end.
     */
    private MockResponse voiceChat(String robotId) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            private ByteArrayOutputStream audio;
            private int sampleRate = 16000;

            @Override
            public void onMessage(WebSocket ws, String text) {
                JsonObject message = JsonParser.parseString(text).getAsJsonObject();
                String type = message.has("type") ? message.get("type").getAsString() : "";
                if (type.equals("start_voice")) {
                    audio = new ByteArrayOutputStream();
                    if (message.has("sample_rate")) sampleRate = message.get("sample_rate").getAsInt();
                } else if (type.equals("end_voice")) {
                    byte[] pcm = audio == null ? new byte[0] : audio.toByteArray();
                    audio = null;
                    reply(ws, pcm);
                }
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                if (audio != null) audio.write(bytes.toByteArray(), 0, bytes.size());
            }

            private void reply(WebSocket ws, byte[] pcm) {
                JsonObject note = new JsonObject();
                note.addProperty("bytes", pcm.length);
                note("voice", robotId, note);
                if (pcm.length < 2) {
                    send(ws, Map.of("type", "error", "message", "No audio received"));
                    return;
                }
                double seconds = pcm.length / 2.0 / sampleRate;
                send(ws, Map.of("type", "transcript",
                        "text", String.format("(%.1f s of audio; no speech recognition here)", seconds)));
                send(ws, Map.of("type", "answer",
                        "text", String.format("I got %.1f seconds of audio from you.", seconds)));
                send(ws, Map.of("type", "tts_start"));
                byte[] tts = resample(pcm, sampleRate, TTS_RATE);
                for (int off = 0; off < tts.length; off += 4800) {
                    ws.send(ByteString.of(tts, off, Math.min(4800, tts.length - off)));
                }
                send(ws, Map.of("type", "tts_end"));
            }
        });
    }

    /** Nearest-sample resampling of little-endian PCM16. */
    private static byte[] resample(byte[] pcm, int fromRate, int toRate) {
        int samples = (int) ((long) (pcm.length / 2) * toRate / fromRate);
        byte[] out = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            int from = (int) ((long) i * fromRate / toRate) * 2;
            out[2 * i] = pcm[from];
            out[2 * i + 1] = pcm[from + 1];
        }
        return out;
    }

    private static void send(WebSocket ws, Map<String, String> message) {
        ws.send(GSON.toJson(message));
    }

    private JsonObject robot(String robotId) {
        for (JsonElement robot : data.getAsJsonArray("robots")) {
            if (robot.getAsJsonObject().get("robot_id").getAsString().equals(robotId)) {
                return robot.getAsJsonObject();
            }
        }
        return null;
    }

    private void note(String kind, String robotId, JsonObject body) {
        String line = kind + " " + robotId + " " + body;
        record.add(line);
        System.out.println("stand-in: " + line);
    }

    private void said(String robotId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("text", text);
        message.addProperty("timestamp", java.time.Instant.now().toString());
        chatHistory.computeIfAbsent(robotId, id -> new CopyOnWriteArrayList<>()).add(message);
    }

    private static String sessionOf(RecordedRequest request) {
        String cookies = request.getHeader("Cookie");
        if (cookies == null) return null;
        for (String cookie : cookies.split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv[0].equals("sessionid") && kv.length == 2) return kv[1];
        }
        return null;
    }

    private static Map<String, String> error(String detail) {
        return Map.of("detail", detail);
    }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(GSON.toJson(body));
    }
}

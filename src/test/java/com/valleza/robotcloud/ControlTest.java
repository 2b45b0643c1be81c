/*
 * Drives RobotControlActivity and FoxyControlActivity under Robolectric against TestCloud, with a
 * login before each test. Each screen is opened with robot_id and robot_name extras. Every button
 * click is checked by waiting until TestCloud's record list grows and then reading the single new
 * entry: it must start with the command kind and the robot id and contain a given JSON fragment.
 * Toasts confirm gestures and failures, and started intents confirm navigation. Tests that stop
 * the server or edit TestCloud.data restore it in finally blocks, so later tests see the usual
 * robots.
 */
package com.valleza.robotcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    /**
     * The same list object TestCloud.stub fills, so its size rises as the app's commands arrive.
     */
    private List<String> record;

    @Before
    public void setUp() throws Exception {
        TestCloud.logIn();
        record = TestCloud.stub.record;
    }

    /**
     * Builds the intent with the two extras the control screens read, and runs the activity
     * through create, start and resume with setup().
     */
    private static <T extends Activity> T open(Class<T> screen, String robotId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("robot_id", robotId).putExtra("robot_name", name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the button and waits until the stand-in has recorded the command it sends. */
    private void sends(Activity screen, int button, String command, String part) throws Exception {
        // The size is taken before the click, so the wait and the checks look only at the entry
        // this click adds.
        int before = record.size();
        screen.findViewById(button).performClick();
        TestCloud.await(() -> record.size() > before);
        // Exactly one new entry is expected, so a click that sends twice fails here.
        assertEquals(before + 1, record.size());
        String last = record.get(before);
        // The entry must start with the kind and robot id plus a space, e.g. "movement NBP-002 ",
        // and contain the JSON fragment; the entry itself becomes the failure message.
        assertTrue(last, last.startsWith(command + " ") && last.contains(part));
    }

    private void gestures(Activity screen, String robotId, int[] buttons, String[] names) throws Exception {
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a local so the lambda below can capture it, since i changes on each
            // pass.
            String name = names[i];
            sends(screen, buttons[i], "gesture " + robotId, "\"command\":\"" + name + "\"");
            // Waiting for the toast with the gesture name also lets the reply land before the next
            // click.
            TestCloud.await(() -> name.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static Intent started(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void robotControlShowsStatusAndSendsMovesGesturesAndSpeech() throws Exception {
        RobotControlActivity screen = open(RobotControlActivity.class, "NBP-002", "Atlas");
        assertEquals("Atlas", text(screen, R.id.robotNameTitle));
        // Status is filled in by an asynchronous call, so it is awaited; battery and colour are
        // then read only once.
        TestCloud.await(() -> text(screen, R.id.robotStatusTitle).equals("Online"));
        assertEquals(Color.parseColor("#4CAF50"),
                ((TextView) screen.findViewById(R.id.robotStatusTitle)).getCurrentTextColor());
        assertEquals("🔋 35%", text(screen, R.id.batteryBadge));

        int[] moves = {R.id.btnForward, R.id.btnBackward, R.id.btnLeft, R.id.btnRight, R.id.btnStop};
        String[] directions = {"forward", "backward", "left", "right", "stop"};
        for (int i = 0; i < moves.length; i++) {
            sends(screen, moves[i], "movement NBP-002", "\"command\":\"" + directions[i] + "\"");
        }
        gestures(screen, "NBP-002", new int[] {R.id.btnWave, R.id.btnDance, R.id.btnStand, R.id.btnSit},
                new String[] {"wave", "dance", "stand", "sit"});

        EditText speech = screen.findViewById(R.id.speechInput);
        // A blank text is clicked first; only the following request with the real text is expected
        // to be recorded by sends.
        speech.setText("   ");
        screen.findViewById(R.id.speakButton).performClick();
        speech.setText("Hello there");
        sends(screen, R.id.speakButton, "speak NBP-002", "\"text\":\"Hello there\",\"language\":\"en\"");
        // The field empties asynchronously, so it is awaited rather than asserted.
        TestCloud.await(() -> speech.getText().length() == 0);

        screen.findViewById(R.id.voiceChatBtn).performClick();
        // Voice chat gets its extras under upper-case keys, unlike the robot_id and robot_name
        // keys the control screens read.
        Intent voice = started(screen, VoiceChatActivity.class);
        assertEquals("NBP-002", voice.getStringExtra("ROBOT_ID"));
        assertEquals("Atlas", voice.getStringExtra("ROBOT_NAME"));
        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
        // A null robot_name falls back to the title "Robot".
        assertEquals("Robot", text(open(RobotControlActivity.class, "NBP-002", null), R.id.robotNameTitle));
    }

    @Test
    public void foxyPanelShowsStatusAndMemoriesAndSendsMessagesAndGestures() throws Exception {
        FoxyControlActivity screen = open(FoxyControlActivity.class, "FOX-001", "Foxy");
        assertEquals("🦊 Foxy", text(screen, R.id.foxyName));
        TestCloud.await(() -> text(screen, R.id.statusLabel).equals("● Online"));
        assertEquals(Color.parseColor("#4CAF50"),
                ((TextView) screen.findViewById(R.id.statusLabel)).getCurrentTextColor());
        assertEquals("🔋 82%", text(screen, R.id.batteryLabel));
        assertEquals("v2.4.1", text(screen, R.id.firmwareLabel));
        assertEquals("Last seen: 2026-12-17 09:30", text(screen, R.id.lastSeenLabel));
        LinearLayout memories = screen.findViewById(R.id.memoriesContainer);
        // Memories come from a separate request, so the first row is awaited before the count and
        // order are checked; each row is a category emoji, two spaces and the text.
        TestCloud.await(() -> memories.getChildCount() > 0);
        String[] shown = {"❤️  Likes jazz in the evening", "😊  Was happy after the walk",
                "📅  Birthday party on Saturday", "💡  Lives with a cat called Pixel",
                "❤️  Prefers tea to coffee"};
        assertEquals(shown.length, memories.getChildCount());
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], ((TextView) memories.getChildAt(i)).getText().toString());
        }

        EditText message = screen.findViewById(R.id.messageInput);
        // A single space is clicked first; only "Good morning" is expected to be recorded.
        message.setText(" ");
        screen.findViewById(R.id.sendMessageBtn).performClick();
        message.setText("Good morning");
        sends(screen, R.id.sendMessageBtn, "remote-speak FOX-001", "\"text\":\"Good morning\"");
        TestCloud.await(() -> "Message sent!".equals(ShadowToast.getTextOfLatestToast()));
        // Read after the confirmation toast, by which point the input must be empty.
        assertEquals("", message.getText().toString());
        gestures(screen, "FOX-001", new int[] {R.id.btnWave, R.id.btnDance, R.id.btnHappy, R.id.btnSurprise},
                new String[] {"wave", "dance", "happy", "surprise"});

        screen.findViewById(R.id.sdFilesBtn).performClick();
        // SD files and mood dashboard open as web addresses: the base address, a path and a
        // robot_id query.
        assertEquals("https://robots.example/sd-files/?robot_id=FOX-001",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.moodDashboardBtn).performClick();
        assertEquals("https://robots.example/mood-dashboard/?robot_id=FOX-001",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.voiceChatBtn).performClick();
        Intent voice = started(screen, VoiceChatActivity.class);
        assertEquals("FOX-001", voice.getStringExtra("ROBOT_ID"));
        assertEquals("Foxy", voice.getStringExtra("ROBOT_NAME"));
        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }

    private static void notSent(Activity screen, int button, String toast) throws Exception {
        screen.findViewById(button).performClick();
        TestCloud.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commandsThatFailSayTheyWereNotSent() throws Exception {
        // The stand-in answers 404 for a robot it does not have.
        RobotControlActivity control = open(RobotControlActivity.class, "NBP-404", "Gone");
        // Each failure toast is the command name plus " not sent", for movements and gestures
        // alike.
        notSent(control, R.id.btnForward, "forward not sent");
        notSent(control, R.id.btnWave, "wave not sent");
        notSent(open(FoxyControlActivity.class, "FOX-404", "Gone"), R.id.btnHappy, "happy not sent");
        // With the server stopped, the same toast appears for a connection failure; start() in
        // finally brings the server back even if the wait fails.
        TestCloud.stop();
        try {
            notSent(control, R.id.btnStop, "stop not sent");
        } finally {
            TestCloud.start();
        }
    }

    @Test
    public void memoryWithoutCategoryGetsDefaultEmojiAndNoMemoriesShowPlaceholder() throws Exception {
        // Adds a memory for PEP-003 with only a value to the data the server answers with, and
        // removes it in finally so other tests see the original data.
        JsonObject memories = TestCloud.data.getAsJsonObject("memories");
        memories.add("PEP-003", JsonParser.parseString("[{\"value\":\"Unsorted\"}]"));
        try {
            LinearLayout shown = open(FoxyControlActivity.class, "PEP-003", "P")
                    .findViewById(R.id.memoriesContainer);
            TestCloud.await(() -> shown.getChildCount() == 1);
            // A memory with no category gets the 💡 emoji.
            assertEquals("💡  Unsorted", ((TextView) shown.getChildAt(0)).getText().toString());
        } finally {
            memories.remove("PEP-003");
        }
        LinearLayout none = open(FoxyControlActivity.class, "NBP-002", "Atlas")
                .findViewById(R.id.memoriesContainer);
        // NBP-002 has no memories in the data, so one placeholder row is shown instead of an empty
        // container.
        TestCloud.await(() -> none.getChildCount() == 1);
        assertEquals("No memories yet", ((TextView) none.getChildAt(0)).getText().toString());
    }
}

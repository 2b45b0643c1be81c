/*
 * Tests SettingsActivity with a saved session: profile fields from the server, the credit colour
 * threshold, switches and language saved to rl_prefs and restored on reopening, the billing link,
 * back and logout. open() waits until the credits value is filled, which is taken as the sign that
 * the profile reply has been shown. RED and PRIMARY are the ARGB colours expected on the credit
 * text. The test that edits TestCloud's user data puts a deep copy back in finally.
 */
package com.valleza.robotcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.valleza.robotcloud.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final int RED = 0xFFF44336;
    private static final int PRIMARY = 0xFF7C4DFF;

    @Before
    public void setUp() throws Exception {
        TestCloud.logIn();
    }

    private SettingsActivity open() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The credits text is empty until the profile reply arrives, so this wait makes later
        // reads see server values.
        TestCloud.await(() -> !text(settings, R.id.creditsValue).isEmpty());
        return settings;
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static int creditsColour(SettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.creditsValue)).getCurrentTextColor();
    }

    @Test
    public void showsProfileFromServer() throws Exception {
        SettingsActivity settings = open();
        assertEquals("demo", text(settings, R.id.usernameValue));
        assertEquals("Ada Lovelace", text(settings, R.id.nameValue));
        assertEquals("ada@example.com", text(settings, R.id.emailValue));
        assertEquals("Pro", text(settings, R.id.planValue));
        assertEquals("120", text(settings, R.id.creditsValue));
        assertEquals(PRIMARY, creditsColour(settings));
    }

    @Test
    public void creditsUnderFiftyAreRedAndMissingNameIsDash() throws Exception {
        JsonObject user = TestCloud.data.getAsJsonObject("user");
        // A deep copy is needed because the edits below change the user object in place; restoring
        // it brings back the names and the balance.
        JsonObject saved = user.deepCopy();
        try {
            user.remove("first_name");
            user.remove("last_name");
            // 49.9 is shown as 49, cut toward zero rather than rounded, and is under 50, so it is
            // red; exactly 50 gives the primary colour again.
            user.addProperty("balance_credits", 49.9);
            SettingsActivity settings = open();
            assertEquals("—", text(settings, R.id.nameValue));
            assertEquals("49", text(settings, R.id.creditsValue));
            assertEquals(RED, creditsColour(settings));
            user.addProperty("balance_credits", 50);
            // A new screen is opened because the colour is set when the profile loads, not when
            // the data changes.
            assertEquals(PRIMARY, creditsColour(open()));
        } finally {
            TestCloud.data.add("user", saved);
        }
    }

    @Test
    public void switchesAndLanguageAreSavedRestoredAndExclusive() throws Exception {
        SettingsActivity settings = open();
        SwitchCompat mirror = settings.findViewById(R.id.mirrorAudioSwitch);
        SwitchCompat silent = settings.findViewById(R.id.robotSilentSwitch);
        // Mirror audio and robot silent exclude each other: turning silent on turns mirror off,
        // and the reverse is checked on the reopened screen.
        mirror.setChecked(true);
        silent.setChecked(true);
        assertFalse(mirror.isChecked());
        ((SwitchCompat) settings.findViewById(R.id.agentMemorySwitch)).setChecked(true);
        ((Spinner) settings.findViewById(R.id.languageSpinner)).setSelection(2);
        SharedPreferences prefs = settings.getSharedPreferences("rl_prefs", Context.MODE_PRIVATE);
        // The language is written from the spinner's selection callback, which fires on a later
        // pass, so it is awaited; position 2 is stored as fr.
        TestCloud.await(() -> "fr".equals(prefs.getString("app_language", null)));
        assertFalse(prefs.getBoolean("mirror_audio", true));

        // A fresh screen must read every saved value back: language, both exclusive switches and
        // agent memory.
        SettingsActivity again = open();
        assertEquals(2, ((Spinner) again.findViewById(R.id.languageSpinner)).getSelectedItemPosition());
        assertFalse(((SwitchCompat) again.findViewById(R.id.mirrorAudioSwitch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.robotSilentSwitch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.agentMemorySwitch)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.mirrorAudioSwitch)).setChecked(true);
        assertFalse(((SwitchCompat) again.findViewById(R.id.robotSilentSwitch)).isChecked());
    }

    @Test
    public void topUpOpensBillingPageAndBackCloses() throws Exception {
        SettingsActivity settings = open();
        settings.findViewById(R.id.topUpBtn).performClick();
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://service.example/billing/", browser.getDataString());
        settings.findViewById(R.id.backBtn).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutClearsSessionAndTask() throws Exception {
        SettingsActivity settings = open();
        settings.findViewById(R.id.logoutBtn).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK leaves the login screen as the only activity, so Back cannot
        // reach a logged-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(new SessionManager(settings).isLoggedIn());
    }
}

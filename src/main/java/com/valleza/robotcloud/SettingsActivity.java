/*
 * Settings screen that keeps its choices in the private "rl_prefs" SharedPreferences and shows the
 * signed-in user's profile. onCreate restores each control from the stored values before attaching
 * listeners that write changes straight back with apply(). It keeps the mirror-audio and
 * robot-silent switches from both being on, and then starts loadProfile to fill the account fields
 * from the API. Buttons go back, open the billing page in a browser, or log out through logout(),
 * which ends the local session and restarts the app at MainActivity.
 */
package com.valleza.robotcloud;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.valleza.robotcloud.api.RetrofitClient;
import com.valleza.robotcloud.utils.SessionManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Any code reading these settings must use the same file name and keys.
     */
    private static final String PREFS = "rl_prefs";
    private static final String KEY_LANGUAGE = "app_language";
    private static final String KEY_MIRROR_AUDIO = "mirror_audio";
    private static final String KEY_ROBOT_SILENT = "robot_silent";
    private static final String KEY_AGENT_MEMORY = "agent_memory";

    /**
     * These arrays are parallel: the spinner shows LANG_NAMES and stores LANG_CODES at the same
     * index, so position 3 shows "Arabic" and saves "ar". Both must keep the same length and
     * order.
     */
    private static final String[] LANG_CODES  = {"en", "es", "fr", "ar", "zh"};
    private static final String[] LANG_NAMES  = {"English", "Spanish", "French", "Arabic", "Chinese"};

    private SharedPreferences prefs;
    private SessionManager sessionManager;
    /**
     * This stays false until the runnable posted to the spinner runs, so selection events
     * delivered while the saved choice is being restored are ignored and do not rewrite the stored
     * code.
     */
    private boolean spinnerReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sessionManager = new SessionManager(this);

        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        findViewById(R.id.logoutBtn).setOnClickListener(v -> logout());
        findViewById(R.id.topUpBtn).setOnClickListener(v ->
            startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://service.example/billing/")))
        );

        // Language spinner
        Spinner langSpinner = findViewById(R.id.languageSpinner);
        ArrayAdapter<String> langAdapter = new ArrayAdapter<>(this,
            android.R.layout.simple_spinner_item, LANG_NAMES);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        langSpinner.setAdapter(langAdapter);

        // Restore saved language selection
        String savedLang = prefs.getString(KEY_LANGUAGE, "en");
        // A stored code not found in LANG_CODES leaves the spinner at its first entry, English,
        // and does not change what is stored.
        for (int i = 0; i < LANG_CODES.length; i++) {
            if (LANG_CODES[i].equals(savedLang)) { langSpinner.setSelection(i); break; }
        }

        // The flag is flipped by a runnable posted to the spinner's queue, so it runs after the
        // current setup work rather than during it.
        langSpinner.post(() -> spinnerReady = true);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
                if (!spinnerReady) return;
                prefs.edit().putString(KEY_LANGUAGE, LANG_CODES[pos]).apply();
            }
            @Override public void onNothingSelected(AdapterView<?> p) {}
        });

        // Mirror Audio toggle
        SwitchCompat mirrorSwitch = findViewById(R.id.mirrorAudioSwitch);
        mirrorSwitch.setChecked(prefs.getBoolean(KEY_MIRROR_AUDIO, false));
        // Turning one switch on turns the other off. The other switch's listener then runs with
        // checked false, which only stores false and does not loop back, because the exclusion
        // branch needs checked true.
        mirrorSwitch.setOnCheckedChangeListener((btn, checked) -> {
            prefs.edit().putBoolean(KEY_MIRROR_AUDIO, checked).apply();
            // Mutually exclusive with Robot Silent
            if (checked) {
                SwitchCompat rs = findViewById(R.id.robotSilentSwitch);
                rs.setChecked(false);
                prefs.edit().putBoolean(KEY_ROBOT_SILENT, false).apply();
            }
        });

        // Robot Silent toggle
        SwitchCompat silentSwitch = findViewById(R.id.robotSilentSwitch);
        silentSwitch.setChecked(prefs.getBoolean(KEY_ROBOT_SILENT, false));
        // This mirrors the listener above with the roles of the two switches swapped.
        silentSwitch.setOnCheckedChangeListener((btn, checked) -> {
            prefs.edit().putBoolean(KEY_ROBOT_SILENT, checked).apply();
            // Mutually exclusive with Mirror Audio
            if (checked) {
                SwitchCompat ma = findViewById(R.id.mirrorAudioSwitch);
                ma.setChecked(false);
                prefs.edit().putBoolean(KEY_MIRROR_AUDIO, false).apply();
            }
        });

        // Agent Memory toggle
        SwitchCompat agentSwitch = findViewById(R.id.agentMemorySwitch);
        agentSwitch.setChecked(prefs.getBoolean(KEY_AGENT_MEMORY, false));
        agentSwitch.setOnCheckedChangeListener((btn, checked) ->
            prefs.edit().putBoolean(KEY_AGENT_MEMORY, checked).apply());

        loadProfile();
    }

    private void loadProfile() {
        RetrofitClient.getInstance().getApiService().getProfile()
            .enqueue(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call,
                                       Response<Map<String, Object>> response) {
                    // Failed calls, error replies and empty bodies leave the fields as they are in
                    // the layout.
                    if (!response.isSuccessful() || response.body() == null) return;
                    Map<String, Object> data = response.body();
                    runOnUiThread(() -> {
                        setText(R.id.usernameValue, str(data, "username"));
                        String first = str(data, "first_name");
                        String last  = str(data, "last_name");
                        // str turns missing names into empty strings, so the joined name is
                        // trimmed. With both names missing it is empty and shown as "—"; with only
                        // a first name the trailing space is removed.
                        String name  = (first + " " + last).trim();
                        setText(R.id.nameValue, name.isEmpty() ? "—" : name);
                        setText(R.id.emailValue, str(data, "email"));
                        setText(R.id.planValue, str(data, "plan_name"));

                        Object credObj = data.get("balance_credits");
                        // A missing or non-numeric balance counts as 0, and intValue drops any
                        // fraction, so 12.7 shows as 12.
                        int cred = credObj instanceof Number ? ((Number) credObj).intValue() : 0;
                        TextView credView = findViewById(R.id.creditsValue);
                        credView.setText(String.valueOf(cred));
                        // Balances under 50 use the fixed colour constant and 50 or more use the
                        // primary colour, so 49 and 0 get the constant while 50 does not.
                        credView.setTextColor(cred < 50 ? 0xFFF44336 : getResources().getColor(R.color.primary));
                    });
                }
                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {}
            });
    }

    /**
     * Skips ids that are not in the layout and shows "—" for null or empty text, so each field set
     * through it has a visible value.
     */
    private void setText(int id, String text) {
        TextView tv = findViewById(id);
        if (tv != null) tv.setText(text != null && !text.isEmpty() ? text : "—");
    }

    /**
     * Turns any value into its toString form, and a missing key or JSON null into an empty string,
     * which setText then shows as "—".
     */
    private String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v != null ? v.toString() : "";
    }

    /**
     * The server call is fire-and-forget: the local session is cleared and the app restarted
     * without waiting for the reply, whatever it is.
     */
    private void logout() {
        RetrofitClient.getInstance().getApiService().logout()
            .enqueue(new Callback<Map<String, String>>() {
                @Override public void onResponse(Call<Map<String, String>> c, Response<Map<String, String>> r) {}
                @Override public void onFailure(Call<Map<String, String>> c, Throwable t) {}
            });
        sessionManager.logout();
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so back
        // cannot return to this screen or to others opened while signed in.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}

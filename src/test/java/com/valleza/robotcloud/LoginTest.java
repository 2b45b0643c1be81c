/*
 * Tests MainActivity's login flow and the API calls it leads to. Each test starts with TestCloud
 * running and a SessionManager on the application context, which is used to check what was saved.
 * The form is reached by binding the activity's content view again, since MainActivity keeps its
 * binding private. Cases cover an empty field, a wrong and a right password, a saved session that
 * skips the form, and direct calls for robot details, speech and chat history; one case only
 * checks that the other screens' layouts inflate.
 */
package com.valleza.robotcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valleza.robotcloud.api.ApiService;
import com.valleza.robotcloud.api.RetrofitClient;
import com.valleza.robotcloud.databinding.ActivityDashboardBinding;
import com.valleza.robotcloud.databinding.ActivityFoxyControlBinding;
import com.valleza.robotcloud.databinding.ActivityMainBinding;
import com.valleza.robotcloud.databinding.ActivityRobotControlBinding;
import com.valleza.robotcloud.models.ChatMessage;
import com.valleza.robotcloud.models.SpeechRequest;
import com.valleza.robotcloud.utils.SessionManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        // Tests that need a saved session call TestCloud.logIn themselves.
        TestCloud.start();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    private ActivityMainBinding form(MainActivity activity) {
        // The first child of android.R.id.content is the root that setContentView placed, the view
        // MainActivity's binding came from.
        return ActivityMainBinding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void emptyFieldIsRefusedWithNothingSent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding form = form(activity);
        // Only the username is filled, so the check fails before any request: no spinner, no
        // session and no next activity.
        form.usernameInput.setText(TestCloud.USER);
        form.loginButton.performClick();
        assertNotNull(form.passwordLayout.getError());
        assertNull(form.usernameLayout.getError());
        assertEquals(View.GONE, form.progressBar.getVisibility());
        assertFalse(session.isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherBindingsBindTheirLayouts() {
        LayoutInflater inflater =
                Robolectric.buildActivity(MainActivity.class).setup().get().getLayoutInflater();
        assertNotNull(ActivityDashboardBinding.inflate(inflater).robotsRecyclerView);
        assertNotNull(ActivityRobotControlBinding.inflate(inflater).speechInput);
        assertNotNull(ActivityFoxyControlBinding.inflate(inflater).memoriesContainer);
    }

    @Test
    public void rightPasswordSavesSessionAndOpensDashboardThatLoadsRobots() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding form = form(activity);
        form.usernameInput.setText(TestCloud.USER);
        form.passwordInput.setText(TestCloud.PASSWORD);
        form.loginButton.performClick();
        // The spinner shows right after the click because the reply arrives asynchronously; the
        // activity finishing marks the end of the success path.
        assertEquals(View.VISIBLE, form.progressBar.getVisibility());
        TestCloud.await(activity::isFinishing);
        assertEquals(TestCloud.USER, session.getUsername());
        assertNotNull(session.getSessionId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard is built from the intent MainActivity started, and loading three robots
        // shows its requests succeed with the new session.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        RecyclerView list = dashboard.findViewById(R.id.robotsRecyclerView);
        TestCloud.await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void wrongPasswordShowsErrorAndSavesNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding form = form(activity);
        form.usernameInput.setText(TestCloud.USER);
        form.passwordInput.setText("wrong");
        form.loginButton.performClick();
        // Either a 401 or a 2xx reply with success false gives this message, and showError unlocks
        // the form.
        TestCloud.await(() -> form.errorText.getVisibility() == View.VISIBLE);
        assertEquals("Wrong username or password", form.errorText.getText().toString());
        assertEquals(View.GONE, form.progressBar.getVisibility());
        assertTrue(form.loginButton.isEnabled());
        assertFalse(session.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedSessionOpensDashboardAndCallsCarryIt() throws Exception {
        TestCloud.logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a saved session, onCreate finishes at once and starts the dashboard without a
        // click.
        assertTrue(activity.isFinishing());
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A synchronous execute() shows RetrofitClient already carries the saved session id.
        assertEquals(3, RetrofitClient.getInstance().getApiService().getRobots().execute().body().size());
    }

    @Test
    public void robotDetailsAndChatHistoryComeFromTheStandIn() throws Exception {
        TestCloud.logIn();
        ApiService api = RetrofitClient.getInstance().getApiService();
        assertEquals("Foxy", api.getRobotDetails("FOX-001").execute().body().getName());
        // An unknown id comes back as a 404 response rather than an exception; Retrofit's execute
        // throws only when no response arrives.
        assertEquals(404, api.getRobotDetails("NOPE").execute().code());
        api.speak(new SpeechRequest("PEP-003", "Hello there")).execute();
        List<ChatMessage> history = api.getChatHistory("PEP-003").execute().body();
        // The spoken text becomes the last entry of that robot's chat history.
        assertEquals("Hello there", history.get(history.size() - 1).getText());
    }
}

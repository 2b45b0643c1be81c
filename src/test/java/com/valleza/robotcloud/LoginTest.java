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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SessionManager session;

    @Before
    public void setUp() throws Exception {
        TestCloud.start();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyFieldIsRefusedWithNothingSent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding form = ActivityMainBinding.bind(
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        form.usernameInput.setText(TestCloud.USER);
        form.loginButton.performClick();
        assertNotNull(form.passwordLayout.getError());
        assertNull(form.usernameLayout.getError());
        assertEquals(View.GONE, form.progressBar.getVisibility());
        assertFalse(session.isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

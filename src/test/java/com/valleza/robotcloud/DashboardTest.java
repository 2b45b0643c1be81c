/*
 * Opens DashboardActivity with a saved session. setUp waits until three robots are loaded and
 * three rows are laid out, so each test can read rows by position. Tests cover row content, the
 * empty state after returning to the screen, pull to refresh, an unreachable server, navigation
 * from rows and buttons, and logout. Data swaps and a stopped server are undone in finally blocks.
 */
package com.valleza.robotcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.valleza.robotcloud.api.RetrofitClient;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dashboard;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestCloud.logIn();
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
        list = dashboard.findViewById(R.id.robotsRecyclerView);
        // Two waits are needed: the adapter count rises when the reply arrives, but rows exist as
        // child views only after layout.
        TestCloud.await(() -> list.getAdapter().getItemCount() == 3);
        TestCloud.await(() -> list.getChildCount() == 3);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) alone does not call the refresh listener, so the private mListener
        // field is read by reflection and called the way a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void greetsUserAndListsRobots() {
        assertEquals("Hello, demo", text(dashboard.getWindow().getDecorView(), R.id.usernameLabel));
        View foxy = list.getChildAt(0);
        assertEquals("\ud83e\udd8a", text(foxy, R.id.robotIcon));
        assertEquals("Foxy", text(foxy, R.id.robotName));
        assertEquals("FOX-001", text(foxy, R.id.robotId));
        assertEquals("Online", text(foxy, R.id.statusText));
        assertEquals(Color.parseColor("#4CAF50"), ((TextView) foxy.findViewById(R.id.statusText)).getCurrentTextColor());
        assertEquals("🔋 82%", text(foxy, R.id.batteryText));
        View pepper = list.getChildAt(2);
        assertEquals("Pepper", text(pepper, R.id.robotName));
        assertEquals("Offline", text(pepper, R.id.statusText));
        // A robot with no battery value has its battery text hidden rather than shown empty.
        assertEquals(View.GONE, pepper.findViewById(R.id.batteryText).getVisibility());
    }

    @Test
    public void emptyStateReloadOnReturnAndPullToRefresh() throws Exception {
        // The robots array is swapped for an empty one and restored in finally; pause then resume
        // makes the dashboard reload, which shows the empty state and hides the list.
        JsonArray robots = TestCloud.data.remove("robots").getAsJsonArray();
        TestCloud.data.add("robots", new JsonArray());
        try {
            controller.pause().resume();
            View empty = dashboard.findViewById(R.id.emptyState);
            TestCloud.await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            TestCloud.data.add("robots", robots);
        }
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeRefresh);
        // The refresh runs after the original robots are back, so the list must reappear and the
        // spinner stop.
        pullToRefresh(swipe);
        TestCloud.await(() -> list.getVisibility() == View.VISIBLE && !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void unreachableServerEndsSpinnerWithConnectionError() throws Exception {
        TestCloud.stop();
        try {
            SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeRefresh);
            pullToRefresh(swipe);
            // Even on a connection failure the spinner has to stop, and the toast names the
            // failure.
            TestCloud.await(() -> !swipe.isRefreshing());
            assertEquals("Connection error", ShadowToast.getTextOfLatestToast());
        } finally {
            TestCloud.start();
        }
    }

    @Test
    public void rowsOpenTheirControlScreensAndSettingsButtonOpensSettings() {
        list.getChildAt(0).performClick();
        Intent foxy = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FoxyControlActivity.class.getName(), foxy.getComponent().getClassName());
        assertEquals("FOX-001", foxy.getStringExtra("robot_id"));
        // The type extra arrives in lower case; the first row opens the Foxy screen and the second
        // opens the general control screen.
        assertEquals("robofoxy", foxy.getStringExtra("robot_type"));
        assertEquals("Foxy", foxy.getStringExtra("robot_name"));
        list.getChildAt(1).performClick();
        Intent other = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RobotControlActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("NBP-002", other.getStringExtra("robot_id"));
        dashboard.findViewById(R.id.settingsBtn).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsServerSessionAndShowsLogin() throws Exception {
        dashboard.findViewById(R.id.logoutButton).performClick();
        assertTrue(dashboard.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // The local session is cleared at once, before any server reply.
        assertFalse(new com.valleza.robotcloud.utils.SessionManager(dashboard).isLoggedIn());
        // The server side is checked separately: a robots request must get 403, and the wait gives
        // the logout request time to land. The IOException is wrapped because the lambda cannot
        // throw it.
        TestCloud.await(() -> {
            try {
                return RetrofitClient.getInstance().getApiService().getRobots().execute().code() == 403;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}

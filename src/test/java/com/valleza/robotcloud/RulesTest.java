/*
 * Checks Robot's derived values, RobotAdapter's row binding and SessionManager's save rules
 * without any server. robot() builds a Robot with only the type, the name and the two battery
 * fields set, and battery() reads the colour for one percent value. Each assertion pins a
 * boundary: which types count as Foxy, name fallbacks, which battery field wins, colour bands,
 * case-sensitive status, a reused row and a save without an id.
 */
package com.valleza.robotcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valleza.robotcloud.adapters.RobotAdapter;
import com.valleza.robotcloud.models.Robot;
import com.valleza.robotcloud.utils.SessionManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static Robot robot(String type, String name, Integer percent, Integer level) {
        Robot robot = new Robot();
        robot.setType(type);
        robot.setName(name);
        robot.setBatteryPercent(percent);
        robot.setBatteryLevel(level);
        return robot;
    }

    private static int battery(int value) {
        return robot(null, null, value, null).getBatteryColor();
    }

    @Test
    public void robotTypeNameAndBatteryRules() {
        // The type match ignores case: RoboFoxy and ROBOLYNKSPKR count, nexbotpro and a null type
        // do not.
        assertTrue(robot("RoboFoxy", null, null, null).isFoxy());
        assertTrue(robot("ROBOLYNKSPKR", null, null, null).isFoxy());
        assertFalse(robot("nexbotpro", null, null, null).isFoxy());
        assertFalse(robot(null, null, null, null).isFoxy());

        // An empty name falls back like a null one: robolynkspkr shows RoboFoxy, other types are
        // capitalised (rover becomes Rover), no type gives Robot, and a set name wins.
        assertEquals("RoboFoxy", robot("robolynkspkr", "", null, null).getDisplayName());
        assertEquals("Rover", robot("rover", null, null, null).getDisplayName());
        assertEquals("Robot", robot(null, null, null, null).getDisplayName());
        assertEquals("Rex", robot("rover", "Rex", null, null).getDisplayName());

        // batteryPercent wins over batteryLevel when both are set; with neither set, -1 marks no
        // battery.
        assertEquals(80, robot(null, null, 80, 10).getBattery());
        assertEquals(10, robot(null, null, null, 10).getBattery());
        assertEquals(-1, robot(null, null, null, null).getBattery());
    }

    @Test
    public void batteryAndStatusColourBands() {
        int green = Color.parseColor("#4CAF50");
        int orange = Color.parseColor("#FF9800");
        int red = Color.parseColor("#F44336");
        // Bands: above 50 is green, 21 to 50 is orange, 20 and below is red, and no battery gives
        // grey.
        assertEquals(green, battery(51));
        assertEquals(orange, battery(50));
        assertEquals(orange, battery(21));
        assertEquals(red, battery(20));
        assertEquals(red, battery(0));
        assertEquals(Color.parseColor("#9E9E9E"), robot(null, null, null, null).getBatteryColor());

        Robot robot = new Robot();
        robot.setCurrentStatus("online");
        assertEquals("Online", robot.getStatusText());
        assertEquals(green, robot.getStatusColor());
        // Status is compared case-sensitively: only lower-case "online" counts, so "Online" reads
        // as Offline in red.
        robot.setCurrentStatus("Online");
        assertEquals("Offline", robot.getStatusText());
        assertEquals(red, robot.getStatusColor());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void recycledRowHidesBatteryOfRobotWithoutOne() {
        RecyclerView.Adapter adapter = new RobotAdapter(
                Arrays.asList(robot("nao", "A", 70, null), robot("nao", "B", null, null)), r -> { });
        FrameLayout parent = new FrameLayout(
                Robolectric.buildActivity(MainActivity.class).setup().get());
        // One holder is bound to two robots in turn, as RecyclerView reuses rows; the second bind
        // must hide the battery text that the first made visible.
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.batteryText).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.batteryText).getVisibility());
    }

    @Test
    public void sessionSavedWithoutIdKeepsEarlierId() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveLoginSession("demo", "first-id");
        // The one-argument save keeps the session id from the earlier save.
        session.saveLoginSession("demo");
        assertEquals("first-id", session.getSessionId());
        assertTrue(session.isLoggedIn());
    }
}

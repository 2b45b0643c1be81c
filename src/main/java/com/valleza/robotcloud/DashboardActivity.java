/*
 * Lists the signed-in user's robots from the server and opens a control screen for the one tapped.
 * loadRobots fills the shared adapter and switches between the list and an empty-state view. It
 * runs on create, on every resume and on pull-to-refresh. A tap routes on isFoxy to one of two
 * activities and passes the robot's id, type and name as extras. Logout sends a server request
 * without waiting for it, clears the local session, returns to MainActivity and finishes this
 * screen.
 */
package com.valleza.robotcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valleza.robotcloud.adapters.RobotAdapter;
import com.valleza.robotcloud.api.RetrofitClient;
import com.valleza.robotcloud.models.Robot;
import com.valleza.robotcloud.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * DashboardActivity — shows all user's robots
 */
public class DashboardActivity extends AppCompatActivity implements RobotAdapter.OnRobotClickListener {

    private RecyclerView recyclerView;
    private RobotAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Shown instead of the list when the server returns zero robots; loadRobots always sets it and
     * recyclerView to opposite visibility.
     */
    private View emptyState;
    private SessionManager sessionManager;
    private TextView usernameLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        sessionManager = new SessionManager(this);
        recyclerView   = findViewById(R.id.robotsRecyclerView);
        swipeRefresh   = findViewById(R.id.swipeRefresh);
        emptyState     = findViewById(R.id.emptyState);
        usernameLabel  = findViewById(R.id.usernameLabel);

        // Set username
        String username = sessionManager.getUsername();
        // A null username leaves the label with its layout text rather than showing "Hello, null".
        if (username != null) {
            usernameLabel.setText("Hello, " + username);
        }

        // RecyclerView setup
        adapter = new RobotAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; loadRobots swaps in the server's list through
        // updateRobots once a reply arrives.
        recyclerView.setAdapter(adapter);

        // SwipeRefresh
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.primary));
        swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.bg_card));
        // Pull-to-refresh reruns the same fetch; loadRobots turns the spinner on itself and both
        // callbacks turn it off.
        swipeRefresh.setOnRefreshListener(this::loadRobots);

        // Logout
        findViewById(R.id.logoutButton).setOnClickListener(v -> logout());

        // Settings button
        findViewById(R.id.settingsBtn).setOnClickListener(v ->
            startActivity(new Intent(this, SettingsActivity.class))
        );

        loadRobots();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate and onResume both call loadRobots, so a first launch enqueues two fetches;
        // returning from a control or settings screen refetches the list.
        loadRobots();
    }

    private void loadRobots() {
        swipeRefresh.setRefreshing(true);
        RetrofitClient.getInstance().getApiService().getRobots()
                .enqueue(new Callback<List<Robot>>() {
                    @Override
                    public void onResponse(Call<List<Robot>> call, Response<List<Robot>> response) {
                        swipeRefresh.setRefreshing(false);
                        // A non-2xx reply or a null body only stops the spinner: the previous list
                        // and visibility stay, and no toast is shown.
                        if (response.isSuccessful() && response.body() != null) {
                            List<Robot> robots = response.body();
                            adapter.updateRobots(robots);
                            // Example: zero robots shows emptyState and hides the list; three
                            // robots show the list and hide emptyState.
                            emptyState.setVisibility(robots.isEmpty() ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(robots.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Robot>> call, Throwable t) {
                        swipeRefresh.setRefreshing(false);
                        Toast.makeText(DashboardActivity.this,
                                "Connection error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRobotClick(Robot robot) {
        // RoboFoxy → native FoxyControlActivity
        // Other robots → RobotControlActivity
        Intent intent;
        // isFoxy alone picks the screen; both targets receive the same three extras.
        if (robot.isFoxy()) {
            intent = new Intent(this, FoxyControlActivity.class);
        } else {
            intent = new Intent(this, RobotControlActivity.class);
        }
        // Extra keys are lowercase; FoxyControlActivity reads only robot_id and robot_name.
        intent.putExtra("robot_id",   robot.getRobotId());
        intent.putExtra("robot_type", robot.getType());
        intent.putExtra("robot_name", robot.getDisplayName());
        startActivity(intent);
    }

    private void logout() {
        // Both callbacks are empty, so the server's answer to logout never affects what follows.
        RetrofitClient.getInstance().getApiService().logout()
                .enqueue(new Callback<java.util.Map<String, String>>() {
                    @Override
                    public void onResponse(Call<java.util.Map<String, String>> c,
                                           Response<java.util.Map<String, String>> r) {}
                    @Override
                    public void onFailure(Call<java.util.Map<String, String>> c, Throwable t) {}
                });

        // The local session is cleared right after enqueuing, without waiting for the reply.
        // MainActivity is then started, and finish() drops the dashboard from the back stack.
        sessionManager.logout();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

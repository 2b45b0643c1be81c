/*
 * Shows the login form unless a session is already saved; in that case it gives the saved session
 * to the shared RetrofitClient and moves straight to DashboardActivity. A click on login checks
 * both fields, locks the form behind a spinner and sends the credentials. A successful reply saves
 * the username and the returned session id, then opens the dashboard. Every other outcome goes
 * through showError, which unlocks the form again.
 */
package com.valleza.robotcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valleza.robotcloud.api.RetrofitClient;
import com.valleza.robotcloud.databinding.ActivityMainBinding;
import com.valleza.robotcloud.models.LoginResponse;
import com.valleza.robotcloud.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen and the app's start. A saved session goes straight on to the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // Checked before the layout is inflated, so a saved session never shows the form and
        // binding stays null; the return keeps the rest of onCreate from running on a finishing
        // activity.
        if (sessionManager.isLoggedIn()) {
            openDashboard();
            return;
        }

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loginButton.setOnClickListener(v -> login());
    }

    private void login() {
        // Only the username is trimmed, so a username of spaces alone counts as empty; the
        // password is sent exactly as typed.
        String username = binding.usernameInput.getText().toString().trim();
        String password = binding.passwordInput.getText().toString();
        // An empty field gets its error and nothing is sent.
        binding.usernameLayout.setError(username.isEmpty() ? "Enter your username" : null);
        binding.passwordLayout.setError(password.isEmpty() ? "Enter your password" : null);
        // Both errors are set or cleared with null before returning, so a second attempt marks
        // only the fields still empty.
        if (username.isEmpty() || password.isEmpty()) return;

        binding.errorText.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // A disabled button stops a second request while the first is in flight; only showError
        // enables it again, and success leaves it off because the activity finishes.
        binding.loginButton.setEnabled(false);
        RetrofitClient.getInstance().getApiService().login(username, password)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        LoginResponse body = response.body();
                        // Success needs all three: a 2xx status, a parsed body and the body's own
                        // success flag.
                        if (response.isSuccessful() && body != null && body.isSuccess()) {
                            sessionManager.saveLoginSession(username, body.getSessionId());
                            openDashboard();
                        } else if (response.code() == 401 || response.isSuccessful()) {
                            showError("Wrong username or password");
                        } else {
                            showError("Login failed (HTTP " + response.code() + ")");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // Reached when no HTTP response arrives at all, such as an unreachable
                        // server; the throwable's message is appended as it is.
                        showError("Connection error: " + t.getMessage());
                    }
                });
    }

    private void showError(String message) {
        binding.progressBar.setVisibility(View.GONE);
        binding.loginButton.setEnabled(true);
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    private void openDashboard() {
        // Every later call carries the saved session.
        RetrofitClient.getInstance().setSessionId(sessionManager.getSessionId());
        startActivity(new Intent(this, DashboardActivity.class));
        // finish() takes the login screen off the back stack, so Back from the dashboard does not
        // return here.
        finish();
    }
}

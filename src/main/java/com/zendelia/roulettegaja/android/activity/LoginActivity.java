/*
 * Signs the player in natively. The form's credentials are posted as JSON to the server's token
 * endpoint on a background thread. On success the parsed UserData is stored in GameContainer and
 * the game launcher opens on the "gameconfig" view. On failure the server's "message" text, or a
 * generic failure string, is shown under the form. Saved credentials prefill the form when
 * remember-me is set. The other links open either the registration activity or the launcher on a
 * named view.
 */
package com.zendelia.roulettegaja.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendelia.roulettegaja.android.AndroidLauncher;
import com.zendelia.roulettegaja.android.R;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.json.LoginTest;
import com.zendelia.ruletgaja.json.UserData;
import com.zendelia.ruletgaja.util.GameContainer;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Native sign in. A successful sign in keeps the player in GameContainer and opens the game's
 * lobby; the links open registration or one of the game's screens.
 */
public class LoginActivity extends Activity {

    private EditText username;
    private EditText password;
    private CheckBox remember;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        remember = (CheckBox) findViewById(R.id.remember);
        error = (TextView) findViewById(R.id.error);

        // Fields are filled from preferences only when remember-me was saved; the flag itself is
        // rewritten at every sign-in attempt in signIn.
        if (PreferencesUtil.getRememberMe()) {
            remember.setChecked(true);
            username.setText(PreferencesUtil.getUsername());
            password.setText(PreferencesUtil.getPassword());
        }

        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        // Each ViewLink opens the game launcher on the named view instead of a native screen.
        findViewById(R.id.forgot).setOnClickListener(new ViewLink("forgotpass"));
        findViewById(R.id.terms).setOnClickListener(new ViewLink("terms"));
        findViewById(R.id.about).setOnClickListener(new ViewLink("about"));
    }

    /**
     * Sets AndroidLauncher's static shouldExit flag and then finishes. A successful sign-in also
     * finishes this activity but leaves the flag untouched.
     */
    @Override
    public void onBackPressed() {
        AndroidLauncher.shouldExit = true;
        finish();
    }

    private void signIn() {
        // The username is trimmed but the password is taken as typed, so spaces around a password
        // are part of it. A username of only spaces counts as empty.
        final String user = username.getText().toString().trim();
        final String pass = password.getText().toString();
        if (user.isEmpty() || pass.isEmpty()) {
            error.setText(R.string.login_empty);
            return;
        }
        error.setText("");
        // Remember-me is stored before the request is made, so the choice is kept even when the
        // sign-in fails.
        PreferencesUtil.setRememberMe(remember.isChecked());

        // The request runs on its own thread because Android forbids network I/O on the main
        // thread. The outcome comes back through runOnUiThread, the only thread allowed to touch
        // the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String message = login(user, pass);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // By the time this runs, login() has already put the UserData into
                        // GameContainer, so the game opened here can read it.
                        if (message == null) {
                            openGame("gameconfig");
                            finish();
                        } else {
                            error.setText(message);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when the server accepted the credentials, else the message to show.
     */
    private String login(String user, String pass) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(RuletGajaMain.ROOT_URL + "/api/tokens");
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");

            LoginTest loginTest = new LoginTest();
            loginTest.setUsername(user);
            loginTest.setPassword(pass);

            // The writer is closed before getResponseCode, which is the call that completes the
            // request and waits for the answer.
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            wr.write(new ObjectMapper().writeValueAsString(loginTest));
            wr.flush();
            wr.close();

            int responseCode = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for a status of 400 or above, so the
            // body of a refusal has to be read from the error stream.
            String body = read(responseCode < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (responseCode >= 400) {
                // For a refusal, the server's "message" text is shown when the body carries it;
                // otherwise login_failed is used. A body that cannot be parsed falls into the
                // catch, which shows the same string.
                return new JsonReader().parse(body).getString("message", getString(R.string.login_failed));
            }

            Json json = new Json();
            // Unknown keys are skipped so that extra fields in the answer do not make libGDX Json
            // throw.
            json.setIgnoreUnknownFields(true);
            UserData userData = json.fromJson(UserData.class, body);
            userData.setPassword(pass);
            GameContainer.getInstance().setUserData(userData);
            return null;
        } catch (Exception e) {
            return getString(R.string.login_failed);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Lines are joined without their line breaks, which leaves JSON intact but merges the lines of
     * any multi-line text.
     */
    private static String read(InputStream stream) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            sb.append(inputLine);
        }
        return sb.toString();
    }

    /**
     * The view name travels as the "view" extra; AndroidLauncher decides which screen each name
     * opens.
     */
    private void openGame(String view) {
        Intent intent = new Intent(this, AndroidLauncher.class);
        intent.putExtra("view", view);
        startActivity(intent);
    }

    /**
     * Binds one view name to a click, so several links share a single listener class.
     */
    private class ViewLink implements View.OnClickListener {
        private final String view;

        private ViewLink(String view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            openGame(view);
        }
    }
}

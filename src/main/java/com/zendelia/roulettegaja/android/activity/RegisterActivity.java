/*
 * Collects the registration form, checks it locally and, if nothing fails, sends it to the server.
 * RegistrationValidator checks each empty field, the username and password rules and the
 * confirmation match. All failures are listed together, one per line, in the message view. A valid
 * form becomes a JSON object with the server's key names and is posted through UserController on a
 * background thread. The message view then shows a success text for status 201, or the server's
 * own message otherwise.
 */
package com.zendelia.roulettegaja.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zendelia.roulettegaja.android.R;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.json.RegisterResponse;
import com.zendelia.ruletgaja.util.GameContainer;
import com.zendelia.ruletgaja.util.RegistrationValidator;
import com.zendelia.ruletgaja.util.RegistrationValidator.RegistrationError;

import java.util.ArrayList;
import java.util.List;

/**
 * Native registration. The form is checked with RegistrationValidator before it is sent; the new
 * account stays inactive until the player opens the activation link from the e-mail.
 */
public class RegisterActivity extends Activity {

    private EditText username;
    private EditText password;
    private EditText confirm;
    private EditText email;
    private EditText firstname;
    private EditText lastname;
    private EditText phone;
    private EditText city;
    private EditText address;
    private EditText birthdate;
    private Spinner citizenship;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        confirm = (EditText) findViewById(R.id.confirm);
        email = (EditText) findViewById(R.id.email);
        firstname = (EditText) findViewById(R.id.firstname);
        lastname = (EditText) findViewById(R.id.lastname);
        phone = (EditText) findViewById(R.id.phone);
        city = (EditText) findViewById(R.id.city);
        address = (EditText) findViewById(R.id.address);
        birthdate = (EditText) findViewById(R.id.birthdate);
        citizenship = (Spinner) findViewById(R.id.citizenship);
        message = (TextView) findViewById(R.id.message);

        // The citizenship choices are the countries GameContainer already holds; this activity
        // does not fetch them itself.
        citizenship.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                GameContainer.getInstance().getCountries().getCountries()));

        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // The password and its confirmation are read untrimmed, unlike the fields read with
        // text(), so typed spaces are kept both in the checks and in the request.
        String pass = password.getText().toString();
        RegistrationValidator validator = new RegistrationValidator();
        List<RegistrationError> errors = new ArrayList<>();
        // Each field's hint doubles as its name in the not-empty messages, so every field listed
        // here needs a hint in the layout. Otherwise getHint() returns null and toString() throws.
        EditText[] fields = {username, password, confirm, email, firstname, lastname, phone, city, address, birthdate};
        for (EditText field : fields) {
            RegistrationError error = validator.notEmpty(field.getHint().toString(), text(field));
            if (error != null) {
                errors.add(error);
            }
        }
        // These checks are not skipped for fields already reported empty, so one problem can
        // appear on more than one line.
        errors.addAll(validator.validateUsername(text(username)));
        errors.addAll(validator.validatePassword(pass, text(username)));
        RegistrationError mismatch = validator.passwordsMatch(pass, confirm.getText().toString());
        if (mismatch != null) {
            errors.add(mismatch);
        }

        if (!errors.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (RegistrationError error : errors) {
                // A newline goes before every message but the first; for example, errors A and B
                // give "A\nB".
                sb.append(sb.length() > 0 ? "\n" : "").append(error.getError());
            }
            message.setText(sb.toString());
            return;
        }
        message.setText("");

        // Keys follow the server's naming, so the phone is sent as "phone_number". String.valueOf
        // turns the selected country into text, and with no selection that text is "null".
        ObjectNode json = new ObjectMapper().createObjectNode()
                .put("username", text(username))
                .put("password", pass)
                .put("email", text(email))
                .put("firstname", text(firstname))
                .put("lastname", text(lastname))
                .put("phone_number", text(phone))
                .put("city", text(city))
                .put("address", text(address))
                .put("birthdate", text(birthdate))
                .put("citizenship", String.valueOf(citizenship.getSelectedItem()));
        // The body is built here on the UI thread, so the worker thread below reads only this
        // string and never the views.
        final String body = json.toString();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // No game is at hand in this activity; register() needs none, it only logs through Gdx.
                final RegisterResponse response = new UserController(null).register(body);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 201 counts as success; any other code shows the server's
                        // text through serverMessage.
                        message.setText(response.getCode() == 201 ? getString(R.string.register_ok) : serverMessage(response));
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the "message" field of the failure body. A body that is not JSON, or lacks the field
     * (get returns null and asText then throws), falls back to register_failed.
     */
    private String serverMessage(RegisterResponse response) {
        try {
            return new ObjectMapper().readTree(response.getBody()).get("message").asText();
        } catch (Exception e) {
            return getString(R.string.register_failed);
        }
    }

    /**
     * Trims surrounding spaces, so a field holding only spaces counts as empty for notEmpty.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}

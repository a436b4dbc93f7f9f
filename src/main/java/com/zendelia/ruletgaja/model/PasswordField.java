package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Text field for the account screens; a screen that asks for a password turns password mode on.
 */
public class PasswordField extends TextField {

    public PasswordField(String text, TextFieldStyle style) {
        super(text, style);
    }
}

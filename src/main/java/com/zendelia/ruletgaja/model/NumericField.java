package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Amount field that opens the app's own NumericKeyboard instead of the system keyboard.
 */
public class NumericField extends TextField {

    public NumericField(String text, TextFieldStyle style) {
        super(text, style);
    }

    public void setKeyboard(NumericKeyboard keyboard) {
        setOnscreenKeyboard(keyboard);
    }

    @Override
    protected void moveCursor(boolean forward, boolean jump) {
        super.moveCursor(forward, jump);
    }
}

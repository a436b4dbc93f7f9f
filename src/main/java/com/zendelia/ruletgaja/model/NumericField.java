package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Amount field that opens the app's own NumericKeyboard instead of the system keyboard; the
 * keypad's enter closes it and moves on to the next field.
 */
public class NumericField extends TextField {

    public NumericField(String text, TextFieldStyle style) {
        super(text, style);
    }

    public void setKeyboard(NumericKeyboard keyboard) {
        setOnscreenKeyboard(keyboard);
    }

    @Override
    public void next(boolean up) {
        getOnscreenKeyboard().show(false);
        super.next(up);
    }

    @Override
    protected void moveCursor(boolean forward, boolean jump) {
        super.moveCursor(forward, jump);
    }
}

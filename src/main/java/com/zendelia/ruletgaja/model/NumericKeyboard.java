/*
 * Builds an on-screen numeric keypad as a scene2d group that edits the text of one NumericField.
 * The constructor sizes the group from the current screen and has addKeys lay out fourteen image
 * buttons in a four-column grid, stacked above a full-size background image. Each button gets its
 * own listener: digit and minus keys append to the field's text, delete removes the last
 * character, enter calls the field's next, and cancel hides the keypad and clears the field. Every
 * listener plays the click sound on press and acts on release, and show toggles the whole group's
 * visibility for the field.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zendelia.ruletgaja.asset.Asset;

public class NumericKeyboard extends Group implements NumericField.OnscreenKeyboard {
    /**
     * The single field that all four listener types edit; each release reads its current text and
     * writes a new one back.
     */
    private final NumericField numericField;
    private final Image background;
    /**
     * Set to 0.24 of the group height, so the four rows stacked at 0, 1, 2 and 3 key heights fill
     * 96% of it, e.g. 64.8 of 270 pixels.
     */
    private float keyHeight;
    /**
     * Taken from the screen width as 0.33 * 0.25 = 0.0825 of it, so on a 1000-pixel-wide screen
     * each key is 82.5 pixels wide.
     */
    private float keyWidth;


    public NumericKeyboard(final NumericField numericField, boolean compactMode) {
        this.numericField = numericField;
        // The keypad sits at its parent's origin and spans the full screen width read at
        // construction time.
        setPosition(0, 0);
        setWidth(Gdx.graphics.getWidth());
        // On a 600-pixel-tall screen, compact mode gives a 210-pixel keypad and normal mode a
        // 270-pixel one.
        if(compactMode) {
            setHeight(Gdx.graphics.getHeight() * 0.35f);
        } else {
            setHeight(Gdx.graphics.getHeight() * 0.45f);
        }

        // The background copies the group's size, so it has to be sized after the width and height
        // are set above.
        background = new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        keyHeight = getHeight() * 0.24f;
        keyWidth = Gdx.graphics.getWidth() * 0.33f * 0.25f;

        // addKeys has to run before the addActor calls below because it creates and assigns every
        // button field. It also depends on the group size and key dimensions set above.
        addKeys();

        // Added first, the background draws beneath the buttons, and the buttons added after it
        // get touches ahead of it.
        addActor(background);
        addActor(keyOne);
        addActor(key2);
        addActor(key3);
        addActor(key4);
        addActor(key5);
        addActor(key6);
        addActor(key7);
        addActor(key8);
        addActor(key9);
        addActor(keyMinus);
        addActor(key0);
        addActor(keyDel);
        addActor(keyNext);
        addActor(keyCancel);
    }

    /**
     * Creates, places and wires every button. Columns sit around the group's horizontal center
     * with 2-pixel gaps: for a 1000-pixel width and 82.5-pixel keys they start at x = 333, 417.5,
     * 502 and 586.5. Digit rows go top to bottom: 1-2-3 at 3 key heights, 4-5-6 at 2, 7-8-9 at 1,
     * and minus-0-delete at 0. The fourth column holds enter over rows 0-1 and cancel over rows
     * 2-3, each two keys tall.
     */
    private void addKeys() {
        // The up, down and checked drawables all use one texture, so a key looks the same pressed
        // or released, and the only press feedback is the click sound. Every key below follows
        // this pattern.
        Button.ButtonStyle oneStyle = new Button.ButtonStyle();
        oneStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_one"));
        oneStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_one"));
        oneStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_one"));
        keyOne = new Button(oneStyle);
        keyOne.setPosition(getWidth() * 0.5f - keyWidth * 2 - 2, keyHeight * 3);
        keyOne.setHeight(keyHeight);
        keyOne.setWidth(keyWidth);

        Button.ButtonStyle twoStyle = new Button.ButtonStyle();
        twoStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_two"));
        twoStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_two"));
        twoStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_two"));
        key2 = new Button(twoStyle);
        key2.setPosition(getWidth() * 0.5f - keyWidth * 1, keyHeight * 3);
        key2.setHeight(keyHeight);
        key2.setWidth(keyWidth);

        Button.ButtonStyle threeStyle = new Button.ButtonStyle();
        threeStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_three"));
        threeStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_three"));
        threeStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_three"));
        key3 = new Button(threeStyle);
        key3.setPosition(getWidth() * 0.5f + 2, keyHeight * 3);
        key3.setHeight(keyHeight);
        key3.setWidth(keyWidth);

        Button.ButtonStyle  fourStyle = new Button.ButtonStyle();
        fourStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_four"));
        fourStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_four"));
        fourStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_four"));
        key4 = new Button(fourStyle);
        key4.setPosition(getWidth() * 0.5f - keyWidth * 2 - 2, keyHeight * 2);
        key4.setHeight(keyHeight);
        key4.setWidth(keyWidth);


        Button.ButtonStyle  fiveStyle = new Button.ButtonStyle();
        fiveStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_five"));
        fiveStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_five"));
        fiveStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_five"));
        key5 = new Button(fiveStyle);
        key5.setPosition(getWidth() * 0.5f  - keyWidth * 1, keyHeight * 2);
        key5.setHeight(keyHeight);
        key5.setWidth(keyWidth);


        Button.ButtonStyle  sixStyle = new Button.ButtonStyle();
        sixStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_six"));
        sixStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_six"));
        sixStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_six"));
        key6 = new Button(sixStyle);
        key6.setPosition(getWidth() * 0.5f + 2, keyHeight * 2);
        key6.setHeight(keyHeight);
        key6.setWidth(keyWidth);

        Button.ButtonStyle  sevenStyle = new Button.ButtonStyle();
        sevenStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_seven"));
        sevenStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_seven"));
        sevenStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_seven"));
        key7 = new Button(sevenStyle);
        key7.setPosition(getWidth() * 0.5f - keyWidth * 2 - 2, keyHeight);
        key7.setHeight(keyHeight);
        key7.setWidth(keyWidth);

        Button.ButtonStyle  eightStyle = new Button.ButtonStyle();
        eightStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_eight"));
        eightStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_eight"));
        eightStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_eight"));
        key8 = new Button(eightStyle);
        key8.setPosition(getWidth() * 0.5f  - keyWidth * 1, keyHeight);
        key8.setHeight(keyHeight);
        key8.setWidth(keyWidth);

        Button.ButtonStyle  nineStyle = new Button.ButtonStyle();
        nineStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_nine"));
        nineStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_nine"));
        nineStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_nine"));
        key9 = new Button(nineStyle);
        key9.setPosition(getWidth() * 0.5f + 2, keyHeight);
        key9.setHeight(keyHeight);
        key9.setWidth(keyWidth);

        Button.ButtonStyle  minusStyle = new Button.ButtonStyle();
        minusStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_minus"));
        minusStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_minus"));
        minusStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_minus"));
        keyMinus = new Button(minusStyle);
        keyMinus.setPosition(getWidth() * 0.5f - keyWidth * 2 - 2, 0);
        keyMinus.setHeight(keyHeight);
        keyMinus.setWidth(keyWidth);

        Button.ButtonStyle  zeroStyle = new Button.ButtonStyle();
        zeroStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_zero"));
        zeroStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_zero"));
        zeroStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_zero"));
        key0 = new Button(zeroStyle);
        key0.setPosition(getWidth() * 0.5f  - keyWidth * 1, 0);
        key0.setHeight(keyHeight);
        key0.setWidth(keyWidth);

        Button.ButtonStyle  deleteStyle = new Button.ButtonStyle();
        deleteStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_delete"));
        deleteStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_delete"));
        deleteStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_delete"));
        keyDel = new Button(deleteStyle);
        keyDel.setPosition(getWidth() * 0.5f + 2, 0);
        keyDel.setHeight(keyHeight);
        keyDel.setWidth(keyWidth);

        Button.ButtonStyle  enterStyle = new Button.ButtonStyle();
        enterStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_enter"));
        enterStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_enter"));
        enterStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_enter"));
        // The third column ends at center + 2 + keyWidth, so adding keyWidth plus 4 to the center
        // keeps the same 2-pixel gap before this column.
        keyNext = new Button(enterStyle);
        keyNext.setPosition(getWidth() * 0.5f + keyWidth * 1 + 4, 0);
        keyNext.setHeight(keyHeight * 2);
        keyNext.setWidth(keyWidth);

        Button.ButtonStyle  cancelStyle = new Button.ButtonStyle();
        cancelStyle.down = new TextureRegionDrawable(Asset.getTextureByName("keyboard_cancel"));
        cancelStyle.up = new TextureRegionDrawable(Asset.getTextureByName("keyboard_cancel"));
        cancelStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("keyboard_cancel"));
        keyCancel = new Button(cancelStyle);
        // Cancel starts at 2 key heights, where enter ends, and is also two keys tall, so its top
        // reaches 4 * 0.24 = 0.96 of the group height.
        keyCancel.setPosition(getWidth() * 0.5f + keyWidth * 1 + 4, keyHeight*2);
        keyCancel.setHeight(keyHeight * 2);
        keyCancel.setWidth(keyWidth);

        //add listeners to keys
        keyOne.addListener(new NumericKeyListener("1"));
        key2.addListener(new NumericKeyListener("2"));
        key3.addListener(new NumericKeyListener("3"));
        key4.addListener(new NumericKeyListener("4"));
        key5.addListener(new NumericKeyListener("5"));
        key6.addListener(new NumericKeyListener("6"));
        key7.addListener(new NumericKeyListener("7"));
        key8.addListener(new NumericKeyListener("8"));
        key9.addListener(new NumericKeyListener("9"));
        // Minus uses the same appending listener as the digits, so '-' goes at the end of whatever
        // is there, e.g. "12" becomes "12-". The listener does no checking of its own.
        keyMinus.addListener(new NumericKeyListener("-"));
        key0.addListener(new NumericKeyListener("0"));
        keyDel.addListener(new DeleteKeyListener());
        keyNext.addListener(new EnterKeyListener());
        keyCancel.addListener(new CancelKeyListener());
    }

    /**
     * Fulfils NumericField.OnscreenKeyboard by toggling the whole group's visibility. Hiding the
     * keypad this way leaves the field's text as it is, while the cancel key also clears it.
     */
    @Override
    public void show(boolean isVisible) {
        setVisible(isVisible);
    }

    /**
     * Shared by the ten digit keys and the minus key; each instance holds the one-character string
     * it appends.
     */
    private class NumericKeyListener extends InputListener{

        private final String key;

        private NumericKeyListener(String key) {
            this.key = key;
        }

        /**
         * Appends the key at the end of the current text wherever the cursor is, then has the
         * field move its cursor. For example, pressing "4" then "2" gives "42".
         */
        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            numericField.setText(numericField.getText() + key);
            numericField.moveCursor(true, true);
            super.touchUp(event, x, y, pointer, button);
        }

        /**
         * Returning true claims the touch, which scene2d requires before this listener gets the
         * matching touchUp. The sound plays on press and the text changes on release, and the
         * other three listeners use the same split.
         */
        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    private class DeleteKeyListener extends InputListener{

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            // Empty text is skipped, so substring is never called with an end of -1. For example,
            // "125" becomes "12" and the cursor goes to index 2, its end.
            if(numericField.getText().length() > 0){
                numericField.setText(numericField.getText().substring(0, numericField.getText().length() - 1));
                // The length is read again after setText, so the cursor lands at the end of the
                // text the field now holds.
                numericField.setCursorPosition(numericField.getText().length());
            }
            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    /**
     * Calls the field's next with false; this listener neither changes the text nor hides the
     * keypad itself.
     */
    private class EnterKeyListener extends InputListener{

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            numericField.next(false);
            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    private class CancelKeyListener extends InputListener{

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            // Hides the keypad first, then empties the field, which drops anything typed so far.
            NumericKeyboard.this.show(false);
            numericField.setText("");
            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    /**
     * These are assigned only in addKeys, not where they are declared, and stay null until it
     * runs.
     */
    private Button key0;
    private Button key2;
    private Button key3;
    private Button key4;
    private Button key5;
    private Button key6;
    private Button key7;
    private Button key8;
    private Button key9;
    private Button keyMinus;
    private Button keyDel;
    private Button keyOne;
    private Button keyNext;
    private Button keyCancel;
}

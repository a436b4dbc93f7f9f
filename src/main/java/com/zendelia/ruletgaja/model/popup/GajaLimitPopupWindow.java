/*
 * Builds a fixed popup for one limit type: a grey box in the middle of the given area, with a
 * white centred line naming the limit.
 */
package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.asset.Asset;

/**
 * Popup telling the player that a limit was reached, centred like the other popups.
 */
public class GajaLimitPopupWindow extends Group {

    public enum GajaLimitPopupType {
        DAILY, WEEKLY, MONTHLY
    }

    public GajaLimitPopupWindow(GajaLimitPopupType type, float width, float height) {
        // The origin at 25% and 20% with a size of 50% by 60% centres the box: a 1000 by 500 area
        // gives x 250, y 100 and a size of 500 by 300.
        setPosition(0.25f * width, 0.2f * height);
        setWidth(0.5f * width);
        setHeight(0.6f * height);

        Image background = new Image(Asset.getTextureByName("grey"));
        background.setSize(getWidth(), getHeight());

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont();
        labelStyle.fontColor = Color.WHITE;
        // The text is the enum constant's name, so WEEKLY shows "WEEKLY limit reached.".
        Label text = new Label(type.name() + " limit reached.", labelStyle);
        text.setSize(getWidth(), getHeight());
        text.setAlignment(Align.center);

        // The background is added first so it draws under the label.
        addActor(background);
        addActor(text);
    }
}

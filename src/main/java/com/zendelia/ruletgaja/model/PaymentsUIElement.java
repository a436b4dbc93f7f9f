/*
 * Builds a fixed panel, sized and placed in multiples of the inherited SMALL_FIELD_XY_DIMENSION
 * unit, that stacks a background image, an icon and a localized payments caption. It adds no
 * listeners of its own.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;

public class PaymentsUIElement extends RouletteGroup {
    private final Label label;
    private final Image sign;
    private final Image background;

    public PaymentsUIElement() {
        setPosition(
                SMALL_FIELD_XY_DIMENSION * 9.8f,
                SMALL_FIELD_XY_DIMENSION * 6.5f
        );
        setWidth(SMALL_FIELD_XY_DIMENSION * 3.1f);
        setHeight(SMALL_FIELD_XY_DIMENSION * 0.9f);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont();
        labelStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);

        label = new Label(MultilanguageSupport.getInstance().getValue("paymentsBtn"), labelStyle);
        label.setPosition(getWidth() * 0.24f, getHeight()/4);
        label.setWidth(getWidth());

        sign = new Image(Asset.getTextureByName("ZVEZDA4"));
        // The icon is a square half the panel height, and starting it at a quarter of the height
        // centers it vertically. For example, a 45-pixel-tall panel gives a 22.5-pixel icon placed
        // at y = 11.25.
        sign.setPosition(getWidth() * 0.025f, getHeight()/4);
        sign.setWidth(getHeight()/2);
        sign.setHeight(getHeight()/2);

        background = new Image(Asset.getTextureByName("systemTime"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        // The background is added before the sign and the label so they draw on top.
        addActor(background);
        addActor(sign);
        addActor(label);
    }
}

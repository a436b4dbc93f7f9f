/*
 * Shows the current stake in a small panel, with a localized title on its left and a number that
 * act refreshes every frame from RouletteController. The panel's name is "CreditField" followed by
 * the given name, and its place is given in grid units of SMALL_FIELD_XY_DIMENSION.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;

public class StakeField extends RouletteGroup {
    private final Image background;
    private final Label title;
    private TextButton textButton;
    private Label label;

    public StakeField(String name, float y, float x) {

        setName("CreditField" + name);

        setHeight(SMALL_FIELD_XY_DIMENSION * 0.9f - 2);
        setWidth(SMALL_FIELD_XY_DIMENSION * 2.3f);
        // x is offset by 1.025 units and y steps by 1.09 units. With a 50-pixel unit, x = 2 and y
        // = 3 place the panel at (151.25, 163.5).
        setPosition(
                x * SMALL_FIELD_XY_DIMENSION + (SMALL_FIELD_XY_DIMENSION * 1.025f),
                y * 1.09f * SMALL_FIELD_XY_DIMENSION
        );

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Asset.getFont();
        labelStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);
        // Starts as "0" and is overwritten on the first act call.
        label = new Label("0", labelStyle);
        label.setPosition(getWidth() * 0.45f, getHeight() * 0.45f);
        label.setWidth(getWidth());
        label.setHeight(getHeight() * 0.1f);

        background = new Image(Asset.getTextureByName("bonus"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = Asset.getButtonsFont();
        titleStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);
        title = new Label(MultilanguageSupport.getInstance().getValue("stake"), titleStyle);
        title.setPosition(getWidth() * 0.01f, getHeight() * 0.1f);
        title.setWidth(getWidth() * 0.3f);
        title.setHeight(getHeight() * 0.8f);
        title.setAlignment(Align.center);

        //to top z-axis
        addActor(background);
        addActor(label);
        addActor(title);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        label.setText(String.valueOf(RouletteController.getInstance().getStake()));

    }
}

/*
 * Scene2d group that shows the credit converted to money, with a background, a title localized
 * from the eur key and a number label. Act recomputes the label's value each frame as the
 * controller credit divided by the user's denominator. The layout follows the credit and gain
 * panels with its own horizontal offset.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;

public class MoneyField extends RouletteGroup {

    private TextButton textButton;
    private RuletGajaMain game;
    private Label label;

    private final Image background;
    private final Label title;

    public MoneyField(String id, float row, float column, RuletGajaMain game) {

        setName("CreditField"+id);

        setHeight(SMALL_FIELD_XY_DIMENSION * 0.9f -2);
        setWidth(SMALL_FIELD_XY_DIMENSION * 2.3f);

        this.game = game;

        // With S = SMALL_FIELD_XY_DIMENSION, column 3 and row 2 place the panel at x = 3.19 S, y =
        // 2.18 S.
        setPosition(column * (SMALL_FIELD_XY_DIMENSION) + SMALL_FIELD_XY_DIMENSION * 0.19f,
                row * 1.09f * SMALL_FIELD_XY_DIMENSION);


        Label.LabelStyle labelStye = new Label.LabelStyle();
        labelStye.font = Asset.getFont();
        labelStye.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);

        label = new Label("0", labelStye);

        label.setPosition(getWidth() * .45f, getHeight() * .45f);
        label.setWidth(getWidth());
        label.setHeight(getHeight() * 0.1f);


        background = new Image(Asset.getTextureByName("bonus"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        Label.LabelStyle titleStyle = new Label.LabelStyle();

        // The title uses the same font as the number label, not the buttons font used by the
        // credit and gain titles.
        titleStyle.font = Asset.getFont();
        titleStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);
        title = new Label(MultilanguageSupport.getInstance().getValue("eur"), titleStyle);

        title.setPosition(getWidth() * .01f, getHeight() * .1f);
        title.setWidth(getWidth() * 0.3f);
        title.setHeight(getHeight() * 0.8f);
        title.setAlignment(Align.center);

        addActor(background);
        addActor(label);
        addActor(title);

    }
    @Override
    public void act(float delta) {
        super.act(delta);

        // Casting credit to float keeps the fraction: credit 250 with denominator 100 shows 2.5,
        // and 200 shows 2.0, while a denominator of 0 gives Infinity or NaN from float division
        // instead of an exception. Unlike the credit panel, this reads user data without a null
        // check, so user data must be set before the first act.
        label.setText(String.valueOf(((float)RouletteController.getInstance().getCredit()) / game.getUserData().getDenominator()));

    }
}

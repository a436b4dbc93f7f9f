/*
 * Scene2d group that shows the player's credit in a fixed-size panel made of a background image, a
 * localized title on the left and a number label. The constructor lays out all three children
 * relative to the group's own size, and act refreshes the number every frame from the roulette
 * controller. The number reads 0 whenever the user data says bonus play is active.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;

public class CreditField extends RouletteGroup {

    private RuletGajaMain game;
    private Label label;

    private final Image background;
    private final Label title;

    public CreditField(String id, float row, float column, RuletGajaMain game) {

        this.game = game;

        setName("CreditField"+id);

        // Size and position are multiples of SMALL_FIELD_XY_DIMENSION (S): for row 2, column 3 the
        // group sits at x = 3 S + 0.6 S = 3.6 S and y = 2 × 1.09 S = 2.18 S, and it is 2.3 S wide
        // and 0.9 S minus 2 tall.
        setHeight(SMALL_FIELD_XY_DIMENSION * 0.9f -2);
        setWidth(SMALL_FIELD_XY_DIMENSION * 2.3f);
        setPosition(column * (SMALL_FIELD_XY_DIMENSION) + SMALL_FIELD_XY_DIMENSION * 0.6f,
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
        titleStyle.font = Asset.getButtonsFont();
        titleStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);
        title = new Label(MultilanguageSupport.getInstance().getValue("credit"), titleStyle);

        title.setPosition(getWidth() * .05f, getHeight() * .1f);
        title.setWidth(getWidth() * 0.3f);
        title.setHeight(getHeight() * 0.8f);
        title.setAlignment(Align.center);

        // The background is added first so it draws beneath the label and title.
        addActor(background);
        addActor(label);
        addActor(title);

    }
    @Override
    public void act(float delta) {
        super.act(delta);

        // A null user data falls through to the controller credit instead of forcing 0.
        if(game.getUserData() != null && game.getUserData().isBonus()) {
            label.setText("0");
        }else {
            label.setText(String.valueOf(RouletteController.getInstance().getCredit()));
        }



    }
}

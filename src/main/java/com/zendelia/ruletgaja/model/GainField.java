/*
 * Scene2d group showing the current gain as a background image, a localized title and a number
 * label that is rebuilt from the roulette controller's gain on every act call. Its layout matches
 * the credit panel except for the horizontal offset and a title placed closer to the left edge.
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

public class GainField extends RouletteGroup {

    private TextButton textButton;
    private Label label;

    private final Image background;
    private final Label title;

    public GainField(String id, float row, float column) {

        setName("CreditField"+id);

        // With S = SMALL_FIELD_XY_DIMENSION, column 3 and row 2 give x = 3 S + 1.425 S = 4.425 S
        // and y = 2.18 S.
        setHeight(SMALL_FIELD_XY_DIMENSION * 0.9f -2);
        setWidth(SMALL_FIELD_XY_DIMENSION * 2.3f);
        setPosition(column * (SMALL_FIELD_XY_DIMENSION) + SMALL_FIELD_XY_DIMENSION * 1.425f,
                row * 1.09f * SMALL_FIELD_XY_DIMENSION);


        Label.LabelStyle labelStye = new Label.LabelStyle();
        labelStye.font = Asset.getFont();
        labelStye.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);

        label = new Label("0", labelStye);

        // Label coordinates are relative to the group: the label starts at 45 % of the group's
        // width and height, for example x = 1.035 S for the 2.3 S width.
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
        title = new Label(MultilanguageSupport.getInstance().getValue("gain"), titleStyle);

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

        // The text is reset each frame, so a change to the gain in the controller shows up on the
        // next rendered frame without any listener.
        label.setText(String.valueOf(RouletteController.getInstance().getGain()));

    }
}

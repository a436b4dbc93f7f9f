/*
 * Builds one reusable legal popup whose title and body start empty. setLegalWindow fills them,
 * picking a localised title and reading the matching text file from the internal assets. The owner
 * must call setLegalWindow before making the window visible. The close button only hides the
 * group, so the window keeps its place on the stage and can be shown again with another page.
 */
package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.model.LegalWindow;

/**
 * Legal info window of the table: terms, privacy, returns or about, as setLegalWindow picks.
 */
public class GajaRouletteLegalInfoWindow extends Group {

    private final TextButton titleButton;

    /**
     * A TextButton used as a wrapping text block for the page body; it has no click listener of
     * its own.
     */
    private final TextButton textButton;

    private final Image background;

    private final TextButton closeButton;

    public GajaRouletteLegalInfoWindow(float width, float height, final RuletGajaMain game) {
        // Same centred box as the other popups: the origin is at 25% and 20% of the given area,
        // and the size is half the width and 60% of the height.
        this.setPosition(0.25f*width, 0.2f*height);
        this.setWidth(0.5f*width);
        this.setHeight(0.6f*height);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font= Asset.getFont();
        textButtonStyle.fontColor= Color.WHITE;

        TextButton.TextButtonStyle titleButtonStyle = new TextButton.TextButtonStyle();
        titleButtonStyle.font= Asset.getButtonsFont();
        titleButtonStyle.fontColor= new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

        titleButton = new TextButton("", titleButtonStyle);
        // The title band runs from 85% to 95% of the window height, above the body, which fills
        // 25% to 83%.
        titleButton.setPosition(0, getHeight()*0.85f);
        titleButton.setWidth(getWidth());
        titleButton.setHeight(getHeight()*0.1f);

        textButton = new TextButton("", textButtonStyle);
        textButton.setPosition(0, getHeight()*0.25f);
        textButton.setWidth(getWidth());
        textButton.setHeight(getHeight()*0.58f);
        // The label cell is capped at 90% of the window width and wrapping is on, so long legal
        // text breaks into lines instead of running past the box.
        textButton.getLabelCell().width(getWidth()*0.9f);
        textButton.getLabel().setWrap(true);

        background=new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        TextButton.TextButtonStyle closeButtonStyle = new TextButton.TextButtonStyle();
        closeButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("cancel"));
        closeButtonStyle.down=new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        closeButtonStyle.disabled=new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        closeButtonStyle.font= Asset.getButtonsFont();
        closeButtonStyle.fontColor= Color.WHITE;

        closeButton = new TextButton(MultilanguageSupport.getInstance().getValue("legal.close"), closeButtonStyle);
        // The close button is centred: it is 30% wide starting at 35%, and sits near the bottom at
        // 6% to 19% of the height.
        closeButton.setPosition(getWidth() * 0.35f, getHeight() * 0.06f);
        closeButton.setWidth(getWidth() * 0.3f);
        closeButton.setHeight(getHeight() * 0.13f);
        closeButton.addListener(new CloseButtonClickListener(this));

        // The background is added first so it draws under the other actors.
        addActor(background);
        addActor(titleButton);
        addActor(textButton);
        addActor(closeButton);
    }

    /**
     * The title comes from MultilanguageSupport, while the body path is fixed for each case.
     * readString loads the whole file on every call, and a missing file makes libGDX throw a
     * GdxRuntimeException.
     */
    public void setLegalWindow(LegalWindow legalWindow) {
        switch (legalWindow) {
            case TERMS:
                titleButton.setText(MultilanguageSupport.getInstance().getValue("legal.terms"));
                textButton.setText(Gdx.files.internal("legal/terms_en.txt").readString());
                break;
            case PRIVACY:
                titleButton.setText(MultilanguageSupport.getInstance().getValue("legal.privacy"));
                textButton.setText(Gdx.files.internal("legal/privacy_en.txt").readString());
                break;
            case RETURNS:
                titleButton.setText(MultilanguageSupport.getInstance().getValue("legal.returns"));
                textButton.setText(Gdx.files.internal("legal/returns_en.txt").readString());
                break;
            case ABOUT:
                titleButton.setText(MultilanguageSupport.getInstance().getValue("legal.about"));
                textButton.setText(Gdx.files.internal("legal/about_en.txt").readString());
                break;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }


    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }



    private class CloseButtonClickListener extends ClickListener{
        GajaRouletteLegalInfoWindow win;
        public CloseButtonClickListener(GajaRouletteLegalInfoWindow win) {
            this.win = win;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // Only hides the window; it stays attached and keeps its current page.
            win.setVisible(false);
        }
    }


}

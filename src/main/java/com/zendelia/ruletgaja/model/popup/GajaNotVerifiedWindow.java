/*
 * Shows a popup saying the account cannot make withdrawals yet, with one button that opens the
 * user-details screen and one that hides the popup. The constructor sizes the group from the given
 * area, lays out a background, logo, message and two buttons in proportion to it, and attaches a
 * listener to each button. The inner listener classes are non-static, so they reach the enclosing
 * game field and the enclosing setVisible directly. Cancel only hides the group and leaves it in
 * its parent, so a holder can show it again with setVisible(true).
 */
package com.zendelia.ruletgaja.model.popup;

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
import com.zendelia.ruletgaja.view.UserDetailsScreen;

public class GajaNotVerifiedWindow extends Group {

    /**
     * The OK listener needs this reference to switch screens.
     */
    private final RuletGajaMain game;
    private final TextButton title;

    private final Image background;

    private final Image icon;

    private final TextButton okButton;

    private final TextButton cancelButton;
    public GajaNotVerifiedWindow(float width, float height,final RuletGajaMain game) {
        // The window is centred on the given area, taking 25% + 50% + 25% across and 20% + 60% +
        // 20% up. For example, a 1000x600 area gives a 500x360 window at (250,120).
        this.setPosition(0.25f*width, 0.2f*height);
        this.setWidth(0.5f*width);
        this.setHeight(0.6f*height);
        this.game = game;
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font= Asset.getFont();
        textButtonStyle.fontColor= Color.WHITE;
        // This message is a fixed English string, while the cancel label below is looked up
        // through MultilanguageSupport.
        title = new TextButton("Your account has not been verified for withdrawals.\n\n" +
                "Please check your account and provide \n" +
                "required data.", textButtonStyle);
        title.setPosition(0, getHeight()*0.5f);
        title.setWidth(getWidth());
        title.setHeight(getHeight()*0.1f);

        background=new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        icon=new Image(Asset.getTextureByName("LOGO"));
        // The logo is centred horizontally, and both its width and height come from window width,
        // so its aspect stays fixed. In a 500-wide window it is 107x73 at x=196.5.
        icon.setPosition((getWidth()/2)-(getWidth()*0.214f/2f),getHeight()*0.7f);
        icon.setWidth(getWidth()*0.214f);
        icon.setHeight(getWidth()*0.146f);


        TextButton.TextButtonStyle okButtonStyle = new TextButton.TextButtonStyle();
        okButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        okButtonStyle.down=new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        okButtonStyle.disabled=new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        okButtonStyle.font= Asset.getButtonsFont();
        okButtonStyle.fontColor= Color.WHITE;

        TextButton.TextButtonStyle cancelButtonStyle = new TextButton.TextButtonStyle();
        cancelButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("cancel"));
        cancelButtonStyle.down=new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        cancelButtonStyle.disabled=new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        cancelButtonStyle.font= Asset.getButtonsFont();
        cancelButtonStyle.fontColor= Color.WHITE;

        okButton = new TextButton("OPEN MY ACCOUNT", okButtonStyle);
        // Each button takes 30% of width, one at 10% and one at 60%, which leaves 10% margins at
        // both sides and a 20% gap between them.
        okButton.setPosition(getWidth()*0.1f, getHeight()*0.1f);
        okButton.setWidth(getWidth()*0.3f);
        okButton.setHeight(getHeight()*0.15f);
        okButton.addListener(new OKButtonClickListener(this));

        cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), cancelButtonStyle);
        cancelButton.setPosition(getWidth() * 0.6f, getHeight() * 0.1f);
        cancelButton.setWidth(getWidth() * 0.3f);
        cancelButton.setHeight(getHeight() * 0.15f);
        cancelButton.addListener(new CancelButtonClickListener(this));

        // Children are drawn in the order they are added, so the background has to come first to
        // sit behind everything else.
        addActor(background);
        addActor(icon);
        addActor(title);
        addActor(okButton);
        addActor(cancelButton);
    }

    /**
     * Only passes the call on to Group, with no change in behaviour.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
    }


    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }



    private class CancelButtonClickListener extends ClickListener{
        GajaNotVerifiedWindow win;
        public CancelButtonClickListener(GajaNotVerifiedWindow win) {
            this.win = win;
        }

        /**
         * The action runs in touchUp rather than clicked, so it fires on every release of a press
         * that began on the button, even one dragged off it.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // ClickListener has no setVisible, so this call resolves to the enclosing window and
            // hides the whole popup.
            setVisible(false);
        }
    }

    private class OKButtonClickListener extends ClickListener{
        GajaNotVerifiedWindow win;
        public OKButtonClickListener(GajaNotVerifiedWindow win) {
            this.win = win;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // The current screen is replaced by a new UserDetailsScreen built with the shared
            // game, and this popup is not hidden first.
            game.setScreen(new UserDetailsScreen(game));

        }
    }


}

/*
 * Shows a customer-support popup with a localized prompt, an OK button that asks the game to start
 * an email support action, and a cancel button that hides the popup. The constructor lays out the
 * background, logo, prompt and two buttons in proportion to the given area and attaches one
 * listener per button. The inner listeners are non-static, so OK reaches the enclosing game field.
 * The OK path does not hide the popup, so it stays on screen until cancel is pressed or its holder
 * hides it.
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
import com.zendelia.ruletgaja.util.CustomerSupport;

public class GajaRouletteCustomerSupportWindow extends Group {

    /**
     * The OK listener calls into this reference.
     */
    private final RuletGajaMain game;
    private final TextButton textButton;

    private final Image background;

    private final Image icon;

    private final TextButton okButton;

    private final TextButton cancelButton;
    public GajaRouletteCustomerSupportWindow(float width, float height,final RuletGajaMain game) {
        // The window is centred on the given area. For example, 800x480 gives a 400x288 window at
        // (200,96).
        this.setPosition(0.25f*width, 0.2f*height);
        this.setWidth(0.5f*width);
        this.setHeight(0.6f*height);
        this.game = game;
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font= Asset.getFont();
        textButtonStyle.fontColor= Color.WHITE;
        // The prompt comes from the support.menu key, and its row is 10% of window height starting
        // halfway up.
        textButton = new TextButton(MultilanguageSupport.getInstance().getValue("support.menu"), textButtonStyle);
        textButton.setPosition(0, getHeight()*0.5f);
        textButton.setWidth(getWidth());
        textButton.setHeight(getHeight()*0.1f);

        background=new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        icon=new Image(Asset.getTextureByName("LOGO"));
        // The logo is 21.4% of window width wide and 14.6% of window width tall, so its aspect
        // stays fixed. It is centred by subtracting half its width from the window's midpoint.
        icon.setPosition((getWidth()/2)-(getWidth()*0.214f/2f),getHeight()*0.7f);
        icon.setWidth(getWidth()*0.214f);
        icon.setHeight(getWidth()*0.146f);


        // The pressed and disabled states share the P_ok texture, so a disabled button looks the
        // same as a held one.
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


        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), okButtonStyle);
        // The two buttons are mirrored, at 10% and 60% with 30% width each, which leaves a 20% gap
        // in the middle.
        okButton.setPosition(getWidth()*0.1f, getHeight()*0.1f);
        okButton.setWidth(getWidth()*0.3f);
        okButton.setHeight(getHeight()*0.15f);
        okButton.addListener(new OKButtonClickListener(this));

        cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), cancelButtonStyle);
        cancelButton.setPosition(getWidth() * 0.6f, getHeight() * 0.1f);
        cancelButton.setWidth(getWidth() * 0.3f);
        cancelButton.setHeight(getHeight() * 0.15f);
        cancelButton.addListener(new CancelButtonClickListener(this));

        // The order of addition sets the drawing order, so the background goes first and the
        // buttons go last, on top.
        addActor(background);
        addActor(icon);
        addActor(textButton);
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


    /**
     * Only passes the call on to Group, so hit testing follows the children's order.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }



    private class CancelButtonClickListener extends ClickListener{
        GajaRouletteCustomerSupportWindow win;
        public CancelButtonClickListener(GajaRouletteCustomerSupportWindow win) {
            this.win = win;
        }

        /**
         * Overriding touchUp instead of clicked means this runs on any release of a press that
         * began on cancel, even one released off it.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // Only hides the window, so the same instance can be shown again later.
            win.setVisible(false);
        }
    }

    private class OKButtonClickListener extends ClickListener{
        GajaRouletteCustomerSupportWindow win;
        public OKButtonClickListener(GajaRouletteCustomerSupportWindow win) {
            this.win = win;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // Passes the EMAIL option with null as the second argument; how the request is handled
            // is up to the game object.
            game.customerSupportAction(CustomerSupport.EMAIL,null);
        }
    }


}

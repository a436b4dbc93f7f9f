/*
 * Shows an information popup with a localized title, a logo, a body text supplied by the caller
 * and a single OK button that hides the popup. The constructor sizes the group from the given area
 * and builds the styles, the wrapped message, the title and the logo. It then adds them in
 * back-to-front order. setMessage can replace the body text afterwards, so one instance can be
 * reused for different messages.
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
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;

import java.util.List;

public class GajaRegisterWindow extends Group {

    private TextButton error1;
    private TextButton error2;
    private TextButton error3;
    private final TextButton okButton;
    private TextButton textButton;

    private final Image background;
    private TextButton titleButton;

    private final Image icon;
    public GajaRegisterWindow(float width, float height, String err, List<String> errors) {
        // As in the other popups, the window is centred: 25% margins across and 20% margins up and
        // down the given area.
        this.setPosition(0.25f*width, 0.2f*height);
        this.setWidth(0.5f*width);
        this.setHeight(0.6f*height);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font= Asset.getFont();
        textButtonStyle.fontColor= Color.WHITE;

        TextButton.TextButtonStyle redTextButtonStyle = new TextButton.TextButtonStyle();
        redTextButtonStyle.font= Asset.getFont();
        redTextButtonStyle.fontColor= Color.RED;

        TextButton.TextButtonStyle okButtonStyle = new TextButton.TextButtonStyle();
        okButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        okButtonStyle.down=new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        okButtonStyle.disabled=new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        okButtonStyle.font= Asset.getButtonsFont();
        okButtonStyle.fontColor= Color.WHITE;

        okButton = new TextButton(MultilanguageSupport.getInstance().getValue("OK_BTN"), okButtonStyle);
        // The OK button is centred, because its 40%-wide box starts at half the window width minus
        // 20%.
        okButton.setPosition((getWidth()/2 - getWidth()*0.2f), getHeight()*0.1f);
        okButton.setWidth(getWidth()*0.4f);
        okButton.setHeight(getHeight()*0.12f);
        okButton.addListener(new OKButtonClickListener(this));
        // The name lets code that holds the window fetch this button with findActor("OK").
        okButton.setName("OK");

        this.textButton = new TextButton(err, textButtonStyle);
        this.textButton.setPosition(0, getHeight()*0.55f);
        this.textButton.setWidth(getWidth());
        // The label cell is fixed at 80% of window width and wrapping is on, so long messages
        // break into lines instead of widening the button.
        this.textButton.getLabelCell().width(getWidth()*0.8f);
        this.textButton.getLabel().setWrap(true);

        background=new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        // The title text comes from the popInfo key and sits at 73% of height, below the logo at
        // 80%.
        this.titleButton = new TextButton(MultilanguageSupport.getInstance().getValue("popInfo"), textButtonStyle);
        this.titleButton.setPosition(0, getHeight()*0.73f);
        this.titleButton.setWidth(getWidth());

        icon=new Image(Asset.getTextureByName("LOGO"));
        icon.setPosition((getWidth()/2)-(getWidth()*0.214f/2f),getHeight()*0.8f);
        icon.setWidth(getWidth()*0.214f);
        icon.setHeight(getWidth()*0.146f);

        // The title is added last, so it draws above the other children and is the first to be
        // hit-tested.
        addActor(background);
        addActor(icon);
        addActor(this.textButton);
        addActor(this.okButton);
        addActor(this.titleButton);
    }

    /**
     * Only the text changes; the wrap width set in the constructor still applies to the new
     * message.
     */
    public void setMessage(String message) {
        this.textButton.setText(message);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }



    private class OKButtonClickListener extends ClickListener{
        GajaRegisterWindow win;
        public OKButtonClickListener(GajaRegisterWindow win) {
            this.win = win;
        }

        /**
         * Because the work is done in touchUp, it also runs when a press that started on OK is
         * released outside the button.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // This hides the window through the stored reference, leaving it in its parent so it
            // can be shown again.
            win.setVisible(false);
        }
    }


}

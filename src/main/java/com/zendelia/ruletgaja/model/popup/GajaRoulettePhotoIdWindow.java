/*
 * Popup centred on the screen that asks the user for an ID or passport image, either taken with
 * the camera or picked from the gallery. The constructor sizes the group from the screen
 * dimensions it is given. It then lays out a grey backdrop, a logo, a message and two buttons in
 * the group's local coordinates. Each button listener hides the window, raises the static
 * photo-processing flag on UserDetailsScreen, and then hands off to the game object to open the
 * camera or the gallery.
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
import com.zendelia.ruletgaja.view.UserDetailsScreen;

public class GajaRoulettePhotoIdWindow extends Group {

    private final TextButton textButton;
    private final Image background;
    private final Image icon;
    private final TextButton okButton;
    private final TextButton cancelButton;
    private final RuletGajaMain game;


    /**
     * width and height are the full screen size; the window covers the middle half horizontally
     * and 60% vertically, e.g. a 1000x800 screen gives a 500x480 window placed at (250, 160).
     */
    public GajaRoulettePhotoIdWindow(float width, float height, RuletGajaMain game) {
        this.setPosition(width * 0.25f, height * 0.20f);
        this.setWidth(width * 0.5f);
        this.setHeight(height * 0.6f);
        this.game = game;

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = Color.WHITE;

        textButton = new TextButton("Take photo of your ID/Passport or\nselect exiting one from the Gallery.", textButtonStyle);
        // Child positions are relative to this group, not the screen; the message row starts
        // halfway up and is a tenth of the window high.
        textButton.setPosition(0, this.getHeight() * 0.5f);
        textButton.setWidth(this.getWidth());
        textButton.setHeight(this.getHeight() * 0.1f);

        background = new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(this.getWidth());
        background.setHeight(this.getHeight());


        icon = new Image(Asset.getTextureByName("LOGO"));
        // The logo is centred horizontally: in a 500-wide window it is 107 wide at x = 250 - 53.5
        // = 196.5. Its height also comes from the window width, so its aspect ratio stays fixed
        // whatever the window height.
        icon.setPosition((this.getWidth() / 2f) - ((this.getWidth() * 0.214f) / 2F), this.getHeight() * 0.70f);
        icon.setWidth(this.getWidth() * 0.214f);
        icon.setHeight(this.getWidth() * 0.146f);

        TextButton.TextButtonStyle okButtonStyle = new TextButton.TextButtonStyle();
        okButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
        okButtonStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        okButtonStyle.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
        okButtonStyle.font = Asset.getButtonsFont();
        okButtonStyle.fontColor = Color.WHITE;

        TextButton.TextButtonStyle cancelButtonStyle = new TextButton.TextButtonStyle();
        cancelButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("cancel"));
        cancelButtonStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        cancelButtonStyle.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_cancel"));
        cancelButtonStyle.font = Asset.getButtonsFont();
        cancelButtonStyle.fontColor = Color.WHITE;

        // Both buttons sit 10% above the bottom and are 30% wide, at 10% and 60% of the width,
        // leaving 10% outer margins and a 20% gap between them.
        okButton = new TextButton("TAKE PHOTO", okButtonStyle);
        okButton.setPosition(this.getWidth() * 0.1f, this.getHeight() * 0.1f);
        okButton.setWidth(this.getWidth() * 0.3f);
        okButton.setHeight(this.getHeight() * 0.15f);
        okButton.addListener(new OKButtonClickListener(this));

        cancelButton = new TextButton("OPEN GALLERY", okButtonStyle);
        cancelButton.setPosition(this.getWidth() * 0.60f, this.getHeight() * 0.1f);
        cancelButton.setWidth(this.getWidth() * 0.3f);
        cancelButton.setHeight(this.getHeight() * 0.15f);
        cancelButton.addListener(new CancelButtonClickListener(this));

        // Children are drawn in the order they are added, so the background must come first to
        // stay behind the logo, text and buttons.
        addActor(background);
        addActor(icon);
        addActor(textButton);
        addActor(okButton);
        addActor(cancelButton);

    }

    @Override
    public void act(float delta) {
        super.act(delta);

    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }


    /**
     * Handles the camera option; it holds the window so it can hide it before handing off.
     */
    private class OKButtonClickListener extends ClickListener {

        GajaRoulettePhotoIdWindow win;

        public OKButtonClickListener(GajaRoulettePhotoIdWindow win) {
            super();
            this.win = win;
        }

        /**
         * Overriding touchUp rather than clicked makes the action run on any release that follows
         * a press on the button, even one dragged off it; the super call keeps ClickListener's
         * pressed state in step.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            win.setVisible(false);
            // The flag on UserDetailsScreen is raised before openCamera is called, so it is
            // already set by the time the camera request runs.
            UserDetailsScreen.photoProcessingInProgress = true;
            game.openCamera();
        }

    }

    /**
     * Same sequence as the camera listener, but it ends by asking the game to open the gallery.
     */
    private class CancelButtonClickListener extends ClickListener {

        GajaRoulettePhotoIdWindow win;

        public CancelButtonClickListener(GajaRoulettePhotoIdWindow win) {
            super();
            this.win = win;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            win.setVisible(false);
            UserDetailsScreen.photoProcessingInProgress = true;
            game.openGallery();
        }

    }

}

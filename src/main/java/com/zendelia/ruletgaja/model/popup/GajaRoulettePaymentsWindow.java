/*
 * Builds the pay-in and pay-out chooser: a grey box with a logo, a heading and three buttons. Pay
 * in fetches payment info on a worker thread, stores it on the game, then opens PayinMethodScreen
 * on the render thread. Pay out fetches both payment info and user details the same way. If the
 * account's admin flag is off, it shows the injected GajaNotVerifiedWindow on top instead of
 * opening PayOutMethodScreen. Cancel only hides this group.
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
import com.zendelia.ruletgaja.controller.PaymentsController;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.view.PayOutMethodScreen;
import com.zendelia.ruletgaja.view.PayinMethodScreen;

/**
 * Pay in / pay out choice; the table and PayinPayoutScreen host it together with the popup window
 * it shows to an account that is not verified.
 */
public class GajaRoulettePaymentsWindow extends Group {

    private final RuletGajaMain game;
    /**
     * Owned by the host screen; this class only shows it and brings it to the front.
     */
    private final GajaNotVerifiedWindow popupWindow;
    private final TextButton textButton;

    private final Image background;

    private final Image icon;

    private final TextButton payinButton;

    private final TextButton payoutButton;

    private final TextButton cancelButton;
    public GajaRoulettePaymentsWindow(float width, float height, final RuletGajaMain game, GajaNotVerifiedWindow popupWindow) {
        this.setPosition(0.25f*width, 0.2f*height);
        this.setWidth(0.5f*width);
        this.setHeight(0.6f*height);
        this.game = game;
        this.popupWindow = popupWindow;
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font= Asset.getFont();
        textButtonStyle.fontColor= Color.WHITE;
        // The heading band runs from 55% to 65% of the window height, between the logo and the
        // buttons.
        textButton = new TextButton(MultilanguageSupport.getInstance().getValue("paymentsBtn"), textButtonStyle);
        textButton.setPosition(0, getHeight()*0.55f);
        textButton.setWidth(getWidth());
        textButton.setHeight(getHeight()*0.1f);

        background=new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        icon=new Image(Asset.getTextureByName("LOGO"));
        // Centres a logo that is 21.4% of the window width wide: x = w/2 - 0.107w = 0.393w, so a
        // 500-wide window puts it at 196.5. Its height is also derived from the width, so it
        // scales with the width, not the height.
        icon.setPosition((getWidth()/2)-(getWidth()*0.214f/2f),getHeight()*0.7f);
        icon.setWidth(getWidth()*0.214f);
        icon.setHeight(getWidth()*0.146f);


        // One style object is shared by both the pay-in button and the pay-out button.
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


        payinButton = new TextButton(MultilanguageSupport.getInstance().getValue("payments.payin"), okButtonStyle);
        // Pay in and pay out sit side by side at 10% to 40% and 60% to 90% of the width, mirrored
        // around the centre.
        payinButton.setPosition(getWidth()*0.1f, getHeight()*0.3f);
        payinButton.setWidth(getWidth()*0.3f);
        payinButton.setHeight(getHeight()*0.15f);
        payinButton.addListener(new PayinButtonClickListener());

        payoutButton = new TextButton(MultilanguageSupport.getInstance().getValue("payments.payout"), okButtonStyle);
        payoutButton.setPosition(getWidth()*0.6f, getHeight()*0.3f);
        payoutButton.setWidth(getWidth()*0.3f);
        payoutButton.setHeight(getHeight()*0.15f);
        payoutButton.addListener(new PayoutButtonClickListener());

        cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), cancelButtonStyle);
        // Cancel is centred at 35% to 65% of the width, below the two choices.
        cancelButton.setPosition(getWidth() * 0.35f, getHeight() * 0.1f);
        cancelButton.setWidth(getWidth() * 0.3f);
        cancelButton.setHeight(getHeight() * 0.15f);
        cancelButton.addListener(new CancelButtonClickListener(this));

        addActor(background);
        addActor(icon);
        addActor(textButton);
        addActor(payinButton);
        addActor(payoutButton);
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



    private class CancelButtonClickListener extends ClickListener{
        GajaRoulettePaymentsWindow win;
        public CancelButtonClickListener(GajaRoulettePaymentsWindow win) {
            this.win = win;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            win.setVisible(false);
        }
    }

    /**
     * On touch-up it plays the click sound and leaves the window as it is; the screen switch
     * happens later, from the worker thread's posted runnable.
     */
    private class PayinButtonClickListener extends ClickListener{

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // The controller call runs on its own thread so the render loop keeps drawing while it
            // waits. The screen change is posted back because libGDX screens and actors must be
            // changed on the render thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    game.setPaymentInfoDTO(new PaymentsController(game).getPaymentInfo());
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            game.setScreen(new PayinMethodScreen(game));
                        }
                    });
                }
            }).start();
        }
    }

    private class PayoutButtonClickListener extends ClickListener{

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    game.setPaymentInfoDTO(new PaymentsController(game).getPaymentInfo());
                    // User details load after payment info on the same thread, so both are stored
                    // on the game before the posted check reads them.
                    game.setUserDetailsDTO(new UserController(game).getUserDetails());
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The admin flag decides the path. When it is off, the not-verified
                            // popup is shown, and toFront draws it after its siblings so it covers
                            // what shares its parent. When it is on, the pay-out methods screen
                            // opens.
                            if (!game.getUserDetailsDTO().getAdminActive()) {
                                popupWindow.setVisible(true);
                                popupWindow.toFront();
                            } else {
                                game.setScreen(new PayOutMethodScreen(game));
                            }
                        }
                    });
                }
            }).start();
        }
    }


}

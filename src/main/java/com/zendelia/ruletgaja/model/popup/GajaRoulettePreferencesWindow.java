/*
 * Builds the "my account" chooser: a grey box with a logo, a heading, four option buttons in a
 * two-by-two grid, and a cancel button. Each option button carries a number from 1 to 4, which
 * OptionButtonClickListener maps to a screen and opens at once with game.setScreen. Cancel only
 * hides this group, leaving it on the stage for reuse.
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
import com.zendelia.ruletgaja.view.ResetPasswordScreen;
import com.zendelia.ruletgaja.view.UserBonusTransactionsScreen;
import com.zendelia.ruletgaja.view.UserDetailsScreen;
import com.zendelia.ruletgaja.view.UserTransactionsScreen;

/**
 * "My account" window of the table: the four account screens.
 */
public class GajaRoulettePreferencesWindow extends Group {

    /**
     * Kept so the option listener can switch screens.
     */
    private final RuletGajaMain game;
    private final TextButton textButton;

    private final Image background;

    private final Image icon;

    private final TextButton detailsButton;

    private final TextButton transactionsButton;

    private final TextButton passwordButton;

    private final TextButton bonusTransactionsButton;

    private final TextButton cancelButton;
    /**
     * The window is sized from the width and height passed in, as the same centred box as the
     * other popups: the origin is at 25% and 20%, the width is half, and the height is 60%.
     */
    public GajaRoulettePreferencesWindow(float width, float height, final RuletGajaMain game) {
        this.setPosition(0.25f*width, 0.2f*height);
        this.setWidth(0.5f*width);
        this.setHeight(0.6f*height);
        this.game = game;
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font= Asset.getFont();
        textButtonStyle.fontColor= Color.WHITE;
        // The heading band runs from 60% to 70% of the window height, just under the logo's base.
        textButton = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.my.acc"), textButtonStyle);
        textButton.setPosition(0, getHeight()*0.6f);
        textButton.setWidth(getWidth());
        textButton.setHeight(getHeight()*0.1f);

        background=new Image(Asset.getTextureByName("grey"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        icon=new Image(Asset.getTextureByName("LOGO"));
        // The logo is 21.4% of the width wide and centred at x = 0.393 of the width. Its height is
        // also taken from the width, for example 146 for a 1000-wide window.
        icon.setPosition((getWidth()/2)-(getWidth()*0.214f/2f),getHeight()*0.7f);
        icon.setWidth(getWidth()*0.214f);
        icon.setHeight(getWidth()*0.146f);


        // Shared by all four option buttons.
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


        detailsButton = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.details"), okButtonStyle);
        // Grid cells are 38% wide and 13% high. The columns run from 10% to 48% and from 52% to
        // 90% of the width, and the rows start at 42% and 26% of the height. This leaves a 4% gap
        // between the columns and a 3% gap between the rows.
        detailsButton.setPosition(getWidth()*0.1f, getHeight()*0.42f);
        detailsButton.setWidth(getWidth()*0.38f);
        detailsButton.setHeight(getHeight()*0.13f);
        // The option number must match a case in OptionButtonClickListener: 1 opens details, 2
        // transactions, 3 password reset and 4 bonus transactions.
        detailsButton.addListener(new OptionButtonClickListener(1));

        transactionsButton = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.transactions"), okButtonStyle);
        transactionsButton.setPosition(getWidth()*0.52f, getHeight()*0.42f);
        transactionsButton.setWidth(getWidth()*0.38f);
        transactionsButton.setHeight(getHeight()*0.13f);
        transactionsButton.addListener(new OptionButtonClickListener(2));

        passwordButton = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.password"), okButtonStyle);
        passwordButton.setPosition(getWidth()*0.1f, getHeight()*0.26f);
        passwordButton.setWidth(getWidth()*0.38f);
        passwordButton.setHeight(getHeight()*0.13f);
        passwordButton.addListener(new OptionButtonClickListener(3));

        bonusTransactionsButton = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.bonustransactions"), okButtonStyle);
        bonusTransactionsButton.setPosition(getWidth()*0.52f, getHeight()*0.26f);
        bonusTransactionsButton.setWidth(getWidth()*0.38f);
        bonusTransactionsButton.setHeight(getHeight()*0.13f);
        bonusTransactionsButton.addListener(new OptionButtonClickListener(4));

        cancelButton = new TextButton(MultilanguageSupport.getInstance().getValue("CANCEL_BTN"), cancelButtonStyle);
        // Cancel is centred at 35% to 65% of the width and 6% to 19% of the height.
        cancelButton.setPosition(getWidth() * 0.35f, getHeight() * 0.06f);
        cancelButton.setWidth(getWidth() * 0.3f);
        cancelButton.setHeight(getHeight() * 0.13f);
        cancelButton.addListener(new CancelButtonClickListener(this));

        // The background is added first so every later actor draws on top of it. The other actors
        // do not overlap, so their order matters only relative to the background.
        addActor(background);
        addActor(icon);
        addActor(textButton);
        addActor(detailsButton);
        addActor(transactionsButton);
        addActor(passwordButton);
        addActor(bonusTransactionsButton);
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
        GajaRoulettePreferencesWindow win;
        public CancelButtonClickListener(GajaRoulettePreferencesWindow win) {
            this.win = win;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // super.touchUp lets ClickListener finish its pressed state before the window hides.
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            win.setVisible(false);
        }
    }

    /**
     * Builds a fresh screen on each tap; a number with no matching case only plays the click
     * sound.
     */
    private class OptionButtonClickListener extends ClickListener{
        private final int option;
        public OptionButtonClickListener(int option) {
            this.option = option;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();
            // setScreen runs straight from the input callback, which libGDX runs on the render
            // thread, so no postRunnable is needed here.
            switch (option) {
                case 1:
                    game.setScreen(new UserDetailsScreen(game));
                    break;
                case 2:
                    game.setScreen(new UserTransactionsScreen(game));
                    break;
                case 3:
                    game.setScreen(new ResetPasswordScreen(game));
                    break;
                case 4:
                    game.setScreen(new UserBonusTransactionsScreen(game));
                    break;
            }
        }
    }


}

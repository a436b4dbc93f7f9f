/*
 * Drop-down menu panel with seven text buttons stacked over a background image, each opening one
 * of the roulette screen's windows. Every button's listener plays the click sound and reports a
 * menu_item_click event through the game with its own item name. It then shows its target window
 * in front and hides the popup plus one other window. The four legal buttons share a single legal
 * info window and first tell it which text to show through a LegalWindow value. The preferences
 * button is only attached outside demo mode.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.view.RouletteScreen;

public class MenuDropDown extends RouletteGroup {

    private final RouletteScreen rouletteScreen;
    private RuletGajaMain game;

    private final Image background;
    private TextButton support, about, terms, privacy, returns, preferences, logout;

    public MenuDropDown(RouletteScreen rouletteScreen, RuletGajaMain game) {
        // The panel is 3 S wide and 5.5 S tall (S = SMALL_FIELD_XY_DIMENSION), with its bottom at
        // screen height minus 6 S. That puts its top edge 0.5 S below the top of the screen and
        // its left edge at 11 S.
        setWidth(3.0f * SMALL_FIELD_XY_DIMENSION);
        setHeight(5.5f * SMALL_FIELD_XY_DIMENSION);
        setPosition(11 * SMALL_FIELD_XY_DIMENSION, Gdx.graphics.getHeight() - 6.0f *SMALL_FIELD_XY_DIMENSION);

        this.rouletteScreen = rouletteScreen;


        setName("MENU_DD");

        this.game = game;

        // One style object is shared by all seven buttons, so changing it changes every item.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = new Color(243.0f/255.0f, 205.0f/255.0f, 108.0f/255.0f, 1);

        background = new Image(Asset.getTextureByName("polje"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        // Buttons are placed by fraction of the panel height, from top to bottom: support 0.9,
        // about 0.78, terms 0.63, privacy 0.5, returns 0.35, preferences 0.19, logout 0.05. With a
        // 5.5 S height, support starts at 4.95 S.
        support = new TextButton(MultilanguageSupport.getInstance().getValue("support.menu"), textButtonStyle);
        support.setPosition(0, getHeight() * 0.9f);
        support.setWidth(getWidth());
        support.addListener(new SupportButtonClickListener());

        about = new TextButton(MultilanguageSupport.getInstance().getValue("legal.about"), textButtonStyle);
        about.setPosition(0, getHeight() * 0.78f);
        about.setWidth(getWidth());
        about.addListener(new AboutUsButtonClickListener());

        terms = new TextButton(MultilanguageSupport.getInstance().getValue("legal.terms"), textButtonStyle);
        terms.setPosition(0, getHeight() * 0.63f);
        terms.setWidth(getWidth());
        terms.addListener(new TermsButtonClickListener());
        // Terms and returns get a label cell as wide as the panel with wrapping turned on, so
        // their longer localized text breaks onto several lines instead of widening the button.
        terms.getLabelCell().width(getWidth());
        terms.getLabel().setWrap(true);

        privacy = new TextButton(MultilanguageSupport.getInstance().getValue("legal.privacy"), textButtonStyle);
        privacy.setPosition(0, getHeight() * 0.5f);
        privacy.setWidth(getWidth());
        privacy.addListener(new PrivacyButtonClickListener());

        returns = new TextButton(MultilanguageSupport.getInstance().getValue("legal.returns"), textButtonStyle);
        returns.setPosition(0, getHeight() * 0.35f);
        returns.setWidth(getWidth());
        returns.addListener(new ReturnsButtonClickListener());
        returns.getLabelCell().width(getWidth());
        returns.getLabel().setWrap(true);

        preferences = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.my.acc"), textButtonStyle);
        preferences.setPosition(0, getHeight() * 0.19f);
        preferences.setWidth(getWidth());
        preferences.addListener(new PreferencesButtonClickListener());

        logout = new TextButton(MultilanguageSupport.getInstance().getValue("logout"), textButtonStyle);
        logout.setPosition(0, getHeight() * 0.05f);
        logout.setWidth(getWidth());
        logout.addListener(new LogoutButtonClickListener());

        // The background is added first so it is drawn under every button.
        addActor(background);
        addActor(support);
        addActor(about);
        addActor(logout);
        addActor(terms);
        addActor(privacy);
        addActor(returns);

        // preferences are not offered in demo mode
        if(!RuletGajaMain.DEMO) addActor(preferences);





    }

    /**
     * Overrides hit only to pass the call to the group's default hit test, so touch routing to the
     * buttons is unchanged.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);

    }

    /**
     * Each listener acts in touchUp after calling the superclass. The action therefore runs when a
     * press that began on the button is released, even if the pointer has moved off it.
     */
    private class PreferencesButtonClickListener extends ClickListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();

            // The second argument is the item name reported with the event: settings here, while
            // the other items send logout, privacy, returns, terms_and_conditions, about_us and
            // support.
            game.sendMenuEvent("menu_item_click", "settings");

            // The preferences window is shown and brought to the front before the popup and
            // payments window are hidden; toFront makes it draw after its siblings.
            rouletteScreen.getGajaRoulettePreferencesWindow().setVisible(true);
            rouletteScreen.getGajaRoulettePreferencesWindow().toFront();

            if (rouletteScreen.getPopupWindow().isVisible()) rouletteScreen.getPopupWindow().setVisible(false);
            rouletteScreen.getGajaRoulettePaymentsWindow().setVisible(false);

        }
    }

    private class LogoutButtonClickListener extends ClickListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();

            // This opens the logout window rather than acting directly, and closes the popup and
            // payments window so they do not sit over it.
            game.sendMenuEvent("menu_item_click", "logout");

            rouletteScreen.getGajaRouletteLogoutWindow().setVisible(true);
            rouletteScreen.getGajaRouletteLogoutWindow().toFront();

            if (rouletteScreen.getPopupWindow().isVisible()) rouletteScreen.getPopupWindow().setVisible(false);
            rouletteScreen.getGajaRoulettePaymentsWindow().setVisible(false);
        }
    }

    private class PrivacyButtonClickListener extends ClickListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();

            game.sendMenuEvent("menu_item_click", "privacy");

            // The document type is set before the window is made visible and raised; the same
            // steps with ABOUT, TERMS or RETURNS drive the other three legal buttons.
            rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.PRIVACY);

            rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
            rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();

            if (rouletteScreen.getPopupWindow().isVisible()) rouletteScreen.getPopupWindow().setVisible(false);
            // The legal, about and support items hide the logout window, not the payments window
            // as the preferences and logout items do.
            rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
        }
    }

    private class ReturnsButtonClickListener extends ClickListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();

            game.sendMenuEvent("menu_item_click", "returns");

            rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.RETURNS);

            rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
            rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();

            if (rouletteScreen.getPopupWindow().isVisible()) rouletteScreen.getPopupWindow().setVisible(false);
            rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
        }
    }

    private class TermsButtonClickListener extends ClickListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();

            game.sendMenuEvent("menu_item_click", "terms_and_conditions");

            rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.TERMS);

            rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
            rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();

            if (rouletteScreen.getPopupWindow().isVisible()) rouletteScreen.getPopupWindow().setVisible(false);
            rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
        }
    }

    private class AboutUsButtonClickListener extends ClickListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();

            game.sendMenuEvent("menu_item_click", "about_us");

            rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.ABOUT);

            rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
            rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();

            if (rouletteScreen.getPopupWindow().isVisible()) rouletteScreen.getPopupWindow().setVisible(false);
            rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
        }
    }

    private class SupportButtonClickListener extends ClickListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            Asset.playClickSound();

            game.sendMenuEvent("menu_item_click", "support");

            // Support opens its own customer support window without touching the legal info
            // window, so that one can stay open underneath.
            rouletteScreen.getGajaRouletteCustomerSupportWindow().setVisible(true);
            rouletteScreen.getGajaRouletteCustomerSupportWindow().toFront();

            if (rouletteScreen.getPopupWindow().isVisible()) rouletteScreen.getPopupWindow().setVisible(false);
            rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);

        }
    }
}

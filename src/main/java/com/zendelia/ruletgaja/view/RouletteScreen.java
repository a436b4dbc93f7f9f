/*
 * Runs the live table: it opens the table socket with the game's token and starts the bet timer in
 * show, and may start the camera view. Resize sets a shared grid unit of one fourteenth of the
 * width, then builds the money, credit, stake and gain fields, the payments button, the menu
 * button and its dropdown, and hidden windows for preferences, payments, not-verified, logout,
 * legal info and support. The dropdown gets this screen and reaches those windows through the
 * getters. Back or escape after 0.35 s fades out to the lobby, whose show closes the socket and
 * whose resize stops the timer.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.CreditField;
import com.zendelia.ruletgaja.model.GainField;
import com.zendelia.ruletgaja.model.MenuDropDown;
import com.zendelia.ruletgaja.model.MoneyField;
import com.zendelia.ruletgaja.model.PaymentsUIElement;
import com.zendelia.ruletgaja.model.RouletteGroup;
import com.zendelia.ruletgaja.model.StakeField;
import com.zendelia.ruletgaja.model.popup.*;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * The live table: money, credit, stake and gain of the table channel, the payments window and the
 * menu with its windows. The video plays in the player activity.
 */
public class RouletteScreen implements Screen {

    /**
     * True from show until hide, readable by other code without a screen reference.
     */
    public static boolean visible;

    private final String TAG = "RuletGaja";
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    /**
     * Back or escape is ignored until delay passes this many seconds.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    private float delay;

    private MenuDropDown menuDropDown;

    private GajaRoulettePreferencesWindow gajaRoulettePreferencesWindow;
    private GajaNotVerifiedWindow popupWindow;
    private GajaRoulettePaymentsWindow gajaRoulettePaymentsWindow;
    private GajaRouletteLogoutWindow gajaRouletteLogoutWindow;
    private GajaRouletteLegalInfoWindow gajaRouletteLegalInfoWindow;
    private GajaRouletteCustomerSupportWindow gajaRouletteCustomerSupportWindow;

    /**
     * These getters return the windows of the latest resize: null before it, and new objects after
     * each one.
     */
    public GajaRoulettePreferencesWindow getGajaRoulettePreferencesWindow() {
        return gajaRoulettePreferencesWindow;
    }

    public GajaNotVerifiedWindow getPopupWindow() {
        return popupWindow;
    }

    public GajaRoulettePaymentsWindow getGajaRoulettePaymentsWindow() {
        return gajaRoulettePaymentsWindow;
    }

    public GajaRouletteLogoutWindow getGajaRouletteLogoutWindow() {
        return gajaRouletteLogoutWindow;
    }

    public GajaRouletteLegalInfoWindow getGajaRouletteLegalInfoWindow() {
        return gajaRouletteLegalInfoWindow;
    }

    public GajaRouletteCustomerSupportWindow getGajaRouletteCustomerSupportWindow() {
        return gajaRouletteCustomerSupportWindow;
    }

    private final RuletGajaMain game;

    public RouletteScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show RouletteScreen screen ");
        this.game.setLandscapeRequestedOrientation();
        visible = true;

        // Opens the table socket with the game's token; the next screen's show closes it.
        WebSocketController.getInstance().connect(game.getToken());
        RouletteController.getInstance().startBetTimer();

        // The camera view starts only when the stored preference allows it.
        if (PreferencesUtil.startCamera()) {
            game.startCameraView();
        }
    }

    @Override
    public void render(float delta) {
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Time on the table, summed from clamped frames and compared with MENU_CLICK_DELAY.
        delay += delta;
        stage.act(delta);
        stage.draw();

        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            stage.getRoot().addAction(sequence(fadeOut(0.5f), run(new Runnable() {
                public void run() {
                    game.setScreen(new GameConfigScreen(game));
                }
            })));
        }
    }

    @Override
    public void resize(int width, int height) {
        try {
            // Grid unit shared through a static field and set before any actor is built; width
            // 1400 gives 100.
            RouletteGroup.SMALL_FIELD_XY_DIMENSION = width / 14f;

            // The stage lives through pause (the player covers the table) until the next resize,
            // so the launcher's destroy after a pause disposes it only once, in hide.
            if (stage != null) {
                stage.dispose();
            }
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);
            Gdx.input.setCatchBackKey(true);

            MoneyField moneyField = new MoneyField("money", 0, 0, game);
            CreditField creditField = new CreditField("credit", 0, 2, game);
            StakeField stakeField = new StakeField("stake", 0, 4);
            GainField gainField = new GainField("gain", 0, 6);

            PaymentsUIElement paymentsUIElement = new PaymentsUIElement();
            paymentsUIElement.addListener(new PaymentsListener());

            TextButton.TextButtonStyle menuStyle = new TextButton.TextButtonStyle();
            menuStyle.up = new TextureRegionDrawable(Asset.getTextureByName("systemTime"));
            menuStyle.font = Asset.getButtonsFont();
            menuStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            menuStyle.downFontColor = Color.GRAY;

            TextButton menu = new TextButton(MultilanguageSupport.getInstance().getValue("menu"), menuStyle);
            // Columns 11 to 14 end at the right edge, and the button hangs half a unit from the
            // top; at 1400 by 800 it spans x 1100 to 1400 and y 750 to 800.
            menu.setPosition(11 * RouletteGroup.SMALL_FIELD_XY_DIMENSION, height - 0.5f * RouletteGroup.SMALL_FIELD_XY_DIMENSION);
            menu.setWidth(3 * RouletteGroup.SMALL_FIELD_XY_DIMENSION);
            menu.setHeight(0.5f * RouletteGroup.SMALL_FIELD_XY_DIMENSION);
            menu.addListener(new MenuListener());

            // Built with this screen so it can reach the windows through the getters; hidden until
            // the menu button toggles it.
            menuDropDown = new MenuDropDown(this, game);
            menuDropDown.setVisible(false);

            gajaRoulettePreferencesWindow = new GajaRoulettePreferencesWindow(width, height, game);
            popupWindow = new GajaNotVerifiedWindow(width, height, game);
            // Takes the popup so it can show it for an account that is not verified.
            gajaRoulettePaymentsWindow = new GajaRoulettePaymentsWindow(width, height, game, popupWindow);
            gajaRouletteLogoutWindow = new GajaRouletteLogoutWindow(width, height, game);
            gajaRouletteLegalInfoWindow = new GajaRouletteLegalInfoWindow(width, height, game);
            gajaRouletteCustomerSupportWindow = new GajaRouletteCustomerSupportWindow(width, height, game);

            gajaRoulettePreferencesWindow.setVisible(false);
            popupWindow.setVisible(false);
            gajaRoulettePaymentsWindow.setVisible(false);
            gajaRouletteLogoutWindow.setVisible(false);
            gajaRouletteLegalInfoWindow.setVisible(false);
            gajaRouletteCustomerSupportWindow.setVisible(false);

            // Actors draw in the order added, so the windows come after the fields and menu and
            // cover them when shown.
            stage.addActor(moneyField);
            stage.addActor(creditField);
            stage.addActor(stakeField);
            stage.addActor(gainField);
            stage.addActor(paymentsUIElement);
            stage.addActor(menu);
            stage.addActor(menuDropDown);
            stage.addActor(gajaRoulettePreferencesWindow);
            stage.addActor(gajaRoulettePaymentsWindow);
            stage.addActor(popupWindow);
            stage.addActor(gajaRouletteLogoutWindow);
            stage.addActor(gajaRouletteLegalInfoWindow);
            stage.addActor(gajaRouletteCustomerSupportWindow);

            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "RouletteScreen - resize");

            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause RouletteScreen screen ");
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide RouletteScreen screen ");
        // Clears the flag before the stage is disposed; the socket stays open until the next
        // screen's show closes it.
        visible = false;
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose RouletteScreen screen ");
    }

    /**
     * Opens the payments window and raises it above any other window already shown.
     */
    private class PaymentsListener extends InputListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            gajaRoulettePaymentsWindow.setVisible(true);
            gajaRoulettePaymentsWindow.toFront();
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    /**
     * Toggles the dropdown on each release, and raises it so it covers the fields and other
     * windows.
     */
    private class MenuListener extends InputListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            menuDropDown.setVisible(!menuDropDown.isVisible());
            menuDropDown.toFront();
        }

        /**
         * Returning true after the click sound claims the touch, so this listener also gets the
         * touchUp.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }
}

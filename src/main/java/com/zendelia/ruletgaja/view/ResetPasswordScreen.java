/*
 * Lets a signed-in user change their password with three masked fields and one button. On release
 * of the button, the new password is checked against the registration rules together with the
 * user's name, and against the confirmation field. Any errors are joined into one red label and
 * the change is not sent; otherwise UserController.changePassword gets the old and new password,
 * and its boolean result picks the success or failure message. The stage and every field are built
 * in resize, and back or escape after 0.35 s fades out to the account screen.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Application;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.PasswordField;
import com.zendelia.ruletgaja.util.RegistrationValidator;

import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Password change: the old password, the new one and its confirmation, checked with the
 * registration rules before UserController.changePassword.
 */
public class ResetPasswordScreen implements Screen {

    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    /**
     * One controller per screen object, made with the game so changePassword can reach the user's
     * session data.
     */
    private final UserController userController;
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    public static final float MENU_CLICK_DELAY = 0.35f;
    /**
     * Time on this screen, summed from clamped frame times and checked against MENU_CLICK_DELAY
     * before back is honoured.
     */
    private float delay;

    private TextButton title;
    private TextButton gaja;
    private TextButton changeButton;

    /**
     * These fields and the error label are built in resize and read by ChangePasswordListener,
     * which therefore needs resize to have run.
     */
    private PasswordField oldPassword;
    private PasswordField newPassword;
    private PasswordField confirmPassword;
    private Label error;

    public ResetPasswordScreen(RuletGajaMain game) {
        this.game = game;
        userController = new UserController(game);
    }

    @Override
    public void show() {
        // Closes the table's socket, as the other screens outside the table do.
        Gdx.app.log(TAG, "Show ResetPasswordScreen screen ");
        this.game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
    }

    @Override
    public void render(float delta) {
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        // Back leads to the account screen, not the lobby, after a 0.5 s fade.
        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                public void run () {
                    game.setScreen(new UserDetailsScreen(game));}})));
        }
    }

    @Override
    public void resize(int width, int height) {
        try {
            // Stops a bet timer that may still run from the table.
            RouletteController.getInstance().clearBetTimer();

            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textButtonStyle.disabledFontColor = Color.GRAY;
            textButtonStyle.downFontColor = Color.GRAY;

            title = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.password"), textButtonStyle);
            // The screen title sits from 75% to 85% of the height, just below the bar at 85% to
            // 95%.
            title.setPosition(0, height * 0.75f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            // One style serves all three fields, sharing the background, font and cursor textures.
            PasswordField.TextFieldStyle textFieldStyle = new PasswordField.TextFieldStyle();
            textFieldStyle.background = new TextureRegionDrawable(Asset.getTextureByName("nalog"));
            textFieldStyle.font = Asset.getFont18();
            textFieldStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textFieldStyle.cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));

            oldPassword = new PasswordField("", textFieldStyle);
            oldPassword.setMessageText(MultilanguageSupport.getInstance().getValue("password.old"));
            // Masked input: each typed character is drawn as '*'.
            oldPassword.setPasswordMode(true);
            oldPassword.setPasswordCharacter('*');
            // Fields start at x 0.22 with width 0.56, so their right edge is at 0.78; rows at 0.6,
            // 0.5 and 0.4 with height 0.07 leave 0.03 gaps.
            oldPassword.setPosition(width * 0.22f, height * 0.6f);
            oldPassword.setWidth(width * 0.56f);
            oldPassword.setHeight(height * 0.07f);

            newPassword = new PasswordField("", textFieldStyle);
            newPassword.setMessageText(MultilanguageSupport.getInstance().getValue("password.new"));
            newPassword.setPasswordMode(true);
            newPassword.setPasswordCharacter('*');
            newPassword.setPosition(width * 0.22f, height * 0.5f);
            newPassword.setWidth(width * 0.56f);
            newPassword.setHeight(height * 0.07f);

            confirmPassword = new PasswordField("", textFieldStyle);
            confirmPassword.setMessageText(MultilanguageSupport.getInstance().getValue("password.confirm"));
            confirmPassword.setPasswordMode(true);
            confirmPassword.setPasswordCharacter('*');
            confirmPassword.setPosition(width * 0.22f, height * 0.4f);
            confirmPassword.setWidth(width * 0.56f);
            confirmPassword.setHeight(height * 0.07f);

            Label.LabelStyle errorLabelStyle = new Label.LabelStyle();
            errorLabelStyle.font = Asset.getFont18();
            errorLabelStyle.fontColor = Color.RED;

            // Starts empty and grows with the text set on it, one line per validation error.
            error = new Label("", errorLabelStyle);
            error.setPosition(width * 0.22f, height * 0.25f);

            TextButton.TextButtonStyle changeButtonStyle = new TextButton.TextButtonStyle();
            changeButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("PRIJAVITE-SE"));
            changeButtonStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_PRIJAVITE_SE"));
            changeButtonStyle.font = Asset.getButtonsFont();
            changeButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            changeButton = new TextButton(MultilanguageSupport.getInstance().getValue("password.change"), changeButtonStyle);
            // x 0.63 plus width 0.15 ends at 0.78, aligning the button with the fields' right
            // edge.
            changeButton.setPosition(width * 0.63f, height * 0.11f);
            changeButton.setWidth(width * 0.15f);
            changeButton.setHeight(height * 0.07f);
            changeButton.addListener(new ChangePasswordListener());

            stage.addActor(title);
            stage.addActor(gaja);
            stage.addActor(oldPassword);
            stage.addActor(newPassword);
            stage.addActor(confirmPassword);
            stage.addActor(error);
            stage.addActor(changeButton);

            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "ResetPasswordScreen - resize");

            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause ResetPasswordScreen screen ");
        // On Android only, pause disposes the stage; other platforms keep it until hide.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide ResetPasswordScreen screen ");
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose ResetPasswordScreen screen ");
    }

    /**
     * Validates and sends the change on release of the button.
     */
    private class ChangePasswordListener extends InputListener {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            RegistrationValidator validator = new RegistrationValidator();
            // The returned list must accept additions, since a mismatch error is appended to it.
            List<RegistrationValidator.RegistrationError> errors =
                    validator.validatePassword(newPassword.getText(), game.getUserData().getUsername());
            // Gives null when the new password and its confirmation agree, else one error.
            RegistrationValidator.RegistrationError mismatch =
                    validator.passwordsMatch(newPassword.getText(), confirmPassword.getText());
            if (mismatch != null) {
                errors.add(mismatch);
            }
            // With any error the request is never sent; the old password is not checked here and
            // is judged only by changePassword.
            if (!errors.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (RegistrationValidator.RegistrationError registrationError : errors) {
                    // Each error ends with a newline, and trim drops the last one, so two errors
                    // read "first\nsecond".
                    sb.append(registrationError.getError()).append('\n');
                }
                error.setText(sb.toString().trim());
                return;
            }

            // Its true or false result alone picks the message shown.
            if (userController.changePassword(oldPassword.getText(), newPassword.getText())) {
                error.setText(MultilanguageSupport.getInstance().getValue("password.ok"));
            } else {
                error.setText(MultilanguageSupport.getInstance().getValue("password.err"));
            }
        }

        /**
         * Clears the last message on press, so a new result never shows beside an old one.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            error.setText("");
            return true;
        }
    }
}

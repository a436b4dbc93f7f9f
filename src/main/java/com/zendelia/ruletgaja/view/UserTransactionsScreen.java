/*
 * Lists the player's transaction records under the game title, a heading and a header row, and
 * fetches them on a background thread each time the screen is shown. The bonus flag chooses both
 * the fetch, bonus or regular, and the heading key. resize builds a new stage with the fixed
 * actors, and render adds one row per record the first time it sees the fetched data for the
 * current stage. BACK or ESCAPE held past a short delay fades the stage out and opens
 * UserDetailsScreen.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.json.TransactionDataDTO;
import com.zendelia.ruletgaja.model.TransactionRow;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * The player's pay-ins and pay-outs: TransactionRow's header and one row per record.
 * UserBonusTransactionsScreen shows the bonus history the same way.
 */
public class UserTransactionsScreen implements Screen {

    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private final UserController userController;
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    public static final float MENU_CLICK_DELAY = 0.35f;
    private float delay;

    private TextButton title;
    private TextButton gaja;

    /**
     * Written by the fetch thread and read by render; volatile makes the stored reference visible
     * across the two threads. It stays null until the fetch returns, and if the fetch returns null
     * no rows appear.
     */
    private volatile TransactionDataDTO transactionData;
    /**
     * True once the current stage holds the record rows; only render and resize touch it.
     */
    private boolean dataSet;

    private final boolean bonus;

    public UserTransactionsScreen(RuletGajaMain game) {
        this(game, false);
    }

    protected UserTransactionsScreen(RuletGajaMain game, boolean bonus) {
        this.game = game;
        this.bonus = bonus;
        // Each screen makes its own UserController for its fetches.
        userController = new UserController(game);
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show " + getClass().getSimpleName() + " screen ");
        this.game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();

        // The fetch runs off the render thread so it does not block drawing; render polls for its
        // result each frame.
        new Thread(new Runnable() {
            @Override
            public void run() {
                transactionData = bonus ? userController.getUserBonusTransactions() : userController.getUserTransactions();
            }
        }).start();
    }

    @Override
    public void render(float delta) {
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                public void run () {
                    // A new UserDetailsScreen is set as the last step, after the 0.5 s fade-out.
                    game.setScreen(new UserDetailsScreen(game));}})));
        }

        // The records arrive from the thread started in show(); the rows are added once.
        if (transactionData != null && !dataSet) {
            // Each row gets its record's index, for example 0, 1 and 2 for three records, and all
            // rows are added in the one frame the data is first seen. An empty list adds no rows
            // but still marks them as set.
            for (int i = 0; i < transactionData.getData().size; i++) {
                stage.addActor(new TransactionRow(i, transactionData.getData().get(i)));
            }
            dataSet = true;
        }
    }

    @Override
    public void resize(int width, int height) {
        try {
            RouletteController.getInstance().clearBetTimer();

            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            // The new stage is sized to the surface at one world unit per pixel; rows on the
            // previous stage do not carry over.
            stage = new Stage(viewport);
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textButtonStyle.disabledFontColor = Color.GRAY;
            textButtonStyle.downFontColor = Color.GRAY;

            // The heading key follows the bonus flag; the game title sits above it at 0.85 of the
            // height.
            title = new TextButton(MultilanguageSupport.getInstance().getValue(bonus ? "transactions.bonus.title" : "transactions.title"), textButtonStyle);
            title.setPosition(0, height * 0.75f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            stage.addActor(title);
            stage.addActor(gaja);
            // TransactionRow with no arguments is the header row, added here so it shows even
            // before the records arrive.
            stage.addActor(new TransactionRow());
            // The new stage gets the rows again in render().
            dataSet = false;

            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, getClass().getSimpleName() + " - resize");

            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause " + getClass().getSimpleName() + " screen ");
        // Only on Android does a pause also dispose the stage, as hide does.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide " + getClass().getSimpleName() + " screen ");
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose " + getClass().getSimpleName() + " screen ");
    }
}

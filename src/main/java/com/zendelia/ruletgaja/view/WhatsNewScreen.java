/*
 * Shows a localized "what's new" panel and sends the player to the login screen when the back key
 * or the panel's back button is used. Each resize rebuilds the camera, FillViewport, stage and
 * content, makes the new stage the input processor, and fades the stage root in over half a
 * second. The title comes from the multilanguage lookup and the body text from an internal file
 * picked by the saved language. Render clears, advances and draws the stage, then polls the back
 * key, and hide disposes the stage.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.model.whatsnew.WhatsNewContent;
import com.zendelia.ruletgaja.util.PreferencesUtil;

/**
 * <h1>WhatsNew Screen</h1> Whats new screen
 * <p>
 * 
 */
public class WhatsNewScreen implements Screen {
	private final String TAG = "RuletGaja";
	private Stage stage;
	private Viewport viewport;
	private Camera cam;

	private final RuletGajaMain game;

	private WhatsNewContent content;
	private String image, title, text, link, linkTarget;

	/**
	 * Constructor.
	 * 
	 * @param game
	 *            The instance of the root class of the game
	 */
	public WhatsNewScreen(RuletGajaMain game) {
		this.game = game;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.Screen#resize(int, int)
	 */
	@Override
	public void resize(int width, int height) {
		// Catching the back key keeps the system from handling it, so the press reaches the poll
		// in render.
		Gdx.input.setCatchBackKey(true);
		
		game.setPortraitRequestedOrientation();
		
		cam = new OrthographicCamera(width, height);
		viewport = new FillViewport(width, height, cam);
		// Resize can run more than once, so the previous stage is disposed before it is replaced.
		if (stage != null) {
			stage.dispose();
		}
		stage = new Stage(viewport);

		initContent();

		stage.addActor(content);

		// Set after the new stage exists, so touches reach the fresh content rather than the
		// disposed stage.
		Gdx.input.setInputProcessor(stage);

		Gdx.app.log(TAG, "WhatsNewScreen - resize");

		// The near-zero fadeOut makes the root start invisible at once, then fadeIn brings it to
		// full opacity in 0.5 seconds.
		stage.getRoot()
				.addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(0.5f)));

	}

	private void initContent() {
		title = MultilanguageSupport.getInstance().getValue("whatsnew");
		text = getText();
		image = "whatsnew";
		link = null;
		linkTarget = null;
		content = new WhatsNewContent(title, text, image, link, linkTarget,
							new BackButtonListener());
		content.setPosition(0, 0);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override
	public void render(float delta) {
		// prevents the delta to be too high due to irregular frame rates
		// between the target and the current device being used.
		delta = Math.min(0.06f, delta);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// With the clamp, a 0.1 second frame advances actions by only 0.06 seconds.
		stage.act(delta);
		stage.draw();
		
		// Polled every frame, so this is true on each frame while the key is held.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.openLogin();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.Screen#show()
	 */
	@Override
	public void show() {
		Gdx.app.log(TAG, "Show WhatsNewScreen screen");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.Screen#hide()
	 */
	@Override
	public void hide() {
		Gdx.app.log(TAG, "Hide WhatsNewScreen screen ");
		stage.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.Screen#pause()
	 */
	@Override
	public void pause() {
		Gdx.app.log(TAG, "Pause WhatsNewScreen screen");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.Screen#resume()
	 */
	@Override
	public void resume() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.badlogic.gdx.Screen#dispose()
	 */
	@Override
	public void dispose() {

	}

	private String getText() {
		// Any language other than "RS", in any letter case, falls back to the English file.
		if(PreferencesUtil.getLanguage().equalsIgnoreCase("RS")) {
			return Gdx.files.internal("whatsnew/whatsnew_rs.txt").readString();
		} else {
			return Gdx.files.internal("whatsnew/whatsnew_en.txt").readString();
		}
	}

	
    /*
     * Click handler for all back buttons.
     */
	public class BackButtonListener extends InputListener {

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			game.openLogin();
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning true claims the touch, so this listener also receives the matching
			// touchUp, which opens login.
			Asset.playClickSound();
			return true;
		}
	}
}

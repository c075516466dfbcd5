// Stand-in for libGDX 0.9.x scene2d Stage: a root Group in a y-up space of the given size over the whole screen.
package com.badlogic.gdx.scenes.scene2d;

import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

public class Stage implements InputProcessor, Disposable {
	protected float width, height;
	protected Camera camera;
	private final SpriteBatch batch;
	private final Group root = new Group("root");
	private Actor keyboardFocus;

	public Stage(float width, float height, boolean stretch, SpriteBatch batch) {
		this.width = width;
		this.height = height;
		this.batch = batch;
		OrthographicCamera orthographic = new OrthographicCamera();
		orthographic.setToOrtho(false, width, height);
		camera = orthographic;
		root.setStage(this);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public List<Actor> getActors() {
		return root.getActors();
	}

	public Actor findActor(String name) {
		return root.findActor(name);
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	/** The actor that receives typed characters (a TextField that was touched). */
	public void setKeyboardFocus(Actor actor) {
		keyboardFocus = actor;
	}

	/** Screen pixels (y down, whole display) to stage units (y up). */
	private float stageX(int screenX) {
		return screenX * width / Gdx.graphics.getWidth();
	}

	private float stageY(int screenY) {
		int screenHeight = Gdx.graphics.getHeight();
		return (screenHeight - screenY) * height / screenHeight;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		return root.touchDown(stageX(x), stageY(y), pointer);
	}

	public boolean touchDragged(int x, int y, int pointer) {
		root.touchDragged(stageX(x), stageY(y), pointer);
		return true;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		root.touchUp(stageX(x), stageY(y), pointer);
		return true;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		if (keyboardFocus == null || keyboardFocus.stage != this) return false;
		return keyboardFocus.keyTyped(character);
	}

	/** The batch is shared and owned by the caller, so it is not disposed here. */
	public void dispose() {
	}
}

// Stand-in for libGDX's Input.
package com.badlogic.gdx;

public interface Input {
	/**
	 * Of libGDX's many key codes, only BACK is defined here.
	 */
	public static class Keys {
		public static final int BACK = 4;
	}

	public static class Buttons {
		public static final int LEFT = 0;
	}

	public int getX();

	public int getY();

	public boolean isTouched();

	public boolean justTouched();

	public void setCatchBackKey(boolean catchBack);

	public void setInputProcessor(InputProcessor processor);

	public InputProcessor getInputProcessor();
}

// Stand-in for libGDX's GL10.
package com.badlogic.gdx.graphics;

public interface GL10 extends GLCommon {
	public void glPushMatrix();

	public void glPopMatrix();

	public void glTranslatef(float x, float y, float z);
}

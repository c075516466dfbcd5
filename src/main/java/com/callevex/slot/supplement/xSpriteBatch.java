/*
 * A SpriteBatch subclass that adds nothing to SpriteBatch.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class xSpriteBatch extends SpriteBatch {

}

/*
 * Scene actor that ignores every touch, because hit returns null, and whose draw only sets the
 * batch tint to opaque red without drawing anything.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Egg extends Actor {

    @Override
    public Actor hit(float x, float y) {
        return null;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(1, 0, 0, 1);
    }
}

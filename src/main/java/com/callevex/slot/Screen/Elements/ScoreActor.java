/*
 * A scene2d actor that passes its drawing to the attached SlotMachine's Score method and never
 * receives touches, because hit returns null.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScoreActor extends Actor {

    SlotMachine machine;
    public void  setSlotmachine(SlotMachine sm){
        machine = sm;
    }
    /**
     * machine starts null, so setSlotmachine must run before the first draw.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        machine.Score(batch,parentAlpha);
    }

    @Override
    public Actor hit(float x, float y) {
        return null;
    }
}

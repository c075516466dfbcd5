/*
 * Scene2d action that acts as an instant one-shot step inside an action sequence. On its first act
 * call it flips its CardActor target through changeCard(back), and its zero move and zero duration
 * mean it moves nothing.
 */
package com.callevex.slot.TexasPoker.utils.Action;

import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.callevex.slot.TexasPoker.game.CardActor;

public class RunAction extends MoveBy {
    boolean back;
    public RunAction(boolean back){
        super();
        this.back = back;
        this.deltaX = 0;
        this.deltaY = 0;
        this.duration = 0;
    }

    public static RunAction $(boolean back){

        return new RunAction(back);
    }
    private boolean isrun = false;
    @Override
    public void act(float delta) {
        super.act(delta);
        // isrun makes changeCard fire only once; the target must be a CardActor or the cast
        // throws.
        if (isrun == false){
            isrun = true;
            ((CardActor)target).changeCard(back);
        }
    }
}

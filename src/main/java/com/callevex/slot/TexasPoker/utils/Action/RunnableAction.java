/*
 * Action whose act does nothing and which ignores setTarget. It reports no target, never reports
 * done and copies to null.
 */
package com.callevex.slot.TexasPoker.utils.Action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RunnableAction extends Action {
    @Override
    public void act(float delta) {

    }

    @Override
    public void setTarget(Actor newTarget) {

    }

    @Override
    public Actor getTarget() {
        return null;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public Action copy() {
        return null;
    }
}

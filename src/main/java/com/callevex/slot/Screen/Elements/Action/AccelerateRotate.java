/*
 * Rotates a scene2d actor by a fixed angle over a duration, speeding up, then turning at constant
 * speed, then slowing down, and reuses instances from a static pool. The $ factories set up a
 * pooled action. setTarget records the actor's starting rotation and resets progress. act maps
 * interpolated time onto three equal phases each frame, and finish returns the action to the pool.
 */
package com.callevex.slot.Screen.Elements.Action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.AnimationAction;
import com.badlogic.gdx.scenes.scene2d.actions.ActionResetingPool;

public class AccelerateRotate extends AnimationAction {

    /**
     * Callback that fires once per run when the final slowing phase begins; the flag below stops
     * it from repeating and is cleared in setTarget.
     */
    OnActionNearlyCompleted onActionNearlyCompleted;
    protected float rotation;
    protected float startRotation;
    protected float deltaRotation;
    boolean onActionNearlyCompletedflag = false;
    /**
     * Pool starts with capacity 4, keeps at most 100 idle actions, and builds new ones through
     * newObject when it is empty.
     */
    private static final ActionResetingPool<AccelerateRotate> pool = new ActionResetingPool<AccelerateRotate>(4, 100) {
        @Override
        protected AccelerateRotate newObject() {
            return new AccelerateRotate();
        }
    };

    public static AccelerateRotate $(float rotation, float duration) {
        AccelerateRotate action = pool.obtain();

        action.taken = 0f;
        action.rotation = rotation;
        action.duration = duration;
        action.invDuration = 1 / duration;

        return action;
    }

    public static AccelerateRotate $(float rotation) {

        // Defaults to a three-second turn.
        return $(rotation, 3f);
    }

    @Override
    public void setTarget(Actor newTarget) {

        this.target = newTarget;

        // The offset is applied from where the actor stood when the action was attached.
        startRotation = target.rotation;
        deltaRotation = rotation;
        this.taken = 0;
        this.done = false;
        onActionNearlyCompletedflag = false;
    }


    @Override
    public void act(float theta) {
        float alpha = createInterpolatedAlpha(theta);
        // Scales progress to 0..3 so that each whole unit marks one phase.
        theta = alpha * 3f;

        if (theta > 2f && !onActionNearlyCompletedflag && onActionNearlyCompleted != null) {
            onActionNearlyCompletedflag = true;
            // The listener receives null rather than this action.
            onActionNearlyCompleted.nearlycompleted(null);
        }

        // Once done, the actor snaps exactly to the end angle.
        if (this.done) {
            this.target.rotation = this.startRotation + this.rotation;
        } else {
            // Phase one gives offset delta*theta²/4, reaching delta/4 at theta 1 with speed
            // delta/2.
            if (theta < 1f) {
                this.target.rotation = this.startRotation + deltaRotation * alpha * alpha * 9f / 4f;
            } else if (theta < 2.0f) {

                // Phase two keeps that speed; with delta 360 it goes from 90° at theta 1 to 270°
                // at theta 2.
                this.target.rotation = this.startRotation + deltaRotation / 4f + deltaRotation * (theta - 1f) / 2f;
            } else {

                // Phase three mirrors phase one and eases the speed to zero, reaching the full
                // angle at theta 3.
                this.target.rotation = this.startRotation + deltaRotation - deltaRotation * (3f - theta) * (3f - theta) / 4f;
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        // After this the instance belongs to the pool and must not be used.
        pool.free(this);
    }

    @Override
    public Action copy() {
        // The copy takes a fresh pooled instance and does not carry over the nearly-completed
        // callback.
        AccelerateRotate action = $(this.rotation, this.duration);
        if (interpolator != null) {
            action.setInterpolator(interpolator.copy());
        }
        return action;
    }

    public void SetOnActionNearlyCompleted(OnActionNearlyCompleted onActionNearlyCompleted) {
        this.onActionNearlyCompleted = onActionNearlyCompleted;
    }

    public interface OnActionNearlyCompleted {
        void nearlycompleted(Action action);
    }

}

/*
 * Plays a looping seven-frame all-in animation on a single image. beginShow restarts the clock and
 * turns updates on. The owner must call updateAni every frame with the elapsed time, which picks
 * the current frame. endShow stops the updates and hides the image.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

import java.util.ArrayList;
import java.util.List;

public class AllInEffectGroup extends Group
{

    Image winimage;
    Animation winani;
    float begintime = 0;
    boolean isUpdate = false;

    public AllInEffectGroup()
    {
        init();
    }

    private void init()
    {
        List<TextureRegion> frames = new ArrayList<TextureRegion>();
        for (int i = 0; i < 7; i++)
        {
            frames.add(TextureTexasPoker.txtAtlas1.findRegion("allinani" + (i + 1)));
        }
        // Each frame lasts 0.1 s, so one loop takes 0.7 s.
        winani = new Animation(0.1f, frames);
        winimage = new Image(TextureTexasPoker.txtAtlas1.findRegion("allinani1"));
        winimage.visible = false;
        addActor(winimage);
    }

    public void beginShow()
    {
        begintime = 0;
        this.setVisible(true);
        isUpdate = true;
    }

    public void updateAni(float f)
    {
        if (isUpdate)
        {
            begintime += f;

            winimage.setRegion(winani.getKeyFrame(begintime, true));
        }
    }

    public void endShow()
    {
        isUpdate = false;
        this.setVisible(false);
    }

    /**
     * This and setVisible act only on the inner image; the group's own position and visibility are
     * left unchanged.
     */
    public void setPosition(float x, float y)
    {
        winimage.x = x;
        winimage.y = y;
    }

    public void setVisible(boolean visible)
    {
        winimage.visible = visible;
    }
}

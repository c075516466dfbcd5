/*
 * Plays a looping nine-frame win animation on a single image. The frames come from the regions
 * "winani1" to "winani9" and last 0.1 s each, so one loop is 0.9 s. beginShow restarts the clock
 * and shows the image. The owner must then call updateAni every frame with the elapsed time.
 * endShow stops the updates and hides the image.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;

import java.util.ArrayList;
import java.util.List;

public class WinEffectGroup extends Group {

    Image winImage;
    Animation winAnimation;
    float begintime=0;
    /**
     * Only while true does updateAni advance the clock and change the frame.
     */
    boolean isUpdate=false;
    public WinEffectGroup(){
        init();
    }

    private void init(){
        List<TextureAtlas.AtlasRegion> atlasRegions = new ArrayList<>();
        for (int i = 0; i < 9; ++i) {
            atlasRegions.add(TextureTexasPoker.txtAtlas1.findRegion("winani" + (i + 1)));
        }
        winAnimation = new Animation(0.1f, atlasRegions);

        winImage=new Image(TextureTexasPoker.txtAtlas1.findRegion("winani1"));
        addActor(winImage);
        winImage.visible=false;
    }

    public void beginShow(){
        begintime=0;
        setVisible(true);
        isUpdate=true;
    }
    public void updateAni(float delay){
        if (isUpdate) {
            begintime += delay;
            // Looping key frame: for a running time of 0.35 s, 0.35/0.1 gives frame index 3, the
            // "winani4" region.
            winImage.setRegion(winAnimation.getKeyFrame(begintime, true));
        }
    }
    public void endShow(){
        isUpdate=false;
        setVisible(false);
    }

    /**
     * Moves only the image, not the group itself.
     */
    public void setPosition(float x, float y) {
        winImage.x=x;
        winImage.y=y;
    }

    /**
     * Shows or hides only the image; the group's own visibility is untouched.
     */
    public void setVisible(boolean visible) {
        winImage.visible=visible;
    }
}

/*
 * Menu button that draws status overlays on top of its inherited drawing: a lock icon, a hot
 * badge, and a progress bar under the button. Callers switch the overlays with setLock, setHot and
 * setProgress and set the progress field directly; draw reads them every frame. The stage number
 * given at construction decides, through LevelUnlockData, whether a locked button still shows its
 * lock.
 */
package com.callevex.slot.Screen.Elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.TextureUI;
import com.callevex.slot.data.LevelUnlockData;
import com.callevex.slot.supplement.shadowXButton;

public class shadowXButtonWithProgressAndLock extends shadowXButton {
    public boolean locked;
    public MainScreen screen;
    /**
     * Fill amount read by draw; at 100 the bar shows its full width.
     */
    public float progress = 0;
    public final int _max_progress = 100;
    private boolean isHot;
    private boolean progressing;
    private int stage;

    /**
     * stage is used only to ask whether the level is marked coming soon when the lock is drawn.
     */
    public shadowXButtonWithProgressAndLock(TextureRegion region, int stage) {
        super(region);
        this.stage = stage;
    }

    public void setHot() {
        isHot = true;
    }

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    public void setProgress(boolean progressing) {
        this.progressing = progressing;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
        return super.touchDown(x, y, pointer);
    }

    @Override
    public void draw(SpriteBatch batch, float alpha) {
        super.draw(batch, alpha);


        // The lock takes priority over the hot badge, but a locked stage marked coming soon shows
        // no lock and may show the hot badge instead.
        if (locked && !isComingSoon(stage)) {
            TextureRegion txt = TextureUI.locked;
            // The icon is centred three quarters across the button and 15 units above its bottom
            // edge.
            batch.draw(txt, x + width * 3 / 4 - txt.getRegionWidth() / 2, y + 15 - txt.getRegionHeight() / 2);

        } else if (isHot) {
            TextureRegion hot = TextureUI.hot;
            // The same horizontal spot as the lock, but 85 units up.
            batch.draw(hot, x + width * 3 / 4 - hot.getRegionWidth() / 2, y + 85 - hot.getRegionHeight() / 2);
        }

        if (progressing) {
            // The background is centred horizontally, 20 units below the button's bottom edge.
            batch.draw(TextureUI.progress_bg.getTexture(), (int) (x + width / 2 - TextureUI.progress_bg.getRegionWidth() / 2), (float) y - (float) 20 - TextureUI.progress_bg.getRegionHeight() / 2.0F, TextureUI.progress_bg.getRegionX(), TextureUI.progress_bg.getRegionY(), TextureUI.progress_bg.getRegionWidth(), TextureUI.progress_bg.getRegionHeight());
            // The left slice is the first regionWidth*(int)progress/200 pixels of the fill, using
            // integer division; for a 200 px region at progress 50 it is 50 px.
            batch.draw(TextureUI.progress.getTexture(), x + width / 2 - TextureUI.progress.getRegionWidth() / 2, (float) y - (float) 20 - TextureUI.progress.getRegionHeight() / 2.0F, TextureUI.progress.getRegionX(), TextureUI.progress.getRegionY(), TextureUI.progress.getRegionWidth() * (int) progress / 200, TextureUI.progress.getRegionHeight());
            // The right slice has the same width, is taken from the region's right end and is
            // placed just after the left slice; in that example, source pixels 150..200 land at
            // 50..100, and at progress 100 the two halves meet.
            batch.draw(TextureUI.progress.getTexture(), (int) (x + width / 2 - TextureUI.progress.getRegionWidth() / 2 + TextureUI.progress.getRegionWidth() * (int) progress / 200), (float) y - (float) 20 - TextureUI.progress.getRegionHeight() / 2.0F, TextureUI.progress.getRegionX() + TextureUI.progress.getRegionWidth() - TextureUI.progress.getRegionWidth() * (int) progress / 200, TextureUI.progress.getRegionY(), TextureUI.progress.getRegionWidth() * (int) progress / 200, TextureUI.progress.getRegionHeight());
        }


    }

    public boolean isComingSoon(int stage){
        return LevelUnlockData.isComingSoon(stage);
    }


}

/*
 * Loads and frees the Texas poker assets held in static fields: three texture atlases, three
 * avatar overlay textures, ten label styles backed by bitmap fonts, and the game's sounds through
 * SlotSound. load fills every field and dispose frees them and sets them back to null. The fields
 * are therefore null before load and after dispose, and code such as RectFanPool must read them
 * only in between. Each label style holds its own BitmapFont, and dispose reaches that font
 * through the style.
 */
package com.callevex.slot.TexasPoker.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.callevex.slot.audio.SlotSound;

public class TextureTexasPoker {
    public static TextureAtlas texasPokerBg;
    /**
     * RectFanPool hands these three overlay textures to each new RectFan.
     */
    public static Texture textureGreen , textureYellow, textureRed;
    public static TextureAtlas buyinBg;
    public static Label.LabelStyle labelstylewhite32;
    public static Label.LabelStyle labelstylewhite24;
    public static Label.LabelStyle labelstylewhite16;
    public static Label.LabelStyle labelstylewhite14;
    public static Label.LabelStyle labelstylewhite12;
    public static Label.LabelStyle labelstylewhite10;
    public static Label.LabelStyle labelstylewhite8;
    public static Label.LabelStyle lsblack16;
    public static Label.LabelStyle lsblack24;
    public static Label.LabelStyle lsblack32;
    public static TextureAtlas txtAtlas1;
    /**
     * Builds everything from internal asset paths in one pass. A missing file makes the atlas,
     * texture or font constructor throw partway through, which leaves earlier fields set and later
     * ones still null.
     */
    public static void load(){
        texasPokerBg = new TextureAtlas(Gdx.files.internal("texaspoker/gamescenebg"));
        buyinBg = new TextureAtlas(Gdx.files.internal("texaspoker/buyinbg"));
        txtAtlas1 = new TextureAtlas(Gdx.files.internal("texaspoker/texturealtas1.pack"));
        textureGreen = new Texture("texaspoker/avatar_overlay.png");
        textureYellow = new Texture("texaspoker/avatar_overlay2.png");
        textureRed = new Texture("texaspoker/avatar_overlay3.png");
        BitmapFont font;
        BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        param.minFitler = Texture.TextureFilter.Linear;
        param.maxFilter = Texture.TextureFilter.Linear;
        // font is reused as a scratch variable. Each block makes a fresh BitmapFont with flip
        // false, so y points up, and wraps it in a style with a null font colour; the style keeps
        // the font reference that dispose needs later.
        font = new BitmapFont(Gdx.files.internal("texaspoker/font/white32.fnt"),Gdx.files.internal("texaspoker/font/white32.png"),false);
        // Linear min and mag filtering smooths the glyph texture when the white fonts are drawn
        // scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        labelstylewhite32 = new Label.LabelStyle(font,null);

        font = new BitmapFont(Gdx.files.internal("texaspoker/font/white24.fnt"),Gdx.files.internal("texaspoker/font/white24.png"),false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        labelstylewhite24 = new Label.LabelStyle(font,null);

        font = new BitmapFont(Gdx.files.internal("texaspoker/font/white16.fnt"),Gdx.files.internal("texaspoker/font/white16.png"),false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        labelstylewhite16 = new Label.LabelStyle(font,null);

        font = new BitmapFont(Gdx.files.internal("texaspoker/font/white14.fnt"),Gdx.files.internal("texaspoker/font/white14.png"),false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        labelstylewhite14 = new Label.LabelStyle(font,null);

        font = new BitmapFont(Gdx.files.internal("texaspoker/font/white12.fnt"),Gdx.files.internal("texaspoker/font/white12.png"),false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        labelstylewhite12 = new Label.LabelStyle(font,null);

        font = new BitmapFont(Gdx.files.internal("texaspoker/font/white10.fnt"),Gdx.files.internal("texaspoker/font/white10.png"),false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        labelstylewhite10 = new Label.LabelStyle(font,null);
        font = new BitmapFont(Gdx.files.internal("texaspoker/font/white8.fnt"),Gdx.files.internal("texaspoker/font/white8.png"),false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        labelstylewhite8 = new Label.LabelStyle(font,null);


        // The black fonts skip the setFilter call, so they render with the filter their texture
        // was created with.
        font = new BitmapFont(Gdx.files.internal("texaspoker/font/black16.fnt"),Gdx.files.internal("texaspoker/font/black16.png"),false);
        lsblack16 = new Label.LabelStyle(font,null);

        font = new BitmapFont(Gdx.files.internal("texaspoker/font/black24.fnt"),Gdx.files.internal("texaspoker/font/black24.png"),false);
        lsblack24 = new Label.LabelStyle(font,null);

        font = new BitmapFont(Gdx.files.internal("texaspoker/font/black32.fnt"),Gdx.files.internal("texaspoker/font/black32.png"),false);
        lsblack32 = new Label.LabelStyle(font,null);

         // Sounds are set up last, after all graphics are in place.
         SlotSound.initTexasSound();

    }
    /**
     * Frees the sounds first and then every asset. Each field is null-checked before disposal and
     * then set to null, so on a second call, or a call before load, the null fields are skipped.
     */
    public static void dispose(){
        SlotSound.disposeTexas();
        if (texasPokerBg != null){
            texasPokerBg.dispose();
            texasPokerBg = null;
        }
        if (buyinBg != null){
            buyinBg.dispose();
            buyinBg = null;
        }
        if (textureGreen != null){
            textureGreen.dispose();
            textureGreen = null;
        }
        if (textureYellow != null){
            textureYellow.dispose();
            textureYellow = null;
        }
        if (textureRed != null){
            textureRed.dispose();
            textureRed = null;
        }

        if (txtAtlas1 != null){
            txtAtlas1.dispose();
            txtAtlas1 = null;
        }
        // Each font is freed through its style, and then the style field is cleared.
        disposeFont(labelstylewhite32);
        labelstylewhite32 = null;
        disposeFont(labelstylewhite24);
        labelstylewhite24 = null;
        disposeFont(labelstylewhite16);
        labelstylewhite16 = null;
        disposeFont(labelstylewhite14);
        labelstylewhite14 = null;
        disposeFont(labelstylewhite12);
        labelstylewhite12 = null;
        disposeFont(labelstylewhite10);
        labelstylewhite10=null;
        disposeFont(labelstylewhite8);
        labelstylewhite8=null;
        disposeFont(lsblack16);
        lsblack16 = null;
        disposeFont(lsblack24);
        lsblack24 = null;
        disposeFont(lsblack32);
        lsblack32 = null;
    }

    /**
     * Disposes the font behind a style and skips a null style or a style with no font. The style
     * object itself holds nothing to dispose.
     */
    private static void disposeFont(Label.LabelStyle style){
        if (style != null && style.font != null){
            style.font.dispose();
        }
    }
}

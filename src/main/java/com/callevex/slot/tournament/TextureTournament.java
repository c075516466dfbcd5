/*
 * Holds the tournament screen's shared UI assets as static fields and keeps textures downloaded by
 * URL. loadui is called with indexes 1 through 9, one step per call. Step 1 opens the atlas that
 * every later step reads, and step 6 must run before any label style is used. Downloaded textures
 * are tracked in three URL-keyed maps, a set of textures to dispose and a list of download images
 * that can be invalidated or re-run. These helpers are synchronized on the class. disposeui frees
 * the atlas and fonts, then the managed textures and lists.
 */
package com.callevex.slot.tournament;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class TextureTournament {
	
	/**
	 * Each channel is a hex byte divided by 255, giving the 0–1 floats that Color expects.
	 */
	public static final Color NAME_TEXT_COLOR = new Color(0xee / 255.0f, 0xcf / 255.0f, 0xce / 255.0f, 1);
	
	public static BitmapFont font24;
	public static BitmapFont font20;
	public static BitmapFont font14;
	public static BitmapFont font12;

	public static LabelStyle NAME_STYLE;
	public static LabelStyle TIP_STYLE;
	public static LabelStyle CREATE_ID_STYLE;
	public static LabelStyle CREATE_ID_GREEN_STYLE;
	public static LabelStyle TIMESTAMP_STYLE;
	public static LabelStyle TITLE_STYLE;
	public static LabelStyle TEXT_STYLE;
	public static LabelStyle TAB_SELECT_STYLE;
	public static LabelStyle TAB_NOT_SELETE_STYLE;
	public static LabelStyle RANK_STYLE;
	
	public static TextureRegion bg;
	public static TextureRegion play;
	public static TextureRegion join;
	public static TextureRegion viewmore;
	public static TextureRegion rule_title;
	public static TextureRegion rule;
	public static TextureRegion line1;
	public static TextureRegion line2;
	public static TextureRegion tag1;
	public static TextureRegion tag2;
	
	
	public static TextureRegion no1;
	public static TextureRegion no2;
	public static TextureRegion no3;
	public static TextureRegion star;
	
	public static TextureRegion close;
	
	public static NinePatch bg1;
	public static NinePatch bg2;
	public static NinePatch bg3;
	
	public static TextureAtlas ui;
	
	public static int maxLoading = 10;
	public static final int UPPER_HEAD_INDEX = 8;
	
	/**
	 * Each call loads one group of assets. An index other than 1 to 9 matches no case and does
	 * nothing. Steps 2 to 9 read from ui, so they throw a NullPointerException if step 1 has not
	 * run.
	 */
	public static void loadui(int index) {
		switch (index) {
		case 1:
			ui = new TextureAtlas("tournament/tourui.atlas");
			break;
		case 2:
			bg = ui.findRegion("bg");
			break;
		case 3:	
			play = ui.findRegion("buttonplay");
			join = ui.findRegion("buttonjoinnow");
			rule = ui.findRegion("rules");
			rule_title = ui.findRegion("titlerules");//titlerules
			viewmore = ui.findRegion("buttonviewmore");
			
			break;
		case 4:
			line1 = ui.findRegion("line");
			line2 = ui.findRegion("line2");
			break;
		case 5:
			tag1 = ui.findRegion("tag1");
			tag2 = ui.findRegion("tag2");
			break;
		case 6:
			{
				// Each font takes its glyph page from the atlas region of the same name rather
				// than from a separate image file.
				BitmapFontData data = new BitmapFontData(Gdx.files.internal("dm_social/arlrdbd24.fnt"), false);
			    font24 = new BitmapFont(data, ui.findRegion("arlrdbd24"), true);
			}
			{
				BitmapFontData data = new BitmapFontData(Gdx.files.internal("dm_social/arlrdbd20.fnt"), false);
			    font20 = new BitmapFont(data, ui.findRegion("arlrdbd20"), false);
			}
		    {
				BitmapFontData data = new BitmapFontData(Gdx.files.internal("dm_social/arlrdbd14.fnt"), false);
			    font14 = new BitmapFont(data, ui.findRegion("arlrdbd14"), false);
		    }
		    {
				BitmapFontData data = new BitmapFontData(Gdx.files.internal("dm_social/arlrdbd12.fnt"), false);
			    font12 = new BitmapFont(data, ui.findRegion("arlrdbd12"), false);
		    }
		    {
			    // These styles use the fonts created just above, so this block has to follow them.
			    NAME_STYLE = new LabelStyle(font20, NAME_TEXT_COLOR);
				TIP_STYLE = new LabelStyle(font20, Utils.TAB_WHITE);
				CREATE_ID_STYLE = new LabelStyle(font20, Utils.CREATE_ID_COLOR);
				CREATE_ID_GREEN_STYLE = new LabelStyle(font20, Utils.GREEN);
				TIMESTAMP_STYLE = new LabelStyle(font12, Utils.CREATE_ID_COLOR);
				TITLE_STYLE = new LabelStyle(font24, Utils.CREATE_ID_COLOR);
				TEXT_STYLE = new LabelStyle(font20, Utils.CREATE_ID_COLOR2);
				TAB_SELECT_STYLE = new LabelStyle(font14, Utils.TAB_YELLOW);
				TAB_NOT_SELETE_STYLE = new LabelStyle(font14, Utils.TAB_WHITE);
				RANK_STYLE = new LabelStyle(font14, Utils.RANK_BLACK);
		    }
			break;
		case 7:
			// Fills the eight avatar slots that getSmallIconByUser indexes: slot 0 holds 1image65,
			// and so on up to slot 7 with 8image65.
			iconArr_65[0] = ui.findRegion("1image65");
			iconArr_65[1] = ui.findRegion("2image65");
			iconArr_65[2] = ui.findRegion("3image65");
			iconArr_65[3] = ui.findRegion("4image65");
			iconArr_65[4] = ui.findRegion("5image65");
			iconArr_65[5] = ui.findRegion("6image65");
			iconArr_65[6] = ui.findRegion("7image65");
			iconArr_65[7] = ui.findRegion("8image65");
			break;
		case 8:
			no1	= ui.findRegion("no1");
			no2	= ui.findRegion("no2");
			no3	= ui.findRegion("no3");
			star = ui.findRegion("star");
			
			close = ui.findRegion("buttonclose");
			break;
		case 9:
			// The four numbers are the left, right, top and bottom borders that stay unstretched
			// when the patch is scaled.
			bg1 = new NinePatch(ui.findRegion("bg1"), 4, 3, 3, 3);
			bg2 = new NinePatch(ui.findRegion("bg2"), 1, 2, 8, 6);
			bg3 = new NinePatch(ui.findRegion("bg3"), 81, 82, 36, 34);
			break;
		}
	}

	/**
	 * Turns the user's icon type string into a slot of iconArr_65. A type that Utils.isNull flags,
	 * a non-number, a value outside 0–7 or a null user all fall back to slot 0. For example, "3"
	 * gives slot 3, while "12" or "x" gives slot 0.
	 */
	public static TextureRegion getSmallIconByUser(User user) {
		try{
			if(Utils.isNull(user.getIconType())){
				return getSmallIconByIndex(0);
			}else{
				int i = Integer.parseInt(user.getIconType());
				if(i < 0 || i >= iconArr_65.length){
					return getSmallIconByIndex(0);
				}
				return getSmallIconByIndex(i);
			}
		}catch (Exception e) {
			e.printStackTrace();
			return getSmallIconByIndex(0);
		}
	}

	public static TextureRegion getSmallIconByIndex(int index) {
		return getIconByIndex(index, iconArr_65);
	}

	/**
	 * Clamps a bad index to the first icon, so an out-of-range index returns icons[0] instead of
	 * throwing.
	 */
	private static TextureRegion getIconByIndex(int index, TextureRegion[] icons) {
		try{
			if(index < 0 || index >= icons.length){
				return icons[0];
			}else{
				return icons[index];
			}
		}catch (Exception e) {
			e.printStackTrace();
			return icons[0];
		}
	}

	/**
	 * Every slot stays null until loadui(7) runs, so icon lookups before then return null.
	 */
	public static TextureAtlas.AtlasRegion[] iconArr_65 = new TextureAtlas.AtlasRegion[8];
	
	/**
	 * addTextureByUrl writes the three URL maps together and invalidateTexture clears them
	 * together, so a URL present in one map is present in all.
	 */
	private static HashMap<String, Texture> managedTextureMap = new HashMap<String, Texture>();
	private static HashMap<String, Integer> managedTextureWidthMap = new HashMap<String, Integer>();
	private static HashMap<String, Integer> managedTextureHeightMap = new HashMap<String, Integer>();
	
	/**
	 * cleanTexture disposes only the textures listed in this set; the URL maps never dispose what
	 * they hold.
	 */
	private static HashSet<Texture> managedTextureArr = new HashSet<Texture>();
	private static ArrayList<TournamentDownloadImage> managedImageArr = new ArrayList<TournamentDownloadImage>();

	public static synchronized Texture getTextureByUrl(String url){
		return managedTextureMap.get(url);
	}

	public static synchronized Integer getTextureWidthByUrl(String url){
		return managedTextureWidthMap.get(url);
	}

	public static synchronized Integer getTextureHeightByUrl(String url){
		return managedTextureHeightMap.get(url);
	}

	/**
	 * A second call with the same URL overwrites the texture and size without disposing the
	 * earlier texture.
	 */
	public static synchronized void addTextureByUrl(String url, Texture texture, int width, int height){
		managedTextureMap.put(url, texture);
		managedTextureWidthMap.put(url, width);
		managedTextureHeightMap.put(url, height);
	}

	public static synchronized void addTexture(Texture texture){
		managedTextureArr.add(texture);
	}

	/**
	 * A failing dispose is printed and the loop moves on, so the remaining textures are still
	 * freed; the set is emptied afterwards.
	 */
	public static synchronized void cleanTexture(){
		Iterator<Texture> it = managedTextureArr.iterator();
		while(it.hasNext()){
			try{
				it.next().dispose();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		managedTextureArr.clear();
	}

	public static synchronized void addDownloadImage(TournamentDownloadImage downloadImage){
		managedImageArr.add(downloadImage);
	}

	/**
	 * Only forgets the URL entries. The textures themselves are disposed only if they were also
	 * registered through addTexture.
	 */
	public static synchronized void invalidateTexture(){
		managedTextureMap.clear();
		managedTextureWidthMap.clear();
		managedTextureHeightMap.clear();
	}

	/**
	 * Unlike cleanImage, this keeps the list, so a later reloadImage calls execute on the same
	 * objects again.
	 */
	public static synchronized void invalidateImage(){
		Iterator<TournamentDownloadImage> it = managedImageArr.iterator();
		while(it.hasNext()){
			try{
				it.next().invalidateRegion();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized void reloadImage(){
		Iterator<TournamentDownloadImage> it = managedImageArr.iterator();
		while(it.hasNext()){
			try{
				it.next().execute();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized void cleanImage(){
		managedImageArr.clear();
	}

	/**
	 * Fonts are nulled after disposal, so a repeat call skips them. Because the atlas is freed
	 * too, loadui must start again from step 1 before any region is used.
	 */
	public static void disposeui() {
		if (ui != null) {
			ui.dispose();
			ui = null;
		}

		if (font24 != null) {
		    font24.dispose();
		    font24 = null;
		}
		
		if (font20 != null) {
		    font20.dispose();
		    font20 = null;
		}
		
		if (font14 != null) {
		    font14.dispose();
		    font14 = null;
		}
		
		if (font12 != null) {
		    font12.dispose();
		    font12 = null;
		}
		
		cleanTexture();
		cleanImage();
		invalidateTexture();

	}
	
}

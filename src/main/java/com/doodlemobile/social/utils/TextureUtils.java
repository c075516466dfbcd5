/*
 * Holds the social UI's shared art, loaded by loadTexture: two atlases, the regions and
 * nine-patches cut from them, four fonts, and the Label styles it installs into Utils. It also
 * keeps three registries: textures cached by URL with their sizes, textures whose disposal it
 * owns, and DownloadImage objects it can invalidate or re-run. loadTexture must run before any
 * region, patch, font or Utils style is read. disposeTexture releases the atlases and fonts,
 * disposes the owned textures, and empties the image list and URL cache. Every method is
 * synchronized on the class, so all the registries share one lock.
 */
package com.doodlemobile.social.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.supplement.DownloadImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class TextureUtils {
	/**
	 * ui supplies almost every region and the glyph pages of all four fonts; ui2 supplies only the
	 * five regions read first in loadTexture.
	 */
	public static TextureAtlas ui;
	public static TextureAtlas ui2;

	public static TextureRegion visitTex;
	public static TextureRegion extraBonusTex;

	public static TextureRegion iconfemale;
	public static TextureRegion iconmale;
	
	public static TextureRegion shadow;

	public static TextureRegion title;
	public static TextureRegion title_slot;
	public static TextureRegion title_addFriend;
	public static TextureRegion title_inviteFriend;
	public static TextureRegion title_top;
	public static TextureRegion addFriends;
	public static TextureRegion connectWithFb;
	public static TextureRegion friendEditBtn;
	public static TextureRegion friendDoneBtn;
	public static TextureRegion inviteBtn;
	public static TextureRegion tip3;
	public static TextureRegion screen_close;
	public static TextureRegion close_fang;
	public static TextureRegion text_leaderboard;
	public static TextureRegion text_friends;
	public static TextureRegion text_giftbox;
	public static TextureRegion tabClick;
	public static TextureRegion text_message;
	public static TextureRegion text_profile;
	public static TextureRegion tab;
	public static TextureRegion label;
	public static TextureRegion createId;
	public static TextureRegion changeId;
	public static TextureRegion line;
	public static TextureRegion landline;
	public static TextureRegion no1;
	public static TextureRegion no2;
	public static TextureRegion no3;
	public static TextureRegion buttonadd;
	public static TextureRegion left_arrow;
	public static TextureRegion right_arrow;
	public static TextureRegion confirmBtn;
	public static TextureRegion cancelBtn;
	public static TextureRegion closeBtn;
	public static TextureRegion label11;
	public static TextureRegion label12;
	public static TextureRegion label21;
	public static TextureRegion label22;
	public static TextureRegion label31;
	public static TextureRegion label32;
	public static TextureRegion acceptBtn;
	public static TextureRegion rejectBtn;
	public static TextureRegion giftBtn;
	public static TextureRegion giftedBtn;
	public static TextureRegion messageBtn;
	public static TextureRegion unFriendBtn;
	public static TextureRegion searchBtn;
	public static TextureRegion collectBtn;
	public static TextureRegion sendBackBtn;
	public static TextureRegion sendBtn;
	public static TextureRegion deleteBtn;
	public static TextureRegion viewAllBtn;
	public static TextureRegion replyBtn;
	public static TextureRegion backBtn;
	public static TextureRegion blockBtn;
	public static TextureRegion yesBtn;
	public static TextureRegion noBtn;
	public static TextureRegion sendReqBtn;

	public static TextureRegion star;
	public static TextureRegion coin;
	public static TextureRegion corner;

	public static TextureRegion arrow_up;
	public static TextureRegion arrow_down;
	public static TextureRegion arrow_normal;
	/**
	 * Eight avatar regions at two sizes. loadTexture fills index i from the region named (i+1)
	 * followed by "image180" or "image65", so index 0 reads "1image180".
	 */
	public static TextureRegion[] iconArr_180=new TextureRegion[8];
	public static TextureRegion[] iconArr_65=new TextureRegion[8];
	
	public static NinePatch shadow_patch;
	public static NinePatch shadow_patch1;
	public static NinePatch bg_patch;
	public static NinePatch bg2_patch;
	public static NinePatch bg4_patch;
	public static NinePatch bg_text_patch;
	public static NinePatch said_green_patch;
	public static NinePatch said_white_patch;
	public static NinePatch cursor;
	public static NinePatch search_bg;

	public static BitmapFont font12;
	public static BitmapFont font14;
	public static BitmapFont font20;
	public static BitmapFont font24;

	/**
	 * RGBA components in the 0 to 1 range, fully opaque; loadTexture uses this color for
	 * NAME_STYLE.
	 */
	public static final Color NAME_TEXT_COLOR = new Color(0.32941177f,
			0.1882353f, 0.29411766f, 1f);

	/**
	 * The width and height maps use the same keys as this map, and addTextureByUrl fills all three
	 * together. A name present in one is therefore present in all three until invalidateTexture
	 * clears them together.
	 */
	private static HashMap<String, Texture> managedTextureMap = new HashMap<String, Texture>();
	// for cache
	private static HashMap<String, Integer> managedTextureWidthMap = new HashMap<String, Integer>();
	private static HashMap<String, Integer> managedTextureHeightMap = new HashMap<String, Integer>();

	/**
	 * A set, so registering the same Texture twice keeps one entry, and cleanTexture disposes it
	 * only once.
	 */
	private static HashSet<Texture> managedTextureArr = new HashSet<Texture>();
	/**
	 * A list, so the same image can appear more than once; invalidateImage and reloadImage visit
	 * every entry in insertion order.
	 */
	private static ArrayList<DownloadImage> managedImageArr = new ArrayList<DownloadImage>();

	/**
	 * Returns null for a name never added, or for any name after invalidateTexture.
	 */
	public static synchronized Texture getTextureByUrl(String name) {
		return managedTextureMap.get(name);
	}

	public static synchronized int getTextureSize() {
		return managedTextureMap.size();
	}

	/**
	 * Returns Integer rather than int, so an unknown name gives null. Unboxing that null into an
	 * int throws NullPointerException.
	 */
	public static synchronized Integer getTextureWidthByUrl(String name) {
		return managedTextureWidthMap.get(name);
	}

	public static synchronized Integer getTextureHeightByUrl(String name) {
		return managedTextureHeightMap.get(name);
	}

	/**
	 * Adding an existing name overwrites all three entries. The replaced Texture isn't disposed
	 * here; it is disposed only if it was also passed to addTexture.
	 */
	public static synchronized void addTextureByUrl(String name, Texture texture,
			int width, int height) {
		managedTextureMap.put(name, texture);
		managedTextureWidthMap.put(name, width);
		managedTextureHeightMap.put(name, height);
	}

	public static synchronized void addTexture(Texture texture) {
		managedTextureArr.add(texture);
	}

	/**
	 * Each dispose has its own try block, so one failure doesn't stop the rest. Clearing the set
	 * afterward means a second call disposes nothing.
	 */
	public static synchronized void cleanTexture() {
		for (Texture tex : managedTextureArr) {
			try {
				tex.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		managedTextureArr.clear();
	}

	public static synchronized void addDownloadImage(DownloadImage image) {
		managedImageArr.add(image);
	}

	/**
	 * Only forgets the URL mappings and sizes; the textures themselves are disposed only through
	 * addTexture and cleanTexture.
	 */
	public static synchronized void invalidateTexture() {
		managedTextureMap.clear();
		managedTextureWidthMap.clear();
		managedTextureHeightMap.clear();
	}

	/**
	 * Calls invalidateRegion on each registered image, catching exceptions per image. The list is
	 * kept, so reloadImage can still reach the same images.
	 */
	public static synchronized void invalidateImage() {
		for (DownloadImage image : managedImageArr) {
			try {
				image.invalidateRegion();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Calls execute on every registered image without clearing the list, so two calls execute each
	 * image twice.
	 */
	public static synchronized void reloadImage() {
		for (DownloadImage image : managedImageArr) {
			try {
				image.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drops the references only; no image is invalidated or executed here.
	 */
	public static synchronized void cleanImage() {
		managedImageArr.clear();
	}

	/**
	 * Each atlas is created only when its field is null, so repeated calls reuse a loaded atlas.
	 * Every region, nine-patch, font and Utils style is rebuilt on each call. A region name
	 * missing from its atlas makes findRegion return null, which then lands in the field.
	 */
	public static synchronized void loadTexture() {
		Gdx.app.log("tag", "loadTexture");
		if (ui == null) {
			ui = new TextureAtlas(Gdx.files.internal("dm_social/dm_social.atlas"));
		}
		if (ui2 == null) {
			ui2 = new TextureAtlas(Gdx.files.internal("dm_social/dm_social2.atlas"));
		}
		// These five regions come from ui2; every other region below comes from ui.
		extraBonusTex = ui2.findRegion("text");
		visitTex = ui2.findRegion("button_visit");

		iconfemale = ui2.findRegion("icon_female");
		iconmale = ui2.findRegion("icon_male");
        
		shadow=ui2.findRegion("shadow");
		title = ui.findRegion("title");
		title_slot = ui.findRegion("title_slot");
		title_addFriend = ui.findRegion("title_add_friends");
		title_inviteFriend = ui.findRegion("title_invite_facebook_friends");
		title_top = ui.findRegion("tap_b");
		addFriends = ui.findRegion("button_invitefriends");
		connectWithFb = ui.findRegion("button_connectwith");
		friendEditBtn = ui.findRegion("button_edit");
		friendDoneBtn = ui.findRegion("button_done");
		inviteBtn = ui.findRegion("button_invite");
		tip3 = ui.findRegion("tip3");
		screen_close = ui.findRegion("screen_closed");
		close_fang = ui.findRegion("close_fang");
		text_leaderboard = ui.findRegion("text_leaderboard");
		text_friends = ui.findRegion("text_friends");
		text_profile = ui.findRegion("profile");
		text_giftbox = ui.findRegion("text_giftbox");
		text_message = ui.findRegion("text_message");
		tabClick = ui.findRegion("tip2");
		tab = ui.findRegion("tip1");
		label = ui.findRegion("lable");
		createId = ui.findRegion("button_create");
		changeId = ui.findRegion("button_change");
		line = ui.findRegion("line");
		landline = ui.findRegion("landline");
		no1 = ui.findRegion("no1");
		no2 = ui.findRegion("no2");
		no3 = ui.findRegion("no3");
		buttonadd = ui.findRegion("button_add");
		left_arrow = ui.findRegion("arrow_left");
		right_arrow = ui.findRegion("arrow_right");
		confirmBtn = ui.findRegion("button_confirm");
		closeBtn = ui.findRegion("button_closed");
		label11 = ui.findRegion("lable11");
		label12 = ui.findRegion("lable12");
		label21 = ui.findRegion("lable21");
		label22 = ui.findRegion("lable22");
		label31 = ui.findRegion("label31");
		label32 = ui.findRegion("label32");
		acceptBtn = ui.findRegion("button_accept");
		rejectBtn = ui.findRegion("button_reject");
		giftBtn = ui.findRegion("button_gift");
		giftedBtn = ui.findRegion("button_gift_nc");
		messageBtn = ui.findRegion("button_message");
		unFriendBtn = ui.findRegion("button_unfriend");
		cancelBtn = ui.findRegion("button_cancel");
		sendReqBtn = ui.findRegion("button_send_request");
		searchBtn = ui.findRegion("button_search");

		collectBtn = ui.findRegion("button_collect");
		sendBackBtn = ui.findRegion("button_sendback");
		sendBtn = ui.findRegion("button_send");

		viewAllBtn = ui.findRegion("button_viewall");
		replyBtn = ui.findRegion("button_reply");
		backBtn = ui.findRegion("button_back");
		blockBtn = ui.findRegion("button_block");
		yesBtn = ui.findRegion("button_yes");
		noBtn = ui.findRegion("button_no");
		deleteBtn = ui.findRegion("button_delete");

		star = ui.findRegion("star");
		coin = ui.findRegion("coin");

		corner = ui.findRegion("corner");

		arrow_up = ui.findRegion("tip_up");
		arrow_normal = ui.findRegion("tip_normal");
		arrow_down = ui.findRegion("tip_down");

		// 头像
		iconArr_180[0] = ui.findRegion("1image180");
		iconArr_180[1] = ui.findRegion("2image180");
		iconArr_180[2] = ui.findRegion("3image180");
		iconArr_180[3] = ui.findRegion("4image180");
		iconArr_180[4] = ui.findRegion("5image180");
		iconArr_180[5] = ui.findRegion("6image180");
		iconArr_180[6] = ui.findRegion("7image180");
		iconArr_180[7] = ui.findRegion("8image180");

		// 头像
		iconArr_65[0] = ui.findRegion("1image65");
		iconArr_65[1] = ui.findRegion("2image65");
		iconArr_65[2] = ui.findRegion("3image65");
		iconArr_65[3] = ui.findRegion("4image65");
		iconArr_65[4] = ui.findRegion("5image65");
		iconArr_65[5] = ui.findRegion("6image65");
		iconArr_65[6] = ui.findRegion("7image65");
		iconArr_65[7] = ui.findRegion("8image65");

		// 阴影
		shadow_patch = new NinePatch(ui.findRegion("shadow_short"), 9, 8, 9,
				9);
		shadow_patch1 = new NinePatch(ui.findRegion("shadow_short1"), 9, 8, 9,
				9);

		// bg
		bg_patch = new NinePatch(ui.findRegion("bg"), 14, 12, 23, 49);
		bg2_patch = new NinePatch(ui.findRegion("bg2"), 19, 17, 12, 14);
		bg4_patch = new NinePatch(ui.findRegion("bg4"), 81, 82, 36, 34);

		// bg_text
		bg_text_patch = new NinePatch(ui.findRegion("bg_text"), 16, 17, 20, 19);

		// said
		said_green_patch = new NinePatch(ui.findRegion("said_green"), 58, 29,
				62, 21);
		said_white_patch = new NinePatch(ui.findRegion("said_white"), 29, 58,
				16, 18);

		// cursor
		cursor = new NinePatch(ui.findRegion("cursor"), 1, 1, 6, 6);

		// search
		search_bg = new NinePatch(ui.findRegion("search"), 17, 16, 14, 17);

		// font
		BitmapFont.BitmapFontData data24;
		// Each font reads its glyph metrics from a .fnt file. Its page image is the same-named
		// region in ui rather than a separate texture, so the fonts depend on ui staying loaded.
		// The false argument reads the data unflipped.
		data24 = new BitmapFont.BitmapFontData(
				Gdx.files.internal("dm_social/arlrdbd24.fnt"), false);
		// Only font24 passes true as the third argument, which makes libGDX round glyph positions
		// to whole pixels; the other three fonts keep fractional positions.
		font24 = new BitmapFont(data24, ui.findRegion("arlrdbd24"), true);
		
		BitmapFont.BitmapFontData data20;
		data20 = new BitmapFont.BitmapFontData(
				Gdx.files.internal("dm_social/arlrdbd20.fnt"), false);
		font20 = new BitmapFont(data20, ui.findRegion("arlrdbd20"), false);
		
		BitmapFont.BitmapFontData data14;
		data14 = new BitmapFont.BitmapFontData(
				Gdx.files.internal("dm_social/arlrdbd14.fnt"), false);
		font14 = new BitmapFont(data14, ui.findRegion("arlrdbd14"), false);
		
		BitmapFont.BitmapFontData data12;
		data12 = new BitmapFont.BitmapFontData(
				Gdx.files.internal("dm_social/arlrdbd12.fnt"), false);
		font12 = new BitmapFont(data12, ui.findRegion("arlrdbd12"), false);
		
		
		// These styles are written into Utils static fields and share the fonts above. Any Utils
		// style is usable only after loadTexture, and it must be rebuilt by loadTexture after
		// disposeTexture.
		Utils. NAME_STYLE = new Label.LabelStyle();
		Utils. NAME_STYLE.font = font24;
		Utils. NAME_STYLE.fontColor = NAME_TEXT_COLOR;


		Utils. TIP_STYLE = new Label.LabelStyle();
		Utils. TIP_STYLE.font = font20;
		Utils. TIP_STYLE.fontColor = Utils.TAB_WHITE;


		Utils.  CREATE_ID_STYLE = new Label.LabelStyle();
		Utils.  CREATE_ID_STYLE.font = font20;
		Utils.  CREATE_ID_STYLE.fontColor = Utils.CREATE_ID_COLOR;

		Utils.  CREATE_ID_GREEN_STYLE = new Label.LabelStyle();
		Utils.  CREATE_ID_GREEN_STYLE.font = font20;
		Utils.  CREATE_ID_GREEN_STYLE.fontColor = Utils.GREEN;

		Utils.  TIMESTAMP_STYLE = new Label.LabelStyle();
		Utils.  TIMESTAMP_STYLE.font = font12;
		Utils.  TIMESTAMP_STYLE.fontColor = Utils.CREATE_ID_COLOR;

		Utils.TEXT_STYLE = new Label.LabelStyle();
		Utils.TEXT_STYLE.font = font20;
		Utils.TEXT_STYLE.fontColor = Utils.CREATE_ID_COLOR;

		Utils.TAB_SELECT_STYLE = new Label.LabelStyle();
		Utils.TAB_SELECT_STYLE.font = font14;
		Utils.TAB_SELECT_STYLE.fontColor = Utils.TAB_YELLOW;

		Utils.TAB_NOT_SELETE_STYLE = new Label.LabelStyle();
		Utils.TAB_NOT_SELETE_STYLE.font = font14;
		Utils.TAB_NOT_SELETE_STYLE.fontColor = Utils.TAB_WHITE;

		Utils.RANK_STYLE = new Label.LabelStyle();
		Utils.RANK_STYLE.font = font14;
		Utils.RANK_STYLE.fontColor = Utils.RANK_BLACK;

	}

	/**
	 * Disposal runs in this order: atlases, fonts, owned textures, then the image list and URL
	 * cache. The null checks and the set clearing make a second call harmless. Region and
	 * nine-patch fields still point into the disposed atlases until loadTexture runs again and,
	 * finding ui and ui2 null, recreates them.
	 */
	public static synchronized void disposeTexture() {
		if (ui != null) {
			ui.dispose();
			ui = null;
		}
		if (ui2 != null) {
			ui2.dispose();
			ui2 = null;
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

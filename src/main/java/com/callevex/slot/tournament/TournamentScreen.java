/*
 * Builds the tournament lobby on an 800x480 stage: buttons, the player's score and rank, a
 * scrollable leaderboard of friends sorted by weekly bet, and a scroll marker. Leaderboard rows
 * may add avatar downloads to the static TournamentDownloadImage.ts queue, which an invisible
 * actor drains one per frame while the lock flag is false. Play runs cangotoplay on a background
 * thread, which fetches an asset name, makes sure the matching .png and .atlas files are on the SD
 * card, and stores the name in the static message field. ActuallyGotoPlay then uses that name to
 * load the atlas.
 */
package com.callevex.slot.tournament;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.FacebookUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.ScrollView;
import com.callevex.slot.Screen.ChooseScreen;
import com.callevex.slot.Screen.DrawLoading;
import com.callevex.slot.Screen.Elements.RuleListener;
import com.callevex.slot.Screen.MainScreen;
import com.callevex.slot.Screen.PlayScreen;
import com.callevex.slot.Screen.SlotScreen;
import com.callevex.slot.SlotActivity;
import com.callevex.slot.SlotGame;
import com.callevex.slot.TextureContent;
import com.callevex.slot.TextureUI;
import com.callevex.slot.ToastMaker;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.DrawScoreAt;
import com.callevex.slot.supplement.Loading;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xStage;
import com.callevex.slot.util.DownloadFromS3URL2SDCard;
import com.callevex.slot.util.Log;
import com.callevex.slot.util.SDCardUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class TournamentScreen extends SlotScreen implements Loading {
	static final String tag = "TournamentScreen";
	/**
	 * Becomes true in drawLoading once Frame reaches TextureTournament.maxLoading, and stays false
	 * until then.
	 */
	private boolean isLoadingFinished;
	/**
	 * Created once in the constructor and reused: buildSmallLeaderBoard clears and refills it on
	 * every init, and the tag1 marker reads its scroll position while drawing.
	 */
	private ScrollView scrollView;

	public TournamentScreen(SlotGame slotGame) {
		super(slotGame);
		scrollView = new ScrollView();
	}

	private xStage stage;

	@Override
	public void init() {
		// Coordinates below are in this 800x480 space with y pointing up, so y = 460 - height puts
		// the home button's top 20 units below the upper edge.
		stage = new xStage(800, 480, true, this);
		Image bg = new Image(TextureTournament.bg);
		bg.x = 0;
		bg.y = 0;
		stage.addActor(bg);

		xButton home = new xButton(TextureUI.button_home);
		home.setBigHitArea();
		// Subtracting half the region width centres the button on x = 40, and the later buttons
		// use the same pattern.
		home.x = 40 - TextureUI.button_home.getRegionWidth() / 2;
		home.y = 460 - TextureUI.button_home.getRegionHeight();
		home.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				onBackKeyClickListener.OnBackKeyClicked();
			}
		});
		stage.addActor(home);

		// Has no size and returns null from hit, so it draws the score and tournament rank every
		// frame without taking touches.
		Actor score = new Actor() {

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				DrawScoreAt.blueDraw(batch, DataCenter.getSelfScore(), 420, 344);
				DrawScoreAt.blueDraw(batch, DataCenter.getRankInTour(), 676, 344);
			}

			@Override
			public Actor hit(float x, float y) {
				return null;
			}
		};
		stage.addActor(score);

		xButton play = new xButton(TextureTournament.play);
		play.x = 412 - TextureTournament.play.getRegionWidth() / 2;
		play.y = 12;
		play.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				GotoPlay();
			}
		});
		stage.addActor(play);

		TextureRegion toget;
		// The rule image is chosen only when the joined flag equals "true" in any case and
		// Utils.isNull rejects the Facebook id; otherwise the join image is used. Both open the
		// same JoinDialog.
		if (DataCenter.getJoinTour() != null && DataCenter.getJoinTour().equalsIgnoreCase("true") && !Utils.isNull(DataCenter.getSelf().getFacebookId())) {
			toget = TextureTournament.rule;
		} else {
			toget = TextureTournament.join;
		}
		xButton join = new xButton(toget);
		join.x = 655 - toget.getRegionWidth() / 2;
		join.y = 12;
		join.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// Posting the runnable defers the dialog's creation to the render thread's next
				// frame instead of building it inside the click handler.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						AddDialog(new JoinDialog(TournamentScreen.this));
					}
				});

			}
		});
		stage.addActor(join);

		xButton viewmore = new xButton(TextureTournament.viewmore);
		viewmore.x = 126 - TextureTournament.viewmore.getRegionWidth() / 2;
		viewmore.y = 6;
		viewmore.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				ChooseScreen.gotoSocialScreen((SlotGame) game);
			}
		});
		stage.addActor(viewmore);
		// Drops avatar downloads left over from an earlier build before buildSmallLeaderBoard adds
		// rows again.
		TournamentDownloadImage.ts.clear();
		buildSmallLeaderBoard(stage);
		Actor time = new Actor() {

			@Override
			public Actor hit(float x, float y) {
				return null;
			}

			@Override
			public void act(float delta) {
				super.act(delta);
				// start queued icon downloads one at a time
				if (!TournamentDownloadImage.lock && !TournamentDownloadImage.ts.isEmpty()) {
					Log.w("devlog", "tttt");
					// poll removes the head, so each queued download is started once, and no other
					// one starts while lock is true.
					TournamentDownloadImage.ts.poll().start();
				}
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
			}
		};
		stage.addActor(time);
		Image line2 = new Image(TextureTournament.line2);
		line2.x = 126 - TextureTournament.line2.getRegionWidth() / 2;
		line2.y = 60 - TextureTournament.line2.getRegionHeight() / 2;
		stage.addActor(line2);

		Image line21 = new Image(TextureTournament.line2);
		line21.x = 126 - TextureTournament.line2.getRegionWidth() / 2;
		line21.y = 303 - TextureTournament.line2.getRegionHeight() / 2;
		stage.addActor(line21);

		Actor tag1_2 = new Actor() {

			@Override
			public Actor hit(float x, float y) {
				return null;
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				// The marker moves linearly with scrolling: at scrollY 0 it sits at 300 - h, and
				// at scrollY == maxY it has dropped by 237 - h. With h = 20 at half scroll, y =
				// 280 - 217 * 0.5 = 171.5.
				float y_max = scrollView.getMaxY();
				float y_scrollY = scrollView.getScrollY();
				final float tag_min_y = 300 - TextureTournament.tag1.getRegionHeight();
				final float tag_max_y = 237 - TextureTournament.tag1.getRegionHeight();
				batch.draw(TextureTournament.tag1, 241, tag_min_y - tag_max_y * y_scrollY / y_max);
			}
		};
		stage.addActor(tag1_2);
		TimeResetIn timebox = new TimeResetIn();
		stage.addActor(timebox);
		AddStage(stage);
	}

	/**
	 * Lays out the left-hand leaderboard over a 234x237 background at (8,63), filling scrollView
	 * with either a pending notice or one 80-unit row per ranked friend.
	 */
	private void buildSmallLeaderBoard(xStage stage) {
		Image bg1 = new Image(TextureTournament.bg1);
		bg1.x = 8;
		bg1.y = 63;
		bg1.width = 234;
		bg1.height = 237;
		stage.addActor(bg1);

		scrollView.clear();
		scrollView.width = 242;
		scrollView.height = 237;
		scrollView.y = 63;
		scrollView.x = 0;

		final Set<String> leaderUserSet = DataCenter.getLeaderUserSet();
		final HashMap<String, User> friendUserMap = DataCenter.getFriendUserMap();
		final HashMap<String, UserInfo> friendUserInfoMap = DataCenter.getFriendUserInfoMap();
		// The pending notice is shown when any data source is null or the leader set is empty.
		if (leaderUserSet == null || leaderUserSet.size() == 0 || friendUserMap == null || friendUserInfoMap == null) {
			Panel panel = new Panel();
			panel.width = 238;
			panel.height = 237;

			Label unavaliable = new Label("LeaderBoard is " + "\n pending.\n\n" + "Try again later.", TextureTournament.NAME_STYLE);
			unavaliable.setAlignment(1);
			unavaliable.x = panel.width / 2 - unavaliable.width / 2;
			unavaliable.y = 90;
			panel.addActor(unavaliable);

			scrollView.setWidget(panel);
			scrollView.setScrollingDisabled(false, false);
		} else {

			Panel scroll_widholder = new Panel();
			scroll_widholder.width = 791;
			scroll_widholder.height = 0;

			ArrayList<UserInfo> userArr = new ArrayList<UserInfo>();
			// Leaders with no UserInfo entry are logged and left out before sorting, so they never
			// take a rank.
			for (String leader : leaderUserSet) {
				UserInfo user_info = friendUserInfoMap.get(leader);
				if (user_info == null) {
					Gdx.app.error(tag, "user info not found, doodleId: " + leader);
					continue;
				}
				userArr.add(user_info);
			}
			Collections.sort(userArr, Utils.userInfoWeeklyBetCmp);
			Gdx.app.log(tag, "userArr: " + userArr.toString());
			// i counts only rows that are actually built. A user missing from friendUserMap is
			// skipped without incrementing i, so the users after it move up one rank.
			int i = 0;
			for (UserInfo userInfo : userArr) {
				User friendInfo = friendUserMap.get(userInfo.getDoodleId());
				if (friendInfo == null) {
					Gdx.app.error(tag, "friend info not found, doodleId: " + userInfo.getDoodleId());
					continue;
				}
				// curr_rank is 1-based, so the player in the third built row gets 3. It keeps its
				// old value if the player has no row.
				if (userInfo.getDoodleId().equals(DataCenter.getSelf().getDoodleId())) {
					curr_rank = i + 1;
				}
				Panel widholder = new Panel(null, 791, 80);
				widholder.x = 9;
				// Rows stack upward from y 0 at the running height, which grows by 80 per row.
				widholder.y = scroll_widholder.height;
				// The top three ranks get medal images at half scale. num.height / 2 is the scaled
				// height, so y centres the medal in the 80-unit row.
				if (i == 0) {
					Image num = new Image(TextureTournament.no1);
					num.scaleX = 0.5f;
					num.scaleY = 0.5f;
					num.x = 3;
					num.y = (widholder.height - num.height / 2) / 2;
					widholder.addActor(num);
				} else if (i == 1) {
					Image num = new Image(TextureTournament.no2);
					num.scaleX = 0.5f;
					num.scaleY = 0.5f;
					num.x = 3;
					num.y = (widholder.height - num.height / 2) / 2;
					widholder.addActor(num);
				} else if (i == 2) {
					Image num = new Image(TextureTournament.no3);
					num.scaleX = 0.5f;
					num.scaleY = 0.5f;
					num.x = 3;
					num.y = (widholder.height - num.height / 2) / 2;
					widholder.addActor(num);
				} else {
					// From rank 4 a text number is used instead. Its x centres it where the
					// half-scaled medal's centre would be: a quarter of the region width plus the
					// offset of 3.
					Label num = new Label(String.valueOf(i + 1), TextureTournament.NAME_STYLE);
					num.setAlignment(1);
					num.x = TextureTournament.no1.getRegionWidth() / 4 + 3 - num.width / 2;
					num.y = 22;
					widholder.addActor(num);
				}

				// Without a Facebook id, the row shows the user's small icon directly. Otherwise a
				// TournamentDownloadImage gets the profile icon URL along with that small icon.
				if (Utils.isNull(friendInfo.getFacebookId())) {
					Image end_image = new Image();
					end_image.width = 65;
					end_image.height = 65;
					end_image.x = 30;
					end_image.y = (widholder.height - end_image.height) / 2;

					end_image.setRegion(TextureTournament.getSmallIconByUser(friendInfo));
					widholder.addActor(end_image);
				} else {
					TournamentDownloadImage end_image = new TournamentDownloadImage(FacebookUtils.getFacebookIconById(friendInfo.getFacebookId()), TextureTournament.getSmallIconByUser(friendInfo));
					end_image.width = 65;
					end_image.height = 65;
					end_image.x = 30;
					end_image.y = (widholder.height - end_image.height) / 2;
					end_image.execute();
					widholder.addActor(end_image);
				}
				if (!Utils.isNull(friendInfo.getUserName())) {
					Label mylabel2 = new Label(String.valueOf(friendInfo.getUserName()), TextureTournament.NAME_STYLE);
					mylabel2.x = 100;
					mylabel2.y = 45;
					widholder.addActor(mylabel2);
				}
				Label mylabel4 = new Label(Utils.toNumber(userInfo.getWeeklyBet()), TextureTournament.TAB_NOT_SELETE_STYLE);
				// Alignment 16 is right alignment, and x = 215 - width puts the label's right edge
				// at 215. The star follows 5 units to its left.
				mylabel4.setAlignment(16);
				mylabel4.y = 17;
				mylabel4.x = 215 - mylabel4.width;
				widholder.addActor(mylabel4);
				Gdx.app.log(tag, "bet: " + userInfo.getWeeklyBet());
				Image star = new Image(TextureTournament.star);
				star.x = mylabel4.x - star.width - 5;
				star.y = mylabel4.y - 1;
				widholder.addActor(star);
				Image line1 = new Image(TextureTournament.line1);
				line1.x = 126 - TextureTournament.line1.getRegionWidth() / 2;
				line1.y = -1;
				widholder.addActor(line1);
				i++;
				scroll_widholder.addActor(widholder);
				scroll_widholder.height += widholder.height;
				
			}
			scroll_widholder.reverseChildren();
			// When the rows add up to less than 291, the view shrinks to their height and moves so
			// its top sits at 292. For example, two rows (160) give y = 132. Otherwise it keeps y
			// 63 and height 237.
			if (scroll_widholder.height < 291) {
				scrollView.y = 292 - scroll_widholder.height;
				scrollView.height = scroll_widholder.height;
				Gdx.app.log(tag, "y: " + scrollView.y + " height: " + scroll_widholder.height);
			}
			scrollView.setWidget(scroll_widholder);
			scrollView.setClamp(true);
			scrollView.setScrollingDisabled(true, false);
		}
		stage.addActor(scrollView);
		Image tag2 = new Image(TextureTournament.tag2);

		// Puts tag2 just right of the 242-wide scroll view.
		tag2.x = 240 + 2;
		tag2.y = 65;
		stage.addActor(tag2);
	}

	/**
	 * synchronized covers only creating and starting the thread. The network and file work runs on
	 * the new thread, outside that lock.
	 */
	synchronized public void GotoPlay() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10005);
				// Handler messages 10005 and 10006 bracket the work. 10006 is also sent when
				// cangotoplay returns false or anything throws, because the exception is caught
				// here.
				try {
					if (cangotoplay()) {
						ActuallyGotoPlay();
					}
				} catch (Exception e) {
				}
				((SlotActivity) Gdx.app).mHandler.sendEmptyMessage(10006);
			}
		}).start();

	}

	/**
	 * Static and shared between threads: cangotoplay writes the fetched body here, and
	 * ActuallyGotoPlay reads it as the base name of the .atlas file.
	 */
	public static String message;
	private static final String TournamentS3URL_pre = "http://assets-bucket.example/slotmachine/tournament/";
	private static final String TournamentS3URL = TournamentS3URL_pre + "tournamentsign";

	/**
	 * Returns true only when an SD card exists, the name is fetched, both derived paths stay
	 * inside SDCARD_DIR, and the files exist or download without an exception. The avatar queue is
	 * cleared first.
	 */
	private boolean cangotoplay() {
		TournamentDownloadImage.ts.clear();
		// With no SD card, a message with what = 11 goes to the activity handler and the method
		// falls through to the final false.
		if (!SDCardUtils.hasSDCard()) {
			Message msg = new Message();
			msg.what = 11;
			((SlotActivity) Gdx.app).mHandler.sendMessage(msg);
		} else {

			URL url;
			try {
				url = new URL(TournamentS3URL);
			} catch (MalformedURLException e) {
				ToastMaker.text("Network unavailable.");
				return false;
			}

			InputStream inputStream = null;
			HttpURLConnection httpClient = null;
			// Reset before reading so that each fetch starts from an empty string.
			message = "";
			try {
				httpClient = (HttpURLConnection) url.openConnection();
				httpClient.setReadTimeout(30 * 1000);
				httpClient.setConnectTimeout(30 * 1000);
				inputStream = new BufferedInputStream(httpClient.getInputStream());
				byte[] temp = new byte[1024]; // 1024个字符（或字节），即1K
				int len = 0;
				while ((len = inputStream.read(temp)) != -1) {
					// Chunks are appended until read returns -1 at the end of the stream.
					message += new String(temp, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastMaker.text("Network unavailable.");
				return false;
			} finally {
				httpClient.disconnect();
				if (inputStream != null)
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			try {
				// Rejects fetched names that resolve outside SDCARD_DIR, such as ones containing
				// "../".
				if (!isInsideDir(SDCardUtils.SDCARD_DIR, message + ".png") || !isInsideDir(SDCardUtils.SDCARD_DIR, message + ".atlas")) {
					ToastMaker.text("Network unavailable.");
					return false;
				}
				// Both files are downloaded when either is missing. An existing pair is reused
				// without any further network access.
				if (!SDCardUtils.checkFileExits(SDCardUtils.SDCARD_DIR + message + ".png") || !SDCardUtils.checkFileExits(SDCardUtils.SDCARD_DIR + message + ".atlas")) {
					URL newURL = new URL(TournamentS3URL_pre + message + ".png");
					DownloadFromS3URL2SDCard.download(newURL, SDCardUtils.SDCARD_DIR, message + ".png");
					newURL = new URL(TournamentS3URL_pre + message + ".atlas");
					DownloadFromS3URL2SDCard.download(newURL, SDCardUtils.SDCARD_DIR, message + ".atlas");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastMaker.text("Network unavailable.");
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Canonical paths resolve "..". The separator added to base stops a sibling such as "/sdcard2"
	 * from matching the prefix "/sdcard". dir + name is joined directly, so dir must end with a
	 * separator.
	 */
	private static boolean isInsideDir(String dir, String name) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(dir + name).getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Returns at once if PlayScreen is already current. Otherwise it resets the stage and payout
	 * to 0 and switches to screen 8 only if LoadTour reports success.
	 */
	public void ActuallyGotoPlay() {
		if (((SlotGame) game).getCurrentScreen() instanceof PlayScreen)
			return;
		SlotSound.PlayTitleSound(0);// 设置音效
		MainScreen.Stage = 0;
		RuleListener.PayOut.SetPayOut(MainScreen.Stage);
		if (TextureContent.LoadTour(message + ".atlas"))
			((SlotGame) game).switchScreen(8);
	}

	/**
	 * Counts drawLoading calls from 0, and each call loads one UI step for that index.
	 */
	private int Frame;

	@Override
	public boolean isLoadingFinished() {

		return isLoadingFinished;
	}

	@Override
	public void drawLoading(float delta) {
		DrawLoading.frameDraw(Frame, this);
		TextureTournament.loadui(Frame);
		// The flag is set on the call that loads step maxLoading, which is call maxLoading + 1.
		if (Frame == TextureTournament.maxLoading) {
			isLoadingFinished = true;
		}
		Frame++;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The null check lets dispose run safely before init or more than once.
		if (stage != null) {
			stage.dispose();
			stage = null;
		}
		TextureTournament.disposeui();
	}

	/**
	 * Holds the player's 1-based rank from the last leaderboard build. It is static, so it is
	 * shared across instances.
	 */
	private static long curr_rank;
}

/*
 * Builds the gift panel of the social screen with two tabs: one lists received gifts with collect,
 * send-back, message and delete buttons, and the other lists accepted friends with a send-gift
 * button. init must run first, because it creates the tab buttons and labels that buildGift
 * recolours and disables; init then calls buildGift itself. Each action handler records its action
 * in DataCenter, fires a GiftAPI request and calls buildGift again. buildGift clears the static
 * button-to-data maps and rebuilds every row from DataCenter, so each map only holds the buttons
 * of the latest build.
 */
package com.doodlemobile.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.social.api.GetUserProfileAPI;
import com.doodlemobile.social.api.GiftAPI;
import com.doodlemobile.social.dialog.ReplyMessageDialog;
import com.doodlemobile.social.module.Friend;
import com.doodlemobile.social.module.Gift;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.module.UserInfo;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.TextureUtils;
import com.doodlemobile.social.utils.Utils;
import com.doodlemobile.supplement.Panel;
import com.doodlemobile.supplement.ScrollView;
import com.doodlemobile.supplement.xButton;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.SlotActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GiftGroup extends Group {
	static final String tag = "GiftGroup";
	
	/**
	 * Static reference to the group whose init ran most recently.
	 */
	public static GiftGroup currInstance;
	private SocialScreen screen;
	private ScrollView scrollView = new ScrollView();
	
    /**
     * Static lookup tables from a row button to the data its click listener needs. buildGift
     * clears all five before adding rows, so a button from an earlier build maps to null, which
     * the collect, send-back, delete and message listeners check for.
     */
    private static HashMap<xButton, String> giftBtn_doodleId_map = new HashMap<xButton, String>();
    private static HashMap<xButton, Gift> collectBtn_gift_map = new HashMap<xButton, Gift>();
    private static HashMap<xButton, Gift> sendBackBtn_gift_map = new HashMap<xButton, Gift>();
    private static HashMap<xButton, Gift> closeFangBtn_gift_map = new HashMap<xButton, Gift>();
    private static HashMap<xButton, User> messageBtn_user_map = new HashMap<xButton, User>();
    
    /**
     * Lays out the header strip, scroll area, shadow and the two tab buttons, then selects the
     * collect tab and builds its rows.
     */
    public void init(float width, float height, SocialScreen screen) {
        this.width = width;
        this.height = height;
        this.screen = screen;
        
        GiftGroup.currInstance = this;
        
        Image label = new Image(TextureUtils.label);
        // The header strip sits 121 pixels below the top edge, and the scroll view, shadow and
        // tabs are all positioned from label.y.
        label.y = height - 121 - label.height + 1;
        addActor(label);
        
        scrollView.width = width;
        // This height is temporary, because buildGift resets it to 300 on every build.
        scrollView.height = label.y;		
		addActor(scrollView);
        
        Image shadow = new Image(TextureUtils.shadow_patch);
        shadow.width = 800;
        shadow.height = 21;
        shadow.y = label.y - shadow.height;
        addActor(shadow);
        
        // Collect tab label
        collectBtn = new xButton(TextureUtils.label11, TextureUtils.label21, true);
        // The collect tab ends at x = 400 and the send tab starts there, so the pair meets at the
        // middle of the 800-wide shadow.
        collectBtn.x = 400 - collectBtn.width;
        collectBtn.y = label.y + (label.height - collectBtn.height) / 2;
        collectBtn.setClickListener(collectTabClickListener);
        addActor(collectBtn);
        
        collectText = new Label("COLLECT GIFTS", Utils.TAB_SELECT_STYLE);
        collectText.x = collectBtn.x + 13;
        collectText.y = collectBtn.y + 2;
        collectText.width = 140;
        collectText.height = 45;
        collectText.setAlignment(1);
        addActor(collectText);

        // Send tab label
        sendBtn = new xButton(TextureUtils.label22, TextureUtils.label12, true);
        sendBtn.x = 400;
        sendBtn.y = collectBtn.y;
        sendBtn.setClickListener(sendTabClickListener);
        addActor(sendBtn);
        
        sendText = new Label("SEND GIFTS", Utils.TAB_SELECT_STYLE);
        sendText.x = sendBtn.x + 8;
        sendText.y = sendBtn.y + 2;
        sendText.setAlignment(1);
        sendText.width = 140;
        sendText.height = 45;
        addActor(sendText);
        
        // Sets the static tab before building, so buildGift takes the collect branch even if an
        // earlier instance left currTab on SEND.
        GiftGroup.currTab = COLLECT;
        buildGift();
    }
    
    public static final int COLLECT = 0;
    public static final int SEND = 1;
    /**
     * This field is static, so it is shared by all instances and kept across rebuilds; buildGift
     * reads it to choose which list to draw.
     */
    public static int currTab = COLLECT;

    private ClickListener collectTabClickListener = new ClickListener() {
        public void click(Actor actor, float x, float y) {
    		// Re-enables both tabs first and then disables only the clicked one, so afterwards
    		// exactly one tab, the selected one, is unclickable.
    		enableAllTabButton();
        	
        	if(actor instanceof xButton) {
        		((xButton)actor).SetClickable(false);
            	
	        	GiftGroup.currTab = GiftGroup.COLLECT;
	        	buildGift();
    		
        		FlurryAgent.logEvent("gb-collect");
        	}
        }
    };
    
    private ClickListener sendTabClickListener = new ClickListener() {
        public void click(Actor actor, float x, float y) {
    		enableAllTabButton();
        	
        	if(actor instanceof xButton) {
        		((xButton)actor).SetClickable(false);
            	
	        	GiftGroup.currTab = GiftGroup.SEND;
	        	buildGift();
    		
        		FlurryAgent.logEvent("gb-send");
        	}
        }
    };
    
    /**
     * Rebuilds the scroll view contents for currTab from DataCenter data. Rows are stacked from y
     * = 0 upwards in list order, and the panel's children are reversed afterwards. When the
     * content is shorter than 291 pixels, the scroll view is shrunk and moved up so the rows stay
     * directly under the tabs.
     */
    public void buildGift() {
        Gdx.app.log(tag, "build Gift");
		scrollView.clear();
		// Resets position and height, because a previous short list may have shifted and shrunk
		// the view.
		scrollView.y = 0;
        scrollView.height = 300;
		
		// Clearing here drops every button of the previous build, so lookups from those buttons
		// return null.
		giftBtn_doodleId_map.clear();
		collectBtn_gift_map.clear();
		sendBackBtn_gift_map.clear();
		closeFangBtn_gift_map.clear();
		messageBtn_user_map.clear();
        
        DataCenter.getSendGiftArr();
        ArrayList<Gift> receivedGiftArr = DataCenter.getRecvGiftArr();
        ArrayList<Friend> friArrs = DataCenter.getFriendArr();
        HashMap<String, User> friUserMap = DataCenter.getNewFriUserMap();
        HashMap<String, UserInfo> friUserInfoMap = DataCenter.getNewFriUserInfoMap();
        
        if (currTab == COLLECT) {// Collect tab
            collectBtn.SetClickable(false);
            collectText.setColor(Utils.TAB_YELLOW);
            sendText.setColor(Utils.TAB_WHITE);
            // A null info map counts as empty even when gifts exist.
            if (receivedGiftArr == null || receivedGiftArr.size() == 0 || friUserInfoMap == null) {
            	Panel panelGiftEmpty = new Panel();
	            panelGiftEmpty.width = 800;
	            panelGiftEmpty.height = scrollView.height;
	            
                Label labelGiftEmpty = new Label("No gifts to collect!\nSend gifts to your friends first!", Utils.NAME_STYLE);
                labelGiftEmpty.setWrap(true);
                labelGiftEmpty.setAlignment(1);
                labelGiftEmpty.x = panelGiftEmpty.width / 2 - labelGiftEmpty.width / 2;
                labelGiftEmpty.y = 200;
                panelGiftEmpty.addActor(labelGiftEmpty);
                scrollView.setWidget(panelGiftEmpty);
                scrollView.setScrollingDisabled(false, false);
            }
            else if (receivedGiftArr != null && receivedGiftArr.size() != 0 && friUserInfoMap != null) {
	            Panel panelGift = new Panel();
	            panelGift.width = 791;
	            panelGift.height = 0;
	            
	            // Each received gift becomes at most one 73-pixel row. A gift is skipped when its
	            // sender is unknown, the sender was already sent a gift back, the gift was deleted
	            // (keyed by friendId#timestamp), or its status is 4.
	            for (int i = 0; i < receivedGiftArr.size(); i++) {
	            	Gift g = receivedGiftArr.get(i);
	            	
	            	String userID = g.getDoodleId();
	            	String friId = g.getFriendId();
	            	String giftType = g.getType();
	            	Long timeStamp = g.getTimestamp();
	            	String confirm = g.getStatus();
	                
	                User fri = DataCenter.getNewFriendUserById(friId);
	                
	                if (fri == null) {
	                    Gdx.app.error(tag, "User could not be found, doodleId: " + friId);
	                    continue;
	                }
	                
	                if (DataCenter.isSendBackGiftFriendContain(friId)) {
	                    Gdx.app.log(tag, "send gift back contain: " + friId);
	                    continue;
	                }
	                
	                // The key must match the friendId + "#" + timestamp format written by
	                // closefangListenrer, or deleted gifts reappear after a rebuild.
	                if (DataCenter.isCloseFangGiftFriendContain(friId+"#"+timeStamp)) {
	                    Gdx.app.log(tag, "isCloseFangGiftFriendContain contain: " + friId);
	                    continue;
	                }
	                
                    // Integer.parseInt throws NumberFormatException if the status is not a numeric
                    // string.
                    if (Integer.parseInt(g.getStatus()) == 4) {
                        Gdx.app.log(tag, "already send back: " + friId);
                        continue;
                    }
                    
                    // row template
                    xButton row = new xButton(TextureUtils.bg_patch);
                    row.buttonid = fri.getDoodleId();
                    row.setClickListener(rowClickListener);
                    row.width = 791;
                    row.height = 73;
                    
                    Utils.addRow(row, fri);
	                
	                Gdx.app.log(tag, "user: " + userID + " " + friId + " " + timeStamp);
	               
	                // A gift can only be collected within 24 hours
	                boolean expired = false;
	                // The collectable window is (0, 86400000] ms, that is 24 hours. For example, a
	                // gift 25 hours old gives 90,000,000 > 86,400,000, so expired = true. A
	                // timestamp in the future gives a negative difference and also counts as
	                // expired.
	                if ( (System.currentTimeMillis() - timeStamp) > 0 &&
	                     (System.currentTimeMillis() - timeStamp) <= 86400000L
	                   ) {
	                	expired = false;
	                }
	                else {
	                	expired = true;
	                }
	                // The collect button appears only when the status is not 3, the sender is not
	                // in this session's collected set, and the gift is inside the window. All
	                // other gifts get send-back, message and delete buttons instead.
	                if (Integer.parseInt(confirm) != 3 &&
	                    !DataCenter.isCollectGiftFriendContain(friId) &&
	                	expired == false
	                   ){
	                	// Collect button for a friend gift
	                    xButton collectBtn = new xButton(TextureUtils.collectBtn);
	                    collectBtn.x = 655;
	                    collectBtn.y = (row.height - this.collectBtn.height) / 2;
	                    collectBtn.setClickListener(collectGiftListener);
	                    row.addActor(collectBtn);

	                    // <xButton, Gift> pair store for buttons
	                    collectBtn_gift_map.put(collectBtn, g);
	                    
	                    // Status label
	                    Label str = new Label("sent you " + giftType, Utils.CREATE_ID_STYLE);
	                    str.x = 110;
	                    str.y = 5;
	                    row.addActor(str);
	                }
	                else {
	                    // You can only send back one gift 
		                xButton sendBackBtn = new xButton(TextureUtils.sendBackBtn);
		                sendBackBtn.x = 545;
		                sendBackBtn.y = (row.height - sendBackBtn.height) / 2;
		                sendBackBtn.setClickListener(sendBackListener);
		                row.addActor(sendBackBtn);
		                
		                sendBackBtn_gift_map.put(sendBackBtn, g);
		                
	                    // Message buttons for a friend gift
	                    xButton messageBtn = new xButton(TextureUtils.messageBtn);
	                    messageBtn.x = 645;
	                    messageBtn.y = (row.height - messageBtn.height) / 2;
	                    messageBtn.setClickListener(messageListener);
	                    row.addActor(messageBtn);
	                    
	                    // <xButton, User> pair store for buttons
	                    messageBtn_user_map.put(messageBtn, fri);
	                    
	                    // Close button to delete the gift
	                    xButton closeFangBtn = new xButton(TextureUtils.close_fang);
	                    closeFangBtn.x = 745;
	                    closeFangBtn.y = (row.height - closeFangBtn.height) / 2;
	                    closeFangBtn.setClickListener(closefangListenrer);
	                    row.addActor(closeFangBtn);
	                    
	                    closeFangBtn_gift_map.put(closeFangBtn, g);
	                    
	                    // Status label
		                if (Integer.parseInt(confirm) != 3 &&
		                    !DataCenter.isCollectGiftFriendContain(friId)) {
		                	// With status not 3 and the gift not collected, this branch can only
		                	// have been reached through expiry, so the expired text is shown. The
		                	// else below covers status 3 or a gift collected this session.
		                	if (expired) {
			                    Label str = new Label("Gift expired, collect in time next time!", Utils.CREATE_ID_STYLE);
			                    str.x = 110;
			                    str.y = 5;
			                    row.addActor(str);
		                	}
		                }
		                else {
		                    Label str = new Label("You collected a gift of " + giftType, Utils.CREATE_ID_STYLE);
		                    str.x = 110;
		                    str.y = 5;
		                    row.addActor(str);
		                }
	                }

	            	// Adds the sent date, formatted with Utils.sdf, near the top of the row.
	            	Label str = new Label(Utils.sdf.format(new Date(timeStamp.longValue())), Utils.TIMESTAMP_STYLE);
	                str.x = 400;
	                str.y = 50;
	                row.addActor(str);
	                
			        // Add row to panel
			        row.x = 9;
			        // Each row is placed at the current panel height, and the height then grows by
			        // 73, so row i sits at y = 73 * i.
			        row.y = panelGift.height;
			        panelGift.addActor(row);
			        panelGift.height += row.height;
	            }
	            
	            // Reverses the panel's child order, while row positions stay unchanged.
	            panelGift.reverseChildren();
	            
	            // Example: 3 rows give height 219 < 291, so the view moves to y = 292 - 219 = 73
	            // with height 219, which keeps its top edge at 292. With 4 or more rows (292+),
	            // the 300-high view stays at y = 0 and scrolls vertically.
	            if (panelGift.height < 291) {
	            	scrollView.y = 292 - panelGift.height;
	            	scrollView.height = panelGift.height;
	            	Gdx.app.log(tag, "y: " + scrollView.y + " height: " + panelGift.height);
	            }
	            
	            scrollView.setWidget(panelGift);
	            scrollView.setClamp(true);
	            scrollView.setScrollingDisabled(true, false);
            }

        }
        else { // Send tab
        	sendBtn.SetClickable(false);
            collectText.setColor(Utils.TAB_WHITE);
            sendText.setColor(Utils.TAB_YELLOW);

            Panel panelFriend = new Panel();
            panelFriend.width = 791;
            panelFriend.height = 0;
            
            // The sort uses friUserMap, and the returned list replaces friArrs.
            friArrs = Utils.sortFriendList(friArrs, friUserMap);
            
	        for (int i = 0; i < friArrs.size(); i++) {
	            Friend friend = friArrs.get(i);
	            String friId = friend.getFriendId();
	            int status = friend.getRelationship();
	            
	            User fri = friUserMap.get(friId);
	            UserInfo friInfo = friUserInfoMap.get(friId);
	
	            // A friend missing from either map is skipped without a row.
	            if (fri == null || friInfo == null) {
	                Gdx.app.error(tag, "friend info not found, doodleId: " + friId);
	                continue;
	            }
	            Gdx.app.log(tag, "User: " + fri.toJSONString() + " status: " + status);
	
	            // Only friends whose relationship is 3 or 6, or who were accepted in DataCenter,
	            // get a row, and only if they are not in the unfriend set. Otherwise the row built
	            // below is never added.
	            boolean statusListInColorCode = status == 3 || status == 6
	                    || DataCenter.isAcceptFriendContain(friId);
	            
                // row template
                xButton row = new xButton(TextureUtils.bg_patch);
                row.buttonid = fri.getDoodleId();
                row.setClickListener(rowClickListener);
                row.width = 791;
                row.height = 73;
                
	            if (statusListInColorCode && DataCenter.isUnFriendContain(friId) == false) {// 已选择接受好友请求
	                
	                Utils.addRow(row, fri, friInfo);

	                // A friend already sent a gift, either per Utils.isGiftAlreadySent or in this
	                // session's send or send-back sets, gets a notice instead of a gift button.
	                if (Utils.isGiftAlreadySent(friId) ||
	                    DataCenter.isSendGiftFriendContain(friId) ||
	                    DataCenter.isSendBackGiftFriendContain(friId)) {
	                    Label label = new Label("Gift already sent!\nTry again in 24 hours.", Utils.CREATE_ID_STYLE);
	                    label.x = 500;
	                    label.y = 10;
	                    label.setAlignment(1);
	                    label.setWrap(true);
	                    row.addActor(label);
	                } else {
		                xButton giftBtn = new xButton(TextureUtils.giftBtn);
		                giftBtn.x = 650;
		                giftBtn.y = (row.height - giftBtn.height) / 2;
		                giftBtn.setClickListener(giftSendListener);
		                row.addActor(giftBtn);
		                
		                // Only gift buttons are mapped, so giftSendListener can find the target
		                // friend id.
		                giftBtn_doodleId_map.put(giftBtn, friId);
	                }
	                
	                // Add row to panel
			        row.x = 9;
			        row.y = panelFriend.height;
			        panelFriend.addActor(row);
			        panelFriend.height += row.height;
	            }
	        }

            panelFriend.reverseChildren();
            
            if (panelFriend.height < 291) {
            	scrollView.y = 292 - panelFriend.height;
            	scrollView.height = panelFriend.height;
            	Gdx.app.log(tag, "y: " + scrollView.y + " height: " + panelFriend.height);
            }
            
            scrollView.setWidget(panelFriend);
            scrollView.setClamp(true);
            scrollView.setScrollingDisabled(true, false);
        }
    }
	
    /**
     * Caches the sent gifts. Nothing in this class resets it once filled, so the count below is
     * computed only on the first call.
     */
    ArrayList<Gift> giftSendArrs = null;
	
	/**
	 * Counts sent gifts whose timestamp falls on the same day-of-month and month as the server's
	 * current time; the year is not compared. Later calls return the stored count, and the click
	 * listeners add the DataCenter send and send-back set sizes on top of it.
	 */
	public int getSendGiftCountInToday() {
		if (giftSendArrs == null) {
			Date today = new Date(DataCenter.getServerCurrentTime());
			// Date.getMonth and getDate use the device's default time zone.
			int todayMonth = today.getMonth();
			int todayDay = today.getDate();
			
			giftSendArrs = DataCenter.getSendGiftArr();
			
			sendgiftcountintoday = 0;
			for (int i = 0; i < giftSendArrs.size(); i++) {
				Long aTimeStamp = giftSendArrs.get(i).getTimestamp();
				Date sentDate = new Date(aTimeStamp.longValue());
				
				if (sentDate.getDate() == todayDay && sentDate.getMonth() == todayMonth)
					sendgiftcountintoday++;
			}
		}
		
		return sendgiftcountintoday;
	}
	/**
	 * Holds the last computed count, which is only written while giftSendArrs is null.
	 */
	private int sendgiftcountintoday = 0;
	
	/**
	 * Called before a tab disables itself, so the previously selected tab becomes clickable again.
	 */
	private void enableAllTabButton() {
		collectBtn.SetClickable(true);
		sendBtn.SetClickable(true);
	}
		
    // Send gift to a friend
    private ClickListener giftSendListener = new ClickListener() {
        public void click(Actor actor, float x, float y) {
        	if(actor instanceof xButton) {
        		// Applies a daily limit: today's stored count plus the session send and send-back
        		// ids. At 20 or more, no request is sent and message 10018 is posted to the
        		// activity handler instead. For example, 15 today + 3 sent + 2 sent back = 20,
        		// which blocks the gift. Gdx.app must be a SlotActivity, or the cast throws
        		// ClassCastException.
        		int todaySendGiftCount = getSendGiftCountInToday();
        		if (todaySendGiftCount + DataCenter.getSendGiftFriendIdSetSize() +
        			DataCenter.getSendBackGiftFriendIdSize() >= 20) {
        			((SlotActivity) (Gdx.app)).mHandler.sendEmptyMessage(10018);
        		}
        		else {
	                String doodleId = giftBtn_doodleId_map.get((xButton)actor);
	                // Recording the id before rebuilding makes the new row show the "already sent"
	                // notice instead of the button.
	                DataCenter.addSendGiftFriendId(doodleId);
	                GiftAPI.sendGiftRequest(doodleId, "50coins").execute();
                	
	                GiftGroup.this.buildGift();
        		}        		
        		
        		// This event is logged even when the limit blocked the send.
        		FlurryAgent.logEvent("gb-sen-gift");
        	}
        }
    };

    // Collect gift which are sent to you
    private ClickListener collectGiftListener = new ClickListener() {
        public void click(Actor actor, float x, float y) {
        	if(actor instanceof xButton) {
                // The lookup gives null when the button belongs to an earlier build, and then the
                // click does nothing.
                Gift gift = collectBtn_gift_map.get((xButton)actor);
                if (gift != null) {
                	// Added before the rebuild, so the row switches from the collect button to the
                	// collected label. The profile group is handed to the accept request.
                	DataCenter.addCollectGiftFriendId(gift.getFriendId());
                	
                	GiftAPI.acceptGiftRequest(gift.getFriendId(), gift.getTimestamp(), screen.getProfileGroup()).execute();
                	
                	GiftGroup.this.buildGift();
    		
	        		FlurryAgent.logEvent("gb-col-collect");
                }
        	}
        }
    };
    
    // Send back gift to a friend who just sent a gift to you
    private ClickListener sendBackListener = new ClickListener() {
        public void click(Actor actor, float x, float y) {
        	if(actor instanceof xButton) {
        		int todaySendGiftCount = getSendGiftCountInToday();
        		// Applies the same 20-gift limit as giftSendListener.
        		if (todaySendGiftCount + DataCenter.getSendGiftFriendIdSetSize() +
        				DataCenter.getSendBackGiftFriendIdSize() >= 20) {
        			((SlotActivity) (Gdx.app)).mHandler.sendEmptyMessage(10018);
        		}
        		else {
	                Gift gift = sendBackBtn_gift_map.get((xButton)actor);
	                if (gift != null) {
	                	// After this, the collect tab skips every gift from this friend and the
	                	// send tab shows the notice for them.
	                	DataCenter.addSendBackGiftFriendId(gift.getFriendId());
	                	
	                	GiftAPI.sendBackGiftRequest(gift.getFriendId(), "50coins", gift.getTimestamp()).execute();
	
	                	GiftGroup.this.buildGift();
	                	
	                    FlurryAgent.logEvent("gb-col-sendback");
	                }
        		}
        	}
        }
    };

    // Delete a received gift
    private ClickListener closefangListenrer = new ClickListener() {
        public void click(Actor actor, float x, float y) {
        	if(actor instanceof xButton) {
        		Gift gift = closeFangBtn_gift_map.get((xButton)actor);
                if (gift != null) {
                	// The key format must match the one checked in buildGift. The row is rebuilt
                	// away before the delete request is issued.
                	DataCenter.addCloseFangGiftFriendAndTimeStampId(gift.getFriendId() + "#" + gift.getTimestamp());
                    
                	buildGift();
                	
                	GiftAPI.deleteGiftRequest(gift.getFriendId(), gift.getTimestamp()).execute();
                	
                    FlurryAgent.logEvent("gb-col-sendback");
                }
            }
        }
    };
    
    // Click a row to open a profile dialog
    private ClickListener rowClickListener = new ClickListener() {
        public void click(Actor actor, float x, float y) {
        	if(actor instanceof xButton) {
        		// buttonid holds the friend's doodle id, set when the row was built, and "gift" is
        		// passed as the second argument of the profile request.
        		GetUserProfileAPI.getDefaultRequest(((xButton)actor).buttonid, "gift").execute();
        	}
        }
    };
    
    // Reply a message to a friend
    private ClickListener messageListener = new ClickListener() {
        public void click(Actor actor, float x, float y) {
        	if(actor instanceof xButton) {
        		User fri = messageBtn_user_map.get((xButton)actor);
        		if (fri != null) {
        			// The recipient is stored in a static field of ReplyMessageDialog before
        			// message 10009 is posted to the activity handler.
        			ReplyMessageDialog.toFriend = fri;
		        	((SlotActivity) (Gdx.app)).mHandler.sendEmptyMessage(10009);
		        	
			        FlurryAgent.logEvent("gb-col-message");
        		}
        	}
        }
    };

    // Real Elements
    private xButton collectBtn;
    /**
     * The tab buttons and labels are created in init and recoloured or disabled by buildGift, so
     * they are null until init runs.
     */
    private xButton sendBtn;
    private Label collectText;
    private Label sendText;
}

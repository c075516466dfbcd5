/*
 * Collects string keys, display captions and a default gift value for the social screens, along
 * with process-wide counters and read-only views of game state. The three news-feed counters are
 * plain static longs that are set and read through paired accessors with no locking, so every
 * caller shares one value. The user and statistics getters read static fields of Setting and
 * StatisticsSetting on each call instead of caching them. The level calculation is passed to
 * Setting unchanged.
 */
package com.doodlemobile.social.utils;

import com.callevex.slot.Setting;
import com.callevex.slot.StatisticsSetting;

public class ExternalDataCenter {

    /**
     * Keys from here through TAB_PROFILE are hyphen-separated strings grouped by prefix (gb,
     * profile, msg, fre, add, main, leader, tab). Code that uses them only sees the string value,
     * so renaming a constant changes nothing, but editing its text changes the key itself.
     */
    public static final String FACEBOOK_SUCCEED = "facebook-succeed";

    public static final String NEW_FACEBOOK = "new-facebook";

    public static final String NEW_CREATE = "new-create";

    public static final String GB_SEN_GIFT = "gb-sen-gift";

    public static final String GB_SEND = "gb-send";

    public static final String GB_COL_MESSAGE = "gb-col-message";

    public static final String GB_COL_SENDBACK = "gb-col-sendback";

    public static final String GB_COL_COLLECT = "gb-col-collect";

    public static final String GB_COLLECT = "gb-collect";

    public static final String PROFILE_CHANGE = "profile-change";

    public static final String PROFILE_CONN_FB = "profile-connectfb";

    public static final String PROFILE_CREATEID_CHANGE = "profile-creatid-change";

    public static final String PROFILE_INVITE_FB = "profile-invitefb";

    public static final String MESSAGE_REC = "msg-rec";

    public static final String MESSAGE_COMP = "msg-comp";

    public static final String MESSAGE_RECV_VIEWALL = "msg-rec-viewall";

    public static final String MESSAGE_COMP_MSG = "msg-comp-msg";

    public static final String MESSAGE_RECV_REPLY = "msg-rec-reply";

    public static final String MESSAGE_RECV_BLOCK = "msg-rec-block";

    public static final String ADD_SEAREQ = "add-senreq";
    public static final String ADD_SEARCH = "add-search";

    public static final String FRE_FRE_MSG = "fre-fre-msg";

    public static final String FRE_FRE_GIFT = "fre-fre-gift";

    public static final String FRE_FRE_UNFRIEND = "fre-fre-unfre";

    public static final String FRE_REQ_ACCEPT = "fre-req-accept";

    public static final String FRE_REQ_REJECT = "fre-req-reject";

    public static final String MSG_SEND = "msg-send";

    public static final String MAIN_TOURNAMENT = "main-tournament";

    public static final String MAIN_SOCIAL_CLUB = "main-social club";

    public static final String LEADER_LASTWEEK = "leader-lastweek";

    public static final String LEADER_THISWEEK = "leader-thisweek";

    public static final String LEADER_FRIENDS = "leader-friends";

    public static final String TAB_FRIEND = "tab-friend";

    public static final String TAB_GIFTBOX = "tab-giftbox";

    public static final String TAB_MESSAGE = "tab-message";

    public static final String TAB_ADD = "tab-add";

    public static final String TAB_LEADERBOARD = "tab-leaderboard";

    public static final String TAB_PROFILE = "tab-profile";

    public static final String LEVEL="Level:";
    public static final String BALANCE="Balance:";
    public static final String NumberOfSpins="Number of spins:";
    public static final String SpingsWon="Spins Won:";
    public static final String BiggestWin="Biggest Winning:";
    public static final String TotalWinning="Total Winning:";
    public static final String Add400Coins="+400Coins";
    
    public static final String default_gift_type = "50coins";

    /* for newsfeed count */
    private static long messageNewsFeedCount = 0;
    private static long giftNewsFeedCount = 0;
    private static long friendNewsFeedCount = 0;

    /**
     * The three counters start at zero when the class loads and change only through their setters,
     * which store any long exactly as given, including negative values. There is no increment or
     * reset helper, so callers compute the new count themselves.
     */
    public static long getFriendNewsFeedCount() {

        return friendNewsFeedCount;
    }

    public static void setFriendNewsFeedCount(long fCount) {
        friendNewsFeedCount = fCount;
    }

    public static long getGiftNewsFeedCount() {
        return giftNewsFeedCount;
    }

    public static void setGiftNewsFeedCount(long gCount) {
        giftNewsFeedCount = gCount;
    }

    public static long getMessageNewsFeedCount() {
        return messageNewsFeedCount;
    }

    public static void setMessageNewsFeedCount(long mCount) {
        messageNewsFeedCount = mCount;
    }

    /**
     * Each call reads Setting.level directly, so the result follows that field as soon as it
     * changes; no copy is kept here.
     */
    public static int getUserLevel() {
        return Setting.level;
    }

    public static long getUserBalance() {
        return Setting.money;
    }

    /**
     * The four statistics getters read StatisticsSetting fields the same way and return whatever
     * each field holds at call time.
     */
    public static long getNumberOfSpins() {
        return StatisticsSetting.number_of_spins;
    }

    public static long getSpinsWon() {
        return StatisticsSetting.spin_won;
    }

    public static long getBiggestWin() {
        return StatisticsSetting.biggest_win;
    }

    public static long getTotalWinnings() {
        return StatisticsSetting.total_winnings;
    }

    /**
     * Passes both arguments to Setting.getLevelByExpAndLastExp and returns its result unchanged;
     * how exp and lastExp map to a level is decided there.
     */
    public static long getLevelByExpAndLastExp(long exp,long lastExp) {
        return Setting.getLevelByExpAndLastExp(exp,lastExp);
    }
}

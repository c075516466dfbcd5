/*
 * Draws the two hole cards for each of up to nine seats and the dealer marker on a poker table.
 * The card actors are stored in seat pairs. reset stacks every card face down at half scale on one
 * deck point and hides it. The deal methods then show the pairs of the seats in play, either
 * sliding them to their seats with staggered delays or placing them there at once. Server seat
 * indices are rotated by the local player's position so that player's cards sit in slot 0, and
 * setCardFlod later shows one seat's two cards face up at full size.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TexasPoker.Communication.RoomModel;
import com.callevex.slot.TexasPoker.game.CardActor;
import com.callevex.slot.TexasPoker.game.TexasPokerCard;
import com.callevex.slot.TexasPoker.utils.Action.RunAction;
import com.callevex.slot.TexasPoker.utils.Action.xRunAction;
import com.callevex.slot.TexasPoker.utils.Constants;
import com.callevex.slot.TexasPoker.utils.TPUtils;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.audio.SlotSound;

import java.util.ArrayList;

public class StaringHandGroup extends Group {

    private final String tag = "StaringHandGroup-------------";
    /**
     * Last constructed instance, set in the constructor; building another group replaces it.
     */
    public static StaringHandGroup currInstance;
    private Image dealer;
    private CardActor[] cardbacks;
    /**
     * Table slot where the dealer marker sits, or -1 when the marker is hidden or the local
     * position is 0; setLeaveCard reads it to decide whether to hide the marker.
     */
    private int dealerposition = -1;
    /**
     * Deck point where reset and init stack every card before dealing moves it to a seat.
     */
    private float startx = 370;
    private float starty = 360;
    private int playerNums;

    public StaringHandGroup() {
        currInstance = this;
        playerNums = 9;
        init();
    }

    private void init() {
        dealer = new Image(TextureTexasPoker.txtAtlas1.findRegion("d"));
        addActor(dealer);
        dealer.visible = false;
        // Cards 2*i and 2*i+1 belong to seat i, so 9 seats give 18 actors; the Constants position
        // arrays must hold at least 9 entries.
        cardbacks = new CardActor[playerNums * 2];
        for (int i = 0; i < playerNums; i++) {
            cardbacks[i * 2] = new CardActor(new TexasPokerCard(10, 3));
            cardbacks[i * 2 + 1] = new CardActor(new TexasPokerCard(10, 3));
            addActor(cardbacks[i * 2]);
            addActor(cardbacks[i * 2 + 1]);
            // Pivot for the 0.5 scale and the rotation below.
            cardbacks[2 * i].originX = 30;
            cardbacks[2 * i].originY = 40;
            cardbacks[2 * i + 1].originX = 30;
            cardbacks[2 * i + 1].originY = 40;
            cardbacks[2 * i].setPosition(Constants.StartingHandPositionX[i], Constants.StartingHandPositionY[i]);
            cardbacks[2 * i].scaleX = 0.5f;
            cardbacks[2 * i].scaleY = 0.5f;
            cardbacks[2 * i + 1].setPosition(Constants.StartingHandPositionX[i] + 20f, Constants.StartingHandPositionY[i]);
            cardbacks[2 * i + 1].scaleX = 0.5f;
            cardbacks[2 * i + 1].scaleY = 0.5f;
            // The pair is tilted +15 and -15 degrees so the two backs fan out.
            cardbacks[2 * i].rotation = 15f;
            cardbacks[2 * i + 1].rotation = -15f;
            // Overrides the seat positions set just above, so cards begin stacked on the deck
            // point, the same state reset produces.
            cardbacks[2 * i].setPosition(startx, starty);
            cardbacks[2 * i + 1].setPosition(startx, starty);
            cardbacks[2 * i].visible = false;
            cardbacks[2 * i + 1].visible = false;
        }
    }


    /**
     * 设置某张牌的阴影
     *
     * @param index
     * @param shadow
     */
    public void setShadow(int index, boolean shadow) {
        // The index is a flat card index from 0 to 17, not a seat number.
        if (index < 0 || index >= cardbacks.length) {
            return;
        }
        cardbacks[index].setShadow(shadow);
    }

    /**
     * 有玩家离开
     *
     * @param position
     */
    public void setLeaveCard(int position) {
        // Seats run from 0 to 8; anything else is ignored.
        if (position < 0 || position > 8) {
            return;
        }

        cardbacks[2 * position + 1].visible = false;
        cardbacks[2 * position].visible = false;

        // The marker is hidden only when it belongs to this seat, so when dealerposition is -1 the
        // marker stays as it is.
        if (dealerposition == position) {
            dealer.visible = false;
        }
    }

    /**
     * 玩家押注后,弃牌操作
     *
     * @param position
     */
    public void setCardFlod(int position, ArrayList<RoomModel.CardModel> cardmodelarr) {
        Gdx.app.log(tag, "setCardFlod    " + position + " cardmodelarr.size:" + (cardmodelarr == null ? 0 : cardmodelarr.size()));
        // Needs a non-null list with at least two cards; the first two become this seat's left and
        // right cards and any extras are ignored.
        if (cardmodelarr == null) {
            return;
        }

        if (cardmodelarr.size() < 2) {
            return;
        }

        if (position < 0 || position > 8) {
            return;
        }
        RoomModel.CardModel cardModel = cardmodelarr.get(0);
        cardbacks[2 * position].setPokerCard(new TexasPokerCard(cardModel.number, cardModel.type));
        cardbacks[2 * position].visible = true;
        cardbacks[2 * position + 1].visible = true;

        RoomModel.CardModel cardModel1 = cardmodelarr.get(1);
        cardbacks[2 * position + 1].setPokerCard(new TexasPokerCard(cardModel1.number, cardModel1.type));

        // Cards move next to the player's seat, left card 15 left and right card 40 right of the
        // seat x, both 22 above it, and are straightened to full size before the animation.
        cardbacks[2 * position].setPosition(Constants.PlayerPositionX[position] - 15f, Constants.PlayerPositionY[position] + 22f);
        cardbacks[2 * position + 1].setPosition(Constants.PlayerPositionX[position] + 40f, Constants.PlayerPositionY[position] + 22f);

        cardbacks[2 * position + 1].rotation = 0;
        cardbacks[2 * position + 1].scaleX = 1f;
        cardbacks[2 * position + 1].scaleY = 1f;

        cardbacks[2 * position].rotation = 0;
        cardbacks[2 * position].scaleX = 1f;
        cardbacks[2 * position].scaleY = 1f;

        // Width shrinks to zero over 0.2 s, RunAction runs, then width grows back to full over 0.2
        // s, so the face change happens while the card is edge-on.
        cardbacks[2 * position + 1].action(Sequence.$(ScaleTo.$(0, 1f, 0.2f), RunAction.$(false), ScaleTo.$(1f, 1f, 0.2f)));
        cardbacks[2 * position].action(Sequence.$(ScaleTo.$(0, 1f, 0.2f), RunAction.$(false), ScaleTo.$(1f, 1f, 0.2f)));
    }

    /**
     * 显示我的牌
     *
     * @param cardModels
     */

    public void setMyCard(ArrayList<RoomModel.CardModel> cardModels) {
        if (cardModels == null) {
            return;
        }
        if (cardModels.size() < 2) {
            return;
        }
        //our cards, if any
        RoomModel.CardModel cm1 = cardModels.get(0);
        // Only the card values of slots 0 and 1 are assigned; visibility, position and scale are
        // left as they are here.
        cardbacks[0].setPokerCard(new TexasPokerCard(cm1.number, cm1.type));

        RoomModel.CardModel cm2 = cardModels.get(1);
        cardbacks[1].setPokerCard(new TexasPokerCard(cm2.number, cm2.type));
    }

    public void dealObserver(int[] games, int dealer_position) {
        Gdx.app.log(tag, "dealObserver gamebers:" + games + " dealer_position:" + dealer_position);
        // Seat numbers in games are used directly with no rotation, and the marker goes on
        // games[0]; dealer_position is only logged. games must be non-empty, since every index is
        // taken modulo its length.
        reset();
        int num = games.length;
        int dealindex = 0;
        dealer.visible = true;
        dealer.x = Constants.StartingHandPositionX[games[(dealindex + 0) % num]];
        dealer.y = Constants.StartingHandPositionY[games[(dealindex + 0) % num]] + 90;

        dealerposition = -1;
        int index = 0;
        Gdx.app.log(tag, "deal---num:" + num + " " + games);
        // Each seat's first card starts moving at index*0.2 s; the second card waits a further
        // num*0.2 s, so every first card is sent before any second card.
        for (int i = 0; i < num; i++) {
            int p = games[(dealindex + i) % num];
            cardbacks[2 * p].visible = true;
            cardbacks[2 * p + 1].visible = true;

            cardbacks[2 * p].action(Delay.$(MoveTo.$(Constants.StartingHandPositionX[p], Constants.StartingHandPositionY[p], 0.2f), index * 0.2f));

            // With three seats, first cards start at 0, 0.2 and 0.4 s and second cards at 0.6, 0.8
            // and 1.0 s.
            cardbacks[2 * p + 1].action(Delay.$(MoveTo.$(Constants.StartingHandPositionX[p] + 20f, Constants.StartingHandPositionY[p], 0.2f), (index + num) * 0.2f));
            index++;
        }
    }

    /**
     * 显示已发牌玩家的牌
     *
     * @param roommodel
     */
    public void setHaveDealPos(RoomModel roommodel){

        Gdx.app.log(tag,"setHaveDealPos   roommodel==null:"+(roommodel==null));

        if(roommodel==null){
            return;
        }

        ArrayList<RoomModel.PlayerModel> vplayermodel=roommodel.players;

        // First pass counts non-null players whose state is not "waiting_next_game", to size the
        // seat array; with none the method returns before resetting.
        int playernum=0;
        for(int i=0;i<vplayermodel.size();i++){
            if(vplayermodel.get(i)==null)
                continue;
            if(vplayermodel.get(i).state.equals("waiting_next_game")){
                continue;
            }
            playernum++;
        }
        if(playernum==0)
            return;

        // Second pass records the list index of each counted player, in list order.
        int[] gamebers=new int[playernum];
        int index=0;
        for(int i=0;i<vplayermodel.size();i++){
            if(vplayermodel.get(i)==null)
                continue;
            if(vplayermodel.get(i).state.equals("waiting_next_game")){
                continue;
            }
            gamebers[index++]=i;
        }

        Gdx.app.log(tag, "setHaveDealPos gamebers:" +gamebers);
        // reset hides the dealer marker and nothing here shows it again, so this view shows cards
        // only.
        reset();
        for(int i=0;i<playernum;i++) {
            int p ;
            if (TPUtils.myself.getPosition() == 0) {
                p = gamebers[(0 + i) % playernum];
            } else {
                // Rotates the server index so the local player lands on slot 0; for example, with
                // position 3, index 2 gives (2+10-3)%9 = 0 and index 0 gives 7.
                p = (gamebers[(0 + i) % playernum]+10-TPUtils.myself.getPosition())%9;
            }
            cardbacks[2 * p].visible = true;
            cardbacks[2 * p + 1].visible = true;
            cardbacks[2 * p].setPosition(Constants.StartingHandPositionX[p], Constants.StartingHandPositionY[p]);
            cardbacks[2 * p + 1].setPosition(Constants.StartingHandPositionX[p] + 20f, Constants.StartingHandPositionY[p]);
        }
        // Exceptions from the player lookups below are caught and logged, leaving the card
        // placement above in effect.
        try
        {
            if (vplayermodel != null && vplayermodel.get(TPUtils.myself.getPosition()-1) != null && vplayermodel.get(TPUtils.myself.getPosition()-1).state != null) {
                if (TPUtils.myself.getPosition() != 0) {
                    if (vplayermodel.get(TPUtils.myself.getPosition() - 1).state.equals("waiting_next_game")) {
                    } else {
                        // When the local player is in the current hand, their two cards at slots 0
                        // and 1 are shown face up at full size.
                        cardbacks[0].setFrontVisible();
                        cardbacks[1].setFrontVisible();
                        cardbacks[0].scaleX=1f;
                        cardbacks[0].scaleY=1f;
                        cardbacks[1].scaleX=1f;
                        cardbacks[1].scaleY=1f;
                    }
                }
            }
        }
        catch (Exception e){
            Gdx.app.log("jdoe","passive bug fix");
            e.printStackTrace();
        }

    }


    public void setHaveDealPosAndIHaveSitDown(RoomModel roommodel) {

        Gdx.app.log(tag, "setHaveDealPosAndIHaveSitDown     roommodel==null:" + (roommodel == null));

        if (roommodel == null) {
            return;
        }

        ArrayList<RoomModel.PlayerModel> vplayermodel = roommodel.players;

        int playernum = 0;
        for (int i = 0; i < vplayermodel.size(); i++) {
            if (vplayermodel.get(i) == null)
                continue;
            if (vplayermodel.get(i).state.equals("waiting_next_game")) {
                continue;
            }
            playernum++;
        }
        Gdx.app.log(tag, "setHaveDealPosAndIHaveSitDown     playnum:" + playernum);
        if (playernum == 0)
            return;

        int[] gamebers = new int[playernum];
        int index = 0;
        for (int i = 0; i < vplayermodel.size(); i++) {
            if (vplayermodel.get(i) == null)
                continue;
            if (vplayermodel.get(i).state.equals("waiting_next_game")) {
                continue;
            }
            gamebers[index++] = i;
        }
        /**   我的位置*/
        int myposition = TPUtils.myself.getPosition();
        reset();
        int num = gamebers.length;
        dealer.visible = true;
        int dealindex = 0;
        for (int i = 0; i < num; i++) {
            // dealer_position is compared after subtracting 1 to match the list indices in
            // gamebers; if no entry matches, dealindex stays 0 and the first seat gets the marker.
            if (gamebers[i] == ((int) roommodel.dealer_position - 1)) {
                dealindex = i;
                break;
            }
        }
        if (myposition == 0) {
            dealer.x = Constants.StartingHandPositionX[gamebers[(dealindex + 0) % num]];
            dealer.y = Constants.StartingHandPositionY[gamebers[(dealindex + 0) % num]] + 90;
            dealerposition = -1;
        } else {
            // Same rotation as the cards, so the marker slot matches the rotated seat; with
            // position 0 the server index is used and dealerposition stays -1.
            dealerposition = (gamebers[(dealindex + 0) % num] + 10 - myposition) % 9;

            dealer.x = Constants.StartingHandPositionX[(gamebers[(dealindex + 0) % num] + 10 - myposition) % 9];
            dealer.y = Constants.StartingHandPositionY[(gamebers[(dealindex + 0) % num] + 10 - myposition) % 9] + 90;
        }

        Gdx.app.log(tag, "deal---num:" + num + " " + gamebers + "  dealindex:" + dealindex);
        int pos;
        for (int i = 0; i < num; i++) {


            // Cards are placed without animation, so visiting seats from index 0 gives the same
            // result as starting at the dealer.
            if (myposition == 0) {
                pos = gamebers[(0 + i) % num];
            } else {
                pos = (gamebers[(0 + i) % num] + 10 - myposition) % 9;
            }

            cardbacks[2 * pos].visible = true;
            cardbacks[2 * pos + 1].visible = true;
            cardbacks[2 * pos].setPosition(Constants.StartingHandPositionX[pos], Constants.StartingHandPositionY[pos]);
            cardbacks[2 * pos + 1].setPosition(Constants.StartingHandPositionX[pos] + 20f, Constants.StartingHandPositionY[pos]);

        }
    }

    /**
     * 发牌动画
     */

    public void deal(int[] games, int dealer_postion) {
        Gdx.app.log(tag, "deal gamebers:" + games + " dealer_position:" + dealer_postion);
        int myposition = TPUtils.myself.getPosition();
        reset();
        int dealindex = 0;
        int num = games.length;

        // Here dealer_postion is compared to games entries without subtracting 1; if none match,
        // dealing starts at games[0].
        for (int i = 0; i < num; i++) {
            if (games[i] == dealer_postion) {
                dealindex = i;
                break;
            }
        }


        dealer.visible = true;
        if (myposition == 0) {
            dealer.x = Constants.StartingHandPositionX[games[(dealindex + 0) % num]];
            dealer.y = Constants.StartingHandPositionY[games[(dealindex + 0) % num]] + 90;
            dealerposition = -1;
        } else {
            dealerposition = (games[(dealindex + 0) % num] + 10 - myposition) % 9;

            dealer.x = Constants.StartingHandPositionX[(games[(dealindex + 0) % num] + 10 - myposition) % 9];
            dealer.y = Constants.StartingHandPositionY[(games[(dealindex + 0) % num] + 10 - myposition) % 9] + 90;
        }

        Gdx.app.log(tag, "deal---num:" + num + " " + games);
        for (int i = 0; i < num; i++) {

            int pos;
            if (myposition == 0) {
                // Dealing order starts at the dealer's seat and wraps around games.
                pos = games[(dealindex + i) % num];
            } else {
                pos = (games[(dealindex + i) % num] + 10 - myposition) % 9;
            }

            // Each card gets its own runnable action, run in parallel with its move, so the deal
            // sound plays as each card starts sliding.
            xRunAction run0 = new xRunAction();
            run0.setRunnable(new Runnable() {
                @Override
                public void run() {
                    SlotSound.PlayTexasDealSound();
                }
            });

            xRunAction run1 = new xRunAction();
            run1.setRunnable(new Runnable() {
                @Override
                public void run() {
                    SlotSound.PlayTexasDealSound();
                }
            });


            cardbacks[2 * pos].visible = true;
            cardbacks[2 * pos + 1].visible = true;
            cardbacks[2 * pos].action(Delay.$(Parallel.$(MoveTo.$(Constants.StartingHandPositionX[pos], Constants.StartingHandPositionY[pos], 0.2f), run0), i * 0.2f));
            // Second cards start after all first cards, offset by num*0.2 s, as in dealObserver.
            cardbacks[2 * pos + 1].action(Delay.$(Parallel.$(MoveTo.$(Constants.StartingHandPositionX[pos] + 20f, Constants.StartingHandPositionY[pos], 0.2f), run1), (i + num) * 0.2f));
        }

        if (myposition != 0) {
            // The local player's cards wait num*2*0.2 s, until the last second card has arrived;
            // for three seats that is 1.2 s. They then squeeze edge-on, run RunAction and grow to
            // full size.
            cardbacks[1].action(Delay.$(Sequence.$(ScaleTo.$(0, 0.5f, 0.2f), RunAction.$(false), ScaleTo.$(1f, 1f, 0.2f)), num * 2 * 0.2f));
            cardbacks[0].action(Delay.$(Sequence.$(ScaleTo.$(0, 0.5f, 0.2f), RunAction.$(false), ScaleTo.$(1f, 1f, 0.2f)), num * 2 * 0.2f));
        }
    }

    public void reset() {
        // Restores every pair to its starting state, face down, fanned and at half scale on the
        // deck point, hidden and without shadow, and clears the marker.
        dealer.visible = false;
        dealerposition = -1;
        for (int i = 0; i < playerNums; i++) {
            cardbacks[2 * i].setBackVisible();
            cardbacks[2 * i + 1].setBackVisible();
            // Clearing actions stops pending deal delays from moving or flipping cards after the
            // reset.
            cardbacks[2 * i].clearActions();
            cardbacks[2 * i + 1].clearActions();
            cardbacks[2 * i].scaleX = 0.5f;
            cardbacks[2 * i].scaleY = 0.5f;
            cardbacks[2 * i + 1].scaleX = 0.5f;
            cardbacks[2 * i + 1].scaleY = 0.5f;
            cardbacks[2 * i].rotation = 15f;
            cardbacks[2 * i + 1].rotation = -15f;
            cardbacks[2 * i].setPosition(startx, starty);
            cardbacks[2 * i + 1].setPosition(startx, starty);

            cardbacks[2 * i].visible = false;
            cardbacks[2 * i + 1].visible = false;
            cardbacks[2 * i].setShadow(false);
            cardbacks[2 * i + 1].setShadow(false);
        }
    }
}

/*
 * Renders a nine-seat Texas hold'em table and turns each server RoomModel snapshot into on-screen
 * changes to seats, avatars, bet chips, community cards, hole cards, a turn timer fan, action
 * buttons and winner effects. Room callbacks come in hand order (enterRoom or ready, sitDown,
 * preflop, flop, turn, river, showDown), and most of them re-run seat layout, bet chips, avatar
 * titles and controllButton on the same snapshot. Server player lists are 0-based, with seat
 * position i+1. An observer (position 0) sees index i on slot i, while a seated viewer is rotated
 * onto slot 0 by (i + 10 - myPosition) % 9. Shared street flags and laststate let the first
 * message of a street deal and collect chips, while later ones only refresh bets and titles.
 */
package com.callevex.slot.TexasPoker.game.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.supplement.DownloadImage;
import com.callevex.slot.TexasPoker.Communication.RoomModel;
import com.callevex.slot.TexasPoker.Communication.RoomModel.CardModel;
import com.callevex.slot.TexasPoker.Communication.RoomModel.PlayerModel;
import com.callevex.slot.TexasPoker.Dialog.BuyInGameDialog;
import com.callevex.slot.TexasPoker.Dialog.LeaveTableDialog;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.game.Avatar;
import com.callevex.slot.TexasPoker.game.Group.AllChipGroup;
import com.callevex.slot.TexasPoker.game.Group.Board;
import com.callevex.slot.TexasPoker.game.Group.ControllerGroup;
import com.callevex.slot.TexasPoker.game.Group.RaiseGroup;
import com.callevex.slot.TexasPoker.game.Group.StaringHandGroup;
import com.callevex.slot.TexasPoker.game.Group.StateGroup;
import com.callevex.slot.TexasPoker.game.Group.WinEffectGroup;
import com.callevex.slot.TexasPoker.game.RectFanActor;
import com.callevex.slot.TexasPoker.game.Seat;
import com.callevex.slot.TexasPoker.game.TexasPokerCard;
import com.callevex.slot.TexasPoker.game.data.TPUser;
import com.callevex.slot.TexasPoker.utils.Action.xRunAction;
import com.callevex.slot.TexasPoker.utils.Constants;
import com.callevex.slot.TexasPoker.utils.TPUtils;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.audio.SlotSound;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xStage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Also serves as the completion callback for profile picture downloads started in
 * downloadFacebookImage.
 */
public class TexasPokerStage extends xStage implements DownloadImage.PostExecute {

	/**
	 * Points to the most recently constructed stage; the constructor sets it before building any
	 * actors.
	 */
	public static TexasPokerStage currInstance;
	public static int EnterRoomType = 1;
	private ArrayList<Avatar> avatars;
	private ArrayList<Seat> seats;
	/**
	 * Code of the last handled room message (READY, PRE_FLOP, FLOP, TURN or RIVER; SHUT_DOWN is
	 * set by showDown); preflop compares it with PRE_FLOP to tell the first deal message of a hand
	 * from repeats.
	 */
	private int laststate = 0;
	/**
	 * 0-based server index of the player last seen in state waiting_client, or -1 when none;
	 * controllButton uses it to move the fan only when the actor changes and, for observers, to
	 * choose the action sound.
	 */
	private int lastwaitclientposition = -1;
	/**
	 * Each street flag is set by the first message of its street so repeats only refresh bets;
	 * showDown reads them to decide how many community cards are still to be dealt.
	 */
	private boolean haveFlopped = false;
	private boolean haveTurn = false;
	private boolean haveRiver = false;
	private boolean haveShutDown = false;
	/**
	 * Codes stored in laststate.
	 */
	private final int PRE_FLOP = 102;
	private final int SHUT_DOWN = 103;
	private final int FLOP = 104;
	private final int READY = 105;
	private final int TURN = 106;
	private final int RIVER = 107;

	TexasPokerScreen tscreen;
	/**
	 * Per server index: when true and the player's title is name_or_last, setTitleState shows the
	 * remembered label from titlelaststr instead of the name; only the viewer's own index is ever
	 * set true, in the repeat branches of the street methods.
	 */
	boolean[] titlelast = new boolean[9];
	/**
	 * Snapshot stored by showDown; the delayed runnables read this field when they fire, so a
	 * newer showDown arriving before then makes them use the newer snapshot.
	 */
	RoomModel globalroommodel;
	/**
	 * Countdown fan that controllButton moves onto whichever seat is waiting_client.
	 */
	public RectFanActor rectfan;
	public ControllerGroup controllerGroup;
	public StaringHandGroup staringHandGroup;
	public AllChipGroup allchipGroup;
	public RaiseGroup raiseGroup;
	public Board board;
	StateGroup stategroup;
	Label fpsLabel;

	/**
	 * Nine winner effects indexed by the order of winners in win_info, not by seat; showWinGlow
	 * moves each onto its winner's slot.
	 */
	public WinEffectGroup[] winEffectGroups;

	/**
	 * Actors draw in the order they are added, so the table, board, avatars and seats from init
	 * lie under the fan, street banner, win effects, chips, hole cards and the controller and
	 * raise panels, which are added last and drawn on top.
	 */
	public TexasPokerStage(float width, float height, boolean keepRatio,
			TexasPokerScreen inscreen) {
		super(width, height, keepRatio, inscreen);
		currInstance = this;
		tscreen = inscreen;
		facebookImageMap = new ConcurrentHashMap<String, DownloadImage>();
		init();
		addActor(rectfan = new RectFanActor(TextureTexasPoker.textureGreen,
				TextureTexasPoker.textureYellow, TextureTexasPoker.textureRed,
				120, 120));
		controllerGroup = new ControllerGroup(inscreen, this);
		staringHandGroup = new StaringHandGroup();
		allchipGroup = new AllChipGroup();
		raiseGroup = new RaiseGroup(this);
		stategroup = new StateGroup();
		// The street banner starts faded and appears only when a street method calls show on it.
		stategroup.fadeOut();
		winEffectGroups = new WinEffectGroup[9];
		addActor(stategroup);
		for (int i = 0; i < 9; ++i) {
			winEffectGroups[i] = new WinEffectGroup();
			addActor(winEffectGroups[i]);

		}
		addActor(allchipGroup);
		addActor(staringHandGroup);
		addActor(controllerGroup);
		addActor(raiseGroup);
		// The raise panel starts hidden; act still updates it every frame.
		raiseGroup.visible = false;
	}

	/**
	 * init the stage;
	 */
	private void init() {
		Image tempImage = new Image(TextureTexasPoker.texasPokerBg.findRegion("table"));
		addActor(tempImage);
		board = new Board();
		board.setVisibile(false);
		addActor(board);
		fpsLabel = new Label("", TextureTexasPoker.labelstylewhite32);
		fpsLabel.x = 10;
		fpsLabel.y = 20;
		addActor(fpsLabel);
		avatars = new ArrayList<Avatar>(0);
		seats = new ArrayList<Seat>(0);
		// the index is advanced inside the TPUser arguments
		for (int i = 0; i < 9;) {
			// Arguments are evaluated left to right, so the coordinates use i before ++i; for i =
			// 7 the avatar sits at slot 7 with TPUser arguments (6, 8), since 7 < 5 is false.
			Avatar avatar = new Avatar(Constants.PlayerPositionX[i], Constants.PlayerPositionY[i], new TPUser("Ruby", 10,
					i < 5 ? (i + 1) : 6, ++i));
			addActor(avatar);
			avatar.visible = false;
			avatars.add(avatar);

		}
		for (int i = 0; i < 9; ++i) {
			Seat seat = new Seat(Constants.PlayerPositionX[i], Constants.PlayerPositionY[i], i);
			addActor(seat);
			seats.add(seat);

		}
	}

	/**
	 * Creates the viewer's TPUser from the room position (0 observing, 1..9 seated) and lays
	 * avatars out by raw server index with no rotation. Expects at most nine player entries, one
	 * per avatar.
	 */
	public void enterRoom(RoomModel roommodel) {
		TPUtils.myself = new TPUser("", 0, 0, (int) roommodel.position);
		Gdx.app.log(tag, "enterRoom:--------position:" + roommodel.position+" rooommodel:"+roommodel.toString());
		
		ArrayList<PlayerModel> players = roommodel.players;
		int avatorLength = players.size();
		for (int i = 0; i < avatorLength; ++i) {
			PlayerModel playerModel = players.get(i);
			if (playerModel != null) {
				avatars.get(i).visible = true;
				avatars.get(i).setName(playerModel.name);
				avatars.get(i).setAvatorType((int) playerModel.phototype, null);
				avatars.get(i).setBankroll(playerModel.buyin);
				seats.get(i).visible = false;

			} else {
				Gdx.app.log(tag, "enterRoom:--------" + i + "empty");
				avatars.get(i).visible = false;
				// Empty seats are offered only to an observer; a seated viewer never sees seat
				// buttons.
				if (roommodel.position == 0) {
					seats.get(i).visible = true;
				} else {
					seats.get(i).visible = false;
				}
			}

		}

	}

	/**
	 * Clears the previous hand's win effects, board, hole cards and chips, then redraws players at
	 * raw server indexes and sets laststate to READY.
	 */
	public void ready(RoomModel roommodel) {
		Gdx.app.log(tag, "-------ready:--------roommodel.position:" + roommodel.position);
		if (TPUtils.myself.getPosition() != roommodel.position) {
			TPUtils.myself.setPosition((int) roommodel.position);
		}
		for (int i = 0; i < 9; ++i) {
			winEffectGroups[i].endShow();
		}
		board.reset();
		staringHandGroup.reset();
		allchipGroup.reset();

		// A last position that was non-zero and a current position of 0 mean the viewer lost their
		// seat since the previous message, so the buy-in dialog opens; myLastPosition is updated
		// right after, so this fires once per such change.
		if (tscreen.myLastPosition != 0 && roommodel.position == 0) {
			allchipGroup.reset();
			staringHandGroup.reset();
			tscreen.AddDialog(new BuyInGameDialog(tscreen));
		}
		tscreen.myLastPosition = (int) roommodel.position;
		ArrayList<PlayerModel> players = roommodel.players;
		int avatorLength = players.size();
		// Everything is hidden first so slots of players who left do not keep stale avatars.
		for (int i = 0; i < avatorLength; ++i) {
			avatars.get(i).visible = false;
			seats.get(i).visible = false;
		}
		for (int i = 0; i < avatorLength; ++i) {
			PlayerModel playerModel = players.get(i);
			if (playerModel != null) {
				Gdx.app.log(tag, "ready:--------" + playerModel.toString());
				avatars.get(i).visible = true;
				avatars.get(i).setName("" + playerModel.name);
				avatars.get(i).setAvatorType((int) playerModel.phototype, null);
				avatars.get(i).setBankroll(playerModel.buyin);
				seats.get(i).visible = false;

			} else {
				if (TPUtils.myself.getPosition() <= 0) {
					seats.get(i).visible = true;
				}
			}

		}
		laststate = READY;
	}

	/**
	 * Stores the snapshot in static lastRoomModel, which onDownloadOver later uses to apply
	 * pictures, lays out the seats, and forgets the last actor so the fan is placed afresh on the
	 * next update.
	 */
	public void sitDown(RoomModel roommodel, int myPosition) {
		Gdx.app.log(tag, "sitDown:--------myPosition:" + myPosition);
		lastRoomModel = roommodel;
		turnSeat(roommodel.players);
		clearStateEveryTurn();

	}

	/**
	 * Rotates other players onto screen slots and puts the seated viewer on slot 0. With
	 * myposition 3, own index 2 goes to slot 0, index 0 to (0+10-3)%9 = 7, index 8 to 15%9 = 6.
	 * Names are not set here; setTitleState and setTittleStateName handle them.
	 */
	public void turnSeat(ArrayList<PlayerModel> players) {
		int myposition = TPUtils.myself.getPosition();

		int avatorLength = players.size();
		int position;
		 Gdx.app.log(tag, "turnSeat    myposition:" + myposition);
		for (int i = 0; i < avatorLength; ++i) {
			avatars.get(i).visible = false;
			seats.get(i).visible = false;
		}
		for (int i = 0; i < avatorLength; ++i) {
			PlayerModel playerModel = players.get(i);
			if (playerModel!=null) {
				 if (i + 1 != myposition) {
					 Gdx.app.log(tag, "-----somebody sitdown position :"+((i + 10 - myposition) % 9)+" uid:"+playerModel.uid);

					if (TPUtils.myself.getPosition() == 0) {
						position = i ;
						avatars.get(position).visible = true;
						avatars.get(position).setAvatorType((int) playerModel.phototype, playerModel.facebookid);
						avatars.get(position).setBankroll(playerModel.buyin);
						seats.get(position).visible = false;
					}else{
						position = (i + 10 - myposition) % 9;
						avatars.get(position).visible = true;
						avatars.get(position).setAvatorType((int) playerModel.phototype, playerModel.facebookid);
						avatars.get(position).setBankroll(playerModel.buyin);
						seats.get(position).visible = false;
					}
					
				} else {
					// The viewer's own entry only updates the stored bankroll; a buyin outside int
					// range makes Integer.parseInt throw NumberFormatException.
					TPUtils.myself.setBankRoll(Integer.parseInt("" + playerModel.buyin));

				}

			} else if (TPUtils.myself.getPosition() == 0) {
				seats.get(i).visible = true;
			}

		}

		Gdx.app.log(tag, "turnSeat----------myposition:" + TPUtils.myself.getPosition());
		// A seated viewer always fills slot 0, using their own photo when their entry exists and
		// the bankroll stored above.
		if (TPUtils.myself.getPosition() != 0) {
			avatars.get(0).visible = true;
			if (players != null && players.get(TPUtils.myself.getPosition() - 1) != null) {
				avatars.get(0).setAvatorType((int) players.get(TPUtils.myself.getPosition() - 1).phototype,
						players.get(TPUtils.myself.getPosition() - 1).facebookid);
			}

			avatars.get(0).setBankroll(TPUtils.myself.getBankRoll());
			seats.get(0).visible = false;
		}

	}

	
	/**
	 * Ends a hand: lays out seats, stops the fan, switches to showdown buttons, deals whatever
	 * community cards are missing, then reveals hands and winners after a delay that depends on
	 * how many cards were left to animate.
	 */
	public void showDown(final RoomModel roommodel) {
		Gdx.app.log(tag, "-------showDown-------***********************haveFlopped:"
				+ haveFlopped+" haveTurn:" + haveTurn+" haveRiver:"+haveRiver+"  haveShutDown:"+haveShutDown);
		turnSeat(roommodel.players);
		ifLeave(roommodel);
		rectfan.stop();
		controllerGroup.setShowDownButton();
		raiseGroup.visible = false;
		globalroommodel = roommodel;

		Gdx.app.log(tag, "-------showDown-------***********************" + " haveShutDown:" +
				haveShutDown);
		// Only the first showDown of a hand deals and schedules; later ones (haveShutDown already
		// set) only re-run showWin and the titles. turn and preflop clear haveShutDown again.
		if (!haveShutDown) {
			setBetsInVisible();
			clearStateEveryTurn();
			haveShutDown = true;
			laststate = SHUT_DOWN;
			Gdx.app.log(tag, "showDown---------havefloped:" + haveFlopped);
			if (!haveFlopped) {//pre-flop状态
				ArrayList<CardModel> cards = roommodel.board;
				// With fewer than five board entries nothing is dealt; winners and hands still
				// show after 1.5 s, and the method returns before the titlelast reset below.
				if (cards.size() < 5) {//少于5张公牌
					xRunAction xr = new xRunAction();
					xr.setRunnable(new Runnable() {
						@Override
						public void run() {
							showWin(globalroommodel);

						}

					});
					// nextwintime is always the scheduled delay plus 1 second: 1.5+1 = 2.5 here,
					// 0.6+1 = 1.6 and 0.3+1 = 1.3 below, and 0+1 = 1.0 when the river is already
					// out.
					nextwintime = 2.5f;
					// Both steps ride on actor action queues and run during act; preflop's
					// board.clearActions drops the pending showWin on board but leaves
					// showFlopCard queued on controllerGroup.
					board.action(Delay.$(xr, 1.5f));
					xRunAction xr2 = new xRunAction();
					xr2.setRunnable(new Runnable() {
						@Override
						public void run() {
							showFlopCard(globalroommodel);

						}

					});
					controllerGroup.action(Delay.$(xr2, 1.5f));
					if (roommodel != null && roommodel.win_info != null
							&& roommodel.win_info.winners != null) {
						Gdx.app.log(tag, "showdown  setTitlestate !havefloped------winpos:"
								+ roommodel.win_info.winners.get(0));
						setTitleState(roommodel, true, roommodel.win_info.winners.get(0));
					}

					return;

				}
				CardModel card1 = cards.get(0);
				CardModel card2 = cards.get(1);
				CardModel card3 = cards.get(2);
				CardModel card4 = cards.get(3);
				CardModel card5 = cards.get(4);
				// Nothing was on the board yet, so all five cards are dealt in one animation
				// before the 1.5 s reveal.
				board.floptoriver(new TexasPokerCard(card1.number, card1.type),
						new TexasPokerCard(card2.number, card2.type), new TexasPokerCard(card3.number, card3.type),
						new TexasPokerCard(card4.number, card4.type), new TexasPokerCard(card5.number, card5.type));

				xRunAction xr = new xRunAction();
				xr.setRunnable(new Runnable() {
					@Override
					public void run() {
						showWin(globalroommodel);

					}

				});
				board.action(Delay.$(xr, 1.5f));
				nextwintime = 2.5f;
				xRunAction xr2 = new xRunAction();
				xr2.setRunnable(new Runnable() {
					@Override
					public void run() {
						showFlopCard(globalroommodel);

					}

				});
				controllerGroup.action(Delay.$(xr2, 1.5f));

			} else if (!haveTurn) {//flop状态
				ArrayList<CardModel> cards = roommodel.board;
				// As in the branch above, a board shorter than five entries skips the deal, but
				// here showWin runs at once instead of being delayed.
				if (cards.size() < 5) {
					showWin(globalroommodel);
				} else {
					CardModel card1 = cards.get(0);
					CardModel card2 = cards.get(1);
					board.turntoriver(new TexasPokerCard(card1.number, card1.type), new TexasPokerCard(card2.number,
							card2.type));

					xRunAction xr = new xRunAction();
					xr.setRunnable(new Runnable() {
						@Override
						public void run() {
							showWin(globalroommodel);

						}

					});
					nextwintime = 1.6f;
					board.action(Delay.$(xr, 0.6f));
					xRunAction xr2 = new xRunAction();
					xr2.setRunnable(new Runnable() {
						@Override
						public void run() {
							showFlopCard(globalroommodel);

						}

					});
					controllerGroup.action(Delay.$(xr2, 0.6f));
				}

			} else if(!haveRiver){//turn状态
				ArrayList<CardModel> cards = roommodel.board;
				if (cards.size() < 5) {
					showWin(globalroommodel);
				} else {
					CardModel card1 = cards.get(0);
					board.river(new TexasPokerCard(card1.number, card1.type));
					xRunAction xr = new xRunAction();
					xr.setRunnable(new Runnable() {
						@Override
						public void run() {
							showWin(globalroommodel);

						}

					});
					board.action(Delay.$(xr, 0.3f));
					nextwintime = 1.3f;
					xRunAction xr2 = new xRunAction();
					xr2.setRunnable(new Runnable() {
						@Override
						public void run() {
							showFlopCard(globalroommodel);

						}

					});
					controllerGroup.action(Delay.$(xr2, 0.3f));
				}
			}else{
				showWin(roommodel);
				nextwintime=1.0f;
				showFlopCard(globalroommodel);
			}
			
			
			// Clearing every titlelast entry makes setTitleState show the current titles rather
			// than remembered action labels.
			for (int i = 0; i < 9; ++i) {
				titlelast[i] = false;

			}
			if (roommodel != null && roommodel.win_info != null && roommodel.win_info.winners != null) {
				Gdx.app.log(tag,
						"showdown  setTitlestate ------winpos:" + String.valueOf(roommodel.win_info.winners.get(0)));
				setTitleState(roommodel, true, roommodel.win_info.winners.get(0));
			}

		} else {

			// A repeated showDown re-applies the win from the stored snapshot and updates the
			// titles only when a winner is listed.
			Gdx.app.log(tag, "showDown-----------haveshowdown");
			showWin(globalroommodel);
			if (roommodel != null && roommodel.win_info != null && roommodel.win_info.winners != null
					&& roommodel.win_info.winners.size() > 0) {
				Gdx.app.log(tag,
						"showdown  setTitlestate ------winpos:" + String.valueOf(roommodel.win_info.winners.get(0)));
				setTitleState(roommodel, true, roommodel.win_info.winners.get(0));

			}

		}

	}

	/**
	 * For every empty server slot, clears that seat's chips and hole cards on its screen slot, raw
	 * for observers and rotated otherwise; with myposition 5, empty index 1 maps to (1+10-5)%9 =
	 * 6.
	 */
	private void ifLeave(RoomModel roommodel) {
		int position;
		for (int i = 0; i < roommodel.players.size(); i++) {
			PlayerModel player = roommodel.players.get(i);
			if (player == null) {
				if (TPUtils.myself.getPosition() == 0) {
					allchipGroup.ifLeave(i);
					staringHandGroup.setLeaveCard(i);
				} else {
					position = (i + 10 - TPUtils.myself.getPosition()) % 9;
					allchipGroup.ifLeave(position);
					staringHandGroup.setLeaveCard(position);
				}

			}

		}

	}

	/**
	 * Turns up the hole cards the snapshot carries. Observers get every hand at its raw slot; a
	 * seated viewer skips their own index (myposition - 1) and rotates the rest. Entries with a
	 * null hand are left alone.
	 */
	private void showFlopCard(RoomModel roommodel) {
		Gdx.app.log(tag, "shopFlopCard");
		int position;
		ArrayList<PlayerModel> players = roommodel.players;
		for (int i = 0; i < players.size(); i++) {
			PlayerModel player = players.get(i);
			if (player != null && player.hand != null) {
				if (TPUtils.myself.getPosition() == 0) {
					staringHandGroup.setCardFlod(i, player.hand);

				} else if (i != TPUtils.myself.getPosition() - 1) {
					Gdx.app.log(tag, "shopFlopCard  i:" + i);
					position = (i + 10 - TPUtils.myself.getPosition()) % 9;
					staringHandGroup.setCardFlod(position, player.hand);

				}

			}
		}
	}

	/**
	 * Resets haveFlopped and iswaitnextgame, moves pot chips to the winners with moveBonus, then
	 * uses only the first winner's hand_info for the hand-name banner and board shading. winners
	 * hold 1-based positions, so winner 3 reads players.get(2). With no hand_info it shows the
	 * glow and returns; with null or empty winners no glow appears.
	 */
	private void showWin(RoomModel roommodel) {

		Gdx.app.log(tag, "-------showwin-------***********************haveFlopped:"
				+ haveFlopped+" haveTurn:" + haveTurn+" haveRiver:"+haveRiver);
		haveFlopped = false;
		iswaitnextgame = false;
		if (roommodel != null && roommodel.win_info != null) {
			allchipGroup.moveBonus(roommodel.win_info.winners, roommodel.pot, avatars, roommodel.win_info.money);

		}

		if (roommodel.win_info != null && roommodel.win_info.winners != null
				&& roommodel.win_info.winners.size() != 0) {

			long position = roommodel.win_info.winners.get(0);
			if (roommodel.players.get((int) (position - 1)) != null) {
				PlayerModel.Hand_info hand = roommodel.players.get((int) (position - 1)).hand_info;
				if (hand == null) {
					showWinGlow(roommodel);
					return;
				}

				if (hand != null && hand.suit != null) {
					if (hand.suit.size() > 0) {
						stategroup.showWin("" + TPUtils.getHandInfoStr(hand.type));
					}
				}
				ArrayList<CardModel> myHandShow = hand.suit;

				// shade the board cards that are not part of the winning hand
				for (int j = 0; j < 5; ++j) {
					boolean cell_j_in_shwo = false;
					// Shading needs five cards in both the winning suit and the board; otherwise
					// setShadow is not called and board cards keep their current shading.
					if (myHandShow == null || myHandShow.size() < 5) {
						continue;

					}
					if (roommodel.board.size() < 5) {
						continue;
					}
					for (int i = 0; i < myHandShow.size(); ++i) {
						if (board.getCardActor(i) == null) {
							break;

						}
						if (myHandShow.get(i).number == board.getCardActor(j).getTexasPokerCard().Figure
								&& myHandShow.get(i).type == board.getCardActor(j).getTexasPokerCard().Type) {

							cell_j_in_shwo = true;
						}

					}
					// A board card stays unshaded only if it equals some card of the winning suit
					// in both number and type.
					if (cell_j_in_shwo) {
						board.getCardActor(j).setShadow(false);
					} else {
						board.getCardActor(j).setShadow(true);
					}

				}

			}

			showWinGlow(roommodel);

		}

	}

	/**
	 * Places one glow per winner on that winner's screen slot. Winner positions are 1-based: with
	 * myposition 4, winner 6 maps to (6+9-4)%9 = 2, the same slot turnSeat gives index 5; an
	 * observer maps winner p to slot p-1.
	 */
	private void showWinGlow(RoomModel roommodel) {
		int position;
		Gdx.app.log(tag, "showWinGlow  :" + roommodel.win_info.winners.size());
		for (int i = 0; i < roommodel.win_info.winners.size(); ++i) {
			long position_win = roommodel.win_info.winners.get(i);
			int winpos;
			if (TPUtils.myself.getPosition() == 0) {
				position = (int) ((position_win + 9 - 1) % 9);

			} else {

				position = (int) ((position_win + 9 - TPUtils.myself.getPosition()) % 9);

			}
			winpos = (int) position;
			Gdx.app.log(tag, "showWin  winpos:" + winpos);
			// Effect i serves the i-th winner, so the nine effects cover at most nine winners;
			// each sits 15 pixels left of and below the slot position.
			winEffectGroups[i].beginShow();
			winEffectGroups[i].setPosition(Constants.PlayerPositionX[winpos] - 15, Constants.PlayerPositionY[winpos] - 15);
		}
	}

	/**
	 * True while the viewer's own state was waiting_next_game at the latest preflop; showWin sets
	 * it back to false.
	 */
	boolean iswaitnextgame = false;

	public void setIsWaitNextGame(boolean iswaitnextgame) {
		this.iswaitnextgame = iswaitnextgame;
	}

	/**
	 * The first turn message of a hand deals the turn card, collects bets into the pot and clears
	 * haveShutDown and haveRiver; later turn messages only redraw bets and the viewer's title
	 * flag. Both paths then refresh titles and controls.
	 */
	public void turn(RoomModel roommodel) {

		ArrayList<Long> bets = roommodel.bets;
		ifLeave(roommodel);

		if (!haveTurn) {
			haveTurn = true;
			Gdx.app.log(tag, "haveflopped:" + haveFlopped);
			haveShutDown = false;
			haveRiver = false;
			stategroup.showTurn();
			allchipGroup.collect(roommodel.pot);
			ArrayList<CardModel> cards = roommodel.board;
			// A board shorter than four entries ends the method early, skipping the title and
			// button updates and leaving laststate unchanged.
			if (cards.size() < 4) {
				return;
			}
			CardModel card = cards.get(0);
			board.turn(new TexasPokerCard(card.number, card.type));
			for (int i = 0; i < 9; ++i) {
				titlelast[i] = false;

			}

		} else {
			setBets(bets);

			// The viewer's own label is remembered only once they are not the one being waited on:
			// while waiting_client their name shows, afterwards their last action label from
			// titlelaststr.
			if (TPUtils.myself.getPosition() > 0 && roommodel != null && roommodel.players != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1) != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1).state != null) {
				if (roommodel.players.get(TPUtils.myself.getPosition() - 1).state.equals("waiting_client")) {
					titlelast[TPUtils.myself.getPosition() - 1] = false;
				} else {
					titlelast[TPUtils.myself.getPosition() - 1] = true;
				}

			}

		}

		setTitleState(roommodel, false, 0);
		controllButton(roommodel);
		laststate = TURN;
	}

	/**
	 * Forgetting the last actor makes the next controllButton treat whoever is waiting_client as
	 * new, so the fan re-inits even if the same player acts again, and an observer hears no action
	 * sound on that update.
	 */
	public void clearStateEveryTurn() {
		lastwaitclientposition = -1;
	}

	/**
	 * Same first-message and repeat pattern as turn for the river card, but it re-lays seats with
	 * turnSeat instead of calling ifLeave; a board shorter than five entries returns before
	 * titles, controls and laststate are updated.
	 */
	public void river(RoomModel roommodel) {

		ArrayList<Long> bets = roommodel.bets;
		turnSeat(roommodel.players);

		if (!haveRiver) {
			haveRiver = true;
			stategroup.showRiver();
			allchipGroup.collect(roommodel.pot);
			clearStateEveryTurn();
			ArrayList<CardModel> cards = roommodel.board;
			if (cards.size() < 5) {
				return;
			}
			CardModel card = cards.get(0);
			board.river(new TexasPokerCard(card.number, card.type));
			for (int i = 0; i < 9; ++i) {
				titlelast[i] = false;

			}

		} else {
			setBets(bets);

			if (TPUtils.myself.getPosition() > 0 && roommodel != null && roommodel.players != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1) != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1).state != null) {
				if (roommodel.players.get(TPUtils.myself.getPosition() - 1).state.equals("waiting_client")) {
					titlelast[TPUtils.myself.getPosition() - 1] = false;
				} else {
					titlelast[TPUtils.myself.getPosition() - 1] = true;
				}

			}

		}
		setTitleState(roommodel, false, 0);
		controllButton(roommodel);

		laststate = RIVER;
	}

	/**
	 * The first flop message deals three cards, collects bets and clears haveTurn so the next turn
	 * message counts as new; repeats redraw bets. Both call ifLeave before and turnSeat after,
	 * then refresh titles and controls, except that a board shorter than three entries returns
	 * early.
	 */
	public void flop(RoomModel roommodel) {

		ArrayList<Long> bets = roommodel.bets;
		ifLeave(roommodel);

		if (!haveFlopped) {
			haveFlopped = true;
			haveTurn = false;
			stategroup.showFlop();
			allchipGroup.collect(roommodel.pot);
			clearStateEveryTurn();
			ArrayList<CardModel> cards = roommodel.board;
			if (cards.size() < 3) {
				return;
			}
			CardModel card1 = cards.get(0);
			CardModel card2 = cards.get(1);
			CardModel card3 = cards.get(2);
			board.flop(new TexasPokerCard(card1.number, card1.type), new TexasPokerCard(card2.number, card2.type),
					new TexasPokerCard(card3.number, card3.type));
			for (int i = 0; i < 9; ++i) {
				titlelast[i] = false;

			}

		} else {
			setBets(bets);

			if (TPUtils.myself.getPosition() > 0 && roommodel != null && roommodel.players != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1) != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1).state != null) {
				if (roommodel.players.get(TPUtils.myself.getPosition() - 1).state.equals("waiting_client")) {
					titlelast[TPUtils.myself.getPosition() - 1] = false;
				} else {
					titlelast[TPUtils.myself.getPosition() - 1] = true;
				}

			}

		}

		turnSeat(roommodel.players);
		setTitleState(roommodel, false, 0);
		controllButton(roommodel);

		laststate = FLOP;

	}

	/**
	 * Last title other than name_or_last seen for each server index, stored raw and converted when
	 * shown.
	 */
	String[] titlelaststr = new String[9];
	private final String tag = "TexasPokerStage-----------------";
	/**
	 * Copied from the room at the first preflop message of each hand.
	 */
	public long blind_bet;

	/**
	 * Hides the chip stacks of all nine screen slots at once.
	 */
	public void setBetsInVisible() {
		for (int i = 0; i < 9; ++i) {
			allchipGroup.unShowPosition(i);
		}
	}

	/**
	 * Shows each non-zero bet on its screen slot and hides zero bets. With myposition 2 and bets
	 * [0, 40, 20], index 0 hides slot 8, own index 1 shows 40 on slot 0 and index 2 shows 20 on
	 * slot 1. A null list changes nothing.
	 */
	public void setBets(ArrayList<Long> bets) {
		Gdx.app.log(tag, "setBet  bets:" + bets);
		if (bets == null) {
			return;
		}
		for (int i = 0; i < bets.size(); ++i) {

			if (bets.get(i) != 0) {
				if (TPUtils.myself == null) {
					continue;
				}
				if (TPUtils.myself.getPosition() == 0) {
					allchipGroup.showPosition(i, bets.get(i));

				} else {
					allchipGroup.showPosition((i + 10 - TPUtils.myself.getPosition()) % 9, bets.get(i));
				}

			} else {
				if (TPUtils.myself == null) {
					continue;
				}
				if (TPUtils.myself.getPosition() == 0) {
					allchipGroup.unShowPosition(i);

				} else {

					allchipGroup.unShowPosition((i + 10 - TPUtils.myself.getPosition()) % 9);
				}

			}

		}

	}

	private void reInitControllGroup() {
		controllerGroup.reInitCallState();
	}

	/**
	 * Redraws occupied seats at raw server indexes, as an observer sees them, and clears any old
	 * profile picture so setFacebookAvator can apply the current one.
	 */
	private void reinitAvator(RoomModel room_model) {
		ArrayList<PlayerModel> players = room_model.players;
		Gdx.app.log(tag, "reinitAvator");
		int avatorLength = players.size();
		for (int i = 0; i < avatorLength; ++i) {
			avatars.get(i).visible = false;
			seats.get(i).visible = false;
		}
		for (int i = 0; i < avatorLength; ++i) {
			PlayerModel playerModel = players.get(i);
			if (playerModel != null) {
				avatars.get(i).visible = true;
				avatars.get(i).setName(playerModel.name);
				avatars.get(i).setAvatorType((int) playerModel.phototype, playerModel.facebookid);
				avatars.get(i).clearFacebookAvator();
				avatars.get(i).setBankroll(playerModel.buyin);
				seats.get(i).visible = false;

			}

		}

	}

	/**
	 * While true, preflop checks whether the seated viewer has left waiting_next_game and, if so,
	 * wipes the table and dismisses the top dialog before clearing the flag.
	 */
	public static boolean isShowWaitNextRoundDialog;
	/**
	 * Static snapshot set by sitDown in this class; onDownloadOver applies profile pictures
	 * against it.
	 */
	public static RoomModel lastRoomModel;

	/**
	 * Starts or refreshes a hand. The first preflop message after any other message resets the
	 * controls, flags and board and plays the deal animation; repeats only refresh the viewer's
	 * title. Both paths update position, departed seats, bets, the viewer's own cards and the
	 * controls.
	 */
	public void preflop(RoomModel roommodel) {

		Gdx.app.log(tag, "prefloop     myposition: " + roommodel.position);
		TPUtils.myself.setPosition((int) roommodel.position);// 刷新自己的位置
		if (TPUtils.myself.getPosition() > 0 && isShowWaitNextRoundDialog) {
			// The viewer's own entry and its state are read without a null check, so both must be
			// present whenever the viewer is seated and the flag is set.
			if (!roommodel.players.get(TPUtils.myself.getPosition() - 1).state.equals("waiting_next_game")) {
				board.clearActions();
				board.reset();
				staringHandGroup.reset();
				allchipGroup.reset();
				xDialog d = tscreen.getLastDialog();
				if (d != null) {
					d.dismiss();
				}

				isShowWaitNextRoundDialog = false;

			}
		}
		ifLeave(roommodel);
		for (int i = 0; i < 9; ++i) {
			winEffectGroups[i].endShow();
		}
		// As in ready, the viewer went from seated to observing: the buy-in dialog opens, and
		// avatars and pictures are rebuilt at raw indexes as an observer sees them.
		if (tscreen.myLastPosition != 0 && roommodel.position == 0) {
			staringHandGroup.reset();
			allchipGroup.reset();
			tscreen.AddDialog(new BuyInGameDialog(tscreen));
			reinitAvator(roommodel);
			setFacebookAvator(roommodel);
		}
		tscreen.myLastPosition = (int) roommodel.position;
		setBets(roommodel.bets);
		ArrayList<PlayerModel> players = roommodel.players;
		int dealerPosition = (int) roommodel.dealer_position;
		int validplays = 0;
		for (int i = 0; i < players.size(); ++i) {
			if (players.get(i) != null) {
				validplays++;
				if (i == TPUtils.myself.getPosition() - 1) {
					ArrayList<CardModel> cards = players.get(i).hand;
					staringHandGroup.setMyCard(cards);
					if (players.get(i).state.equals("waiting_next_game")) {
						setIsWaitNextGame(true);
					}else{
						setIsWaitNextGame(false);
					}

				}

			}
		}
		// Holds the occupied server indexes in order: players [A, null, B, C] give validplays 3
		// and validpos {0, 2, 3}.
		int[] validpos = new int[validplays];
		turnSeat(players);
		int t_i = 0;
		for (int i = 0; i < players.size(); ++i) {
			if (players.get(i) != null) {
				validpos[t_i++] = i;
			}
		}
		Gdx.app.log(tag, "preflop    " + validpos.toString() + "  laststate:" + laststate);
		if (laststate != PRE_FLOP) {
			laststate = PRE_FLOP;
			reInitControllGroup();
			clearStateEveryTurn();
			allchipGroup.resetpos9();
			haveFlopped = false;
			haveShutDown = false;
			blind_bet = roommodel.blind_bet;
			Gdx.app.log(tag, "preflop   board.reset()");
			board.reset();
			if (TPUtils.myself.getPosition() > 0) {
				if (!players.get(TPUtils.myself.getPosition() - 1).state.equals("waiting_next_game")) {
					// dealer_position is 1-based and the deal takes a 0-based index; a seated
					// viewer still waiting for the next game gets no deal animation.
					staringHandGroup.deal(validpos, dealerPosition - 1);
				}

			} else {
				staringHandGroup.dealObserver(validpos, dealerPosition - 1);

			}

			for (int i = 0; i < 9; ++i) {
				titlelast[i] = false;
			}
			setTittleStateName(roommodel);
		} else {
			// Repeat preflop message: same own-title rule as the other streets, then the titles
			// are redrawn.
			if (TPUtils.myself.getPosition() > 0 && roommodel != null && roommodel.players != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1) != null
					&& roommodel.players.get(TPUtils.myself.getPosition() - 1).state != null) {
				if (roommodel.players.get(TPUtils.myself.getPosition() - 1).state.equals("waiting_client")) {
					titlelast[TPUtils.myself.getPosition() - 1] = false;
				} else {
					titlelast[TPUtils.myself.getPosition() - 1] = true;
				}

			}
			setTitleState(roommodel, false, 0);

		}
		controllButton(roommodel);
		laststate = PRE_FLOP;

	}

	/**
	 * Maps server title codes to display labels, so "big_blind" becomes "Big Blind"; any other
	 * string is returned unchanged and null stays null.
	 */
	private String convertShowStr(String s) {
		if (s == null) {
			return null;
		}
		if (s.equals("small_blind")) {
			s = "Sm.Blind";
		} else if (s.equals("big_blind")) {
			s = "Big Blind";
		} else if (s.equals("all_in")) {
			s = "All In";

		}

		return s;

	}

	/**
	 * Writes plain names on every occupied avatar; observers get them through convertShowStr at
	 * raw slots, seated viewers unchanged at rotated slots.
	 */
	public void setTittleStateName(RoomModel roommodel) {
		ArrayList<PlayerModel> players = roommodel.players;
		for (int i = 0; i < players.size(); ++i) {
			PlayerModel player = players.get(i);
			if (player != null) {
				if (TPUtils.myself.getPosition() == 0) {
					avatars.get(i).setName(convertShowStr(player.name));
				} else {
					avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setName(player.name);
				}

			}
		}

	}

	/**
	 * Refreshes each occupied avatar's photo and label, in the order Winner, then name_or_last,
	 * then the player's title. winpos is a 1-based position; callers pass 0 outside showdown,
	 * which never equals i+1, so no one is marked Winner. Each occupied player's title must be
	 * non-null.
	 */
	private void setTitleState(RoomModel roommodel, boolean ifShowDown, long winpos) {

		ArrayList<PlayerModel> players = roommodel.players;
		for (int i = 0; i < players.size(); ++i) {
			PlayerModel player = players.get(i);
			if (player != null) {
				if (TPUtils.myself.getPosition() == 0) {
					avatars.get(i).setAvatorType((int) player.phototype, player.facebookid);
				} else {
					avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setAvatorType((int) player.phototype,
							player.facebookid);
				}

				Gdx.app.log(tag, "winpos" + winpos + " i:" + i);
				if ((i + 1) == winpos) {

					if (TPUtils.myself.getPosition() == 0) {
						avatars.get(i).setName("Winner");
					} else {
						avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setName("Winner");
					}

				} else if (player.title.equals("name_or_last")) {
					// name_or_last shows the remembered action label when titlelast allows it,
					// otherwise the plain name.
					if (titlelast[i]) {
						if (TPUtils.myself.getPosition() == 0) {
							avatars.get(i).setName(convertShowStr(titlelaststr[i]));
						} else {
							if (!player.state.equals("waiting_next_game")) {
								avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9)
										.setName(convertShowStr(titlelaststr[i]));
							}
						}

					} else {
						if (TPUtils.myself.getPosition() == 0) {
							avatars.get(i).setName(player.name);
						} else {
							avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setName(player.name);
						}

					}

				} else {
					if (TPUtils.myself.getPosition() == 0) {
						avatars.get(i).setName(convertShowStr(player.title));
					} else {
						// A seated viewer leaves the label of a player waiting for the next game
						// unchanged.
						if (!player.state.equals("waiting_next_game")) {
							avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9)
									.setName(convertShowStr(player.title));
						}

					}

					// Remembered so a later name_or_last title can show this label again after the
					// viewer has acted.
					titlelaststr[i] = player.title;

				}

			}

		}

	}

	/**
	 * Keyed by profile id; an entry is stored as soon as a download starts, so an id is not
	 * requested again while it stays in the map.
	 */
	ConcurrentHashMap<String, DownloadImage> facebookImageMap;
	/**
	 * Written by showDown as the reveal delay plus one second.
	 */
	float nextwintime = 0;

	/**
	 * Keeps the picture cache in step with the table: first it drops entries for ids no current
	 * player has, then it starts a download for each non-empty id not yet cached.
	 */
	private void downloadFacebookImage(RoomModel room_model) {
		if (room_model == null) {
			return;
		}
		if (facebookImageMap == null) {
			return;
		}
		ArrayList<PlayerModel> players = room_model.players;

		Set<String> keyset = facebookImageMap.keySet();
		Gdx.app.log(tag, "downloadFacebookImage keyset b:" + keyset.toString());
		// drop cached images of players who are no longer at the table
		for (Iterator<String> it = keyset.iterator(); it.hasNext();) {
			String key = it.next();
			int i = 0;
			for (i = 0; i < players.size(); ++i) {
				if (players.get(i) == null) {
					continue;

				}
				if (players.get(i).facebookid == null) {

					continue;
				}
				if (key.equals(players.get(i).facebookid)) {

					break;
				}
			}
			// An inner loop that stopped before the end found a player with this id, so the entry
			// is kept.
			if (i < players.size()) {

				continue;

			}
			keyset.remove(key);
			facebookImageMap.remove(key);

		}
		Gdx.app.log(tag, "downloadFacebookImage keyset a:" + keyset.toString());
		for (int i = 0; i < players.size(); ++i) {

			if (players.get(i) == null) {
				continue;

			}
			if (players.get(i).facebookid == null) {
				continue;

			}

			if (players.get(i).facebookid.equals("")) {

				continue;
			}
			Gdx.app.log(tag, "players.get(:" + i + ").facebookid:" + players.get(i).facebookid);
			if (facebookImageMap.containsKey(players.get(i).facebookid)) {
				continue;
			}
			// Requests the square profile picture for the id from the public Graph API at 78x78
			// and registers this stage as the completion callback.
			DownloadImage downloadImg = new DownloadImage("https://graph.facebook.com/" + players.get(i).facebookid
					+ "/picture?type=square", null);
			downloadImg.width = 78;
			downloadImg.height = 78;
			downloadImg.execute();
			downloadImg.setPostExecuteCallback(this);
			facebookImageMap.put(players.get(i).facebookid, downloadImg);
			Gdx.app.log(tag, "facebookImageMap put    facebookImageMap.size:" + facebookImageMap.size());

		}

	}

	/**
	 * Updates turn cues and the viewer's action buttons from the snapshot after refreshing picture
	 * downloads. Observers get only the fan and action sounds; a seated viewer also gets button
	 * states and per-player wait markers and bankrolls. A null snapshot changes nothing.
	 */
	public void controllButton(RoomModel roommodel) {
		Gdx.app.log(tag, "controllbutton");
		if (roommodel == null)
			return;
		downloadFacebookImage(roommodel);
		if (TPUtils.myself.getPosition() == 0) {//observer

			ArrayList<PlayerModel> players = roommodel.players;
			if (players == null) {
				return;
			}
			PlayerModel p = null;
			// For observers, lastwaitclientposition is the player who was acting on the previous
			// update, and their new state picks the sound; any state other than check or fold
			// plays the call sound. An empty entry there returns before the fan is moved.
			if (players.size() > lastwaitclientposition && lastwaitclientposition >= 0) {
				p = players.get(lastwaitclientposition);
				if (p == null) {
					return;
				}
				if (p.state.equals("check")) {
					SlotSound.PlayTexasCheckSound();
				} else if (p.state.equals("fold")) {
					SlotSound.PlayTexasFoldSound();

				} else if (p.state.equals("call")) {
					SlotSound.PlayTexasCallSound();

				} else {
					SlotSound.PlayTexasCallSound();
				}
			}

			for (int i = 0; i < players.size(); ++i) {

				PlayerModel player = players.get(i);
				if (player == null) {
					continue;

				} else {
					Gdx.app.log(tag, "player!=null controllButton i:" + i);
				}
				// The fan is re-inited and moved only when the acting index changes; observer
				// coordinates are unrotated, offset by 49 and 65.
				if (player.state.equals("waiting_client")) {
					if (lastwaitclientposition != i) {
						lastwaitclientposition = i;
						Gdx.app.log(tag, "rectFan reInit  ***  i:" + i + "  myposition:" + TPUtils.myself.getPosition());

						rectfan.reInit();
						rectfan.setPosition(Constants.PlayerPositionX[i] + 49,
								Constants.PlayerPositionY[i] + 65);

					}
				}
			}

		} else {//player

			ArrayList<PlayerModel> players = roommodel.players;
			ArrayList<Long> bets = roommodel.bets;
			int buyin = 0;
			boolean havewaitnext = false;
			// First pass finds the viewer's own buyin and whether they wait for the next game,
			// both needed when another player is acting.
			for (int j = 0; j < players.size(); ++j) {
				PlayerModel t_player = players.get(j);
				if (t_player == null) {
					continue;

				}
				if (j + 1 == TPUtils.myself.getPosition()) {

					buyin = (int) t_player.buyin;
					if (t_player.state != null && t_player.state.equals("waiting_next_game")) {

						havewaitnext = true;

					}

				}
			}

			for (int i = 0; i < players.size(); ++i) {

				PlayerModel player = players.get(i);
				if (player == null) {
					continue;

				} else {
					Gdx.app.log(tag, "controllButton player!=null i:" + i + "  lastwaitclientposition:"
							+ lastwaitclientposition);
				}
				if (player.state.equals("waiting_client")) {
					if (lastwaitclientposition != i) {
						lastwaitclientposition = i;
						Gdx.app.log(tag, "rectFan reInit  i:" + i + "  myposition:" + TPUtils.myself.getPosition());

						rectfan.reInit();
						rectfan.setPosition(
								Constants.PlayerPositionX[(i + 10 - TPUtils.myself.getPosition()) % 9] + 49,
								Constants.PlayerPositionY[(i + 10 - TPUtils.myself.getPosition()) % 9] + 65);

					}
					// Viewer's own turn: with high_bet 200 and own bet 50, buyin 120 allows only
					// all in, while buyin 500 gives setMyTurnCall(500, 200, 50); with nothing to
					// match, check is offered unless buyin is 0 or less.
					if (i + 1 == TPUtils.myself.getPosition()) {
						if (roommodel.high_bet > bets.get(TPUtils.myself.getPosition() - 1)) {
							if (player.buyin < roommodel.high_bet || player.buyin <= 0) {
								controllerGroup.setMyTurnAllin();
							} else {
								controllerGroup.setMyTurnCall((int) player.buyin, (int) roommodel.high_bet,
										bets.get(TPUtils.myself.getPosition() - 1));

							}

						} else {
							if (player.buyin <= 0) {
								controllerGroup.setMyTurnAllin();
							} else {
								controllerGroup.setMyTurnCheck((int) player.buyin, (int) roommodel.high_bet,
										bets.get(TPUtils.myself.getPosition() - 1));
							}
						}

					} else {

						// Another player is acting: the same comparison, using the buyin from the
						// first pass, picks call, all-in or check controls for the viewer, with
						// the last argument true when the viewer's own title is fold; a missing
						// own entry or title sets no controls.
						if (roommodel.high_bet > bets.get(TPUtils.myself.getPosition() - 1)) {
							if (buyin >= roommodel.high_bet) {

								if (TPUtils.myself.getPosition() > 0) {
									if (roommodel != null && roommodel.players!=null&&roommodel.players.get(TPUtils.myself.getPosition() -1 ) != null && roommodel.players.get(TPUtils.myself.getPosition() - 1).title !=null) {
									if (roommodel.players.get(TPUtils.myself.getPosition() - 1).title.equals("fold")) {
										controllerGroup.setOtherTurnCall(buyin, havewaitnext, true);

									} else {
										controllerGroup.setOtherTurnCall(buyin, havewaitnext, false);
									}
									}
								} else {
									controllerGroup.setOtherTurnCall(buyin, havewaitnext, true);
								}

							} else {
								if (TPUtils.myself.getPosition() > 0) {
									if (roommodel != null && roommodel.players!=null&&roommodel.players.get(TPUtils.myself.getPosition() -1 ) != null && roommodel.players.get(TPUtils.myself.getPosition() - 1).title !=null) {
									if (roommodel.players.get(TPUtils.myself.getPosition() - 1).title.equals("fold")) {
										controllerGroup.setOtherTurnAllin(buyin, havewaitnext, true);

									} else {
										controllerGroup.setOtherTurnAllin(buyin, havewaitnext, false);
									}
								}
								} else {
									controllerGroup.setOtherTurnAllin(buyin, havewaitnext, true);
								}
							}
						} else {
							if (TPUtils.myself.getPosition() > 0) {
								if (roommodel != null && roommodel.players!=null&&roommodel.players.get(TPUtils.myself.getPosition() -1 ) != null && roommodel.players.get(TPUtils.myself.getPosition() - 1).title !=null) {
								if (roommodel.players.get(TPUtils.myself.getPosition() - 1).title.equals("fold")) {
									controllerGroup.setOtherTurnCheck(buyin, havewaitnext, true);

								} else {
									controllerGroup.setOtherTurnCheck(buyin, havewaitnext, false);
								}
								}
							} else {
								controllerGroup.setOtherTurnCheck(buyin, havewaitnext, true);
							}
						}
					}

					// Each occupied player's wait-next-game marker and bankroll are refreshed on
					// their rotated slot; states other than the three listed leave the marker as
					// it was.
					avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setWaitNextGame(false);
				} else if (player.state.equals("waiting_room")) {
					avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setWaitNextGame(false);
				} else if (player.state.equals("waiting_next_game")) {
					avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setWaitNextGame(true);

				}
				avatars.get((i + 10 - TPUtils.myself.getPosition()) % 9).setBankroll(player.buyin);
			}

		}
	}

	/**
	 * The back action asks for confirmation through a leave dialog instead of leaving the table
	 * directly.
	 */
	@Override
	public void OnBackClick() {
		final LeaveTableDialog d = new LeaveTableDialog(screen);
		screen.AddDialog(d);
	}

	/**
	 * Win effects and the raise panel are advanced by hand each frame on top of the normal actor
	 * update, and the label shows the current frames per second.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		fpsLabel.setText(Gdx.graphics.getFramesPerSecond() + "");
		if (winEffectGroups != null) {
			for (int i = 0; i < 9; ++i) {
				if (winEffectGroups[i] != null) {
					winEffectGroups[i].updateAni(delta);
				}
			}
		}

		if (raiseGroup != null) {
			raiseGroup.update(delta);
		}

	}

	@Override
	public void draw() {
		super.draw();
	}

	/**
	 * After disposal the picture map is null, so downloadFacebookImage and setFacebookAvator
	 * return without doing anything.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (facebookImageMap != null) {
			facebookImageMap.clear();
			facebookImageMap = null;
		}
	}

	/**
	 * Applies every cached picture against static lastRoomModel, not the latest snapshot given to
	 * the other methods.
	 */
	@Override
	public void onDownloadOver() {
		Gdx.app.log(tag, "onDownloadOver--------------*****");
		setFacebookAvator(lastRoomModel);

	}

	/**
	 * Puts each cached picture on its player's avatar. The slot (i + 1 + 9 - pos) % 9 equals (i +
	 * 10 - pos) % 9, so with myposition 4, index 6 lands on slot 3; observers use index i. Ids
	 * with no map entry are skipped.
	 */
	private void setFacebookAvator(RoomModel roommodel) {
		Gdx.app.log(tag, "setFacebookAvator");
		if (roommodel != null && facebookImageMap != null) {
			ArrayList<PlayerModel> players = roommodel.players;
			DownloadImage downimage = null;
			for (int i = 0; i < players.size(); ++i) {
				if (players.get(i) == null) {
					continue;

				}
				if (players.get(i).facebookid == null) {
					continue;

				}

				if (players.get(i).facebookid.equals("")) {
					continue;

				}

				Gdx.app.log(tag, "setFacebookAvator------------players.get(" + i + ").facebookid:"
						+ players.get(i).facebookid);

				if (facebookImageMap.containsKey(players.get(i).facebookid)) {
					downimage = facebookImageMap.get(players.get(i).facebookid);
					if (downimage != null) {
						if (downimage.parent != null) {
							addActor(downimage);
						}

						if (TPUtils.myself.getPosition() == 0) {
							avatars.get(i).setDownloadImage(downimage, players.get(i).facebookid);
						} else {
							avatars.get((i + 1 + 9 - TPUtils.myself.getPosition()) % 9).setDownloadImage(downimage,
									players.get(i).facebookid);
						}

					} else {
						Gdx.app.log(tag, "onDownloadOver--------------*****  downimage==null:");
					}

				}
			}

		}

	}

}

/*
 * Drives the row of table action buttons for the local player in a Texas Hold'em screen:
 * check-fold, fold, check/call/all-in and raise/call-any, plus a back button that opens a
 * leave-table dialog. The stage calls the setMyTurn* and setOtherTurn* methods on each turn
 * change. Those methods set callstate and raisestate, swap which label images are visible and
 * enable or disable the buttons. While another player acts, clicks only toggle preselection flags,
 * each shown by a gouyes/gouno image pair. When the turn reaches this player, setIsMeTurn sends
 * the first preselected action through TexasCommunication. On this player's turn, clicks send the
 * action at once or open stage.raiseGroup.
 */
package com.callevex.slot.TexasPoker.game.Group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.TexasPoker.Communication.TexasCommunication;
import com.callevex.slot.TexasPoker.Dialog.LeaveTableDialog;
import com.callevex.slot.TexasPoker.TexasPokerScreen;
import com.callevex.slot.TexasPoker.game.stage.TexasPokerStage;
import com.callevex.slot.TexasPoker.utils.TextureTexasPoker;
import com.callevex.slot.audio.SlotSound;

public class ControllerGroup extends Group {
	TexasPokerScreen screen;

	Button menubutton;
	Button checkcallbutton;
	Button foldbutton;
	Button checkfoldbutton;

	Button raisebutton;

	Image checkOrFoldLabel;
	Image foldLabel;
	Image allinlabel;
	Image checklabel;
	Image callLabel;
	Image callanyLabel;
	Image raiseLabel;
	Image gounoraise;
	Image gounofold;
	Image gouyesraise;
	Image gouyesfold;
	Image gounocheckfold;
	Image gouyescheckfold;
	Image gouyescheckcall;
	Image gounocheckcall;

	/**
	 * Preselections made while another player acts; setIsMeTurn reads them in a fixed priority and
	 * clears the one it sends, and the click handlers keep most of them mutually exclusive.
	 */
	boolean isallinotherturn;
	boolean iscallanyotherturn;
	boolean ismyturn = false;
	boolean iscallotherturn;
	boolean ischeckotherturn;
	boolean isfoldotherturn;
	boolean ischeckfoldotherturn;

	/**
	 * -1 when unset; 101 to 103 on this player's turn, 201 to 203 on another player's turn. Both
	 * the check/call click handler and setIsMeTurn branch on it.
	 */
	private int callstate = -1;
	private int raisestate = -1;

	private final int CALL_CALL = 101;
	private final int CALL_CHECK = 102;
	private final int CALL_ALLIN = 103;

	/**
	 * Other-turn states, kept apart from the own-turn codes so a check/call click can tell whether
	 * to send an action or only toggle a preselection.
	 */
	private final int CALL_CHECK_OTHER = 201;
	private final int CALL_CALL_OTHER = 202;
	private final int CALL_ALL_IN_OTHER = 203;

	/**
	 * raisestate codes. Only RAISE_RAISE makes a raise-button click on this player's turn open the
	 * raise group.
	 */
	private final int RAISE_RAISE = 104;
	private final int RAISE_CALLANY = 105;

	private final String tag = "ControllerGroup-----------";

	/**
	 * Chip figures from the latest turn update: buyin for any turn, highbet and mybet only from
	 * setMyTurnCheck and setMyTurnCall. The call-any decision and stage.raiseGroup.setRaiseNum
	 * both use them.
	 */
	int buyin;
	int highbet;
	int mybet;
	TexasPokerStage stage;
	public boolean isCheckCheckFoldButton = false;

	public ControllerGroup(TexasPokerScreen screen, TexasPokerStage stage) {
		this.screen = screen;
		this.stage = stage;
		init();
	}

	/**
	 * Builds every image and button once. Label and gouyes/gouno images are added as children of
	 * their buttons, so their x/y are offsets inside the button. The gouyes and gouno images of
	 * one pair share a position and are toggled so that at most one shows.
	 */
	private void init() {
		gounocheckfold = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouno"));
		gounocheckfold.x = 2;
		gounocheckfold.y = 15;
		gouyescheckfold = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouyes"));
		gouyescheckfold.x = 0;
		gouyescheckfold.y = 15;

		gounofold = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouno"));
		gounofold.x = 15;
		gounofold.y = 15;
		gouyesfold = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouyes"));
		gouyesfold.x = 15;
		gouyesfold.y = 15;

		gounocheckcall = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouno"));
		gounocheckcall.x = 45;
		gounocheckcall.y = 15;
		gouyescheckcall = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouyes"));
		gouyescheckcall.x = 45;
		gouyescheckcall.y = 15;
		// Only this gouyes image starts hidden, but the setStandUpButton call at the end of init
		// hides every pair anyway.
		gouyescheckcall.visible = false;

		gounoraise = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouno"));
		gounoraise.x = 15;
		gounoraise.y = 15;
		gouyesraise = new Image(TextureTexasPoker.txtAtlas1.findRegion("gouyes"));
		gouyesraise.x = 15;
		gouyesraise.y = 15;

		foldLabel = new Image(TextureTexasPoker.txtAtlas1.findRegion("fold"));
		foldLabel.x = 45;
		foldLabel.y = 15;
		checkOrFoldLabel = new Image(TextureTexasPoker.txtAtlas1.findRegion("checkfold"));
		checkOrFoldLabel.x = 17;
		checkOrFoldLabel.y = 15;
		callLabel = new Image(TextureTexasPoker.txtAtlas1.findRegion("call"));
		callLabel.x = 75;
		callLabel.y = 15;
		checklabel = new Image(TextureTexasPoker.txtAtlas1.findRegion("check"));
		checklabel.x = 75;
		checklabel.y = 15;
		allinlabel = new Image(TextureTexasPoker.txtAtlas1.findRegion("allin"));
		allinlabel.x = 75;
		allinlabel.y = 15;
		callanyLabel = new Image(TextureTexasPoker.txtAtlas1.findRegion("callany"));
		callanyLabel.x = 35;
		callanyLabel.y = 15;
		raiseLabel = new Image(TextureTexasPoker.txtAtlas1.findRegion("raise"));
		raiseLabel.x = 40;
		raiseLabel.y = 15;

		// The back button stays touchable in every state because none of the state setters touch
		// it.
		menubutton = new Button(TextureTexasPoker.txtAtlas1.findRegion("back"), TextureTexasPoker.txtAtlas1.findRegion("back1"));
		menubutton.y = 417;
		menubutton.x = 10;
		addActor(menubutton);
		menubutton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				SlotSound.PlayButtonSound();
				screen.AddDialog(new LeaveTableDialog(screen));
			}

		});

		checkfoldbutton = new Button(TextureTexasPoker.txtAtlas1.findRegion("buttonleft1"), TextureTexasPoker.txtAtlas1.findRegion("buttonleft1down"),
				TextureTexasPoker.txtAtlas1.findRegion("buttonleft1gray"));
		checkfoldbutton.x = 0;
		checkfoldbutton.addActor(checkOrFoldLabel);
		checkfoldbutton.addActor(gounocheckfold);
		checkfoldbutton.addActor(gouyescheckfold);
		addActor(checkfoldbutton);
		// On this player's turn the click does nothing but uncheck the button, since
		// setCheckFoldMyTurn has already made it untouchable and hidden its label.
		checkfoldbutton.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				SlotSound.PlayButtonSound();
				Gdx.app.log(tag, "checkflod  click" + "  ismyturn:" + ismyturn);
				if (!ismyturn) {
					if (gouyesraise.visible) {
						gounoraise.visible = true;
					}
					// bsave holds the old preselection because resetButtonBool and the lines below
					// overwrite the pair images. Toggling then works from the saved value: on to
					// off, off to on.
					boolean bsave = ischeckfoldotherturn;
					resetButtonBool();
					// Check-fold cannot be combined with call-any or a plain fold preselection, so
					// both are cleared and the fold pair goes back to its gouno image.
					iscallanyotherturn = false;
					isfoldotherturn = false;
					gounofold.visible = true;
					gouyesfold.visible = false;
					Gdx.app.log(tag, "checkflod  click after reset");
					if (bsave) {
						ischeckfoldotherturn = false;
						gounocheckfold.visible = true;
						gouyescheckfold.visible = false;
					} else {
						ischeckfoldotherturn = false;
						gounocheckfold.visible = false;
						gouyescheckfold.visible = true;
					}
					Gdx.app.log(tag, "checkflod  click" + "  bsave:" + bsave + "  gouyescheckfold.visible:" + gouyescheckfold.visible);
					// The branches above each set the flag to false; this line alone sets its real
					// new value.
					ischeckfoldotherturn = !bsave;

				} else {
					checkfoldbutton.setChecked(false);
					return;
				}

				checkfoldbutton.setChecked(false);
				Gdx.app.log(tag, "checkflod  click  end");
			}

		});
		foldbutton = new Button(TextureTexasPoker.txtAtlas1.findRegion("buttonleft2"), TextureTexasPoker.txtAtlas1.findRegion("buttonleft2down"),
				TextureTexasPoker.txtAtlas1.findRegion("buttonleft2gray"));
		addActor(foldbutton);
		foldbutton.x = 145;
		foldbutton.addActor(gounofold);
		foldbutton.addActor(gouyesfold);
		foldbutton.addActor(foldLabel);
		foldbutton.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// Any fold click, on either turn, closes an open raise panel first.
				stage.raiseGroup.visible = false;
				// On this player's turn the fold is sent at once and stage.rectfan is stopped.
				// Otherwise the click only toggles the fold preselection.
				if (ismyturn) {
					TexasCommunication.getInstance().Fold();
					SlotSound.PlayTexasFoldSound();
					stage.rectfan.stop();
				} else {
					if (gouyesraise.visible) {
						gounoraise.visible = true;
					}
					SlotSound.PlayButtonSound();

					boolean bsave = isfoldotherturn;
					// Preselecting fold clears check, all-in, call, call-any and check-fold, so at
					// most fold is left set when the turn arrives.
					resetButtonBool();
					isfoldotherturn = false;
					iscallotherturn = false;
					iscallanyotherturn = false;
					gounofold.visible = true;
					gouyesfold.visible = false;
					ischeckfoldotherturn = false;
					if (bsave) {
						gounofold.visible = true;
						gouyesfold.visible = false;
					} else {
						gounofold.visible = false;
						gouyesfold.visible = true;
					}
					isfoldotherturn = !bsave;
				}
				foldbutton.setChecked(false);
			}

		});
		checkcallbutton = new Button(TextureTexasPoker.txtAtlas1.findRegion("buttonright2"), TextureTexasPoker.txtAtlas1.findRegion("buttonright2down"),
				TextureTexasPoker.txtAtlas1.findRegion("buttonright2gray"));
		checkcallbutton.x = 475;
		addActor(checkcallbutton);
		checkcallbutton.addActor(checklabel);
		checkcallbutton.addActor(allinlabel);
		checkcallbutton.addActor(callLabel);
		checkcallbutton.addActor(gouyescheckcall);
		checkcallbutton.addActor(gounocheckcall);
		// One button serves three actions; which one depends on callstate, and which label is
		// visible was chosen by the state setter that set it.
		checkcallbutton.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				stage.raiseGroup.visible = false;
				Gdx.app.log(tag, "checkcall  click " + "  ismyturn:" + ismyturn + "  callstate:" + callstate);
				// If callstate is none of the three own-turn codes, nothing is sent, but
				// stage.rectfan is still stopped.
				if (ismyturn) {
					if (callstate == CALL_CALL) {
						Gdx.app.log(tag, "checkcall  click " + "  ismyturn:" + ismyturn + "  CALL_CALL");
						TexasCommunication.getInstance().Call();
						SlotSound.PlayTexasCallSound();
					} else if (callstate == CALL_CHECK) {
						TexasCommunication.getInstance().Check();
						SlotSound.PlayTexasCheckSound();
					} else if (callstate == CALL_ALLIN) {
						TexasCommunication.getInstance().All_in();
						SlotSound.PlayTexasCallSound();
					}
					stage.rectfan.stop();
				} else {
					if (gouyesraise.visible) {
						gounoraise.visible = true;
					}
					SlotSound.PlayButtonSound();
					// Any check/call-side preselection clears fold and check-fold first. Each
					// branch below then toggles only the flag matching the current other-turn
					// state, using the same saved-value pattern as the fold button.
					isfoldotherturn = false;
					ischeckfoldotherturn = false;
					if (callstate == CALL_CHECK_OTHER) {
						boolean bsave = ischeckotherturn;
						// In the check branch the fold pair is reset as well; the call and all-in
						// branches rely on the clears just above.
						resetButtonBool();
						isfoldotherturn = false;
						gounofold.visible = true;
						gouyesfold.visible = false;
						if (bsave) {
							gouyescheckcall.visible = false;
							gounocheckcall.visible = true;
						} else {
							gouyescheckcall.visible = true;
							gounocheckcall.visible = false;
						}
						ischeckotherturn = !bsave;
					} else if (callstate == CALL_CALL_OTHER) {
						boolean bsave = iscallotherturn;
						resetButtonBool();
						if (bsave) {
							gouyescheckcall.visible = false;
							gounocheckcall.visible = true;
						} else {
							gouyescheckcall.visible = true;
							gounocheckcall.visible = false;
						}
						iscallotherturn = !bsave;
					} else if (callstate == CALL_ALL_IN_OTHER) {
						boolean bsave = isallinotherturn;
						resetButtonBool();
						if (bsave) {
							gouyescheckcall.visible = false;
							gounocheckcall.visible = true;
						} else {
							gouyescheckcall.visible = true;
							gounocheckcall.visible = false;
						}
						isallinotherturn = !bsave;
					}

				}
				checkcallbutton.setChecked(false);
			}

		});
		raisebutton = new Button(TextureTexasPoker.txtAtlas1.findRegion("buttonleft1"), TextureTexasPoker.txtAtlas1.findRegion("buttonleft1down"),
				TextureTexasPoker.txtAtlas1.findRegion("buttonright1gray"));
		raisebutton.x = 655;
		raisebutton.addActor(callanyLabel);
		raisebutton.addActor(raiseLabel);
		raisebutton.addActor(gounoraise);
		raisebutton.addActor(gouyesraise);
		addActor(raisebutton);
		raisebutton.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				SlotSound.PlayButtonSound();
				// The button is unchecked before branching, so the click leaves no pressed state
				// even when nothing else happens.
				raisebutton.setChecked(false);
				Gdx.app.log(tag, "raisestate:" + raisestate);
				// With raisestate RAISE_RAISE, the raise panel opens seeded with buyin, highbet
				// and mybet. Under any other raisestate a click on this player's turn has no
				// further effect.
				if (ismyturn) {
					if (raisestate == RAISE_RAISE) {
						stage.raiseGroup.visible = true;
						stage.raiseGroup.setRaiseNum(buyin, highbet, mybet);
					}
				} else {
					// On another player's turn this button toggles call-any, clearing fold and
					// check-fold and showing the gouyes or gouno raise image.
					boolean bsave = iscallanyotherturn;
					resetButtonBool();
					isfoldotherturn = false;
					gounofold.visible = true;
					gouyesfold.visible = false;
					ischeckfoldotherturn = false;
					if (bsave) {
						gounoraise.visible = true;
						gouyesraise.visible = false;
					} else {
						gounoraise.visible = false;
						gouyesraise.visible = true;
					}
					iscallanyotherturn = !bsave;
				}
			}

		});
		// Starts in the stood-up state: every action button checked and untouchable, with all
		// gouyes/gouno images hidden.
		setStandUpButton();
	}

	/**
	 * Clears only the check and all-in preselections and resets the indicator images. Fold, call,
	 * call-any and check-fold flags survive, so callers clear those themselves when needed.
	 */
	private void resetButtonBool() {
		Gdx.app.log(tag, "resetBubbonBool");
		ischeckotherturn = false;
		isallinotherturn = false;
		gounocheckcall.visible = true;
		gouyescheckcall.visible = false;
		gouyescheckfold.visible = false;
		gouyesraise.visible = false;
	}

	/**
	 * The own-turn setters assign callstate, buyin, highbet and mybet before calling this, so the
	 * preselection logic below sees the new turn's values.
	 */
	public void setIsMeTurn(boolean isme) {
		Gdx.app.log(tag, "setIsMeTurn " + "------" + "iscallanyotherturn:" + iscallanyotherturn + " buyin:" + buyin + " highbet:" + highbet);
		Gdx.app.log(tag, "setIsMeTurn " + "------" + "isfoldotherturn:" + isfoldotherturn + "  isallinotherturn:" + isallinotherturn + "ischeckfoldotherturn:"
				+ ischeckfoldotherturn + " iscallotherturn:" + iscallotherturn + " ischeckotherturn:" + ischeckotherturn);
		// The turn sound plays only on a change from not-my-turn to my-turn, not on repeated true
		// calls.
		if (isme && !ismyturn) {
			SlotSound.PlayTexasTurnMeSound();
		}
		ismyturn = isme;
		stage.raiseGroup.visible = false;
		if (ismyturn) {
			// carry out the action preselected while it was another player's turn
			if (isfoldotherturn) {
				TexasCommunication.getInstance().Fold();
				stage.rectfan.stop();
				isfoldotherturn = false;
				ischeckfoldotherturn = false;
			} else if (ischeckfoldotherturn) {
				ischeckfoldotherturn = false;
				if (callstate == CALL_ALLIN) {
					TexasCommunication.getInstance().Fold();
				} else if (callstate == CALL_CALL) {
					TexasCommunication.getInstance().Fold();
				} else {
					TexasCommunication.getInstance().Check();
				}
			} else if (iscallanyotherturn) {
				iscallanyotherturn = false;
				// Example: buyin 500, highbet 200, mybet 200 sends Check; with mybet 100 it sends
				// Call; with buyin 150 it sends All_in.
				if (buyin >= highbet) {
					if (mybet >= highbet) {
						TexasCommunication.getInstance().Check();
					} else {
						TexasCommunication.getInstance().Call();
					}
				} else {
					TexasCommunication.getInstance().All_in();
				}
			} else if (iscallotherturn) {
				TexasCommunication.getInstance().Call();
				iscallotherturn = false;
			} else if (ischeckotherturn) {
				TexasCommunication.getInstance().Check();
				ischeckotherturn = false;
			} else if (isallinotherturn) {
				TexasCommunication.getInstance().All_in();
				isallinotherturn = false;
			}
		}
	}

	public void setMyTurnAllin() {
		Gdx.app.log(tag, "setMyTurnAllin " + " begin");
		// callstate is set before setIsMeTurn, so a preselected check-fold here resolves to Fold.
		// highbet and mybet keep their previous values.
		callstate = CALL_ALLIN;
		setIsMeTurn(true);
		iscallanyotherturn = false;
		setCheckFoldMyTurn();
		setFoldMyTurn();
		setAllinMyTurn();
		setRaiseAllinMyTurn();
		Gdx.app.log(tag, "setMyTurnAllin " + " end");
	}

	public void setOtherTurnCheck(int buyin, boolean isallfold, boolean isallin) {
		Gdx.app.log(tag, "setOtherTurnCheck " + " begin");
		this.buyin = buyin;
		// A repeated check notice while already in this state returns early, leaving the player's
		// preselections untouched. buyin is still updated above.
		if (callstate == CALL_CHECK_OTHER) {
			return;
		}
		callstate = CALL_CHECK_OTHER;
		// With no chips, or when the all-fold or all-in flag is set, the controls go to the
		// stood-up state and no preselection is offered.
		if (buyin <= 0 || isallfold || isallin) {
			setFoldButton();
			return;
		}
		resetButtonBool();
		iscallotherturn = false;
		ischeckfoldotherturn = false;
		gounocheckfold.visible = true;
		setIsMeTurn(false);
		setCheckFoldOtherTurn();
		setFoldOtherTurn();
		setCheckOtherTurn();
		setRaiseOtherTurn();

		Gdx.app.log(tag, "setOtherTurnCheck " + " end");
	}

	/**
	 * Unlike the check variant, callstate is set before the guards, so a later setOtherTurnCheck
	 * is not skipped.
	 */
	public void setOtherTurnCall(int buyin, boolean isallfold, boolean isallin) {
		Gdx.app.log(tag, "setOtherTurnCall " + " begin");
		this.buyin = buyin;
		callstate = CALL_CALL_OTHER;
		if (buyin <= 0 || isallfold || isallin) {
			setFoldButton();
			return;
		}
		// A call already preselected is kept as is; the button reset below would otherwise hide
		// its gouyes image.
		if (iscallotherturn) {
			return;
		}
		resetButtonBool();
		gounocheckfold.visible = false;
		setIsMeTurn(false);
		// Check-fold is made untouchable while a bet must be met; an earlier check-fold choice is
		// carried over as a fold just below.
		setCheckFoldMyTurn();
		setFoldOtherTurn();
		setCallOtherTurn();
		setRaiseOtherTurnClear();
		// ischeckfoldotherturn stays true here, but setIsMeTurn tests isfoldotherturn first, so a
		// fold is what gets sent.
		if (ischeckfoldotherturn) {
			isfoldotherturn = true;
			gouyesfold.visible = true;
			gounofold.visible = false;
		}
		// A call-any choice narrows to a plain call preselection now that the needed action is
		// known to be a call.
		if (iscallanyotherturn) {
			iscallanyotherturn = false;
			iscallotherturn = true;
			gouyescheckcall.visible = true;
			gounocheckcall.visible = false;
		}
		gouyescheckfold.visible = false;
		Gdx.app.log(tag, "setOtherTurnCall " + " end");
	}

	/**
	 * Same flow as setOtherTurnCall, except that a call-any choice becomes an all-in preselection.
	 * There is no early return for an existing all-in choice.
	 */
	public void setOtherTurnAllin(int buyin, boolean isallfold, boolean isallin) {
		Gdx.app.log(tag, "setOtherTurnAllin " + " begin");
		this.buyin = buyin;
		callstate = CALL_ALL_IN_OTHER;
		if (buyin <= 0 || isallfold || isallin) {
			setFoldButton();
			return;
		}
		resetButtonBool();
		iscallotherturn = false;
		gounocheckfold.visible = false;
		setIsMeTurn(false);
		setCheckFoldMyTurn();
		setFoldOtherTurn();
		setAllInOtherTurn();
		setRaiseOtherTurnClear();
		if (ischeckfoldotherturn) {
			isfoldotherturn = true;
			gouyesfold.visible = true;
			gounofold.visible = false;
		}
		gouyescheckfold.visible = false;
		if (iscallanyotherturn) {
			iscallanyotherturn = false;
			isallinotherturn = true;
			gouyescheckcall.visible = true;
			gounocheckcall.visible = false;
		}
		Gdx.app.log(tag, "setOtherTurnAllin " + " end");
	}

	/**
	 * Resetting callstate to -1 lets the next setOtherTurnCheck pass its repeat guard. Call,
	 * call-any and all-in flags are not cleared here.
	 */
	public void reInitCallState() {
		callstate = -1;
		ischeckfoldotherturn = false;
		ischeckotherturn = false;
		isfoldotherturn = false;

	}

	/**
	 * mybet2 is narrowed to int, so values outside the int range wrap. The raise button is set to
	 * RAISE_RAISE so a click opens the raise panel.
	 */
	public void setMyTurnCheck(int buyin, int havebet, long mybet2) {
		Gdx.app.log(tag, "setMyTurnCheck--------------" + "begin");
		this.buyin = buyin;
		this.highbet = havebet;
		this.mybet = (int) mybet2;
		callstate = CALL_CHECK;
		setIsMeTurn(true);
		iscallanyotherturn = false;
		setFoldMyTurn();
		setRaiseMyTurn();
		setCheckMyTurn();
		setCheckFoldMyTurn();
		Gdx.app.log(tag, "setMyTurnCheck " + " end");
	}

	public void setMyTurnCall(int buyin, int havebet, long mybet2) {
		Gdx.app.log(tag, "setMyTurnCall--------------" + "begin");
		this.buyin = buyin;
		this.highbet = havebet;
		this.mybet = (int) mybet2;
		callstate = CALL_CALL;
		setIsMeTurn(true);
		iscallanyotherturn = false;
		setFoldMyTurn();
		setRaiseMyTurn();
		setCallMyTurn();
		setCheckFoldMyTurn();
		Gdx.app.log(tag, "setMyTurnCall--------------" + "end");
	}

	private void setCheckFoldOtherTurn() {
		checkfoldbutton.touchable = true;
		checkfoldbutton.setChecked(false);
		checkOrFoldLabel.visible = true;
		gounocheckfold.visible = true;
	}

	/**
	 * Also used on other turns when check-fold does not apply: it disables the button and hides
	 * its gouyes and gouno images.
	 */
	private void setCheckFoldMyTurn() {
		checkfoldbutton.touchable = false;
		checkfoldbutton.setChecked(false);
		checkOrFoldLabel.visible = false;
		gounocheckfold.visible = false;
		gouyescheckfold.visible = false;
	}

	private void setCallMyTurn() {
		checkcallbutton.touchable = true;
		checkcallbutton.setChecked(false);
		callLabel.visible = true;
		checklabel.visible = false;
		allinlabel.visible = false;
		gounocheckcall.visible = false;
		gouyescheckcall.visible = false;
	}

	private void setCheckMyTurn() {
		checkcallbutton.touchable = true;
		checkcallbutton.setChecked(false);
		callLabel.visible = false;
		checklabel.visible = true;
		allinlabel.visible = false;
		gounocheckcall.visible = false;
		gouyescheckcall.visible = false;
	}

	private void setAllInOtherTurn() {
		checkcallbutton.touchable = true;
		checkcallbutton.setChecked(false);
		callLabel.visible = false;
		checklabel.visible = false;
		allinlabel.visible = true;
		gounocheckcall.visible = true;
		gouyescheckcall.visible = false;
	}

	private void setCallOtherTurn() {
		checkcallbutton.touchable = true;
		checkcallbutton.setChecked(false);
		callLabel.visible = true;
		checklabel.visible = false;
		allinlabel.visible = false;
		gounocheckcall.visible = true;
		gouyescheckcall.visible = false;
	}

	private void setCheckOtherTurn() {
		checkcallbutton.touchable = true;
		checkcallbutton.setChecked(false);
		callLabel.visible = false;
		checklabel.visible = true;
		allinlabel.visible = false;
		gounocheckcall.visible = true;
		gouyescheckcall.visible = false;

	}

	private void setAllinMyTurn() {
		checkcallbutton.touchable = true;
		checkcallbutton.setChecked(false);
		callLabel.visible = false;
		checklabel.visible = false;
		allinlabel.visible = true;
		gounocheckcall.visible = false;
		gouyescheckcall.visible = false;
	}

	private void setRaiseOtherTurn() {
		raisebutton.touchable = true;
		raisebutton.setChecked(false);
		raiseLabel.visible = false;
		callanyLabel.visible = true;
		gounoraise.visible = true;
		gouyesraise.visible = false;
	}

	/**
	 * Sets RAISE_CALLANY, under which a raise click on this player's turn does nothing; the images
	 * of the raise pair are left as they were.
	 */
	private void setRaiseCallAnyMyTurn() {
		raisestate = RAISE_CALLANY;
		raisebutton.touchable = true;
		raisebutton.setChecked(false);
		raiseLabel.visible = true;
		callanyLabel.visible = false;
	}

	/**
	 * Used while a call or all-in is pending from others: call-any is not offered and the raise
	 * button is disabled.
	 */
	private void setRaiseOtherTurnClear() {
		raisebutton.touchable = false;
		raisebutton.setChecked(false);
		raiseLabel.visible = false;
		callanyLabel.visible = false;
		gounoraise.visible = false;
		gouyesraise.visible = false;
	}

	private void setRaiseMyTurn() {
		raisestate = RAISE_RAISE;
		raisebutton.touchable = true;
		raisebutton.setChecked(false);
		raiseLabel.visible = true;
		callanyLabel.visible = false;
		gounoraise.visible = false;
		gouyesraise.visible = false;
	}

	private void setRaiseAllinMyTurn() {
		raisebutton.touchable = false;
		raisebutton.setChecked(false);
		raiseLabel.visible = false;
		callanyLabel.visible = false;
		gounoraise.visible = false;
		gouyesraise.visible = false;
	}

	private void setFoldMyTurn() {
		foldbutton.touchable = true;
		foldbutton.setChecked(false);
		foldLabel.visible = true;
		gounofold.visible = false;
		gouyesfold.visible = false;
	}

	private void setFoldOtherTurn() {
		foldbutton.touchable = true;
		foldbutton.setChecked(false);
		foldLabel.visible = true;
		gounofold.visible = true;
		gouyesfold.visible = false;
	}

	/**
	 * Folded and stood-up players get the same fully disabled controls.
	 */
	public void setFoldButton() {
		setStandUpButton();
	}

	/**
	 * Same final state as setStandUpButton. Setting ismyturn directly, rather than through
	 * setIsMeTurn, plays no sound and sends no preselected action.
	 */
	public void setShowDownButton() {
		setCallMyTurn();
		setRaiseMyTurn();
		ismyturn = false;

		gounocheckcall.visible = false;
		gounocheckfold.visible = false;
		gounofold.visible = false;
		gounoraise.visible = false;
		gouyescheckcall.visible = false;
		gouyescheckfold.visible = false;
		gouyesfold.visible = false;
		gouyesraise.visible = false;

		// Buttons are left checked and untouchable so they show their checked image and ignore
		// clicks until a later turn setter unchecks them.
		checkcallbutton.setChecked(true);
		checkcallbutton.touchable = false;
		checkfoldbutton.setChecked(true);
		checkfoldbutton.touchable = false;
		foldbutton.setChecked(true);
		foldbutton.touchable = false;
		raisebutton.setChecked(true);
		raisebutton.touchable = false;
	}

	public void setStandUpButton() {
		setCallMyTurn();
		setRaiseMyTurn();
		ismyturn = false;

		gounocheckcall.visible = false;
		gounocheckfold.visible = false;
		gounofold.visible = false;
		gounoraise.visible = false;
		gouyescheckcall.visible = false;
		gouyescheckfold.visible = false;
		gouyesfold.visible = false;
		gouyesraise.visible = false;

		checkcallbutton.setChecked(true);
		checkcallbutton.touchable = false;
		checkfoldbutton.setChecked(true);
		checkfoldbutton.touchable = false;
		foldbutton.setChecked(true);
		foldbutton.touchable = false;
		raisebutton.setChecked(true);
		raisebutton.touchable = false;
	}

	/**
	 * Disables only the raise button and leaves every flag and label unchanged.
	 */
	public void raiseDisable() {
		raisebutton.setChecked(true);
		raisebutton.touchable = false;
	}
}

/*
 * Shows the end-of-round result of a bingo game on top of a BingoPlayScreen: a background panel
 * centred on the 800x480 view, an OK button, a text actor and, when the player placed, a winnings
 * title. The text is rebuilt on every draw from the screen's rank and winnings arrays, at indices
 * 1 and 2. The OK button and the back key run the same sequence on the render thread: dismiss the
 * dialog, send a leave-room message through TcpConnection, and switch to a new BingoReadyScreen.
 */
package com.callevex.slot.Bingo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.callevex.slot.SlotGame;
import com.callevex.slot.supplement.xButton;
import com.callevex.slot.supplement.xDialog;
import com.callevex.slot.supplement.xScreen;

public class ResultDialog extends xDialog{
	static final String winning = "";
	static final String losing = "";
    BingoPlayScreen bps;
	public ResultDialog(xScreen _screen) {
		super(_screen);
		// The cast throws ClassCastException unless the dialog is opened from a BingoPlayScreen,
		// and the draw code needs this reference.
		bps=(BingoPlayScreen)_screen;
		style = new xDialogStyle();
		style.not_prevent_bg_logic=true;
		style.isShadow=true;
		background=new Image(BingoTexture.dialog);
		background.width=480;
		background.height=300;
		// Centres the 480x300 panel on (400,240): x = 400 - 240 = 160 and y = 240 - 150 = 90.
		background.x=400-background.width/2;
		background.y=240-background.height/2;
		
		
		positive =new xButton(BingoTexture.ok);
		((xButton)positive).x=400-positive.region.getRegionWidth()/2;
		((xButton)positive).y=150-positive.region.getRegionHeight()/2;

		AddPositiveClickListener(new ClickListener(){

			@Override
			public void click(Actor actor, float x, float y) {
				// postRunnable moves the dismiss, the send and the screen switch out of the click
				// dispatch and into the next pass of the render loop.
				Gdx.app.postRunnable(new Runnable(){

					@Override
					public void run() {
						DismissAtOnce();
						TcpConnection.send_message(BingoProtocol.Leave_Room());
						((SlotGame)screen.game).setScreen(new BingoReadyScreen((SlotGame)screen.game));
					}
				
				});
				
			}
			
		});
		
		Group group=new Group();
		// The text is rebuilt on each frame, so it follows any change to rank or winnings made
		// while the dialog is open.
		Actor message =new Actor(){
			String m;
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				BitmapFont font = BingoTexture.font;
				font.setScale(0.7f);
				font.setColor(1, 1, 1, 1);
				// The coin total adds both winnings entries, whichever ranks are set.
				long money= bps.winnings[1]+bps.winnings[2];
				if(bps.rank[1]==0&&bps.rank[2]==0){
					m="Game is over! Good luck next time!";
				}else if(bps.rank[1]!=0&&bps.rank[2]!=0){
					long first, second;
					// The lower rank is named first; rank[1]=3 and rank[2]=1 give "1st and 3rd".
					if(bps.rank[1]<bps.rank[2]){
						first=bps.rank[1];
						second=bps.rank[2];
					}else{
						first=bps.rank[2];
						second=bps.rank[1];
					}
					m="Great! You won "+to_order(first)+" and "+to_order(second)+" place Bingo! ";
					m+="And you recieved "+money+" coins!";
				}else{
					if(bps.rank[1]!=0)
						m="Great! You won "+to_order(bps.rank[1])+" place Bingo! ";
					else if(bps.rank[2]!=0)
						m="Great! You won "+to_order(bps.rank[2])+" place Bingo! ";
					else
						m="Great! ";
					m+="And you recieved "+money+" coins!";
				}

				// Text wraps at 380 px and is centred horizontally on x 400, with its wrapped
				// height centred on y 300.
				BitmapFont.TextBounds bounds = font.getWrappedBounds(m,380);
				font.drawWrapped(batch, m, 400 - bounds.width / 2, 300-bounds.height/2, 380);
				// The font object is shared through BingoTexture, so the scale is put back to 1;
				// the white colour is left set.
				font.setScale(1f);
			}

			@Override
			public Actor hit(float x, float y) {
				// With a null hit, touches pass through the text to the button.
				return null;
			}
			
		};
		group.addActor(background);
		group.addActor(positive);
		group.addActor(message);
		// This check runs once, at construction, unlike the message, which is recomputed on every
		// draw.
		if(bps.rank[1]!=0||bps.rank[2]!=0){
			Image title=new Image(BingoTexture.title_winnings);
			title.x=400-title.getRegion().getRegionWidth()/2;
			title.y=353;
			group.addActor(title);
		}
		this.addActor(group);
	}
	/**
	 * Maps 1, 2 and 3 to "1st", "2nd" and "3rd"; any other value gets "th" appended, so 4 gives
	 * "4th".
	 */
	public String to_order(long rank){
		if(rank==1)
			return "1st";
		else if(rank==2)
			return "2nd";
		else if(rank==3)
			return "3rd";
		else
			return rank+"th";
	}
	@Override
	public void OnBackClick() {
		Gdx.app.postRunnable(new Runnable(){

			@Override
			public void run() {
				DismissAtOnce();
				TcpConnection.send_message(BingoProtocol.Leave_Room());
				((SlotGame)screen.game).setScreen(new BingoReadyScreen((SlotGame)screen.game));
			}
		
		});
		
	}

}

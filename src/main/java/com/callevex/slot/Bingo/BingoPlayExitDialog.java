/*
 * Shows a confirmation panel for leaving a bingo round. It holds yes and no buttons, a wrapped
 * warning and a title image, all gathered in one group that is added to the dialog. Yes sends a
 * leave-room message over the TCP connection and switches to the ready screen. No and the back key
 * both close the dialog at once. Building the dialog plays the button sound.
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

public class BingoPlayExitDialog extends xDialog {

	public BingoPlayExitDialog(xScreen screen) {
		super(screen);
		BingoSound.play(BingoSound.button);
		style = new xDialogStyle();
		style.hasNegtive = true;
		style.isShadow = true;
		style.not_prevent_bg_logic = true;
		background = new Image(BingoTexture.dialog);
		background.width = 480;
		background.height = 300; 
		background.x = 160; 
		background.y = 90;
		negtive = new xButton(BingoTexture.no);
		positive = new xButton(BingoTexture.yes);
		// Each button is centred on a point, x 265 for yes and x 535 for no, both at y 150, by
		// subtracting half its region size. This puts both inside the panel's 160..640 horizontal
		// span.
		positive.x = 265 - positive.region.getRegionWidth()/2;
		positive.y = 150 - positive.region.getRegionHeight()/2;
		negtive.x = 535 - negtive.region.getRegionWidth()/2;
		negtive.y = 150 - negtive.region.getRegionHeight()/2;
		
		AddPositiveClickListener(new ClickListener(){
			public void click(com.badlogic.gdx.scenes.scene2d.Actor actor, float x, float y) {
				// postRunnable runs the send and the screen change on a later pass of the render
				// loop, not inside the click callback.
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						TcpConnection.send_message(BingoProtocol.Leave_Room());
						((SlotGame)screen.game).setScreen(new BingoReadyScreen((SlotGame)screen.game));	
					}
				});
			};
		});
		
		AddNegtiveClickListener(new ClickListener(){
			public void click(com.badlogic.gdx.scenes.scene2d.Actor actor, float x, float y) {
				DismissAtOnce();
			};
		});
		
		Group _prompt = new Group();
		Actor message = new Actor(){
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				String _mes = "Are you sure you want to exit?\n" +
				"You will lose all your bet if you leave before the round ends.";
				BitmapFont font = BingoTexture.font;
				// The font object is shared, so its scale is set to 0.7 for both measuring and
				// drawing and put back to 1.0 afterwards.
				font.setScale(0.7f);
				BitmapFont.TextBounds bounds = font.getWrappedBounds(_mes, 420);
				// The measured bounds centre the block on (400, 330), using the same 420-pixel
				// wrap width that was used to measure it.
				font.drawWrapped(batch, _mes, 400 - bounds.width / 2, 330 - bounds.height / 2, 420);
				font.setScale(1.0f);
			}
			@Override
			public Actor hit(float x, float y) {
				// The message actor is added after the buttons, so it sits on top of them;
				// returning null lets touches pass through to them.
				return null;
			}
		};
		
		_prompt.addActor(background);
		_prompt.addActor(positive);
		_prompt.addActor(negtive);
		_prompt.addActor(message);
		
		// exit
		Image _tittle = new Image(BingoTexture.title_exit);
		// The title is centred horizontally on x 400, the panel's middle.
		_tittle.x = 400 - _tittle.getRegion().getRegionWidth() / 2;
		_tittle.y = 353;
		_prompt.addActor(_tittle);
		this.addActor(_prompt);
	}

	@Override
	public void OnBackClick() {
		DismissAtOnce();
	}

}

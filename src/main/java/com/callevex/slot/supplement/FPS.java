/*
 * A debug overlay actor. The constructor builds a label from a bundled Arial font. Each draw
 * rewrites the label with the frame rate and the Java and native heap sizes, then draws it. hit
 * always returns null, so touches pass through.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;

public class FPS extends Actor implements Disposable {

	/**
	 * Static, so every instance draws the label created by the most recently built one.
	 */
	static Label fps;
	BitmapFont font;
	
	public FPS(){
		iniFPS();
	}
	
	@Override
	public Actor hit(float x, float y) {
		return null;
	}
	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Dividing bytes by 10000 as a long, then by 100f, gives megabytes of 10^6 bytes to two
		// decimals. For example, 12,345,678 becomes 1234, then 12.34.
		fps.setText( "fps: " + Gdx.graphics.getFramesPerSecond() 
				+ "\n JavaHeap " + Gdx.app.getJavaHeap()/10000L /100.f + " MB" 
				+ " \n NativeHeap " + Gdx.app.getNativeHeap()/10000L/100.f + " MB");
		fps.draw( batch, 1f);		
	}
	
	private void iniFPS(){
		font = new BitmapFont( Gdx.files.internal("data/arial-15.fnt"), false);
		font.scale(0.1f);
		fps = new Label( "fps: 0" , new Label.LabelStyle( font, Color.WHITE ) , "fps" );
		fps.x = 10;
		fps.y = 0;
		fps.color.set( 0 ,1, 0, 1 );
	}	
	
	@Override
	public void dispose() {
		// Frees only the font; the label is not released here.
		font.dispose();
	}

}

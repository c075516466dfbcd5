/*
 * Shows a centered countdown label to the next weekly reset. The constructor asks WeekTimeResetApi
 * for the week origin and the server time, passing itself as the callback. act and draw do nothing
 * until doCallBack arrives. After that, each frame subtracts the elapsed time, splits the
 * remainder into days, hours and minutes, and rewrites the label only when one of them changes.
 */
package com.callevex.slot.tournament;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.json.simple.JSONObject;

public class TimeResetIn extends Group implements WeekTimeResetApi.CallBack{

	private static final String TimeResetIn = "WINNING RESET IN";
	private String Text = "";
	/**
	 * Starts at -1, which differs from any day a non-negative rest time produces, so the first
	 * frame after the callback always counts as a change and sets the label.
	 */
	private long day = -1;
	private long hour;
	private long minutes;
	private long day_last;
	private long hour_last;
	private long minutes_last;
	/**
	 * One week in milliseconds: 7 × 24 × 3600 × 1000.
	 */
	static final long timeInterval = 604800000;
	
	private long restTime;
	boolean timeRecieved;
	Label font;
	
	public TimeResetIn() {
		super();		
		WeekTimeResetApi weekapi = new WeekTimeResetApi(this);
		weekapi.execute();
		
		font = new Label("", TextureTournament.TAB_NOT_SELETE_STYLE);
		// centered
		font.setAlignment(1);
		font.x = 126;
		font.y = 315;
		addActor(font);
	}


	@Override
	public void act(float delta) {
		if(!timeRecieved)
			return;
				
		// delta is in seconds, while restTime is in milliseconds.
		restTime -= delta * 1000;
		
		calculateRestDayHourMinutes();
			
		if(!isTheSameAsLastTime()){
			setText();
			font.setText(Text);
		}
		
		super.act(delta);
	}
	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!timeRecieved)
			return;
		
		super.draw(batch, parentAlpha);
	}


	@Override
	public void doCallBack(JSONObject obj) {
		calculateRestTime((Long)obj.get("WeekOrigin"),(Long)obj.get("CurrentTime"));	
		timeRecieved = true;
	}
	
	/**
	 * Finds how far the server time is into the current week and stores the time left until the
	 * week ends. Example: a gap of 1,000,000,000 ms gives week 2, so restTime = 1,209,600,000 −
	 * 1,000,000,000 = 209,600,000 ms, shown as 2d,10h,13m. A time exactly on a week boundary
	 * yields a full week rather than zero.
	 */
	private void calculateRestTime(long weekOrigin, long currentTime){
		long past = currentTime - weekOrigin;
		
		long week = past / timeInterval + 1;
		restTime = week*timeInterval - past;
		timeRecieved = true;
	}

	private void calculateRestDayHourMinutes(){
		long remainningTime = restTime;
		day_last = day;
		hour_last = hour;
		minutes_last = minutes;
		day = remainningTime / (1000 * 60 * 60 * 24);
		long left = (remainningTime - day * 24 * 3600 * 1000);
		hour = left / (1000 * 3600);
		left -= hour * 3600 * 1000;
		minutes = left / (1000*60);
	}
	
	private boolean isTheSameAsLastTime() {
		return day == day_last && hour == hour_last && minutes == minutes_last;
	}

	private void setText() {
		Text = TimeResetIn + " " + day + "d," + hour + "h," + minutes + "m";
		font.setAlignment(1);
	}


	/**
	 * Returning null keeps this group from catching touches, so input reaches the actors beneath
	 * it.
	 */
	@Override
	public Actor hit(float x, float y) {
		return null;
	}
	

}

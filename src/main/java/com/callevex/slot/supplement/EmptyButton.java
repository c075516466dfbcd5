/*
 * An invisible, touchable actor. hit accepts points inside a width-by-height box centred on the
 * actor origin. touchDown claims only pointer 0, and only once a listener is set. Dragging pointer
 * 0 out of the box cancels the press. touchUp fires the listener only if the press survived.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callevex.slot.util.Log;

//是一个选择按钮，但是没有图像，压下的时候会改变isPressed属性为true
//同时它也需要绑定一个EClickListener来处理点击后的事件
public class EmptyButton extends Actor {
	public EmptyButton() {
		super();
	}
	
	public EmptyButton(int width, int height) {
		super();
		
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
	}

	@Override
	public Actor hit(float x, float y) {
		Log.w("tester", " x = " + x + " y = " + y);
		// The inequalities are strict, so the edges miss. For example, width 100 accepts x in
		// (-50, 50) only.
		if (x > -width / 2 && y > -height / 2 && x < width / 2 && y < height / 2) return this;
		else return null;
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		if (pointer != 0) return false;
		// Returning false leaves the touch unclaimed, so touchDragged and touchUp never see it.
		if (clickListener == null) return false; //如果没有监听器，那么说明本按钮不会对点击有响应
		isPressed = true;
		return true;
	}
	
	@Override
	public void touchDragged(float x, float y, int pointer) {
		if (hit(x, y) == null && pointer == 0) {
			isPressed = false; //一旦手指移走，便会撤销选择
		}
	}
	
	@Override
	public void touchUp(float x, float y, int pointer) {
		if (isPressed && pointer == 0) {
			if (clickListener != null) {
				clickListener.click(x, y, pointer);
			}
		}
		// Cleared on every touchUp, whatever the pointer, so the next press starts fresh.
		isPressed = false;
	}
	
	public boolean isPressed;
	public interface EClickListener {
		public void click(float x, float y, int pointer);
	}

	EClickListener clickListener;
	
	public void SetEClickListener(EClickListener ecl){
		clickListener = ecl;
	}
	
}

// Stand-in for libGDX 0.9.x scene2d.ui TextField: a one-line field; a touch gives it the stage's keyboard focus, typed characters edit it.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TextField extends Widget {
	/** There is no soft keyboard on this host; showing or hiding it does nothing. */
	private static final OnscreenKeyboard keyboard = new OnscreenKeyboard() {
		public void show(boolean visible) {
		}
	};

	private final TextFieldStyle style;
	private final String messageText;
	private String text;
	private TextFieldFilter filter;
	private TextFieldListener listener;

	public TextField(String text, String messageText, TextFieldStyle style, String name) {
		super(name);
		this.style = style;
		this.messageText = messageText;
		setText(text);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setTextFieldFilter(TextFieldFilter filter) {
		this.filter = filter;
	}

	public void setTextFieldListener(TextFieldListener listener) {
		this.listener = listener;
	}

	public OnscreenKeyboard getOnscreenKeyboard() {
		return keyboard;
	}

	public boolean touchDown(float x, float y, int pointer) {
		if (pointer != 0) return false;
		if (stage != null) stage.setKeyboardFocus(this);
		keyboard.show(true);
		return true;
	}

	/** Backspace deletes the last character; other printable characters are appended if the filter accepts them. */
	public boolean keyTyped(char character) {
		// Edits happen only at the end of the text. This stub keeps no cursor or selection and
		// ignores keyboard focus, whereas libGDX's TextField inserts and deletes at the cursor.
		if (character == '\b') {
			if (text.length() > 0) text = text.substring(0, text.length() - 1);
		} else if (character >= ' ' && (filter == null || filter.acceptChar(this, character))) {
			text += character;
		}
		if (listener != null) listener.keyTyped(this, character);
		return true;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The cursor patch and any selection are never drawn in this stub, unlike libGDX.
		if (style.background != null) style.background.draw(batch, x, y, width, height);
		BitmapFont font = style.font;
		boolean showMessage = text.length() == 0 && messageText != null;
		Color fontColor = showMessage && style.messageFontColor != null ? style.messageFontColor : style.fontColor;
		if (fontColor != null) font.setColor(fontColor.r, fontColor.g, fontColor.b, fontColor.a * color.a * parentAlpha);
		String shown = showMessage ? messageText : text;
		TextBounds bounds = font.getBounds(shown);
		font.draw(batch, shown, x, y + (height + bounds.height) / 2);
	}

	public static class TextFieldStyle {
		public NinePatch background;
		public NinePatch cursor;
		public BitmapFont font;
		public Color fontColor;
		public Color messageFontColor;

		public TextFieldStyle() {
		}
	}

	public interface TextFieldFilter {
		public boolean acceptChar(TextField textField, char key);
	}

	public interface TextFieldListener {
		public void keyTyped(TextField textField, char key);
	}

	public interface OnscreenKeyboard {
		public void show(boolean visible);
	}
}

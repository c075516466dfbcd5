// Stand-in for libGDX's BitmapFont: reads AngelCode text .fnt files for metrics; drawn text goes to the draw list.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapFont implements Disposable {
	private final BitmapFontData data;
	private final TextureRegion region;
	private final Color color = new Color(1, 1, 1, 1);
	private float scaleX = 1, scaleY = 1;

	public BitmapFont(FileHandle fontFile, boolean flip) {
		this(new BitmapFontData(fontFile, flip), null, true);
	}

	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		this(new BitmapFontData(fontFile, flip), new TextureRegion(new Texture(imageFile)), true);
	}

	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		this(new BitmapFontData(fontFile, flip), region, true);
	}

	/** Without a region the font loads the page image its .fnt file names. */
	public BitmapFont(BitmapFontData data, TextureRegion region, boolean integer) {
		// The integer argument is ignored here, whereas libGDX rounds glyph positions to whole
		// pixels when it is set.
		this.data = data;
		this.region = region != null ? region : new TextureRegion(new Texture(data.imageFile));
	}

	public TextBounds getBounds(CharSequence str) {
		return new TextBounds(width(str), data.capHeight * scaleY);
	}

	/** As wide as the widest line and high enough for all lines; lines are broken at '\n' only. */
	public TextBounds getMultiLineBounds(CharSequence str) {
		return getWrappedBounds(str, Float.MAX_VALUE);
	}

	/** Words are wrapped at spaces to fit wrapWidth, and lines are also broken at '\n'. */
	public TextBounds getWrappedBounds(CharSequence str, float wrapWidth) {
		List<String> lines = wrap(str, wrapWidth);
		float width = 0;
		for (String line : lines)
			width = Math.max(width, width(line));
		return new TextBounds(width, data.capHeight * scaleY + (lines.size() - 1) * getLineHeight());
	}

	/** x, y is the top-left of the text. */
	public TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y) {
		TextBounds bounds = getBounds(str);
		SpriteBatch.record(batch, "text", quote(str), x, y, bounds.width, bounds.height);
		return bounds;
	}

	public TextBounds drawMultiLine(SpriteBatch batch, CharSequence str, float x, float y) {
		return drawWrapped(batch, str, x, y, Float.MAX_VALUE);
	}

	public TextBounds drawWrapped(SpriteBatch batch, CharSequence str, float x, float y, float wrapWidth) {
		List<String> lines = wrap(str, wrapWidth);
		for (int i = 0; i < lines.size(); i++)
			SpriteBatch.record(batch, "text", quote(lines.get(i)), x, y - i * getLineHeight(), width(lines.get(i)), data.capHeight * scaleY);
		return getWrappedBounds(str, wrapWidth);
	}

	private static String quote(CharSequence str) {
		return "\"" + str.toString().replace("\n", "\\n") + "\"";
	}

	/**
	 * Kerning pairs are not read, so widths are plain sums of xadvance, whereas libGDX also adds
	 * kerning.
	 */
	private float width(CharSequence str) {
		float width = 0;
		for (int i = 0; i < str.length(); i++) {
			Glyph glyph = data.glyphs.get(str.charAt(i));
			if (glyph != null) width += glyph.xadvance;
		}
		return width * scaleX;
	}

	private List<String> wrap(CharSequence str, float wrapWidth) {
		List<String> lines = new ArrayList<String>();
		for (String paragraph : str.toString().split("\n", -1)) {
			String line = null;
			for (String word : paragraph.split(" ", -1)) {
				if (line == null) line = word;
				else if (width(line + " " + word) > wrapWidth && line.length() > 0) {
					lines.add(line);
					line = word;
				} else line = line + " " + word;
			}
			lines.add(line);
		}
		return lines;
	}

	public float getLineHeight() {
		return data.lineHeight * scaleY;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * The colour is kept but never reaches the draw list or tints anything, unlike libGDX.
	 */
	public void setColor(Color color) {
		this.color.set(color);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void scale(float amount) {
		setScale(scaleX + amount, scaleY + amount);
	}

	/**
	 * Frees nothing; libGDX's font disposes the texture it loaded itself.
	 */
	public void dispose() {
	}

	public static class Glyph {
		public int height, xadvance;
	}

	/** The metrics of a .fnt file: lineHeight, the page image and the glyphs. */
	public static class BitmapFontData {
		private static final Pattern ENTRY = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

		public FileHandle imageFile;
		public float lineHeight, capHeight;
		final HashMap<Character, Glyph> glyphs = new HashMap<Character, Glyph>();

		/**
		 * The flip argument is ignored here, whereas libGDX lays the glyphs out for a y-down
		 * camera when it is set.
		 */
		public BitmapFontData(FileHandle fontFile, boolean flip) {
			for (String line : fontFile.readString().split("\r?\n")) {
				HashMap<String, String> values = new HashMap<String, String>();
				Matcher m = ENTRY.matcher(line);
				while (m.find())
					values.put(m.group(1), m.group(2).replace("\"", ""));
				if (line.startsWith("common ")) {
					lineHeight = number(values, "lineHeight");
				} else if (line.startsWith("page ") && imageFile == null) {
					imageFile = fontFile.parent().child(values.get("file"));
				} else if (line.startsWith("char ")) {
					Glyph glyph = new Glyph();
					glyph.height = number(values, "height");
					glyph.xadvance = number(values, "xadvance");
					glyphs.put((char) number(values, "id"), glyph);
				}
			}
			// the cap height is that of the first capital found, else of the tallest glyph
			for (char c : "MNBDCEFKAGHIJLOPQRSTUVWXZ".toCharArray()) {
				if (glyphs.containsKey(c)) {
					capHeight = glyphs.get(c).height;
					break;
				}
			}
			if (capHeight == 0) for (Glyph glyph : glyphs.values())
				capHeight = Math.max(capHeight, glyph.height);
		}

		private static int number(HashMap<String, String> values, String key) {
			String value = values.get(key);
			return value == null ? 0 : Integer.parseInt(value);
		}
	}

	public static class TextBounds {
		public float width, height;

		public TextBounds() {
		}

		public TextBounds(float width, float height) {
			this.width = width;
			this.height = height;
		}
	}
}

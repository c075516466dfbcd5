// Stand-in for libGDX's Pixmap: knows its size and format (read from the PNG/JPEG header); holds no pixels.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class Pixmap implements Disposable {
	public enum Format {
		Alpha, LuminanceAlpha, RGB888, RGBA8888
	}

	public enum Filter {
		BiLinear
	}

	final String name;
	private final int width, height;
	private final Format format;

	public Pixmap(int width, int height, Format format) {
		this.name = "pixmap";
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public Pixmap(byte[] encodedData, int offset, int len) {
		this("pixmap", encodedData, offset, len);
	}

	public Pixmap(FileHandle file) {
		this(file.path(), file.readBytes());
	}

	private Pixmap(String name, byte[] data) {
		this(name, data, 0, data.length);
	}

	private Pixmap(String name, byte[] data, int offset, int len) {
		int[] header = readHeader(data, offset, len, name);
		this.name = name;
		this.width = header[0];
		this.height = header[1];
		this.format = Format.values()[header[2]];
	}

	/**
	 * Reads width, height and format (ordinal) from a PNG (IHDR) or JPEG (SOFn) header; throws when
	 * the data is neither.
	 */
	static int[] readHeader(byte[] d, int off, int len, String name) {
		// Only PNG and JPEG headers are read, so BMP data throws here, while libGDX's Pixmap also
		// loads BMP.
		int end = off + len;
		if (len >= 26 && (d[off] & 0xff) == 0x89 && d[off + 1] == 'P' && d[off + 2] == 'N' && d[off + 3] == 'G') {
			int colorType = d[off + 25];
			Format format = colorType == 2 ? Format.RGB888 : colorType == 0 ? Format.Alpha : colorType == 4 ? Format.LuminanceAlpha : Format.RGBA8888;
			return new int[] {int32(d, off + 16), int32(d, off + 20), format.ordinal()};
		}
		if (len >= 4 && (d[off] & 0xff) == 0xFF && (d[off + 1] & 0xff) == 0xD8) {
			int i = off + 2;
			while (i + 9 <= end) {
				if ((d[i] & 0xff) != 0xFF) break;
				int marker = d[i + 1] & 0xff;
				if (marker == 0xFF) {
					i++;
					continue;
				}
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC)
					return new int[] {int16(d, i + 7), int16(d, i + 5), Format.RGB888.ordinal()};
				i += 2 + int16(d, i + 2);
			}
		}
		throw new RuntimeException("Couldn't load image: " + name + " (not a PNG or JPEG image)");
	}

	private static int int32(byte[] d, int i) {
		return ((d[i] & 0xff) << 24) | ((d[i + 1] & 0xff) << 16) | ((d[i + 2] & 0xff) << 8) | (d[i + 3] & 0xff);
	}

	private static int int16(byte[] d, int i) {
		return ((d[i] & 0xff) << 8) | (d[i + 1] & 0xff);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Format getFormat() {
		return format;
	}

	/**
	 * Ignored here; libGDX sets the filter Pixmap uses when drawing scaled.
	 */
	public static void setFilter(Filter filter) {
	}

	/**
	 * Copies nothing, unlike libGDX's Pixmap.
	 */
	public void drawPixmap(Pixmap pixmap, int srcx, int srcy, int dstx, int dsty, int srcWidth, int srcHeight) {
	}

	public void dispose() {
	}
}

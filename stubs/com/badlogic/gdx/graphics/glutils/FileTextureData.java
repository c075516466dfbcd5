// Stand-in for libGDX's FileTextureData.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.math.MathUtils;

public class FileTextureData implements TextureData {
	/** When set, textures made from file data are padded to power-of-two sizes. */
	public static boolean copyToPOT;

	private final FileHandle file;
	private final int width, height;

	/**
	 * Ignores format and useMipMaps, which libGDX uses to convert the pixmap and generate mipmaps.
	 */
	public FileTextureData(FileHandle file, Pixmap preloadedPixmap, Format format, boolean useMipMaps) {
		this.file = file;
		Pixmap pixmap = preloadedPixmap != null ? preloadedPixmap : new Pixmap(file);
		this.width = copyToPOT ? MathUtils.nextPowerOfTwo(pixmap.getWidth()) : pixmap.getWidth();
		this.height = copyToPOT ? MathUtils.nextPowerOfTwo(pixmap.getHeight()) : pixmap.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getName() {
		return file.path();
	}
}

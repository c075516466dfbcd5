// Stand-in for libGDX's Texture: a named image of known size (read from the file header); nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class Texture implements Disposable {
	public enum TextureFilter {
		Nearest, Linear
	}

	private final String name;
	private final int width, height;

	public Texture(String internalPath) {
		this(Gdx.files.internal(internalPath));
	}

	public Texture(FileHandle file) {
		this(new Pixmap(file));
	}

	public Texture(Pixmap pixmap) {
		this(pixmap.name, pixmap.getWidth(), pixmap.getHeight());
	}

	public Texture(TextureData data) {
		this(data.getName(), data.getWidth(), data.getHeight());
	}

	private Texture(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void bind() {
	}

	public void dispose() {
	}

	/** The file the texture was loaded from, as named in the draw list. */
	public String toString() {
		return name;
	}
}

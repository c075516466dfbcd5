// Stand-in for libGDX's TextureAtlas: reads a 0.9.x text pack file; page images give the texture sizes.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

public class TextureAtlas implements Disposable {
	private final ArrayList<Texture> textures = new ArrayList<Texture>();
	private final ArrayList<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(String internalPackFile) {
		this(Gdx.files.internal(internalPackFile));
	}

	/**
	 * Pages are separated by blank lines. A page starts with its image name (relative to the pack
	 * file) and its unindented "key: value" lines; each region is a name line followed by indented
	 * "key: value" lines (rotate, xy, size, orig, offset, index).
	 */
	public TextureAtlas(FileHandle packFile) {
		String[] lines = packFile.readString().split("\r?\n");
		Texture page = null;
		AtlasRegion region = null;
		for (String line : lines) {
			if (line.trim().length() == 0) {
				page = null;
				region = null;
				continue;
			}
			boolean indented = Character.isWhitespace(line.charAt(0));
			int colon = line.indexOf(':');
			if (page == null) {
				page = new Texture(packFile.parent().child(line.trim()));
				textures.add(page);
			} else if (!indented && colon < 0) {
				region = new AtlasRegion(page, line.trim());
				regions.add(region);
			} else if (indented && region != null && colon >= 0) {
				region.set(line.substring(0, colon).trim(), line.substring(colon + 1).split(","));
			}
		}
	}

	/** The first region with the name, or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	public void dispose() {
		for (Texture texture : textures)
			texture.dispose();
		textures.clear();
	}

	public static class AtlasRegion extends TextureRegion {
		public String name;
		public boolean rotate;
		public float offsetX, offsetY;
		public int packedWidth, packedHeight;

		AtlasRegion(Texture texture, String name) {
			super(texture, 0, 0, 0, 0);
			this.name = name;
		}

		void set(String key, String[] value) {
			if (key.equals("rotate")) rotate = value[0].trim().equals("true");
			int a = key.equals("rotate") ? 0 : Integer.parseInt(value[0].trim());
			int b = value.length > 1 ? Integer.parseInt(value[1].trim()) : 0;
			if (key.equals("xy")) {
				regionX = a;
				regionY = b;
			} else if (key.equals("size")) {
				packedWidth = a;
				packedHeight = b;
			} else if (key.equals("offset")) {
				offsetX = a;
				offsetY = b;
			}
			// a rotated region lies on its side in the page
			regionWidth = rotate ? packedHeight : packedWidth;
			regionHeight = rotate ? packedWidth : packedHeight;
		}

		/** Names the region in the draw list. */
		public String toString() {
			return name;
		}
	}
}

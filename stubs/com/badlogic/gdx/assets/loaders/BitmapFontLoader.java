// Stand-in for libGDX's BitmapFontLoader: only its parameter class is named by the game.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class BitmapFontLoader {
	public static class BitmapFontParameter {
		public TextureFilter minFitler = TextureFilter.Nearest;
		public TextureFilter maxFilter = TextureFilter.Nearest;
	}
}

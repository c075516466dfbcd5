// Stand-in for libGDX's VertexAttributes (only the Usage constants are named).
package com.badlogic.gdx.graphics;

public class VertexAttributes {
	public static final class Usage {
		public static final int Position = 1;
		public static final int ColorPacked = 4;
		public static final int TextureCoordinates = 16;
	}
}

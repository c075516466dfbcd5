// Stand-in for libGDX's Mesh: render draws nothing.
package com.badlogic.gdx.graphics;

/**
 * Keeps no vertices or indices, unlike libGDX.
 */
public class Mesh {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
	}

	public void setVertices(float[] vertices) {
	}

	public void setIndices(short[] indices) {
	}

	public void setIndices(short[] indices, int offset, int count) {
	}

	public void render(int primitiveType, int offset, int count) {
	}

	public void dispose() {
	}
}

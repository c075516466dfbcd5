// Stand-in for libGDX's Mesh: holds its vertices and indices; render draws nothing.
package com.badlogic.gdx.graphics;

import java.util.Arrays;

public class Mesh {
	public final boolean isStatic;
	public final int maxVertices, maxIndices;
	public final VertexAttribute[] attributes;
	private float[] vertices = new float[0];
	private short[] indices = new short[0];

	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
		this.isStatic = isStatic;
		this.maxVertices = maxVertices;
		this.maxIndices = maxIndices;
		this.attributes = attributes;
	}

	public void setVertices(float[] vertices) {
		this.vertices = vertices.clone();
	}

	public void setIndices(short[] indices) {
		this.indices = indices.clone();
	}

	public void setIndices(short[] indices, int offset, int count) {
		this.indices = Arrays.copyOfRange(indices, offset, offset + count);
	}

	public float[] getVertices() {
		return vertices;
	}

	public short[] getIndices() {
		return indices;
	}

	public void render(int primitiveType, int offset, int count) {
	}

	public void dispose() {
	}
}

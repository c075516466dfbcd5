// Stand-in for libGDX's Pool: keeps freed objects (up to max) and hands them out again.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public abstract class Pool<T> {
	public final int max;
	private final ArrayList<T> freeObjects;

	public Pool(int initialCapacity) {
		this(initialCapacity, Integer.MAX_VALUE);
	}

	public Pool(int initialCapacity, int max) {
		freeObjects = new ArrayList<T>(initialCapacity);
		this.max = max;
	}

	protected abstract T newObject();

	public T obtain() {
		return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		if (object == null) throw new IllegalArgumentException("object cannot be null.");
		if (freeObjects.size() < max) freeObjects.add(object);
	}
}

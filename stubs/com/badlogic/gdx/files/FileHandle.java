// Stand-in for libGDX's FileHandle: a path plus its FileType, read and written for real.
package com.badlogic.gdx.files;

import android.content.Context;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	protected File file;
	protected FileType type;

	public FileHandle(File file) {
		this.file = file;
		this.type = FileType.Absolute;
	}

	public FileHandle(String fileName, FileType type) {
		this.file = new File(fileName);
		this.type = type;
	}

	/** The path as given (relative to the assets for Internal, to the storage root for Local and External). */
	public String path() {
		return file.getPath().replace('\\', '/');
	}

	public FileType type() {
		return type;
	}

	/** The file on disk (not for Internal files, which live in the Activity's assets). */
	public File file() {
		if (file.isAbsolute()) return file;
		if (type == FileType.Local) return new File(Gdx.files.getLocalStoragePath(), file.getPath());
		if (type == FileType.External) return new File(Gdx.files.getExternalStoragePath(), file.getPath());
		return file;
	}

	public InputStream read() {
		try {
			if (type == FileType.Internal) return ((Context) Gdx.app).getAssets().open(path());
			if (type == FileType.Classpath) {
				InputStream in = FileHandle.class.getResourceAsStream("/" + path());
				if (in == null) throw new IOException("not on the classpath");
				return in;
			}
			return new FileInputStream(file());
		} catch (IOException e) {
			// Throws a plain RuntimeException, whereas libGDX throws GdxRuntimeException, so
			// handlers for that type miss it.
			throw new RuntimeException("Error reading file: " + file + " (" + type + ")", e);
		}
	}

	public byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + file + " (" + type + ")", e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	public String readString() {
		try {
			return new String(readBytes(), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean exists() {
		if (type == FileType.Internal || type == FileType.Classpath) {
			try {
				read().close();
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return file().exists();
	}

	public boolean delete() {
		// Returns false here, whereas libGDX throws for internal and classpath files.
		if (type == FileType.Internal || type == FileType.Classpath) return false;
		return file().delete();
	}

	public FileHandle child(String name) {
		if (file.getPath().length() == 0) return new FileHandle(name, type);
		return new FileHandle(new File(file, name).getPath(), type);
	}

	public FileHandle parent() {
		File parent = file.getParentFile();
		// A path with no parent gives an empty path here even for Absolute files, whereas libGDX
		// gives "/".
		return new FileHandle(parent == null ? "" : parent.getPath(), type);
	}

	public String toString() {
		return path();
	}
}

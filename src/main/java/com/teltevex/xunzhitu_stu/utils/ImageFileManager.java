package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture files of the avatar and feedback screens, kept under StoragePaths.imageDirectory.
 */
public class ImageFileManager {
	private static ImageFileManager instance;

	public static ImageFileManager getInstance() {
		if (instance == null) {
			instance = new ImageFileManager();
		}
		return instance;
	}

	/** Writes a camera bitmap to a new file and returns the file's Uri. */
	public Uri saveBitmap(Bitmap bitmap) {
		return Uri.fromFile(new File(saveBitmapToFile(bitmap)));
	}

	/** Writes the bitmap as a JPEG file and returns its path, null when it can't be written. */
	public String saveBitmapToFile(Bitmap bitmap) {
		try {
			File file = newFile();
			OutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Bitmap decodeUri(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Lowers the JPEG quality until the picture takes at most 100 KB. */
	public Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > 100 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
	}

	/** A file Uri's own file; any other content is copied to a new file. */
	public File resolveFile(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		try {
			File file = newFile();
			copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(file));
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getFilePath(File file) {
		return file.getAbsolutePath();
	}

	public String getPathFromUri(Context context, Uri uri) {
		return getFilePath(resolveFile(context, uri));
	}

	/** The file's content as Base64 text, "" when it can't be read. */
	public String encodeBase64(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(new FileInputStream(path), out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static File newFile() throws IOException {
		File dir = new File(StoragePaths.imageDirectory);
		dir.mkdirs();
		return File.createTempFile("img", ".jpg", dir);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}
}

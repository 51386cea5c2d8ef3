/*
 * Shares text or images through Android's send intent and saves images to app storage or the
 * gallery. Images arrive in one of two forms. Raw RGBA pixels in Base64 are turned into a Bitmap
 * and compressed to PNG or JPEG. An already-encoded image in Base64 is written byte for byte. Both
 * forms end up in a fixed share_image file in the external cache, and showSystemShare then sends
 * that file's Uri. init must be called first, because every method that touches storage or starts
 * an activity uses the stored activity.
 */
package yeer.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 系统分享与图片保存
 */
public class ShareMgr {
	public static final ShareMgr ins = new ShareMgr();
	private Activity activity;

	public void init(Activity _activity) {
		activity = _activity;
	}

	/**
	 * 系统分享：有图片时分享图片，否则分享文字；给了包名和类名时直接发给该组件，否则弹出选择框
	 */
	public void showSystemShare(File image, String content, String title, String dialogTitle,
								String packageName, String className) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		if (image != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		// A direct launch needs both names; if either is empty, the chooser is shown, titled
		// dialogTitle.
		if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
			intent.setClassName(packageName, className);
			activity.startActivity(intent);
		} else {
			activity.startActivity(Intent.createChooser(intent, dialogTitle));
		}
	}

	/**
	 * data 为 width×height 个 RGBA 像素的 Base64，自上而下逐行；解不开或大小不符时返回 null
	 */
	private static Bitmap createBitmap(String data, int width, int height) {
		byte[] rgba;
		try {
			rgba = Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
		// The length check rejects a buffer of the wrong size: a 2×2 image needs exactly 16 bytes.
		if (width <= 0 || height <= 0 || rgba.length != width * height * 4) {
			return null;
		}
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			// Repacks each RGBA group as Android's ARGB int: bytes 0x10 0x20 0x30 0xFF become
			// 0xFF102030. The & 0xff stops bytes above 0x7F from sign-extending.
			pixels[i] = (rgba[i * 4 + 3] & 0xff) << 24 | (rgba[i * 4] & 0xff) << 16
					| (rgba[i * 4 + 1] & 0xff) << 8 | (rgba[i * 4 + 2] & 0xff);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static boolean isJpeg(String encode) {
		return "jpg".equalsIgnoreCase(encode) || "jpeg".equalsIgnoreCase(encode);
	}

	/**
	 * 写成 PNG，encode 为 jpg/jpeg 时写成 JPEG；失败返回 null
	 */
	private static File writeBitmap(Bitmap bitmap, File file, String encode) {
		// The result of mkdirs is ignored; a missing directory surfaces as the IOException thrown
		// when the stream opens.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// Quality 100 matters only for JPEG; PNG ignores it.
			bitmap.compress(isJpeg(encode) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public File saveBitmapStringToFile(String data, int width, int height, String dirName, String fileName, String picEncode) {
		Bitmap bitmap = createBitmap(data, width, height);
		if (bitmap == null) {
			return null;
		}
		File dir = new File(activity.getExternalFilesDir(null), dirName);
		return writeBitmap(bitmap, new File(dir, fileName), picEncode);
	}

	public void showSystemShareImageBitmap(String data, int width, int height, String imgEncode, String content,
										   String title, String dialogTitle, String packageName, String className) {
		Bitmap bitmap = createBitmap(data, width, height);
		if (bitmap == null) {
			return;
		}
		// Every share overwrites the same cache file, so a second share replaces the first image.
		File file = new File(activity.getExternalCacheDir(), "share_image." + (isJpeg(imgEncode) ? "jpg" : "png"));
		file = writeBitmap(bitmap, file, imgEncode);
		if (file != null) {
			showSystemShare(file, content, title, dialogTitle, packageName, className);
		}
	}

	/**
	 * data 为编码后图片的 Base64，可带 "data:…;base64," 前缀；原样写入文件后分享
	 */
	public void showSystemShareImageBase64(String data, String content, String title, String dialogTitle,
										   String imgEncode, String packageName, String className) {
		byte[] bytes;
		try {
			// Everything up to the first comma is dropped, which removes a data URL prefix; with
			// no comma, indexOf gives -1 and the whole string is decoded.
			bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return;
		}
		File file = new File(activity.getExternalCacheDir(), "share_image." + imgEncode);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		showSystemShare(file, content, title, dialogTitle, packageName, className);
	}

	/**
	 * 插入系统相册，返回是否成功
	 */
	public boolean saveImageFileToGallery(File file, String fileName, String desc) {
		try {
			// insertImage returns null when the gallery insert fails, and that becomes false.
			return MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, desc) != null;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}

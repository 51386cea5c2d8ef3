/*
 * Checks the yeer_ share and save calls, cache clean-up and the key-value storage calls through
 * GameTest's bridge. Images are built on the JVM with ImageIO and sent in one of three forms: as a
 * data URL, as raw RGBA bytes in Base64, or as RGBA split over several async pushes. Each is then
 * read back pixel by pixel from the file the bridge wrote or shared. Native graphics mode gives
 * real Bitmap pixels for these checks. Started intents come from the activity's shadow in order,
 * so each share is read right after its call.
 */
package org.egret.launcher.king4399;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YeerTest extends GameTest {
	/** Red, green / blue, white: 2×2 RGBA rows from the top. */
	private static final int[] PIXELS = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff};
	/**
	 * The same four pixels as bytes in R, G, B, A order, -1 being 0xff; the first four, -1 0 0 -1,
	 * are opaque red.
	 */
	private static final byte[] RGBA = {-1, 0, 0, -1, 0, -1, 0, -1, 0, 0, -1, -1, -1, -1, -1, -1};
	/**
	 * NO_WRAP keeps the 16 bytes on one 24-character line, which the async test cuts at 12.
	 */
	private static final String RGBA_BASE64 = Base64.encodeToString(RGBA, Base64.NO_WRAP);

	private static int[] pixelsOf(File file) throws Exception {
		BufferedImage image = ImageIO.read(file);
		assertEquals(2, image.getWidth());
		// Reads the 2×2 ARGB ints row by row, the layout of PIXELS, so the arrays compare
		// directly.
		return image.getRGB(0, 0, 2, 2, null, 0, 2);
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The image of the next share, which goes to the named component. */
	private File sharedImage() {
		Intent share = nextStarted();
		assertEquals("com.example.chat", share.getComponent().getPackageName());
		assertEquals("image/*", share.getType());
		return new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void shareTextGoesToTheNamedAppOrThroughTheChooser() {
		// With packageName and className the text intent goes straight to that component.
		call("yeer_shareText", json("content", "hello", "title", "t", "dialogTitle", "Share with",
				"packageName", "com.example.chat", "className", "com.example.chat.Send"));
		Intent direct = nextStarted();
		assertEquals("com.example.chat.Send", direct.getComponent().getClassName());
		assertEquals("text/plain", direct.getType());
		assertEquals("hello", direct.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("t", direct.getStringExtra(Intent.EXTRA_SUBJECT));

		// Without them the intent is wrapped in a chooser titled by dialogTitle.
		call("yeer_shareText", json("content", "hi", "title", "t", "dialogTitle", "Share with"));
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("hi", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharedImagesHoldTheGivenPixels() throws Exception {
		BufferedImage png = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		png.setRGB(0, 0, 2, 2, PIXELS, 0, 2);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(png, "png", bytes);
		JSONObject target = json("packageName", "com.example.chat", "className", "com.example.chat.Send", "imgEncode", "png");

		JSONObject base64 = new JSONObject(target);
		// Sent with its data URL prefix, which the bridge must accept.
		base64.put("data", "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		call("yeer_shareIamgeBase64", base64);
		assertArrayEquals(PIXELS, pixelsOf(sharedImage()));

		JSONObject bitmap = new JSONObject(target);
		// Raw RGBA needs width and height to shape the bytes.
		bitmap.putAll(json("data", RGBA_BASE64, "width", 2, "height", 2));
		call("yeer_shareIamgeBitmap", bitmap);
		assertArrayEquals(PIXELS, pixelsOf(sharedImage()));

		String half = RGBA_BASE64.substring(0, 12);
		// Async sharing: push appends chunks, show builds and shares the image from all pushed
		// data, and reset starts over.
		call("yeer_shareIamgeBitmapAsync", json("state", "push", "data", half));
		call("yeer_shareIamgeBitmapAsync", json("state", "push", "data", RGBA_BASE64.substring(12)));
		JSONObject show = new JSONObject(target);
		show.putAll(json("state", "show", "width", 2, "height", 2));
		call("yeer_shareIamgeBitmapAsync", show);
		assertArrayEquals(PIXELS, pixelsOf(sharedImage()));

		// After reset the data held is at most half an image, and the test expects show to start
		// nothing.
		call("yeer_shareIamgeBitmapAsync", json("state", "reset", "data", half));
		call("yeer_shareIamgeBitmapAsync", show);
		assertNull("half an image is not shared", nextStarted());
	}

	@Test
	public void bitmapIsSavedAsPngAndBadDataGivesNoPath() throws Exception {
		JSONObject save = json("data", RGBA_BASE64, "width", 2, "height", 2, "dirName", "shots", "fileName", "a.png", "picEncode", "png");
		String path = (String) call("yeer_saveBitmpToFile", save);
		// The file lands under the app's external files dir, at dirName/fileName.
		assertEquals(new File(activity.getExternalFilesDir(null), "shots/a.png").getPath(), path);
		assertArrayEquals(PIXELS, pixelsOf(new File(path)));

		// Undecodable Base64 gives an empty path, not an err, since call would throw on an err.
		save.put("data", "%%not base64%%");
		assertEquals("", call("yeer_saveBitmpToFile", save));
		save.put("data", RGBA_BASE64);
		// Width 3 by height 2 needs 24 bytes but only 16 are given, so the save gives an empty
		// path.
		save.put("width", 3);
		assertEquals("the size must fit the data", "", call("yeer_saveBitmpToFile", save));
	}

	@Test
	public void imageGoesIntoTheGallery() {
		// The image is written to a file first and then inserted into MediaStore under fileName.
		String path = (String) call("yeer_saveImageFileToGallery", json("data", RGBA_BASE64, "width", 2, "height", 2,
				"dirName", "shots", "fileName", "b.png", "picEncode", "png", "desc", "a shot", "deleteSrc", true));
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		assertEquals("b.png", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertFalse("deleteSrc, after a good insert, removes the saved file", new File(path).exists());
	}

	@Test
	public void cleanUpEmptiesOnlyTheAppsFolders() throws Exception {
		File games = new File(activity.getFilesDir(), "games");
		// Files inside games, files/a and cache/a, plus one under the data dir outside both
		// folders.
		File[] files = {new File(games, "g1/res/a.json"), new File(activity.getFilesDir(), "a/b/c.txt"),
				new File(activity.getCacheDir(), "a/c.txt"), new File(activity.getDataDir(), "x/keep.txt")};
		for (File file : files) {
			file.getParentFile().mkdirs();
			new FileOutputStream(file).close();
		}
		call("deleteEgretGameCache", null);
		// deleteEgretGameCache empties games but keeps the folder itself.
		assertTrue(games.isDirectory());
		assertEquals(0, games.list().length);
		call("deleteAppFileDir", "a");
		call("deleteAppCacheDir", "a");
		// The named folders stay in place but are emptied.
		assertEquals(0, new File(activity.getFilesDir(), "a").list().length);
		assertEquals(0, new File(activity.getCacheDir(), "a").list().length);
		// Names that climb out with .. must not reach files outside the app's files and cache
		// folders.
		call("deleteAppFileDir", "../x");
		call("deleteAppCacheDir", "../x");
		assertTrue(files[3].exists());
	}

	@Test
	public void storageKeepsRowsPerDatabaseAndTable() {
		JSONObject row = json("dbName", "save", "tableName", "slot", "version", 1);
		// id a is written twice, so its row keeps only the newer value, 3.
		for (String[] idValue : new String[][]{{"a", "1"}, {"b", "2"}, {"a", "3"}}) {
			row.putAll(json("id", idValue[0], "value", idValue[1]));
			call("updateData", row);
		}
		// The same table name in another database, to show that rows are kept per database.
		JSONObject other = json("dbName", "other", "tableName", "slot", "version", 1, "id", "z", "value", "9");
		call("updateData", other);

		row.put("id", "b");
		// Deleting gives the count of rows removed, here 1.
		assertEquals(1, call("deleteDataByKey", row));
		assertEquals(JSON.parseArray("[{\"id\":\"a\",\"value\":\"3\"}]"), JSON.parseArray((String) call("getAllData", row)));
		// A deleted key finds null.
		assertNull(call("findDataByKey", row));
		row.put("id", "a");
		assertEquals("3", call("findDataByKey", row));
		assertEquals(JSON.parseArray("[{\"id\":\"z\",\"value\":\"9\"}]"), JSON.parseArray((String) call("getAllData", other)));
	}
}

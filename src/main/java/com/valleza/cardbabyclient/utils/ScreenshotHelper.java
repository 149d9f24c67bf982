/*
 * Starts the system camera or the gallery picker for a result, and keeps the name of the photo
 * file the camera is told to write. openCamera generates the name, stores it both in a static
 * field and in preferences, creates the target directory and launches the capture intent.
 * getFileName later returns that name, and reads it back from preferences when the static field is
 * empty.
 */
package com.valleza.cardbabyclient.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;

import com.valleza.cardbabyclient.baseapp.CbbApp;

import java.io.File;
import java.util.Date;

/**屏幕截图
 */
public class ScreenshotHelper {
	/**
	 * Holds the application context (the app's own from the start, so a process started anew to take the
	 * camera's result has it too) so that getFileName can read the stored name later.
	 */
	private static Context appContext = CbbApp.instance;
	private static String fileName;
	private static final String SCREENSHOT_SUBDIR = "valleza/images/screenshots";
	private static final File externalDir = Environment
			.getExternalStorageDirectory();
	/**
	 * Resolved once, at class load, from the external storage root; both the camera target and
	 * ensureScreenshotDir use it.
	 */
	public static final File SCREENSHOT_DIR = new File(externalDir,
			SCREENSHOT_SUBDIR);

	/** 照相 */
	public static void openCamera(Context context, int requestCode) {
		// Kept so that getFileName can read preferences without being passed a context.
		appContext = context.getApplicationContext();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// A device with no camera app throws ActivityNotFoundException, which is swallowed;
			// the call then shows nothing, but the file name has already been stored.
			try {
				// The name is the current time in milliseconds; a clock reading of 12345 ms gives
				// "12345.png".
				fileName = new Date().getTime() + ".png";
				// The subdirectory path string serves as the preferences key, and getFileName
				// reads the same key back.
				PreferencesHelper.putString(context, SCREENSHOT_SUBDIR,fileName);
				File takepicDir = SCREENSHOT_DIR;
				ensureScreenshotDir();
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// EXTRA_OUTPUT makes the camera write the full picture to this file; context must
				// be an Activity because of the cast below.
				Uri uri = Uri.fromFile(new File(takepicDir, fileName));
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				((Activity) context).startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e) {
			}
		}
		AlignmentSpan.Standard as = new AlignmentSpan.Standard(
				Layout.Alignment.ALIGN_CENTER);
		AbsoluteSizeSpan ss = new AbsoluteSizeSpan(25, true);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("请选择图片");
		ssb.setSpan(as, 0, "请选择图片".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(ss, 0, "请选择图片".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	}

	/**打开相册 */
	public static void openGallery(Context context, int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns the in-memory name if it is set, otherwise the stored one, which is "" if no photo
	 * was ever requested.
	 */
	public static String getFileName() {
		if (fileName == null)
			fileName = PreferencesHelper.getString2(appContext,
					SCREENSHOT_SUBDIR);
		return fileName;
	}

	/**
	 * mkdirs also creates any missing parent directories.
	 */
	public static void ensureScreenshotDir() {
		File scrnDir = SCREENSHOT_DIR;
		if (!scrnDir.exists()) {
			scrnDir.mkdirs();
		}
	}

}

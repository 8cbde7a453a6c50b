/*
 * Drives the app's screens end to end under Robolectric. SaveActivity writes
 * CameraActivity.copyBitmap to Pictures/Paper Camera and hands the path to ShareActivity, and
 * SaveOptionsActivity switches MyApplication.format. ProcessActivity filters a file in place, and
 * ShareActivity sends the file to each ShareOption. The helper save() fills the static bitmap,
 * clicks save, then waits until the background work posts its results and the activity finishes.
 * Tests share static state, so chosenFormatIsKeptAndSaved sets the format back to JPEG.
 */
package com.sg.dalsano.paper.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaperCameraTest {

	private final Resources resources = RuntimeEnvironment.getApplication().getResources();
	/**
	 * A path in app-private storage whose .png suffix makes saveBitmapToFile write PNG; the share,
	 * sample-size and process tests all use it.
	 */
	private final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");

	private static void assertBanner(Activity activity) {
		ViewGroup banner = activity.findViewById(R.id.admob_banner_rl);
		// Checks only the first child's ad unit id, since the stub AdView loads and shows nothing.
		assertEquals(activity.getString(R.string.adUnitId), ((AdView) banner.getChildAt(0)).getAdUnitId());
	}

	/** Lets the worker thread finish and the main looper run what it posted. */
	private static void waitUntilFinishing(Activity activity) throws InterruptedException {
		// Up to 400 rounds of 25 ms, about 10 s. Each round runs what the worker posted, because
		// the paused main looper runs nothing on its own.
		for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
	}

	private static SaveActivity save() throws InterruptedException {
		// A 40x30 bitmap, so the saved file's width can be checked later.
		CameraActivity.copyBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		SaveActivity activity = Robolectric.setupActivity(SaveActivity.class);
		activity.findViewById(R.id.save_save_image).performClick();
		// A progress dialog shows while the save runs.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitUntilFinishing(activity);
		return activity;
	}

	private static File pictures() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	private static void assertSharedAfterSave(Activity activity, String path) {
		// getNextStartedActivity takes from a queue, so each call returns the next started intent,
		// or null when none is left.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(path, intent.getStringExtra("FILE_PATH"));
		assertEquals("File saved: " + path, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWritesPhotoAndOpensShare() throws Exception {
		SaveActivity activity = save();
		ImageView preview = activity.findViewById(R.id.save_image_preview);
		assertSame(CameraActivity.copyBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
		assertBanner(activity);
		// Takes the first file found in the output folder.
		File saved = new File(pictures(), "Paper Camera").listFiles()[0];
		// The default format gives .jpg, after eight date digits, an underscore and six time
		// digits.
		assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		assertSharedAfterSave(activity, saved.getPath());
		// A width of 40 shows the full bitmap was written, not a sampled one.
		assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertNotNull(new ExifInterface(saved).getAttribute(ExifInterface.TAG_DATETIME));
	}

	@Test
	public void chosenFormatIsKeptAndSaved() throws Exception {
		SaveOptionsActivity options = Robolectric.setupActivity(SaveOptionsActivity.class);
		RadioButton jpg = options.findViewById(R.id.radio_jpg);
		assertTrue(jpg.isChecked());
		assertBanner(options);
		// Picking PNG unchecks JPG.
		options.findViewById(R.id.radio_png).performClick();
		assertFalse(jpg.isChecked());
		// A fresh screen already shows PNG checked before OK is pressed, so the choice is held
		// outside the activity.
		SaveOptionsActivity reopened = Robolectric.setupActivity(SaveOptionsActivity.class);
		assertTrue(((RadioButton) reopened.findViewById(R.id.radio_png)).isChecked());
		options.findViewById(R.id.save_options_ok).performClick();
		// Cancelling the reopened screen does not undo PNG, as the save below shows.
		reopened.findViewById(R.id.save_options_cancel).performClick();
		assertTrue(options.isFinishing() && reopened.isFinishing());

		String path = shadowOf(save()).getNextStartedActivity().getStringExtra("FILE_PATH");
		// Reset straight after the save, before any assert can fail, so later tests get JPEG.
		MyApplication.format = Bitmap.CompressFormat.JPEG;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		BitmapFactory.decodeFile(path, bounds);
		assertTrue(path.endsWith(".png"));
		// The MIME type from a bounds-only decode confirms PNG content, not only the suffix.
		assertEquals("image/png", bounds.outMimeType);
	}

	@Test
	public void unwritableFolderReportsErrorAndDiscardCloses() throws Exception {
		// Pictures must exist before a plain file can be made inside it.
		pictures().mkdirs();
		// a plain file where the output folder belongs
		assertTrue(new File(pictures(), "Paper Camera").createNewFile());
		SaveActivity activity = save();
		assertEquals("Error saving file", ShadowToast.getTextOfLatestToast());
		// A failed save starts no share screen.
		assertNull(shadowOf(activity).getNextStartedActivity());

		SaveActivity discarded = Robolectric.setupActivity(SaveActivity.class);
		discarded.findViewById(R.id.save_discard_image).performClick();
		assertTrue(discarded.isFinishing());
	}

	private ShareActivity share() {
		// A 400x300 bitmap written as PNG; the sample-size test depends on these sizes.
		BitmapUtil.saveBitmapToFile(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), file.getPath());
		Intent intent = new Intent().putExtra("FILE_PATH", file.getPath());
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	private void assertSend(Intent intent, String packageName) {
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/*", intent.getType());
		assertEquals(packageName, intent.getPackage());
		// The share carries a file URI built from the path.
		assertEquals(Uri.fromFile(file), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareSendsFileUriToEachTarget() {
		ShareActivity activity = share();
		assertNotNull(((ImageView) activity.findViewById(R.id.share_preview_image)).getDrawable());
		// Opening the share screen asks the media scanner to index the file.
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals(Uri.fromFile(file), scan.getData());
		assertBanner(activity);

		int[] buttons = { R.id.share_on_whatsapp, R.id.share_on_twitter, R.id.share_on_instagram };
		String[] packages = { "com.whatsapp", "com.twitter.android", "com.instagram.android" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// Each button targets its ShareOption's package.
			assertSend(shadowOf(activity).getNextStartedActivity(), packages[i]);
		}
		activity.findViewById(R.id.share_on_others).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Others has a null package, so the chooser wraps an intent with no package.
		assertSend(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null);
		activity.findViewById(R.id.share_restart).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareWithMissingAppOrPathStartsNothing() {
		// startActivity now throws ActivityNotFoundException when nothing resolves, which leads to
		// ShareApp's toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		share().findViewById(R.id.share_on_whatsapp).performClick();
		assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

		// Started without FILE_PATH, a target click starts nothing.
		ShareActivity withoutPath = Robolectric.setupActivity(ShareActivity.class);
		withoutPath.findViewById(R.id.share_on_twitter).performClick();
		assertNull(shadowOf(withoutPath).getNextStartedActivity());
	}

	@Test
	public void sampleSizeKeepsBothSidesAtLeastRequested() {
		share();
		// The 400x300 file decodes at sample 4 to 100x75, the smallest size with both sides at
		// least 100x70.
		Bitmap larger = BitmapUtil.decodeSampledBitmapFromFile(file.getPath(), 100, 70);
		assertEquals(100, larger.getWidth());
		assertEquals(75, larger.getHeight());
		// A requested width of 500 is larger than the image, so the image is not sampled and keeps
		// its full 400.
		assertEquals(400, BitmapUtil.decodeSampledBitmapFromFile(file.getPath(), 500, 100).getWidth());
	}

	/** A white and a black pixel. */
	private static Bitmap photo() {
		// Under multiply, the white pixel takes the texture's colour and the black one stays
		// black.
		return Bitmap.createBitmap(new int[] { Color.WHITE, Color.BLACK }, 2, 1, Bitmap.Config.ARGB_8888);
	}

	private int textureColor(int index) {
		// The texture's top-left pixel, the expected result for a white pixel at (0,0).
		return BitmapFactory.decodeResource(resources, PaperFilterManager.texResIds[index]).getPixel(0, 0);
	}

	@Test
	public void processWritesFilteredFileBackAndOpensShare() throws Exception {
		BitmapUtil.saveBitmapToFile(photo(), file.getPath());
		// FILTER_INDEX selects texture 1.
		Intent intent = new Intent().putExtra("FILE_PATH", file.getPath()).putExtra("FILTER_INDEX", 1);
		ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitUntilFinishing(activity);

		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap result = BitmapFactory.decodeFile(file.getPath(), options);
		// The processed image replaces the file at the same path and stays PNG.
		assertEquals("image/png", options.outMimeType);
		assertEquals(textureColor(1), result.getPixel(0, 0));
		assertEquals(Color.BLACK, result.getPixel(1, 0));
		assertSharedAfterSave(activity, file.getPath());
	}

	@Test
	public void otherFilterGivesOtherPixels() {
		PaperFilterManager filterManager = new PaperFilterManager(resources);
		filterManager.onResume();
		filterManager.setSelect(2);
		// copy with true gives a mutable bitmap, which apply's Canvas needs.
		int pixel = filterManager.apply(photo().copy(Bitmap.Config.ARGB_8888, true)).getPixel(0, 0);
		// onPause recycles the textures, so the pixel is read first.
		filterManager.onPause();
		assertEquals(textureColor(2), pixel);
		// Textures 1 and 2 differ at the top-left, so the selection shows in the result.
		assertNotEquals(textureColor(1), pixel);
		assertNotEquals(Color.WHITE, pixel);
	}

	@Test
	public void thumbnailsRenderSampleThroughEveryFilter() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ThumbnailGenerator generator = new ThumbnailGenerator(activity);
		generator.execute();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// get blocks until the background work ends; idle then runs the completion that dismisses
		// the dialog.
		generator.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		// One broadcast per texture, each for one thumbnail file.
		assertEquals(PaperFilterManager.texResIds.length, broadcasts.size());
		for (int i = 0; i < broadcasts.size(); i++) {
			// Thumbnails are named image_<index>.jpg in the app's Pictures folder.
			File thumbnail = new File(pictures(), "Paper Camera/image_" + i + ".jpg");
			assertNotNull(BitmapFactory.decodeFile(thumbnail.getPath()));
			assertEquals(Uri.fromFile(thumbnail), broadcasts.get(i).getData());
		}
	}
}

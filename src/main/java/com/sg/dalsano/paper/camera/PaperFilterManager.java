/*
 * Loads the paper textures into memory in onResume, frees them in onPause, and between the two
 * multiplies the selected texture over a photo's pixels in place. apply needs onResume first and a
 * select that indexes texResIds; select starts at 0. Under multiply, a white pixel takes the
 * texture's colour and a black pixel stays black.
 */
package com.sg.dalsano.paper.camera;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Lays a paper texture over an image with a multiply blend. One filter a texture.
 */
public class PaperFilterManager {

	public static int[] texResIds = { R.drawable.paper_0, R.drawable.paper_1, R.drawable.paper_2 };

	private Resources resources;
	private Bitmap[] textures;
	private int select;

	public PaperFilterManager(Resources resources) {
		this.resources = resources;
	}

	public void onResume() {
		textures = new Bitmap[texResIds.length];
		for (int i = 0; i < texResIds.length; i++) {
			textures[i] = BitmapFactory.decodeResource(resources, texResIds[i]);
		}
	}

	public void onPause() {
		for (Bitmap texture : textures) {
			// Leaves textures null, so calling apply before the next onResume fails.
			texture.recycle();
		}
		textures = null;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public Bitmap apply(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// apply draws on the decoded bitmap itself, and a Canvas cannot wrap an immutable bitmap.
		options.inMutable = true;
		return apply(BitmapFactory.decodeFile(path, options));
	}

	/**
	 * Draws the selected texture, scaled to the bitmap, onto the bitmap itself and returns it.
	 */
	public Bitmap apply(Bitmap bitmap) {
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		// A null source Rect takes the whole texture and stretches it over the full bitmap,
		// whatever the sizes.
		new Canvas(bitmap).drawBitmap(textures[select], null,
				new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		return bitmap;
	}
}

/*
 * Glide bitmap transformation that turns any image into a circle. It crops the centred square
 * whose side is min(width, height), then paints that square through a shader into a square bitmap
 * of the same size, reusing one from Glide's pool when it can. outWidth and outHeight are ignored,
 * so the result's size follows the source image.
 */
package com.dalderix.lwl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片
 */

public class GlideRoundedCornersTransform extends BitmapTransformation {
	public GlideRoundedCornersTransform(final Context context) {
		super(context);
	}
 
	@Override
	protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform, final int outWidth, final int outHeight) {
		return GlideRoundedCornersTransform.cropToCircle(pool, toTransform);
	}
 
	private static Bitmap cropToCircle(final BitmapPool pool, final Bitmap bitmap) {
		if (null == bitmap) {
			return null;
		}
 
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final int diameter = Math.min(width, height);
		// Centred square crop: a 300x200 source gives diameter 200 and offsets x=(300-200)/2=50,
		// y=0.
		final Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (width - diameter) / 2, (height - diameter) / 2, diameter, diameter);
		// The pool may return null when it has nothing of this size and config, and then a new
		// bitmap is allocated.
		Bitmap circleBitmap = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
		if (null == circleBitmap) {
			circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		}
 
		final Canvas canvas = new Canvas(circleBitmap);
		final Paint paint = new Paint();
		final BitmapShader shader = new BitmapShader(croppedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		final float radius = diameter / 2f;
		canvas.drawCircle(radius, radius, radius, paint);
 
		return circleBitmap;
	}
 
	@Override
	public String getId() {
		// The id is the class name, so Glide treats every instance as the same transformation.
		return getClass().getName();
	}
}

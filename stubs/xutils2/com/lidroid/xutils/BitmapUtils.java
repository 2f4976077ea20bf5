// Stand-in for xUtils 2's BitmapUtils: shows images (URLs or local file paths) in ImageViews,
// handed on to xUtils 3 (x.image()) with the configured loading and failure drawables. A
// downloaded picture is also written to the disk cache folder given, named by
// MD5FileNameGenerator plus ".0", where the app looks for cached pictures.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.cache.MD5FileNameGenerator;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each display() call builds fresh ImageOptions, where a drawable id of 0 sets no drawable, and
 * binds the image through x.image(). A load is saved to the disk cache as a PNG only when it
 * succeeds, its URI starts with "http", it yields a BitmapDrawable and no cache file exists for it
 * yet.
 */
public class BitmapUtils {

	private final Context context;
	private final String diskCachePath;
	private int loadingImage;
	private int loadFailedImage;

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context;
		this.diskCachePath = diskCachePath;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		this.loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		this.loadFailedImage = resId;
		return this;
	}

	public void display(ImageView container, final String uri) {
		ImageOptions.Builder builder = new ImageOptions.Builder();
		if (loadingImage != 0) {
			builder.setLoadingDrawableId(loadingImage);
		}
		if (loadFailedImage != 0) {
			builder.setFailureDrawableId(loadFailedImage);
		}
		x.image().bind(container, uri, builder.build(), new Callback.CommonCallback<Drawable>() {
			@Override
			public void onSuccess(Drawable result) {
				saveToDiskCache(uri, result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void saveToDiskCache(String uri, Drawable drawable) {
		if (diskCachePath == null || uri == null || !uri.startsWith("http")
				|| !(drawable instanceof BitmapDrawable)) {
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (bitmap == null) {
			return;
		}
		File file = new File(diskCachePath, new MD5FileNameGenerator().generate(uri) + ".0");
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

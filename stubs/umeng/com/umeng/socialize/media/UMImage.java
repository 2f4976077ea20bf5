// Stand-in for the Umeng share SDK's UMImage: a picture to share, from a bitmap or a file, with
// a title and description.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

	private final Bitmap bitmap;
	private final File file;
	private String title;
	private String description;

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
		this.file = null;
	}

	public UMImage(Context context, File file) {
		this.bitmap = null;
		this.file = file;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

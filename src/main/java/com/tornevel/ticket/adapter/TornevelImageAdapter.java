/*
 * Drives the picture grid of a post form. The caller fills the list from getImageList and keeps
 * the add placeholder as its last entry. getView draws that entry as the add button and decodes
 * every other entry as a file path. Each cell is a fresh square ImageView, sized so that the
 * columns plus padding and spacing fill the screen width.
 */
package com.tornevel.ticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tornevel.ticket.R;

import java.util.ArrayList;

/**
 * 发表时的图片网格：列表最后一项是“添加”占位，点它调用所在界面的 ShowPickDialog() 选图；
 * 其余项是已压缩好的本地图片路径。最多显示 9 张，满 9 张时不再显示“添加”。
 */
public class TornevelImageAdapter extends BaseAdapter {

	private static final int MAX_SIZE = 9;

	private final Activity mContext;
	private final ArrayList<String> imageList = new ArrayList<String>();
	private final int viewWidth;

	public TornevelImageAdapter(Context context, int padding, int horizontalSpacing, int column) {
		// The cast means the context must be an Activity; any other context throws
		// ClassCastException here.
		mContext = (Activity) context;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Padding and spacing are taken as dp and scaled by density. Worked example: a 720 px wide
		// screen, density 2, padding 20, spacing 5 and 4 columns give (720 − (20 + 3×5)×2) / 4 =
		// 650 / 4 = 162 px after truncation.
		viewWidth = (int) ((dm.widthPixels - (padding + (column - 1) * horizontalSpacing) * dm.density) / column);
	}

	/** 图片路径，最后一项为“添加”占位 */
	public ArrayList<String> getImageList() {
		return imageList;
	}

	@Override
	public int getCount() {
		// 已有 9 张图时隐藏最后的“添加”
		return imageList.size() > MAX_SIZE ? MAX_SIZE : imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new AbsListView.LayoutParams(viewWidth, viewWidth));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The add cell is chosen by position, so the placeholder must stay the last list entry.
		if (position == imageList.size() - 1) {
			iv.setImageResource(R.drawable.add_pic);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Uses reflection to find a public ShowPickDialog method with no arguments
						// on the host activity's class. If it is missing, the exception is printed
						// and the tap does nothing.
						mContext.getClass().getMethod("ShowPickDialog").invoke(mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 4 decodes at a quarter of the width and height, which is one
			// sixteenth of the pixels. Nothing is cached, so the file is decoded again on every
			// getView. A null result leaves the cell empty.
			options.inSampleSize = 4;
			Bitmap bm = BitmapFactory.decodeFile(imageList.get(position), options);
			if (bm != null) {
				iv.setImageBitmap(bm);
			}
		}
		return iv;
	}
}

/*
 * Backs a grid of square image tiles whose side is worked out once, in the constructor, from the
 * screen width and the column count. getView builds a RelativeLayout, or reuses a recycled one,
 * holding the picture and a corner delete badge. It then branches on ImageInfo.getType(): -1 is an
 * add tile that asks the hosting Activity to refresh through PopupWindowRefreshUI, 0 is a local
 * file decoded with downsampling, and any other type is loaded through xUtils from
 * ImageUtils.getImageUrl. Tapping a picture opens TornevelBigViewListActivity with the gallery
 * paths, and confirming the delete dialog removes the entry, deleting a local file or recording a
 * remote path in deleteHttpImageStr.
 */
package com.tornevel.ticket.common.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelImage2Adapter extends BaseAdapter {
    /**
     * Limit on entries: the add tile refuses clicks once imageList holds this many items, and an
     * add tile at index size - 1 or later is hidden.
     */
    private int size = 10;
    private Activity mContext;
    private ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();
    private ImageOptions.Builder courseBuilder;
    /**
     * Comma-separated paths of removed non-local (non-zero type) images, in deletion order; it
     * starts empty so the first path is stored without a leading comma.
     */
    private String deleteHttpImageStr = "";
    /**
     * Side length in pixels of every tile, used for both width and height.
     */
    private int viewWidth = 0; //view宽度
    /**
     * When true the delete badge is hidden on every picture tile, so no entry can be removed from
     * the grid.
     */
    private boolean isDelete = false;
    /**
     * -1 means no bgColor extra is passed to the viewer.
     */
    private int bgColor = -1; //大图背景色
    /**
     * Optional key passed to refreshViewUI(tag) when the add tile is tapped; null selects the
     * no-argument refreshViewUI().
     */
    private Object tag;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    /**
     * The context must be an Activity, since it is cast and later used for window metrics and
     * startActivity. Xpadding and Xspace are multiplied by density before being subtracted from
     * the pixel width; e.g. 1080 px, density 3, Xpadding 30, Xspace 10, cloums 3 gives (1080 - (30
     * + 10*2)*3)/3 = 310 px per tile.
     */
    public TornevelImage2Adapter(Context context, int Xpadding, int Xspace, int cloums) {

        mContext = (Activity) context;
        // Options shared by all remote loads: one default icon serves as both loading and failure
        // image, with memory caching and fade-in.
        courseBuilder = new ImageOptions.Builder();
        courseBuilder.setPlaceholderScaleType(scaleType);
        courseBuilder.setImageScaleType(scaleType);
        courseBuilder.setFailureDrawableId(R.mipmap.square_icon_default);
        courseBuilder.setLoadingDrawableId(R.mipmap.square_icon_default);
        courseBuilder.setUseMemCache(true);
        courseBuilder.setFadeIn(true);
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = (int) ((metric.widthPixels - (Xpadding + Xspace * (cloums - 1)) * metric.density) / cloums);
        viewWidth = width;
    }

    public ArrayList<ImageInfo> getImageList() {
        return imageList;
    }

    /**
     * Replaces the backing list without notifying; call notifyDataSetChanged afterwards to redraw.
     */
    public void setImageList(ArrayList<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getDeleteHttpImageStr() {
        return deleteHttpImageStr;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Only the loaded-image scale type of the options changes here; tiles already built keep the
     * ImageView scale type they were created with.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        courseBuilder.setImageScaleType(scaleType);
    }

    /**
     * Counts every entry, including an add tile of type -1 if the list holds one.
     */
    public int getCount() {
        return imageList.size();
    }

    public Object getItem(int position) {
        return imageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup group) {
        ImageView sdv = null;
        ImageView sdvD = null;
        View view = null;
        // New tiles get fixed ids so a recycled convertView can find its two ImageViews again; the
        // badge is a 25 dp square pinned to the top-right corner.
        if (convertView == null) {
            sdv = new ImageView(mContext);
            sdv.setId(R.id.my_view_1);
            sdvD = new ImageView(mContext);
            sdvD.setId(R.id.my_view_2);
            sdvD.setImageResource(R.mipmap.pic_delete);
            RelativeLayout rl = new RelativeLayout(mContext);
            rl.setLayoutParams(new AbsListView.LayoutParams(viewWidth, viewWidth));
            sdv.setScaleType(scaleType);
            rl.addView(sdv, new RelativeLayout.LayoutParams(viewWidth, viewWidth));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(25f), ScreenUtil.dip2px(25f));
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addView(sdvD, lp);
            view = rl;
        } else {
            sdv = (ImageView) convertView.findViewById(R.id.my_view_1);
            sdvD = (ImageView) convertView.findViewById(R.id.my_view_2);
            view = convertView;
        }
        // A recycled view may still be GONE or carry listeners from another position, so both are
        // reset before the type decides what to show.
        view.setVisibility(View.VISIBLE);
        sdv.setOnClickListener(null);
        sdv.setOnLongClickListener(null);

        final ImageInfo imageInfo = imageList.get(position);
        if (-1 == imageInfo.getType()) {
            // With size 10, an add tile at index 9 or later is hidden.
            if (position >= size - 1) {
                view.setVisibility(View.GONE);
            }
            sdvD.setVisibility(View.GONE);
            sdv.setImageResource(R.mipmap.add_pic);
            sdv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (imageList.size() >= size) {
                        WinToast.toast(mContext, R.string.choose_picture_tips);
                        return;
                    }
                    // The add action is left to the hosting Activity; if it does not implement
                    // PopupWindowRefreshUI the tap does nothing.
                    if (mContext instanceof PopupWindowRefreshUI) {
                        if (tag != null) {
                            ((PopupWindowRefreshUI) mContext).refreshViewUI(tag);
                        } else {
                            ((PopupWindowRefreshUI) mContext).refreshViewUI();
                        }
                    }
                }
            });
        } else {
            if (isDelete) {
                sdvD.setVisibility(View.GONE);
            } else {
                sdvD.setVisibility(View.VISIBLE);
            }
            sdv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds the viewer list from entries of type 0 (raw local path) and type 1
                    // (URL through ImageUtils, with s_images replaced by b_images); entries of
                    // other types are skipped.
                    List<String> thumbList = new ArrayList<String>();
                    for (ImageInfo image : imageList) {
                        if (image.getType() == 0) {
                            thumbList.add(image.getPath());
                        } else if (image.getType() == 1) {
                            if (image.getPath().contains("s_images")) {
                                thumbList.add(ImageUtils.getImageUrl(image.getPath().replaceAll("s_images", "b_images")));
                            } else {
                                thumbList.add(ImageUtils.getImageUrl(image.getPath()));
                            }
                        }
                    }
                    Intent intent = new Intent(mContext, TornevelBigViewListActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("bigPics", thumbList.toArray(new String[thumbList.size()]));
                    if (bgColor != -1) {
                        intent.putExtra("bgColor", bgColor);
                    }
                    mContext.startActivity(intent);
                }
            });

            // Local files are decoded here with a sample size picked from the file length in KB:
            // 30 KB gives 2, 50 KB gives 3, 60 KB or more gives 4. A missing file or an
            // OutOfMemoryError leaves bitmap null, so the default icon is shown.
            if (imageInfo.getType() == 0) {
                Bitmap bitmap = null;
                try {

                    //根据图片大小缩放图片
                    File imageFile = new File(imageInfo.getPath());


                    long len = imageFile.length() / 1024; //得到图片大小（KB）
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = false;

                    if (len > 20 && len < 40) {
                        op.inSampleSize = 2;
                        bitmap = decodeFile(imageFile, op);
                    }
                    if (len >= 40 && len < 60) {
                        op.inSampleSize = 3;
                        bitmap = decodeFile(imageFile, op);
                    }
                    // This else-if pairs only with the 60 KB test, so the full-size decode runs
                    // when no earlier branch produced a bitmap: files of 20 KB or less, or a
                    // sampled decode that returned null.
                    if (len >= 60) {
                        op.inSampleSize = 4;
                        bitmap = decodeFile(imageFile, op);
                    } else if (bitmap == null) {
                        bitmap = decodeFile(imageFile, null);
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }

                if (bitmap != null) {
                    sdv.setImageBitmap(bitmap);
                } else {
                    sdv.setImageResource(R.mipmap.square_icon_default);
                }
            } else {
                // Non-local entries are bound asynchronously with the shared options, so a
                // recycled tile shows the loading icon until the remote image arrives.
                x.image().bind(sdv, ImageUtils.getImageUrl(imageInfo.getPath()), courseBuilder.build());
            }

            sdvD.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View.OnClickListener okclick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The file is deleted from disk only when this is the sole entry with
                            // that path; isMore counts every match, including this entry.
                            if (imageInfo.getType() == 0) {
                                //判断是否以后其他位置控件有使用该地址的相册文件
                                int isMore = 0;
                                for (ImageInfo imagePath : imageList) {
                                    if (imagePath.getPath() != null && imagePath.getPath().equals(imageInfo.getPath())) {
                                        isMore++;
                                    }
                                }
                                if (isMore == 1) { //有多个呈现时路径id不被清空
                                    File imgFile = new File(imageInfo.getPath());
                                    if (imgFile.exists()) {
                                        imgFile.delete();
                                    }
                                }
                            } else {
                                // Remote images are only recorded, not deleted, so the caller can
                                // read the list through getDeleteHttpImageStr.
                                if (TextUtils.isEmpty(deleteHttpImageStr)) {
                                    deleteHttpImageStr = imageInfo.getPath();
                                } else {
                                    deleteHttpImageStr = deleteHttpImageStr + "," + imageInfo.getPath();
                                }
                            }

                            // Guards against the list having shrunk since this listener captured
                            // position.
                            if (position < imageList.size()) {
                                imageList.remove(position);
                                notifyDataSetChanged();
                            }

                            // The Dialog is read from the clicked view's tag; without a tag there
                            // is nothing to dismiss.
                            Dialog dialog = (Dialog) v.getTag();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    };
                    OnClickListener noclick = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Dialog dialog = (Dialog) v.getTag();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    };
                    ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", okclick, noclick);

                }
            });
        }
        return view;
    }

    /**
     * The stream is closed even when decoding throws; op may be null for a default full-size
     * decode, and a close failure is only logged.
     */
    private static Bitmap decodeFile(File file, BitmapFactory.Options op) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, op);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Backs a grid of square image tiles, where each ImageInfo is shown by its type: -1 is the add
 * tile, 0 a local file path decoded here, 1 a remote path loaded through xUtils, and office files
 * get a generic icon. Tapping the add tile asks the hosting activity, through
 * PopupWindowRefreshUI, to start picking images. Tapping an image opens BigViewListActivity on all
 * previewable paths, and the corner button asks for confirmation before removing the item.
 * Removing a local image deletes its file unless another entry shares the path, while removed
 * remote paths collect in deleteHttpImageStr for the owner to read. size caps how many entries the
 * grid may hold.
 */
package com.tornevel.ticket.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.FileTypeUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelImageAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Entry limit, counted with the add tile included; it also sets the position from which the
     * add tile is hidden and picks which limit message is shown.
     */
    private int size = 10;
    private ArrayList<ImageInfo> imageList = new ArrayList<>();
    private String deleteHttpImageStr = "";// 记录要删除的远程图片地址
    private int viewWidth = 0;
    private boolean isDelete = false;// 为 true 时隐藏删除按钮
    /**
     * -1 means no background colour is passed to the preview screen.
     */
    private int bgColor = -1;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private ImageOptions.Builder courseBuilder;
    private TipsPopupWindow ptpw;
    /**
     * Optional value handed back to the host in refreshViewUI so it can tell several grids apart.
     */
    private Object tag;

    /**
     * The context must be an Activity: it is cast here, and later its window is used and screens
     * are started from it.
     */
    public TornevelImageAdapter(Context context, int padding, int horizontalSpacing,
                              int column) {
        mContext = (Activity) context;
        courseBuilder = new ImageOptions.Builder();
        courseBuilder.setPlaceholderScaleType(scaleType);
        courseBuilder.setImageScaleType(scaleType);
        courseBuilder.setFailureDrawableId(R.mipmap.square_icon_default);
        courseBuilder.setLoadingDrawableId(R.mipmap.square_icon_default);
        courseBuilder.setUseMemCache(true);
        courseBuilder.setFadeIn(true);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Tile width in pixels, with padding and spacing given in dp. On a 1080 px wide screen at
        // density 3, with padding 20, spacing 10 and 4 columns, (1080 - (20 + 3 * 10) * 3) / 4 =
        // 232.5, which is truncated to 232.
        float width = (dm.widthPixels - (padding + (column - 1) * horizontalSpacing) * dm.density)
                / column;
        viewWidth = (int) width;
    }

    public ArrayList<ImageInfo> getImageList() {
        return imageList;
    }

    /**
     * The given list is stored as is, not copied, so the caller and the adapter share it.
     */
    public void setImageList(ArrayList<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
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

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Only images loaded through xUtils after this call use the new type; tiles already built keep
     * the type set when they were created, and the placeholder keeps the type from the
     * constructor.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        courseBuilder.setImageScaleType(scaleType);
    }

    @Override
    public int getCount() {
        return imageList.size();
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
        final ImageView iv;
        ImageView deleteIv;
        // A new tile is a RelativeLayout holding the image and a 25 dp delete button in the top
        // right corner; a recycled tile finds the two by their ids.
        if (convertView == null) {
            iv = new ImageView(mContext);
            iv.setId(R.id.my_view_1);
            deleteIv = new ImageView(mContext);
            deleteIv.setId(R.id.my_view_2);
            deleteIv.setImageResource(R.mipmap.pic_delete);
            RelativeLayout rl = new RelativeLayout(mContext);
            AbsListView.LayoutParams mGridViewParams = new AbsListView.LayoutParams(viewWidth,
                    viewWidth);
            rl.setLayoutParams(mGridViewParams);
            iv.setScaleType(scaleType);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth,
                    viewWidth);
            rl.addView(iv, params);
            RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(25),
                    ScreenUtil.dip2px(25));
            flp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            flp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addView(deleteIv, flp);
            convertView = rl;
        } else {
            iv = (ImageView) convertView.findViewById(R.id.my_view_1);
            deleteIv = (ImageView) convertView.findViewById(R.id.my_view_2);
        }

        // A recycled tile may have been hidden or carry listeners from another kind of entry, so
        // its visibility and click listeners are reset before binding.
        convertView.setVisibility(View.VISIBLE);
        Bitmap bm = null;
        iv.setOnClickListener(null);
        iv.setOnLongClickListener(null);
        final ImageInfo imageInfo = imageList.get(position);
        if (-1 == imageInfo.getType()) {
            // With size 10, an add tile at position 9 or later is hidden, so it never takes the
            // tenth place.
            if (position >= size - 1) {
                convertView.setVisibility(View.GONE);
            }
            deleteIv.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.add_pic);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The list includes the add tile itself, so with size 10, nine images plus the
                    // add tile already reach the limit.
                    if (imageList.size() >= size) {
                        if (size >= 10)
                            WinToast.toast(mContext, R.string.choose_picture_tips);
                        else
                            WinToast.toast(mContext, R.string.choose_picture_tips_2);
                        return;
                    }
                    if (mContext instanceof PopupWindowRefreshUI) {
                        if (tag != null)
                            ((PopupWindowRefreshUI) mContext).refreshViewUI(tag);
                        else
                            ((PopupWindowRefreshUI) mContext).refreshViewUI();
                    }
                }
            });
        } else {
            if (isDelete) {
                deleteIv.setVisibility(View.GONE);
            } else {
                deleteIv.setVisibility(View.VISIBLE);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the preview list from types 0 and 1 only: local paths are passed as
                    // they are, and remote paths are turned into full URLs, with s_images swapped
                    // for b_images to show the large version.
                    ArrayList<String> bigPics = new ArrayList<>();
                    for (ImageInfo info : imageList) {
                        if (info.getType() == 0) {
                            bigPics.add(info.getPath());
                        } else if (info.getType() == 1) {
                            if (info.getPath().contains("s_images")) {
                                bigPics.add(ImageUtils.getImageUrl(info.getPath().replaceAll("s_images", "b_images")));
                            } else {
                                bigPics.add(ImageUtils.getImageUrl(info.getPath()));
                            }
                        }
                    }
                    Intent intent = new Intent(mContext, BigViewListActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("bigPics", bigPics.toArray(new String[bigPics.size()]));
                    if (bgColor != -1) {
                        intent.putExtra("bgColor", bgColor);
                    }
                    mContext.startActivity(intent);
                }
            });

            // Office files are checked first, so they get the generic icon whatever their type.
            if (FileTypeUtils.isOfficeFile(imageInfo.getPath(), mContext)) {
                iv.setImageResource(R.mipmap.other_file_icon);
            } else if (imageInfo.getType() == 0) {
                try {
                    File file = new File(imageInfo.getPath());
                    // File size in whole kilobytes; it is 0 when the file does not exist.
                    long size = file.length() / 1024;
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    options.inJustDecodeBounds = false;
                    if (size > 20 && size < 40) {
                        options.inSampleSize = 2;// 原图压缩到1/2
                        bm = decodeFile(file, options);
                    }
                    if (size >= 40 && size < 60) {
                        options.inSampleSize = 3;
                        bm = decodeFile(file, options);
                    }
                    // Files of 60 KB or more are decoded at a quarter of their width and height to
                    // limit memory use.
                    if (size >= 60) {
                        options.inSampleSize = 4;
                        bm = decodeFile(file, options);
                    } else {
                        bm = decodeFile(file, null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                if (bm != null) {
                    iv.setImageBitmap(bm);
                } else {
                    iv.setImageResource(R.mipmap.square_icon_default);
                }
            } else {
                try {
                    x.image().bind(iv, ImageUtils.getImageUrl(imageInfo.getPath()), courseBuilder.build());
                } catch (Exception e) {
                }
            }

            // Each tap builds fresh confirm and cancel handlers bound to this tile's position and
            // entry, and shows them in one popup created on first use.
            deleteIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramAnonymousView) {

                    View.OnClickListener deleteClick = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The file is deleted only when this is the only entry with that path,
                            // so duplicate entries keep it on disk.
                            if (imageInfo.getType() == 0) {
                                int count = 0;
                                for (ImageInfo i : imageList) {
                                    if (i.getPath() != null && i.getPath().equals(imageInfo.getPath()))
                                        count++;
                                }
                                if (count == 1) {
                                    File file = new File(imageInfo.getPath());
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            } else {
                                // Remote paths are joined with commas: removing a.jpg and then
                                // b.jpg gives "a.jpg,b.jpg".
                                if (TextUtils.isEmpty(deleteHttpImageStr)) {
                                    deleteHttpImageStr = imageInfo.getPath();
                                } else {
                                    deleteHttpImageStr = deleteHttpImageStr + "," + imageInfo.getPath();
                                }
                            }
                            // position was captured when the tile was bound and the list may have
                            // shrunk since, so the entry is removed only while the position is
                            // still in range.
                            if (position < imageList.size()) {
                                imageList.remove(position);
                                notifyDataSetChanged();
                            }
                            ptpw.dismiss();
                        }

                    };

                    View.OnClickListener cancelClick = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                        }

                    };

                    if (ptpw == null) {
                        ptpw = new TipsPopupWindow(mContext);
                    }
                    // The popup is anchored to the view with id layout in the activity's window,
                    // so the hosting layout must contain that view.
                    ptpw.showPopupWindow(
                            mContext.getWindow().getDecorView().findViewById(R.id.layout),
                            "是否删除", deleteClick, cancelClick);
                }

            });
        }

        return convertView;
    }

    /**
     * Decodes with the given options, or at full size when they are null, and closes the stream in
     * every case; a missing file throws FileNotFoundException to the caller.
     */
    private static Bitmap decodeFile(File file, BitmapFactory.Options options)
            throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

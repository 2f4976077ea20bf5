/*
 * Backs a grid of company images in which each CompanyImageInfo is drawn as one of three kinds:
 * type -1 is an add tile, type 0 is a local file decoded with downsampling, and any other type is
 * a server image loaded through xUtils. Tile size comes from a per-column width computed once in
 * the constructor. The adapter tracks which image is marked main and opens a full-screen viewer on
 * tap. After a confirm dialog it deletes entries, removing local files and collecting server paths
 * into a comma-separated string that the caller reads with getDeleteHttpImageStr. setImageList and
 * getImageList share the list by reference, so removals made here are visible to the caller.
 */
package com.tornevel.ticket.user.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.work.model.CompanyImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CompanyImageAdapter extends BaseAdapter {

    /**
     * The context must be an Activity: the constructor casts it and reads its window manager, and
     * the click handlers start activities from it.
     */
    private Activity mContext;

    private ArrayList<CompanyImageInfo> imageList =  new ArrayList<>();

    /**
     * Last entry found marked main while drawing rows; the check-icon click uses it to clear the
     * previous main flag before setting the new one.
     */
    private CompanyImageInfo checkedInfo;

    /**
     * Paths of server images the user has deleted, joined with commas in the order they were
     * deleted.
     */
    private String deleteHttpImageStr = "";

    /**
     * Width of one tile in pixels, fixed when the adapter is built.
     */
    private int viewWidth = 0;

    private ImageOptions.Builder courseBuilder;

    public CompanyImageAdapter(Context context,int paddingwidth,int linewidth,int pernumber) {
        mContext = (Activity) context;
        // Shared options for server images: the default icon is shown while loading and on
        // failure, with memory caching and fade-in turned on.
        courseBuilder = new ImageOptions.Builder();
        courseBuilder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        courseBuilder.setFailureDrawableId(R.mipmap.default_item_icon);
        courseBuilder.setLoadingDrawableId(R.mipmap.default_item_icon);
        courseBuilder.setUseMemCache(true);
        courseBuilder.setFadeIn(true);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // paddingwidth and linewidth are scaled by density, while widthPixels is already in
        // pixels; what is left is split across pernumber columns. Example: 1080 px wide, density
        // 3, paddingwidth 20, linewidth 5 and pernumber 4 give (1080 - (20 + 5*3)*3) / 4 = 975 /
        // 4, truncated to 243.
        viewWidth = (int) ((dm.widthPixels-(paddingwidth+linewidth*(pernumber-1))*dm.density)/pernumber);
    }

    public ArrayList<CompanyImageInfo> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<CompanyImageInfo> imageList) {
        this.imageList = imageList;
    }

    public String getDeleteHttpImageStr() {
        return deleteHttpImageStr;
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

    /**
     * Holder
     */
    static class ViewHolder {
        ImageView image;
        ImageView is_check;
        ImageView delete;
        LinearLayout content_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is treated as if no view were given and is inflated
        // again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.is_check = (ImageView) convertView.findViewById(R.id.is_check);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final  CompanyImageInfo imageInfo = imageList.get(position);
        // Type -1 is the add tile: it hides the check and delete controls and shows the add icon.
        if (-1 == imageInfo.getType()) {
            holder.content_layout.setVisibility(View.GONE);
            android.widget.LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            // The add tile is square, one dp narrower than viewWidth, with a quarter of viewWidth
            // as padding on every side; at viewWidth 243 that padding is 60 px.
            imageParams.width = viewWidth- ScreenUtil.dip2px(1);
            imageParams.height = imageParams.width;
            int imageSize = viewWidth/4;
            holder.image.setPadding(imageSize, imageSize, imageSize, imageSize);
            holder.image.setLayoutParams(imageParams);
            holder.image.setImageResource(R.mipmap.add_pic_2);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The count covers every entry in the list; below ten, the host's refreshViewUI
                   // is called, but only when the host implements PopupWindowRefreshUI.
                   if (imageList.size() >= 10) {
                        WinToast.toast(mContext, R.string.choose_picture_tips);
                    }else {
                        if(mContext instanceof PopupWindowRefreshUI){
                            ((PopupWindowRefreshUI)mContext).refreshViewUI();
                        }
                    }
                }
            });
        }else {
            holder.content_layout.setVisibility(View.VISIBLE);
            android.widget.LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            imageParams.width = viewWidth- ScreenUtil.dip2px(1);
            // Image tiles are 35 dp shorter than they are wide, unlike the square add tile.
            imageParams.height = imageParams.width- ScreenUtil.dip2px (35);
            // Padding is reset because a recycled view may have been an add tile with large
            // padding.
            holder.image.setPadding(0, 0, 0, 0);
            holder.image.setLayoutParams(imageParams);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the viewer's list in list order: local paths go in unchanged, and
                    // type 1 paths become full URLs with s_images swapped for b_images where
                    // present; entries of any other type, including the add tile, are skipped.
                    ArrayList<String> bigPics = new ArrayList<String>();
                    for (CompanyImageInfo info : imageList) {
                        if(info.getType()==0){
                            bigPics.add(info.getPath());
                        }else if(info.getType()==1){
                            if(info.getPath().contains("s_images")){
                                bigPics.add(ImageUtils.getImageUrl(info.getPath().replaceAll("s_images", "b_images")));
                            }else {
                                bigPics.add(ImageUtils.getImageUrl(info.getPath()));
                            }
                        }
                    }
                    Intent intent = new Intent(mContext,TornevelBigViewListActivity.class);
                    // The index passed is this row's adapter position.
                    intent.putExtra("index",position);
                    intent.putExtra("bigPics",bigPics.toArray(new String[bigPics.size()]));
                    mContext.startActivity(intent);
                }
            });
            if (imageInfo.getType() == 0) {//本地图片库
                Bitmap bitmap = null;
                try {
                    File file = new File(imageInfo.getPath());

                    // Size in whole kilobytes, truncated; a missing file reports 0 and then fails
                    // to open in decodeFile.
                    long fileSize = file.length() / 1024;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // Larger files are decoded with a larger sample size. For example, a 50 KB
                    // file falls in 40..59 and gets inSampleSize 3, while a file of 20 KB or less
                    // is decoded at full size.
                    if(fileSize > 20 && fileSize< 40){
                        options.inSampleSize = 2;
                        bitmap = decodeFile(file, options);
                    }
                    else if(fileSize >= 40 && fileSize< 60){
                        options.inSampleSize = 3;
                        bitmap = decodeFile(file, options);
                    }
                    else if(fileSize >= 60){
                        options.inSampleSize = 4;
                        bitmap = decodeFile(file, options);
                    }
                    else {
                        bitmap = decodeFile(file, null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError o){
                    o.printStackTrace();
                }

                if (bitmap != null){
                    holder.image.setImageBitmap(bitmap);
                }
                else{
                    holder.image.setImageResource(R.mipmap.default_item_icon);
                }

            }else{//服务器图片
                x.image().bind(holder.image, ImageUtils.getImageUrl(imageInfo.getPath()), courseBuilder.build());
            }

            // Drawing a row updates checkedInfo as a side effect, so it points at the last main
            // entry drawn.
            if (imageInfo.isMain()){
                checkedInfo = imageInfo;
                holder.is_check.setImageResource(R.mipmap.checked);
            }else{
                holder.is_check.setImageResource(R.mipmap.no_check);
            }


            holder.is_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Clears the previous main flag, sets this one and redraws, so every row's
                   // check icon follows the flags.
                   if (checkedInfo != null){
                        checkedInfo.setMain(false);
                    }
                    imageInfo.setMain(true);
                    notifyDataSetChanged();
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View.OnClickListener onConfirmListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // A local file is removed from disk only when no other entry shares its
                           // path; the count includes this entry, so 1 means it is the only one.
                           if (imageInfo.getType() == 0){
                                int count = 0;
                                for (CompanyImageInfo info : imageList) {
                                    if (info.getPath() != null && info.getPath().equals(imageInfo.getPath())) {
                                        count ++ ;
                                    }
                                }
                                if (count == 1){
                                    File file = new File(imageInfo.getPath());
                                    if(file.exists()) {
                                        file.delete();
                                    }
                                }

                            }else{
                               // Example: deleting server paths a and then b leaves "a,b".
                               if (TextUtils.isEmpty(deleteHttpImageStr)){
                                   deleteHttpImageStr = imageInfo.getPath();
                               }else{
                                   deleteHttpImageStr += "," + imageInfo.getPath();
                               }
                            }
                            // position was captured when the row was drawn; the bounds check
                            // prevents an IndexOutOfBoundsException if the list has shrunk since
                            // then.
                            if (position < imageList.size()) {
                                imageList.remove(position);
                                notifyDataSetChanged();
                            }

                            // The dialog is taken from the clicked button's tag; if there is no
                            // tag, nothing is dismissed.
                            Dialog tipDialog = (Dialog) v.getTag();
                            if (tipDialog != null) {
                                tipDialog.dismiss();
                            }
                        }
                    };
                    View.OnClickListener onCancelListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog tipDialog = (Dialog) v.getTag();
                            if (tipDialog != null) {
                                tipDialog.dismiss();
                            }
                        }
                    };
                    ShowSystemDialog.ShowUpdateDialog(mContext,"是否删除?","确定","取消",onConfirmListener,onCancelListener);
                }
            });

        }

        return convertView;
    }

    /**
     * Opens the file and decodes it with the given options, where null means the defaults, then
     * closes the stream in every case. Close errors are only printed, and a missing file
     * propagates as FileNotFoundException.
     */
    private static Bitmap decodeFile(File file, BitmapFactory.Options options) throws FileNotFoundException {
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

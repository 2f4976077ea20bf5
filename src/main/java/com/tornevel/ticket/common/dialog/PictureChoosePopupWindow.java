/*
 * Offers a full-screen chooser with camera, album and file actions. Each action dismisses the
 * popup, asks the hosting BaseActivity for a permission, and on grant starts an activity for a
 * result under one of the public request codes. Camera and album results go to the fragment if one
 * was supplied, otherwise to the activity; the file picker always reports to the activity. For
 * capture, an empty row is first inserted into the external image store and its Uri kept, so
 * getTakePictureFileList can later read the saved photo's path. showPopupWindow toggles between
 * showing and dismissing.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.permission.PermissionCallBack;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.thirdparty.lib.file.FileManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureChoosePopupWindow extends BasePopupWindow implements View.OnClickListener{

    private LayoutInflater mLayoutInflater;

    private TextView take_picture;
    private TextView photo_album;
    private TextView cancel;
    private TextView take_flie;
    private TextView title;

    /**
     * Request codes the host matches in its onActivityResult for album, file and camera results.
     */
    public static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
    public static final int REQUEST_CHOOSE_FILE = 1004;
    public static final int RESULT_CAPTURE_IMAGE = 1002;

    /**
     * Uri inserted for the latest camera launch; it stays null until a capture is granted and is
     * overwritten on each capture.
     */
    private Uri uri = null;
    /**
     * Read when the album action is granted, so a change made before the tap takes effect.
     */
    private int MAX_SIZE  =1;
    public int getMAX_SIZE() {
        return MAX_SIZE;
    }

    public void setMAX_SIZE(int MAX_SIZE) {
        this.MAX_SIZE = MAX_SIZE;
    }

    private BaseActivity baseActivity;
    private Fragment fragment  =null;

    public PictureChoosePopupWindow(Fragment fragment) {
        // The cast requires the fragment's activity to be a BaseActivity.
        this((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * A screen of the other version (not a BaseActivity) sets its own camera and album actions
     * with setTakePictureOnClickListener and setPhotoAlbumOnClickListener.
     */
    public PictureChoosePopupWindow(Activity mActivity) {
        super(mActivity);
        // For any other Activity this is null; only the file action checks for that.
        baseActivity = mActivity instanceof BaseActivity ? (BaseActivity) mActivity : null;

        mLayoutInflater = LayoutInflater.from(mActivity);
        RelativeLayout v = (RelativeLayout) mLayoutInflater.inflate(R.layout.popupwindow_choose_pic, null);

        title=(TextView)v.findViewById(R.id.title);

        take_picture = (TextView) v.findViewById(R.id.take_picture);
        photo_album = (TextView) v.findViewById(R.id.photo_album);
        cancel = (TextView) v.findViewById(R.id.cancel);
        take_flie = (TextView) v.findViewById(R.id.take_flie);

        v.findViewById(R.id.extra_layout).setOnClickListener(this);
        // The listeners for take_picture and photo_album are replaced just below, so onClick only
        // ever sees the background and cancel.
        take_picture.setOnClickListener(this);
        photo_album.setOnClickListener(this);
        cancel.setOnClickListener(this);

        setContentView(v);
        setWidth(-1);
        setHeight(-1);
        setBackgroundDrawable(new BitmapDrawable());

        // Lets the popup resize when the soft keyboard appears.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        take_picture
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        baseActivity.checkSelfPermission(101, new PermissionCallBack() {
                            @Override
                            public void doPermissionGranted() {
                                // The empty ContentValues row gives the camera an EXTRA_OUTPUT
                                // target, so the photo is written to that Uri.
                                uri  = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                // When built from a fragment, the result goes to the fragment's
                                // onActivityResult instead of the activity's.
                                if(fragment!=null){
                                    fragment.startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
                                }else{
                                    mActivity.startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
                                }
                            }
                        });

                    }
                });

        photo_album.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                baseActivity.checkSelfPermission(100, new PermissionCallBack() {
                    @Override
                    public void doPermissionGranted() {
                        Intent intent = new Intent(mActivity, ChoosePictureActivity.class);
                        intent.putExtra("max", MAX_SIZE);
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
                        } else {
                            mActivity.startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
                        }
                    }
                });

            }
        });

        take_flie.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (baseActivity == null) {
                    return;
                }
                baseActivity.checkSelfPermission(100, new PermissionCallBack() {
                    @Override
                    public void doPermissionGranted() {
                        Intent intent = new Intent(mActivity, FileManagerActivity.class);
                        // The file picker's limit is fixed at 3 regardless of MAX_SIZE, and its
                        // result always goes to the activity.
                        intent.putExtra("max", 3);
                        mActivity.startActivityForResult(intent, REQUEST_CHOOSE_FILE);
                    }
                });

            }
        });
    }

    public List<String> getTakePictureFileList() {
        // Returns null when no capture was started. Otherwise it returns a list with at most one
        // path from the DATA column, or an empty list if the row has no path.
        if (uri == null) {
            return null;
        }
        List<String> pics = new ArrayList<String>();
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        if(!TextUtils.isEmpty(filePath))
            pics.add(filePath);
        return pics;
    }

    public void setTakePictureOnClickListener(View.OnClickListener listener) {
        // Replaces the permission-checking camera listener entirely.
        take_picture.setOnClickListener(listener);
    }

    public void setPhotoAlbumOnClickListener(View.OnClickListener listener) {
        photo_album.setOnClickListener(listener);
    }

    public void setTitle(String title){
        this.title.setText(title);
    }

    public void setShowFile() {
        // Only makes the file action visible; nothing here hides it again.
        take_flie.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPopupWindow(final View parent) {
        // A second call while the popup is visible dismisses it instead of showing it.
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    // The y offset of minus the anchor's height moves the drop-down up so its top
                    // lines up with the anchor's top rather than its bottom.
                    PictureChoosePopupWindow.this.showAsDropDown(parent, 0,
                            -parent.getHeight());
                }
            });
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the background area and the cancel button both just dismiss.
        if (id == R.id.extra_layout) {
            this.dismiss();
        } else if (id == R.id.cancel) {
            this.dismiss();
        }
    }
   
}

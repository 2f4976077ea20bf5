/*
 * Screen for viewing and saving a set of images under the current user's entity name. onCreate
 * runs init before initData, because initData uses the view model that init creates to request the
 * stored images. All server replies come back through one observer and are routed by method name.
 * Stored paths and newly uploaded files are inserted into the grid adapter ahead of its type -1
 * entry. Picking images opens a reused popup, and onActivityResult uploads whatever comes back.
 * Saving joins the type 1 paths and, once the server confirms, returns result 222.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddHjfCnsBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.AddHjfCnsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddHjfCnsActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {
    private ActivityAddHjfCnsBinding binding;
    private User user;
    private AddHjfCnsViewModel viewModel;
    private TornevelImageAdapter adapter1;
    /**
     * Reused buffer for the joined path list; onClick clears it at the start of every save.
     */
    StringBuilder filePath = new StringBuilder();
    private PictureChoosePopupWindow pictureChoosePopupWindow;

    @Override
    public View getContentView(View view) {
        binding = ActivityAddHjfCnsBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hjf_cns, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        this.init();
        this.initData();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(AddHjfCnsViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult result) {
                // Every reply is read as a JSONObject; a missing key or bad value throws, the
                // catch below only prints it, and images already inserted stay in the list.
                JSONObject obj = (JSONObject) result.getObj();
                try {
                    if ("getHjfcns".equals(method)) {
                        String result1 = obj.getString("result");
                        if(!TextUtils.isEmpty(result1)){
                            // A result such as "a.jpg,b.jpg" yields two type 1 entries, one per
                            // comma-separated path.
                            String[] imges=result1.split(",");
                            for(String image:imges){
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setType(1);
                                imageInfo.setPath(image);
                                // keep the add button as the last item
                                if (adapter1.getImageList().size() == 0) {
                                    adapter1.getImageList().add(imageInfo);
                                } else {
                                    // With the list [placeholder] of size 1, the image goes in at
                                    // index 0, giving [image, placeholder]; the next one goes in
                                    // at index 1.
                                    adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                                }
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    } else if ("uploadFile".equals(method)) {
                        // Each array element carries a filePath and a fileId; both are copied so
                        // the new entry looks like a stored image.
                        JSONArray jsonArray = obj.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setType(1);
                            imageInfo.setPath(object.getString("filePath"));
                            imageInfo.setFileId(object.getString("fileId"));
                            if (adapter1.getImageList().size() == 0) {
                                adapter1.getImageList().add(imageInfo);
                            } else {
                                adapter1.getImageList().add(adapter1.getImageList().size() - 1, imageInfo);
                            }
                        }
                        adapter1.notifyDataSetChanged();

                    } else if ("uploadHjfcns".equals(method)) {
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        // Result code 222 tells the calling screen that the save succeeded before
                        // this screen closes.
                        setResult(222);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initData() {
        binding.name.setText(user.getEntityName());
        setTitle(getResources().getString(R.string.hjf_cns));
        adapter1 = new TornevelImageAdapter(this, 68, 5, 3);
        adapter1.setSize(3);
        adapter1.setTag("1");
        ImageInfo imageInfo = new ImageInfo();
        // Type -1 marks the non-image entry; onClick collects only type 1 entries, so this one is
        // never saved.
        imageInfo.setType(-1);
        adapter1.getImageList().add(imageInfo);
        binding.cnsGridview.setAdapter(adapter1);

        binding.btnSave.setOnClickListener(this);
        viewModel.getHjfcns(TornevelContext.getInstance().getCurrentUser().getToken());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            // Without this reset, a second tap would append the paths again after the first tap's
            // text.
            filePath.setLength(0);
            for (ImageInfo imageInfo : adapter1.getImageList()) {
                if (imageInfo.getType() == 1) {
                    // A comma goes only between paths, so two images give "a,b" with no leading or
                    // trailing comma.
                    if (TextUtils.isEmpty(filePath.toString())) {
                        filePath.append(imageInfo.getPath());
                    } else {
                        filePath.append(",").append(imageInfo.getPath());
                    }
                }
            }
            String img = filePath.toString();
            // When the list holds only the type -1 entry, nothing is joined, so a toast is shown
            // and no request is sent.
            if(TextUtils.isEmpty(img)){
                WinToast.toast(context, "承诺书不能为空");
                return;
            }
            viewModel.uploadHjfcns(user.getToken(), img, user.getEntityName());
        }
    }

    @Override
    public void refreshViewUI(Object... objects) {
        // Any non-empty argument list opens the chooser; the popup is built once and reused on
        // later calls.
        if (objects != null && objects.length > 0) {
            if (pictureChoosePopupWindow == null) {
                pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
            }
            pictureChoosePopupWindow.setTitle("选择图片");
            pictureChoosePopupWindow.showPopupWindow(getMenu());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // For request 1002 the file list comes from the popup rather than the Intent, so a
                // missing popup or an empty list ends in the failure toast.
                List<String> path = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
                if (path != null && path.size() > 0) {
                    viewModel.uploadFile(user.getToken(), path);
                } else {
                    WinToast.toast(this, "获取图片失败!");
                }
            }
        } else if (requestCode == 1003) {
            if (data != null) {
                ArrayList<String> listPath = data.getStringArrayListExtra("data");
                if (listPath != null && listPath.size() > 0) {
                    // More than nine paths are rejected as a whole with a tip toast and nothing is
                    // uploaded; an empty or absent list is ignored silently.
                    if (listPath.size() <= 9) {
                        viewModel.uploadFile(user.getToken(), listPath);
                    } else {
                        WinToast.toast(this, R.string.choose_picture_tips);
                    }
                }
            }
        }
    }

}

/*
 * Runs a form screen that adds, shows or edits one Tourupin record and its pictures. onCreate
 * reads the record id, list position and oper_type from the Intent. init then registers a single
 * observer that handles every server reply by its request-type string, and initData builds the
 * picture grid and sets up the screen for its mode. For an existing id, initData requests the
 * record and the observer fills the form. Saving validates the fields in onClick and sends an add
 * or update call. Pictures picked through refreshViewUI come back in onActivityResult, are
 * uploaded, and the upload reply adds them to the grid.
 */
package com.tornevel.ticket.zhongzhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditTourupinBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;
import com.tornevel.ticket.zhongzhi.model.AddOrEditTourupinViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOrEditTourupinActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

  private ActivityAddOrEditTourupinBinding binding;
  @Override
  public View getContentView(View view) {
    // binding is assigned only here, and init, initData and the observer all read it, so this must
    // run before they do.
    binding = ActivityAddOrEditTourupinBinding.bind(view);
    return binding.getRoot();
  }

  private User user;

  /**
   * Only the value 3 is ever tested: 3 gives read-only display, and every other value, including
   * the default 1, allows editing.
   */
  private int oper_type = 1;//操作类型,3:查看

  /**
   * A null or empty id means add mode; otherwise the id is used for the fetch, update and delete
   * calls.
   */
  private String tourupinId;

  private AddOrEditTourupinViewModel viewModel;

  private Gson gson = new Gson();
  //日期,时间格式化
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * The delete confirmation popup is created on the first delete tap and reused after that.
   */
  private TipsPopupWindow ptpw;

  /**
   * Sent back unchanged with result code 333 after a delete; it is -1 when the caller gave no
   * position.
   */
  private int position=-1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_or_edit_tourupin,1);
    user = TornevelContext.getInstance().getCurrentUser();
    tourupinId = getIntent().getStringExtra("id");
    position = getIntent().getIntExtra("position",-1);
    oper_type = getIntent().getIntExtra("oper_type", 1);
    // init must come first because it creates viewModel, which initData uses for getTourupin; the
    // adapter that the observer fills is created in initData.
    init();
    initData();
  }

  private void init() {
    viewModel = new ViewModelProvider(this).get(AddOrEditTourupinViewModel.class);
    viewModel.getLiveData().observe(this, new BaseObserver(this) {
      @Override
      public void onHttpChanged(String mRequestType, HttpDataResult mResult) {
        // Every branch reads obj as a JSONObject; any exception, JSON errors included, is caught
        // below and only printed, so the screen stays as it was.
        JSONObject jo = (JSONObject) mResult.getObj();
        try {
          if ("getTourupin".equals(mRequestType)) {
            String result = jo.getString("result");
            Tourupin t = gson.fromJson(result, Tourupin.class);
            binding.code.setText(t.getCode());
            binding.name.setText(t.getName());
            binding.leibie.setText(t.getLeibie());
            binding.unit.setText(t.getUnit());
            binding.spec.setText(t.getSpec());
            // The tag keeps the raw shelf-life value, while setDictionary below sets the shown
            // text; save sends this tag, not the text.
            binding.outday.setTag(t.getOutday());
            binding.price.setText(t.getPrice());
            binding.shangbiao.setText(t.getShangbiao());
            binding.pentityname.setText(t.getPentityname());
            binding.pentityaddress.setText(t.getPentityaddress());
            TicketUtils.setDictionary(context,binding.outday,"保质期",t.getOutday());
            if (!TextUtils.isEmpty(t.getImgs())) {
              String[] imgs = t.getImgs().split(",");
              for (String img : imgs) {
                ImageInfo fi = new ImageInfo();
                fi.setType(1);
                fi.setPath(img);
                // In view mode the grid was cleared and has no add tile, so images are appended.
                // Otherwise each image goes just before the last item, the add tile: [add] with
                // images a, b becomes [a, add] and then [a, b, add].
                if (adapter.getImageList().size() == 0 || oper_type==3) {
                  adapter.getImageList().add(fi);
                } else {
                  adapter.getImageList().add(adapter.getImageList().size() - 1, fi);
                }
              }
              adapter.notifyDataSetChanged();
            }
          } else if("delTourupin".equals(mRequestType)) {
            WinToast.toast(context,R.string.delete_success);
            Intent intent = new Intent();
            intent.putExtra("position",position);
            // Code 333 with the position reports a delete, and 222 below reports an add or update.
            setResult(333,intent);
            finish();
          } else if("addTourupin".equals(mRequestType)||"updateSaveTourupin".equals(mRequestType)) {
            WinToast.toast(context,R.string.activity_add_or_edit_customer_7);
            setResult(222);
            finish();
          } else if ("uploadFile".equals(mRequestType)) {
            // Each uploaded entry carries a filePath and a fileId. It is placed before the
            // trailing add tile in the same way as loaded images, but without the view-mode check.
            JSONArray jsonArray = jo.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              ImageInfo fi = new ImageInfo();
              fi.setType(1);
              fi.setPath(jsonObject.getString("filePath"));
              fi.setFileId(jsonObject.getString("fileId"));
              if (adapter.getImageList().size() == 0) {
                adapter.getImageList().add(fi);
              } else {
                adapter.getImageList().add(adapter.getImageList().size() - 1, fi);
              }
            }
            adapter.notifyDataSetChanged();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
  private DictionaryPopupWindow leibietype;
  private DictionaryPopupWindow outdaytype;
  private ProductUnitPopupWindow pupw;
  private TornevelImageAdapter adapter;

  private void initData() {
    // The label text width is measured in pixels and converted to dip; the result plus 76 is
    // passed to the adapter together with 5 and 3.
    int maxlen = ScreenUtil.px2dip(binding.gridviewTV.getPaint().measureText(getResources().
            getString(R.string.activity_she_bei_manager_12)));
    adapter = new TornevelImageAdapter(this,76+maxlen,5,3);
    adapter.setSize(5);
    // The type -1 item is the add tile. Every insertion goes in before it, so it stays last, and
    // the save loop skips it because only type 1 items are joined.
    ImageInfo addInfo = new ImageInfo();
    addInfo.setType(-1);
    adapter.getImageList().add(addInfo);
    binding.gridview.setAdapter(adapter);
    if (!TextUtils.isEmpty(tourupinId)) {
      setTitle(getResources().getString(R.string.tourupin_detail));
      // The code cannot change for an existing record, and the update call does not send it.
      binding.code.setEnabled(false);
      // View mode removes the add tile, wires no click listeners and hides save, so no popup or
      // save can start. No delete action is added.
      if (oper_type==3) {
        adapter.getImageList().clear();
        adapter.setDelete(true);
        adapter.notifyDataSetChanged();
        binding.btnSave.setVisibility(View.GONE);
      } else {
        binding.leibie.setOnClickListener(this);
        binding.unit.setOnClickListener(this);
        binding.outday.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        setRightText("删除");
        setRightTextClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (ptpw==null) {
              ptpw = new TipsPopupWindow(context);
            }
            ptpw.showPopupWindow(getMenu(), "是否删除该信息？",
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ptpw.dismiss();
                  // The token is read again from the current user here rather than from the cached
                  // user field.
                  viewModel.delTourupin(TornevelContext.getInstance().getCurrentUser().getToken(), tourupinId);
                }
              },
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ptpw.dismiss();
                }
              });
          }
        });
      }
      // The record is fetched in both view and edit mode; the observer's getTourupin branch fills
      // the fields.
      viewModel.getTourupin(user.getToken(), tourupinId);
    } else {
      setTitle(getResources().getString(R.string.add_tourupin));
      binding.leibie.setOnClickListener(this);
      binding.unit.setOnClickListener(this);
      binding.outday.setOnClickListener(this);
      binding.btnSave.setOnClickListener(this);
    }

  }
  /**
   * This builder is shared across saves and is emptied at the start of each one.
   */
  StringBuilder filePath = new StringBuilder();
  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The two dictionary popups are created on first use and cached, one per dictionary key
    // string. Each fills the view passed to showPopupWindow.
    if (id == R.id.outday) {
      if (outdaytype==null) {
        outdaytype = new DictionaryPopupWindow(this,null,"保质期",null);
      }
      outdaytype.showPopupWindow(getMenu(),binding.outday);
    } else if (id == R.id.leibie) {
      if (leibietype==null) {
        leibietype = new DictionaryPopupWindow(this,null,"种植投入品类别",null);
      }
      leibietype.showPopupWindow(getMenu(),binding.leibie);
    } else if (id == R.id.unit) {
      if (pupw==null) {
        pupw = new ProductUnitPopupWindow(context,null,null);
      }
      pupw.showPopupWindow(getMenu(),binding.unit);
    } else if (id == R.id.btn_save) {
      // The checks run in form order. The first empty required field gets focus and a toast, and
      // the save stops. shangbiao, pentityname and pentityaddress are optional.
      if (TextUtils.isEmpty(binding.code.getText().toString())) {
        binding.code.requestFocus();
        WinToast.toast(context,R.string.activity_tourupin_manager_2_tips);
        return;
      }
      if (TextUtils.isEmpty(binding.name.getText().toString())) {
        binding.name.requestFocus();
        WinToast.toast(context,R.string.activity_tourupin_manager_3_tips);
        return;
      }
      if (TextUtils.isEmpty(binding.leibie.getText().toString())) {
        binding.leibie.requestFocus();
        WinToast.toast(context,R.string.activity_tourupin_manager_4_tips);
        return;
      }
      if (TextUtils.isEmpty(binding.unit.getText().toString())) {
        binding.unit.requestFocus();
        WinToast.toast(context,R.string.activity_caizai_manager_4_tips);
        return;
      }
      if (TextUtils.isEmpty(binding.spec.getText().toString())) {
        binding.spec.requestFocus();
        WinToast.toast(context,R.string.activity_tourupin_manager_6_tips);
        return;
      }
      // This check looks at the shown text, but the value sent below is the outday tag.
      if (TextUtils.isEmpty(binding.outday.getText().toString())) {
        binding.outday.requestFocus();
        WinToast.toast(context,R.string.activity_tourupin_manager_7_tips);
        return;
      }
      if (TextUtils.isEmpty(binding.price.getText().toString())) {
        binding.price.requestFocus();
        WinToast.toast(context,R.string.activity_tourupin_manager_8_tips);
        return;
      }
      filePath.setLength(0);
      // Only type 1 images are joined, with commas: paths a and b give "a,b", and no images give
      // an empty string.
      for (ImageInfo info : adapter.getImageList()) {
        if (info.getType()==1) {
          if (TextUtils.isEmpty(filePath.toString())) {
            filePath.append(info.getPath());
          } else {
            filePath.append(",").append(info.getPath());
          }
        }
      }
      // A non-empty id selects update, which omits code; otherwise the record is added with code.
      if (!TextUtils.isEmpty(tourupinId)) {
        viewModel.updateSaveTourupin(user.getToken(), tourupinId, binding.name.getText().toString(),
          binding.leibie.getText().toString(), binding.shangbiao.getText().toString(),
          binding.unit.getText().toString(), binding.spec.getText().toString(),
          binding.outday.getTag().toString(), binding.price.getText().toString(),
          binding.pentityname.getText().toString(), binding.pentityaddress.getText().toString(),
          filePath.toString());
      } else {
        viewModel.addTourupin(user.getToken(), binding.code.getText().toString(), binding.name.getText().toString(),
          binding.leibie.getText().toString(), binding.shangbiao.getText().toString(),
          binding.unit.getText().toString(), binding.spec.getText().toString(),
          binding.outday.getTag().toString(), binding.price.getText().toString(),
          binding.pentityname.getText().toString(), binding.pentityaddress.getText().toString(),
          filePath.toString());
      }
    }
  }

  private PictureChoosePopupWindow pictureChoosePopupWindow;
  @Override
  public void refreshViewUI(Object... obj) {
    // The chooser is kept in a field because the 1002 result reads its captured file list.
    if (pictureChoosePopupWindow==null) {
      pictureChoosePopupWindow = new PictureChoosePopupWindow(this);
    }
    pictureChoosePopupWindow.setTitle("选择图片");
    pictureChoosePopupWindow.showPopupWindow(getMenu());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // A 1002 result uploads the files the chooser recorded, but only when the result is
      // RESULT_OK. A missing chooser or an empty list gives a failure toast.
      case 1002:
        // A cancelled capture is ignored without a message.
        if (resultCode==RESULT_OK) {
          List<String> filelist = pictureChoosePopupWindow != null ? pictureChoosePopupWindow.getTakePictureFileList() : null;
          if (filelist!=null&&filelist.size()>0) {
            viewModel.uploadFile(user.getToken(),filelist);
          } else {
            WinToast.toast(this,"获取图片失败!");
          }
        }
        break;
      // A 1003 result takes its paths from the "data" extra and does not check resultCode. An
      // empty list is ignored, and more than 9 paths are refused with a toast and not uploaded.
      case 1003:
        if (data != null) {
          ArrayList<String> pathList = data.getStringArrayListExtra("data");
          if (pathList != null && pathList.size() > 0) {
            if (pathList.size() <= 9) {
              viewModel.uploadFile(user.getToken(),pathList);
            } else {
              WinToast.toast(this, R.string.choose_picture_tips);
            }
          }
        }
        break;
    }
  }
}

/*
 * Shows a form for adding, editing or viewing one equipment maintenance record. onCreate reads the
 * id, position and oper_type extras, init registers the LiveData observer that handles every
 * server reply, and initData picks the mode and, for an existing record, requests its details. The
 * equipment name view holds the equipment id in its tag, which is set from the detail reply or
 * from the equipment picker and read back when saving. The equipment and maintenance person are
 * chosen in other screens through startActivityForResult, and the date and maintenance type come
 * from popups.
 */
package com.tornevel.ticket.shengchan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityAddOrEditShebeiWeihuBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.SheBei;
import com.tornevel.ticket.shengchan.bean.SheBeiWeiHu;
import com.tornevel.ticket.shengchan.dialog.SheBeiWeiHuTypePopupWindow;
import com.tornevel.ticket.shengchan.model.AddOrEditSheBeiWeiHuViewModel;
import com.tornevel.ticket.work.activity.PractitionersManagerActivity;
import com.tornevel.ticket.work.bean.Practitioners;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 添加编辑设备维护信息页面
 *
 */
public class AddOrEditSheBeiWeiHuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in getContentView and used by every method to reach the form views.
     */
    private ActivityAddOrEditShebeiWeihuBinding binding;

    private AddOrEditSheBeiWeiHuViewModel viewModel;
    /**
     * Null or empty means add mode; otherwise the record is fetched and saving sends an update.
     */
    private String id;
    private TipsPopupWindow ptpw;
    private User user;
    /**
     * The value 3 gives a read-only view with no save button, no delete action and no field
     * pickers.
     */
    private int oper_type = 1;
    private Gson gson = new Gson();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SheBeiWeiHuTypePopupWindow sbwhtpw;
    private DateTimePopupWindow dtpw;
    /**
     * Returned with result code 333 after a delete, so the caller gets back the value it supplied;
     * -1 when absent.
     */
    private int position = -1;

    @Override
    public View getContentView(View root) {
        this.binding = ActivityAddOrEditShebeiWeihuBinding.bind(root);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initData, which branches on id and oper_type, and init
        // must run first so initData can call the view model.
        setContentView(R.layout.activity_add_or_edit_shebei_weihu,1);

        this.user = TornevelContext.getInstance().getCurrentUser();
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position",-1);
        oper_type = getIntent().getIntExtra("oper_type",1);
        init();
        initData();
    }

    private void init() {
        //ViewModelProvider操作
        viewModel = new ViewModelProvider(this).get(AddOrEditSheBeiWeiHuViewModel.class);
        //LiveData创建和监听操作，动态来刷新数据
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult hdr) {
                JSONObject jo = (JSONObject) hdr.getObj();
                try {
                    if ("getWeihuDetail".equals(method)) {
                        String result = jo.getString("result");
                        // The detail JSON sits under "result" as a string and is mapped onto
                        // SheBeiWeiHu by Gson.
                        SheBeiWeiHu item = gson.fromJson(result,SheBeiWeiHu.class);
                        binding.name.setText(item.getShebei().getName());
                        // The equipment id is stored as the name view's tag, because the save
                        // calls send that id and not the displayed name.
                        binding.name.setTag(item.getShebeiId());
                        binding.weihuTime.setText(item.getWeihuTime());
                        binding.weihuType.setText(item.getWeihuType());
                        binding.weihuUser.setText(item.getWeihuUser());
                        binding.remark.setText(item.getRemark());
                    }  else if ("delWeihu".equals(method)) {
                        // After a delete, result code 333 carries the position back to the caller
                        // before the screen closes.
                        WinToast.toast(context, R.string.delete_success);
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(333, intent);
                        context.finish();
                    }else if ("addWeihu".equals(method) || "updateWeihu".equals(method)) {
                        // Add and update both finish with result code 222 and no data.
                        WinToast.toast(context, R.string.activity_add_or_edit_customer_7);
                        setResult(222);
                        context.finish();
                    }
                } catch (Exception e) {
                    // A parse failure or missing field stops the branch at that point, and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // A non-empty id selects the detail title and a detail request, whether or not editing is
        // allowed.
        if (!TextUtils.isEmpty(id)) {
            setTitle(getResources().getString(R.string.she_bei_wei_hu_detail));
            if (oper_type == 3) {
                binding.btnSave.setVisibility(View.GONE);
            } else {
                // Each field opens a picker instead of being typed into, and the delete action is
                // offered only in edit mode.
                binding.name.setOnClickListener(this);
                binding.weihuTime.setOnClickListener(this);
                binding.weihuType.setOnClickListener(this);
                binding.weihuUser.setOnClickListener(this);
                binding.btnSave.setOnClickListener(this);
                setRightText("删除");
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ptpw == null){
                            ptpw = new TipsPopupWindow(context);
                        }
                        // The delete call reads the token from TornevelContext when the user
                        // confirms; cancel only closes the popup.
                        ptpw.showPopupWindow(getMenu(),"是否删除该信息？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                                viewModel.delWeihu(TornevelContext.getInstance().getCurrentUser().getToken(),id);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ptpw.dismiss();
                            }
                        });
                    }
                });
            }
            viewModel.getWeihuDetail(user.getToken(),id);
        } else {
            setTitle(getResources().getString(R.string.add_she_bei_wei_hu));
            // Add mode wires the same pickers and save button as edit mode but offers no delete
            // action.
            binding.name.setOnClickListener(this);
            binding.weihuTime.setOnClickListener(this);
            binding.weihuType.setOnClickListener(this);
            binding.weihuUser.setOnClickListener(this);
            binding.btnSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.name) {
                // Opens the equipment list with "from" set to "weihu"; the choice returns under
                // request code 111.
                Intent intent1 = new Intent(context, SheBeiManagerActivity.class);
                intent1.putExtra("from","weihu");
                startActivityForResult(intent1,111);
        } else if (viewId == R.id.weihuTime) {
                if(dtpw == null){
                    // The date popup is built once and reused, with weihuTime passed as the view
                    // that shows the chosen date.
                    dtpw = new DateTimePopupWindow(this,null,null,false);
                }
                dtpw.showPopupWindow(getMenu(),binding.weihuTime);
        } else if (viewId == R.id.weihuType) {
                if(sbwhtpw == null){
                    sbwhtpw = new SheBeiWeiHuTypePopupWindow(context,null,null);
                }
                sbwhtpw.showPopupWindow(getMenu(),binding.weihuType);
        } else if (viewId == R.id.weihuUser) {
                // Opens the practitioner list with "from" set to "weihu"; the choice returns under
                // request code 112.
                Intent intent2 = new Intent(context, PractitionersManagerActivity.class);
                intent2.putExtra("from","weihu");
                startActivityForResult(intent2,112);
        } else if (viewId == R.id.btn_save) {
                // The four required fields are checked in order, and the first empty one gets
                // focus and a toast. Remark is optional.
                if (TextUtils.isEmpty(binding.name.getText().toString())) {
                    binding.name.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_weihu_manager_4_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.weihuTime.getText().toString())) {
                    binding.weihuTime.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_weihu_manager_5_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.weihuType.getText().toString())) {
                    binding.weihuType.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_weihu_manager_6_tips);
                    return;
                }
                if (TextUtils.isEmpty(binding.weihuUser.getText().toString())) {
                    binding.weihuUser.requestFocus();
                    WinToast.toast(context, R.string.activity_she_bei_weihu_manager_7_tips);
                    return;
                }

                // The equipment id comes from the name view's tag. That tag is set by the detail
                // reply or by the request-111 result, both of which also fill the name text
                // checked above.
                if (!TextUtils.isEmpty(id)) {
                    //更新操作
                    viewModel.updateWeihu(user.getToken(),id,binding.name.getTag().toString(),
                            binding.weihuTime.getText().toString(),binding.weihuType.getText().toString(),
                            binding.weihuUser.getText().toString(),binding.remark.getText().toString());
                } else {
                    //添加操作
                    viewModel.addWeihu(user.getToken(),binding.name.getTag().toString(),
                            binding.weihuTime.getText().toString(),binding.weihuType.getText().toString(),
                            binding.weihuUser.getText().toString(),binding.remark.getText().toString());
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // Only result code 222 is accepted. The returned Serializable SheBei supplies both
                // the shown name and the id kept in the tag.
                if(resultCode == 222){
                    SheBei sheBei = (SheBei) data.getSerializableExtra("data");
                    binding.name.setText(sheBei.getName());
                    binding.name.setTag(sheBei.getId());
                }
                break;
            case 112:
                if(resultCode == 222){
                    // Only the practitioner's name is kept, and it is sent as the maintenance user
                    // text when saving.
                    Practitioners practitioners = (Practitioners) data.getSerializableExtra("data");
                    binding.weihuUser.setText(practitioners.getName());
                }
                break;
        }
    }
}

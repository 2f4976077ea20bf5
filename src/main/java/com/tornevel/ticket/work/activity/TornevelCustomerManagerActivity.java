/*
 * Shows a paged, filterable list of suppliers or dealers and lets the user add new ones, either by
 * hand, by company search or by photographing a business licence. Loading runs from onRefresh or
 * onLoadMore through RefreshDataInBackProcess to the shared resultCallback, which parses one page
 * into the data buffer and hands it to refreshUI; the isLoadData and isRefreshPending flags keep
 * only one list request in flight and replay a refresh that arrived meanwhile. The licence path
 * runs from the picture chooser or camera through onActivityResult, upload and getBusLicenseInfo
 * to the add/edit screen. When isEdit is false the screen acts as a picker that returns the tapped
 * customer.
 */
package com.tornevel.ticket.work.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.LicenseImg;
import com.tornevel.ticket.work.adapter.TornevelCustomerAdapter;
import com.tornevel.ticket.work.dialog.CustomerTypePopupWindow2;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.CustomerType;
import com.tornevel.ticket.work.view.AddCustomerPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * Implements the list's pull listener, its own click handling, and PopupWindowRefreshUI so the add
 * and customer-type popups can call back into refreshViewUI.
 */
public class TornevelCustomerManagerActivity extends TornevelBaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, PopupWindowRefreshUI{
    /**
     * Request codes for the camera and the gallery chooser; they differ from 1, 2 and 111, which
     * onActivityResult also handles.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1002;
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

    private AddCustomerPopupWindow acpw;
    private SimpleDateFormat sDateFormat;
    /**
     * 格式化后的日期
     */
    private String time;
    private ImageView add_or_edit, btn_back;
    private XListView listview;
    private EditText editText2;
    private ImageView search_btn;
    private TextView sell_title, buy_title;
    private CustomerTypePopupWindow2 ctpw;
    private LinearLayout customer_type;
    private TextView tags;
    /**
     * Buffer for the single page being fetched: it is cleared before each request, filled by
     * resultCallback, then appended to the adapter in refreshUI, so it never holds the whole list.
     */
    private ArrayList<Customer> data = new ArrayList<>();
    /**
     * Guard that is true while a list request is in flight; RefreshDataInBackProcess sends nothing
     * while it is set.
     */
    private boolean isLoadData = false;
    /**
     * Set by onRefresh when a request is already running, so refreshUI starts a fresh page-1
     * request instead of showing the stale page.
     */
    private boolean isRefreshPending = false;
    /**
     * pageNo : 当前页数 pageSize : 每页多少条
     */
    private static final int pageSize = 20;
    /**
     * Next page to request, starting at 1; it is advanced only after a page parses as a JSON array
     * and reset to 1 by every refresh.
     */
    private int pageNo = 1;
    private TornevelCustomerAdapter adapter;

    //客户类型
    //1供应商，2经销商
    public int type = 1;
    //是否可以进行客户编辑
    public boolean isEdit = true;
    private TextView title;

    /**
     * Shared callback for both the supplier and dealer list requests; every exit, including the
     * early returns and the catch, passes through finally so refreshUI always runs and releases
     * the load guard.
     */
    ResultCallback resultCallback = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialog.dismissProgressDialog();
            // This local shadows the field and only records whether this response yielded a parsed
            // page; refreshUI clears the field itself.
            boolean isLoadData = false;
            try {
                if (result == null) {
                    Toast.makeText(
                            TornevelCustomerManagerActivity.this,
                            R.string.system_reponse_data_error,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!result.getString("status").equals("0")) {
                    Toast.makeText(TornevelCustomerManagerActivity.this,
                            result.getString("errorMsg"), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // The page arrives as a JSON string under result.data and is re-parsed with Gson,
                // so a non-array value is ignored and counts as no data.
                String content = result.getJSONObject("result")
                        .getString("data");
                Gson gson = new Gson();
                JsonParser jp = new JsonParser();
                JsonElement je = jp.parse(content);
                if (je.isJsonArray()) {// JsonArray
                    JsonArray array = je.getAsJsonArray();
                    for (JsonElement item : array) {
                        Customer datum = gson.fromJson(item, Customer.class);
                        data.add(datum);
                    }
                    isLoadData = true;
                    // Advanced only on success, so a failed page is requested again with the same
                    // number on the next load-more.
                    TornevelCustomerManagerActivity.this.pageNo++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(TornevelCustomerManagerActivity.this,
                        R.string.system_reponse_data_error, Toast.LENGTH_SHORT)
                        .show();
                return;
            } finally {
                refreshUI(isLoadData);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A failed request still stops the pull indicators and clears the guard, without
            // touching the adapter.
            refreshUI(false);
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Positive button of the recognition-failed dialog: it closes the dialog and reopens the
     * licence picture chooser so the user can try another image.
     */
    View.OnClickListener positiveLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is taken from the button's tag; with no tag set, nothing is dismissed and
            // the chooser still opens.
            Dialog dialog = (Dialog) v.getTag();
            if (dialog != null)
                dialog.dismiss();

            if (chooseView == null) {
                chooseView = new PictureChoosePopupWindow(TornevelCustomerManagerActivity.this);
                chooseView.setTitle("上传企业营业执照图片");
                chooseView.setPhotoAlbumOnClickListener(photo_album);
                chooseView.setTakePictureOnClickListener(take_picture);
            }
            chooseView.showPopupWindow(findViewById(R.id.title_layout));
        }
    };

    View.OnClickListener negativeLis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Dialog dialog = (Dialog) v.getTag();
            if (dialog != null)
                dialog.dismiss();
        }
    };
    /**
     * Content URI reserved for the camera photo; it is kept in the saved state so the capture
     * result can still be read if the activity is recreated while the camera is open.
     */
    private Uri uri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera URI before anything else so a pending RESULT_CAPTURE_IMAGE result
        // can find it.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_customer_manager);
        // the layout is shared with the own version: this screen shows its own part
        findViewById(R.id.own_part).setVisibility(View.GONE);
        findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);
        // The type may arrive as an int or as a numeric string under the same key; a non-empty
        // string wins, so "2" gives dealers, and it must be numeric because Integer.valueOf throws
        // otherwise.
        type = getIntent().getIntExtra("type", 1);
        String name = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(name)) {
            type = Integer.valueOf(name);
        }
        // Defaults to true; callers pass false to use the list as a customer picker.
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        initView();
        initData();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    private void initView() {
        // Keeps the keyboard closed on entry even though the search field is on screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listview = (XListView) findViewById(R.id.customer_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        sell_title = (TextView) findViewById(R.id.sell_title);
        buy_title = (TextView) findViewById(R.id.buy_title);

        title = (TextView) findView(R.id.title);
        customer_type = (LinearLayout) findView(R.id.customer_type);
        tags = (TextView) findView(R.id.tags);
    }

    private void initData() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seeds the first refresh-time label with the moment the screen opened.
        time = sDateFormat.format(new java.util.Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelCustomerAdapter(this);

        add_or_edit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        sell_title.setOnClickListener(this);
        buy_title.setOnClickListener(this);
        customer_type.setOnClickListener(this);

        listview.setAdapter(adapter);
        // The load-more footer starts hidden; refreshUI adds it only after a full page arrives.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // In picker mode a tap returns the customer with result code 111 and closes the
                // screen; in edit mode taps do nothing here.
                if (!isEdit) {
                    // The list reports positions one higher than the adapter's list, so position 1
                    // maps to the first customer.
                    Customer customer = adapter.getList().get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("data", customer);
                    setResult(111, intent);
                    TornevelCustomerManagerActivity.this.finish();
                }

            }
        });
        if (type == 2) {
            title.setText(getResources().getString(R.string.dealers));
        } else if (type == 1) {
            title.setText(getResources().getString(R.string.supplier));
        }
        // Highlights the tab for the current type and starts the first page-1 load.
        doRefresh();
    }

    private void RefreshDataInBackProcess() {
        // Sends an empty token when no user is signed in.
        String token = TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext
                .getInstance().getCurrentUser().getToken() : "";
        // This guard drops a second load-more while a request is in flight. A refresh is queued by
        // onRefresh and sent by refreshUI, which clears the guard when the callback ends.
        if (!isLoadData) {
            // The buffer is cleared only when a request is actually sent, so a dropped call leaves
            // the page being filled intact.
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(this);

            // Type 1 asks for suppliers and any other value for dealers; both send the search
            // text, page, page size and the current tag filter.
            if (type == 1) {
                HttpManager.WorkHttp().getSupplierList(token,
                        editText2.getText().toString(),
                        String.valueOf(pageNo),
                        String.valueOf(pageSize),
                        tags.getText().toString(), resultCallback);
            } else {
                HttpManager.WorkHttp().getDealerList(token,
                        editText2.getText().toString(),
                        String.valueOf(pageNo),
                        String.valueOf(pageSize),
                        tags.getText().toString(), resultCallback);
            }
        }
    }

    /**
     * Applies one finished page: it replays a pending refresh, stops the pull indicators, adjusts
     * the load-more footer, appends the page and switches between the list and the empty view.
     */
    private void refreshUI(boolean isHaveData) {
        // A refresh requested during the last call drops that call's page: the flags and page
        // number are reset and a new page-1 request is sent, so the empty-view check below waits
        // for that request.
        if (isRefreshPending) {
            isRefreshPending = false;
            isLoadData = false;
            pageNo = 1;
            RefreshDataInBackProcess();
            return;
        }
        onLoad();
        if (isHaveData) {
            // The footer shows only after a page of exactly pageSize rows: 20 rows keep load-more
            // enabled, while 7 rows mean the last page and remove it.
            if (data.size() < pageSize
                    && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize
                    && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0
                    && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            // Pages are appended, so the adapter holds every page loaded since the last refresh
            // cleared it.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        // Releasing the guard here lets the next load-more or refresh go out.
        isLoadData = false;

        // Decided by the adapter's total, not this page, so an empty later page keeps the earlier
        // rows visible.
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    /**
     * 设置更新刷新时间
     */
    private void onLoad() {
        // Stops both the pull-down and load-more indicators, whichever started the request.
        listview.stopRefresh();
        listview.stopLoadMore();
        // The label shows the time of the previous load, then time is updated to now for the next
        // one, so a load at 10:05 after one at 10:00 shows 10:00.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    @Override
    public void onRefresh() {
        // Clears the page counter and the visible rows at once, so the list empties before the new
        // first page arrives.
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        // A request already running blocks the call below, so the refresh is marked pending for
        // refreshUI to send.
        if (isLoadData) {
            isRefreshPending = true;
        }
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // Load-more only fires while the footer is shown, which happens only after a full page.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the add-customer menu; its choices come back through refreshViewUI as actions
            // 1 to 3.
            case R.id.add_or_edit:
                if (acpw == null) {
                    acpw = new AddCustomerPopupWindow(this, this);
                }
                acpw.showPopupWindow(findViewById(R.id.title_layout));
                break;
            case R.id.btn_back:
                this.finish();
                break;
            // The left tab selects suppliers (type 1) and the right tab dealers (type 2); both
            // reload through doRefresh.
            case R.id.sell_title:
                //1供应商，2经销商
                if (type == 2) {
                    type = 1;
                }
                doRefresh();
                break;
            case R.id.buy_title:
                //1供应商，2经销商
                if (type == 1) {
                    type = 2;
                }
                doRefresh();
                break;
            case R.id.customer_type:
                if (ctpw == null) {
                    ctpw = new CustomerTypePopupWindow2(this, this, null);
                }
                // Shows the tag filter for the current type; the chosen CustomerType comes back
                // through refreshViewUI.
                ctpw.showPopupWindow(findViewById(R.id.title_layout), type);


                break;
            // Searching is a page-1 refresh that reads the search field when the request is built.
            case R.id.search_btn:
                onRefresh();
                break;
        }
    }

    /**
     * Restyles the two tabs to match type and reloads the list from page 1.
     */
    public void doRefresh() {
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        // Type 2 marks the right tab as pressed and the left as normal; type 1 does the reverse,
        // with the text colours swapped to match.
        if (type == 2) {
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_normal);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_press);

            sell_title.setTextColor(getResources().getColor(R.color.white));
            buy_title.setTextColor(getResources().getColor(
                    R.color.system_text_color));
        } else if (type == 1) {
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_press);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_normal);

            sell_title.setTextColor(getResources().getColor(
                    R.color.system_text_color));
            buy_title.setTextColor(getResources().getColor(R.color.white));
        }
        // Always ends in a full refresh, even when the tab tapped was already selected.
        onRefresh();
    }

    @Override
    public void refreshViewUI(Object... arg0) {
        // Called by the popups: an Integer is an add-menu action and a CustomerType is a tag
        // filter choice; any other argument is ignored.
        if (arg0 != null && arg0.length > 0) {
            if (arg0[0] instanceof Integer) {
                int action = (Integer) arg0[0];
                // Action 1 opens the manual add screen for the current type with request code 111;
                // action 2 opens the licence picture chooser; action 3 opens company search, also
                // with code 111.
                if (1 == action) {
                    Intent intent = new Intent(
                            TornevelCustomerManagerActivity.this,
                            TornevelAddOrEditCustomerActivity.class);
                    //1供应商，2经销商
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 111);
                } else if (2 == action) {
                    //图片识别登记
                    if (chooseView == null) {
                        // The chooser is created once and reused, with the same two listeners as
                        // in positiveLis.
                        chooseView = new PictureChoosePopupWindow(TornevelCustomerManagerActivity.this);
                        chooseView.setTitle("上传企业营业执照图片");
                        chooseView.setPhotoAlbumOnClickListener(photo_album);
                        chooseView.setTakePictureOnClickListener(take_picture);
                    }
                    chooseView.showPopupWindow(findViewById(R.id.title_layout));

                } else if (3 == action) {
                    //查询公司信息
                    Intent intent = new Intent(
                            TornevelCustomerManagerActivity.this,
                            TornevelSearchCustomerActivity.class);
                    startActivityForResult(intent, 111);
                }

            } else if (arg0[0] instanceof CustomerType) {
                CustomerType customerType = (CustomerType) arg0[0];
                // The entry with id "tornevel" clears the tag filter instead of setting a tag name.
                if (customerType.getId().equals("tornevel")) {
                    // An empty tag text sends no tag filter, listing all customers of the type.
                    tags.setText("");
                } else {
                    tags.setText(customerType.getTagName());
                }
                onRefresh();

            }
        }

    }

    /**
     * Sends the uploaded image URL for licence recognition; a good result opens the add screen
     * prefilled with the parsed LicenseImg, and a failed one offers a retry dialog.
     */
    private void getBusLicenseInfo(String url) {
        LoadingDialog.showProgressDialog(this, "加载中");
        HttpManager.WorkHttp().getBusLicenseInfo(url, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result == null) {
                    WinToast.toast(TornevelCustomerManagerActivity.this, R.string.system_reponse_null);
                    return;
                }
                try {

                    // A non-zero status, a null result or an empty result string all count as
                    // failed recognition.
                    if (!result.getString("status").equals("0")
                            || result.isNull("result") || TextUtils.isEmpty(result.getString("result"))) {
                        ShowSystemDialog.ShowUpdateDialog(
                                TornevelCustomerManagerActivity.this,
                                "图片识别失败,重新上传?", "确定", "取消", positiveLis,
                                negativeLis);
                    } else {
                        Gson gson = new Gson();
                        LicenseImg licenseImg = gson.fromJson(result.getString("result"), LicenseImg.class);
                        Intent intent = new Intent(TornevelCustomerManagerActivity.this, TornevelAddOrEditCustomerActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("data", licenseImg);
                        // The request code is the type itself, 1 or 2, which is why
                        // onActivityResult handles codes 1 and 2.
                        startActivityForResult(intent, type);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a result that Gson cannot map ends in a data-error toast
                    // without the retry dialog.
                    WinToast.toast(TornevelCustomerManagerActivity.this, R.string.system_reponse_data_error);
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 comes from the add, edit and search screens, codes 1 and 2 from the
        // licence-prefilled add screen, and the two image codes from the picture chooser and the
        // camera.
        switch (requestCode) {
            // Result 222 from the add screen means a customer was saved, so the list reloads from
            // page 1.
            case 1:
            case 2:
                if (resultCode == 222) {
                    //更新客户列表
                    onRefresh();
                }
                break;
            // Besides 222, result 333 from company search carries the chosen company under "data",
            // which is forwarded as "companyInfo" to a new add screen that again reports back
            // under 111.
            case 111:
                if (resultCode == 222) {
                    //更新客户列表
                    onRefresh();
                } else if (resultCode == 333) {
                    //查询公司信息
                    if (data != null) {
                        Intent intent = new Intent(TornevelCustomerManagerActivity.this, TornevelAddOrEditCustomerActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("companyInfo", data.getSerializableExtra("data"));
                        startActivityForResult(intent, 111);
                    }

                }
                break;
            // The gallery chooser returns a list of paths; exactly one existing file is uploaded.
            case REQUEST_CHOOSE_MORE_IMAGE:
                if (data == null) return;
                ArrayList<String> path = data.getStringArrayListExtra("data");
                if (path != null && path.size() > 0) {
                    // More than one path shows a tip and uploads nothing; a single path whose file
                    // is missing shows a different tip.
                    if (path.size() == 1) {
                        if (new File(path.get(0)).exists()){
                            upload(path);
                        } else{
                            WinToast.toast(this, R.string.choose_picture_tips_3);
                        }
                    } else{
                        WinToast.toast(this, R.string.choose_picture_tips_2);
                    }
                }
                break;
            case RESULT_CAPTURE_IMAGE:
                // On success the file path is read from the MediaStore row reserved in
                // take_picture; any other result code deletes that empty row.
                if (resultCode == RESULT_OK && uri != null) {
                    String picPath = null;
                    String[] proj = {MediaStore.Images.Media.DATA};

                    //好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    // With no matching row picPath stays null and the failure toast below is
                    // shown.
                    if(cursor.moveToFirst()) {
                        picPath= cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                    // The cursor is closed before uploading, whether or not a row was read.
                    cursor.close();
                    if (!TextUtils.isEmpty(picPath)){
                        List<String> path0 = new ArrayList<>();
                        path0.add(picPath);
                        upload(path0);
                    } else{
                        WinToast.toast(this, "获取图片失败!");
                    }
                } else if (uri != null) {
                    getContentResolver().delete(uri, null, null);
                }
                break;
        }
    }

    /**
     * Uploads the chosen image and passes the server path of the first uploaded file on to
     * recognition.
     */
    private void upload(final List<String> path) {
        LoadingDialog.showProgressDialog(TornevelCustomerManagerActivity.this, "加载中");
        // Unlike the list request, this reads the token without a null check on the current user.
        String token = TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().uploadFile(token, path, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result == null) {
                    WinToast.toast(TornevelCustomerManagerActivity.this, R.string.system_reponse_null);
                    return;
                }
                try {
                    // Status "0" means the upload succeeded; any other status shows the server's
                    // errorMsg.
                    if (result.getString("status").equals("0")) {
                        JSONArray array = result.getJSONArray("result");
                        JSONObject imgObj = array.getJSONObject(0);
                        // The relative filePath is turned into a full image URL by ImageUtils
                        // before recognition.
                        getBusLicenseInfo(ImageUtils.getImageUrl(imgObj.getString("filePath")));
                    } else {
                        WinToast.toast(TornevelCustomerManagerActivity.this, result.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelCustomerManagerActivity.this, R.string.system_reponse_data_error);
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //底部弹窗，点击打开相册后的点击事件处理
    private View.OnClickListener photo_album = new View.OnClickListener() {

        // Closes the bottom popup and opens the multi-picture chooser, whose result arrives under
        // REQUEST_CHOOSE_MORE_IMAGE.
        @Override
        public void onClick(View v) {
            chooseView.dismiss();
            Intent intent = new Intent(TornevelCustomerManagerActivity.this, ChoosePictureActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };
    /**
     * Created lazily on first use by positiveLis or refreshViewUI; both listeners below assume it
     * already exists, which holds because they are only reachable from it.
     */
    private PictureChoosePopupWindow chooseView;
    /**
     * Reserves an empty MediaStore image row, asks the camera to write into it, and keeps its URI
     * in uri for onActivityResult and the saved state.
     */
    private View.OnClickListener take_picture = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            // uri就是拍的照所放置的路径
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Passing EXTRA_OUTPUT makes the camera store the full image at the reserved URI
            // instead of returning it in the result intent.
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    /**
     * The popup show and dismiss notifications need no action on this screen.
     */
    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }

}

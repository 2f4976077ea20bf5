/*
 * Lists ticket orders in pages of 20 under a sales/replenish toggle (billtype 1 or 2), with
 * pull-to-refresh, load-more, keyword search and sharing of an order link. Every fetch goes
 * through RefreshDataInBackProcess, which posts the token, billtype, search text, pageNo and
 * pageSize. searchOrderCallback fills the per-page buffer data and calls refreshUI, which appends
 * that buffer to the adapter and decides whether the load-more footer stays. The footer doubles as
 * the "more pages exist" flag that onLoadMore checks, and isLoadData blocks a second request until
 * refreshUI clears it. Child screens are opened for result, and their answers either mark the
 * tapped order or restart the list from page 1.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.CryptoTools;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.share.ShareUtils;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.TornevelOrderListAdapter;
import com.tornevel.ticket.work.dialog.AddOrderTypePopupWindow;
import com.tornevel.ticket.work.model.TicketOrder;
import com.umeng.socialize.ShareAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelOrderManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener, PopupWindowRefreshUI {

    /**
     * Request code for viewing an existing order; a RESULT_OK answer marks the tapped order's
     * state as "1" locally rather than reloading.
     */
    public static final int CODE_EDIT_ORDER = 555;

    private ImageView add_or_edit, btn_back;

    private XListView listview;

    /**
     * Holds only the page from the latest response: cleared before each request, filled by
     * searchOrderCallback, then appended to the adapter by refreshUI.
     */
    private ArrayList<TicketOrder> data = new ArrayList<TicketOrder>();

    private EditText editText2;

    private ImageView search_btn;

    private TornevelOrderListAdapter adapter;

    private TextView sell_title, buy_title;

    /**
     * Set when a request is sent and cleared in refreshUI, so pull and load-more gestures made
     * while a request is pending send nothing.
     */
    private boolean isLoadData = false; // 判断是否加载网络数据

    /**
     * Sent to the server as the page size; refreshUI compares against a literal 20, so the two
     * must change together.
     */
    private static final int pageSize = 20; // 每页显示条数
    /**
     * Next page to request; advanced by one only after a response whose result is an array, and
     * reset to 1 by onRefresh.
     */
    private int pageNo = 1; // 当前页码
    /**
     * Text for the last-refresh label; onLoad displays it and then stores the current time for the
     * next refresh.
     */
    private String time;
    private SimpleDateFormat sDateFormat;

    /**
     * 1 selects sales and 2 replenish documents; it is sent to the server and also picks the child
     * screen and the share link type.
     */
    public int billtype = 1;  // 默认是销售单据

    /**
     * Base address for share links, taken from the response's ext field, with the user's webpath
     * as fallback in refreshViewUI.
     */
    private String website;

    LinearLayout default_title;
    TextView title;

    private User userGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        // the layout is shared with the own version: this screen shows its own part
        findViewById(R.id.own_part).setVisibility(View.GONE);
        findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);

        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listview = (XListView) findViewById(R.id.order_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        sell_title = (TextView) findViewById(R.id.sell_title);
        buy_title = (TextView) findViewById(R.id.buy_title);
        default_title = (LinearLayout) findView(R.id.default_title);
        title = (TextView) findView(R.id.title);

        // When a caller passes billtype, the screen is locked to that type: the sell/buy toggle
        // header is hidden and a fixed title shown. A non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        String type = getIntent().getStringExtra("billtype");

        if (!TextUtils.isEmpty(type)) {

            default_title.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);

            billtype = Integer.valueOf(type);

            if (billtype == 1) {
                title.setText(getResources().getString(R.string.sales_document));
            } else if (billtype == 2) {
                title.setText(getResources().getString(R.string.replenish_document));
            }

        }
    }

    private void initData() {

        userGlobal=TornevelContext.getInstance().getCurrentUser();

        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Initial value for the last-refresh label, in the pattern set on the line above.
        time = sDateFormat.format(new java.util.Date());

        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new TornevelOrderListAdapter(this);

        add_or_edit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        sell_title.setOnClickListener(this);
        buy_title.setOnClickListener(this);
        listview.setAdapter(adapter);
        // Starts without the load-more footer; refreshUI adds it only once a full page arrives.
        listview.removeFooterView();
        // 条目点击监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 当前单据信息（列表有头部视图，位置需减一）
                TicketOrder to = adapter.getList().get(position - 1);
                adapter.setCurrent(to);

                // A replenish order whose oentityid is "0" has no customer yet, so it opens the
                // person entry screen instead of the order screen; both use CODE_EDIT_ORDER.
                if ("0".equals(to.getOentityid()) && billtype == 2) {

                    // 新客户，添加人员信息
                    Intent intent = new Intent(TornevelOrderManagerActivity.this,
                            TornevelAddOrEditPersonInOrderActivity.class);
                    intent.putExtra("billNumber", to.getBillNumber());
                    intent.putExtra("isEdit", false);
                    startActivityForResult(intent, CODE_EDIT_ORDER);

                    return;
                }

                Intent intent = new Intent(TornevelOrderManagerActivity.this,
                        TornevelAddOrEditOrderActivity.class);
                intent.putExtra("billNumber", to.getBillNumber());
                intent.putExtra("type", billtype);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, CODE_EDIT_ORDER);

            }
        });

        // The first load also styles the tabs for the current billtype before fetching page 1.
        doRefresh();

    }

    /**
     * 刷新动作 调用查询
     */
    private void RefreshDataInBackProcess() {

        // Without a logged-in user the query goes out with an empty token.
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }

        // Skipped entirely while a previous request is pending; clearing data here makes the
        // buffer hold only the coming page.
        if (isLoadData == false) {
            data.clear();
            isLoadData = true;

            LoadingDialog.showProgressDialog(TornevelOrderManagerActivity.this);

            String compMode = userGlobal.getCompMode();
            // Company modes 4001 and 4002 use a separate search call with the same parameters; the
            // search box text is sent as the keyword.
            if ("4001".equals(compMode) || "4002".equals(compMode)) {
                HttpManager.WorkHttp().searchNongmaoOrder(token, String.valueOf(billtype), editText2.getText().toString(),
                        String.valueOf(pageNo), String.valueOf(pageSize), searchOrderCallback);
            } else {
                HttpManager.WorkHttp().searchOrder(token, String.valueOf(billtype), editText2.getText().toString(),
                        String.valueOf(pageNo), String.valueOf(pageSize), searchOrderCallback);
            }
        }
    }

    private void refreshUI(boolean isSuccess) {

        onLoad();

        // With pageSize 20: a first page of 20 orders adds the footer so onLoadMore will fetch
        // page 2; if page 2 returns 7, the first branch removes the footer and further pull-ups
        // send nothing. A count above 20 matches no branch and leaves the footer as it was.
        if (isSuccess) {
            // 数量大于等于20时才添加【加载更多】布局
            if ((data.size() < 20) && (listview.getFooterViewsCount() > 0)) {
                listview.removeFooterView();
            } else if (data.size() == 20 && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }

        // Released after success and failure alike, since both callback paths end here.
        isLoadData = false;

        // The empty view depends on the whole adapter list, not just this page, so a failed
        // load-more keeps earlier rows visible.
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 每次刷新需要将页码重置为1
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }

        // Clearing the adapter first means refreshUI's append rebuilds the list starting from page
        // 1.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The footer exists only after a full page, so its presence stands for more pages to
        // fetch.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Shows the time of the previous refresh, then records now for the next one.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new java.util.Date());
    }

    /**
     * 获取订单列表
     */

    ResultCallback searchOrderCallback = new ResultCallback(
            TornevelOrderManagerActivity.this) {
        @Override
        public void onSuccess(JSONObject jsonObj) {
            LoadingDialog.dismissProgressDialog();
            // Stays false unless the result is a JSON array, so a non-array result leaves the list
            // and pageNo unchanged, with no message.
            boolean isSuccess = false;
            try {

                if (jsonObj != null) {
                    // 返回数据格式{"status": "0","errorMsg": "错误信息", "result": [}{]}
                    String status = jsonObj.getString("status");
                    if (status.equals("0")) {

                        // A present, non-empty ext replaces the share base address; an absent or
                        // empty ext keeps the earlier value.
                        if (!jsonObj.isNull("ext")) {
                            String ext = jsonObj.getString("ext");
                            if (!TextUtils.isEmpty(ext)) {
                                website = ext;
                            }
                        }

                        // 调用成功
                        // 返回的数据
                        String result = jsonObj.getString("result");
                        // result arrives as a string and is re-parsed; each array element maps
                        // through Gson to one TicketOrder appended to the page buffer.
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(result);
                        if (element.isJsonArray()) {
                            JsonArray jsonArray = element.getAsJsonArray();
                            for (JsonElement je : jsonArray) {
                                TicketOrder o = gson.fromJson(je,
                                        TicketOrder.class);
                                data.add(o);
                            }
                            isSuccess = true;
                            pageNo += 1;
                        }
                    } else {
                        // 调用失败,提示错误返回信息
                        Toast.makeText(TornevelOrderManagerActivity.this,
                                jsonObj.getString("errorMsg"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // 返回数据错误
                    Toast.makeText(TornevelOrderManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // 返回数据错误
                Toast.makeText(TornevelOrderManagerActivity.this, R.string.system_reponse_data_error,
                        Toast.LENGTH_SHORT).show();
            } finally {
                // Runs whatever the response held, parse exceptions included, so isLoadData is
                // cleared and the pull indicators stop.
                refreshUI(isSuccess);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A network error also goes through refreshUI so the request guard is released and the
            // empty view updated.
            refreshUI(false);
        }

        @Override
        public void onFinished() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_EDIT_ORDER:
                switch (resultCode) {
                    case RESULT_OK:
                        // Updates only the row last tapped, stored by setCurrent in the item click
                        // listener, marking it state "1" without a reload.
                        adapter.getCurrent().setState("1");
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;

            // 111 is the request code used for creating orders; result code 222 from those screens
            // triggers a reload from page 1.
            case 111:
                switch (resultCode) {
                    case 222:
                        // 订单保存，需要刷新列表
                        onRefresh();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_or_edit:

                String mode=TornevelContext.getInstance().getCurrentUser().getCompMode();

                //农贸市场录入新客户
                if (("4001".equals(mode) ||
                        "4002".equals(mode)) && billtype == 2) {
                    if (adtpw == null) {
                        adtpw = new AddOrderTypePopupWindow(TornevelOrderManagerActivity.this, this);
                    }
                    adtpw.showPopupWindow(findViewById(R.id.title_layout));
                    break;
                }

                Intent intent = new Intent(TornevelOrderManagerActivity.this,
                        TornevelAddOrEditOrderActivity.class);
                intent.putExtra("type", billtype);
                startActivityForResult(intent, 111);

                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.sell_title:
                // Switching tabs changes billtype only when it differs, but always restyles the
                // tabs and reloads page 1.
                if (billtype == 2) {
                    billtype = 1;
                }
                doRefresh();
                break;
            case R.id.buy_title:
                if (billtype == 1) {
                    billtype = 2;
                }
                doRefresh();
                break;
            case R.id.search_btn:
                // Searching restarts from page 1 with the current box text; tab styling is left
                // unchanged.
                onRefresh();
                break;
        }
    }

    AddOrderTypePopupWindow adtpw;

    /**
     * Restyles the sell and buy tabs to match billtype, then reloads from page 1; a billtype other
     * than 1 or 2 leaves the tab styling as it was.
     */
    public void doRefresh() {

        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }

        if (billtype == 2) {
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_normal);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_press);
            sell_title.setTextColor(getResources().getColor(R.color.white));
            buy_title.setTextColor(getResources().getColor(R.color.system_text_color));
        } else if (billtype == 1) {
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_press);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_normal);
            sell_title.setTextColor(getResources().getColor(R.color.system_text_color));
            buy_title.setTextColor(getResources().getColor(R.color.white));
        }

        onRefresh();
    }

    @Override
    public void refreshViewUI(Object... params) {
        if (params != null) {
            // An Integer argument is a menu choice: 1 opens person entry, 2 opens the order screen
            // for billtype, both under request code 111 so a save reloads the list. Any other
            // argument is cast to TicketOrder and shared, so an object of another type throws
            // ClassCastException.
            if(params[0] instanceof Integer) {
                int closeType = (Integer) params[0];
                if (1 == closeType) {

                    //进入添加订单界面
                    startActivityForResult(new Intent(TornevelOrderManagerActivity.this,
                            TornevelAddOrEditPersonInOrderActivity.class), 111);
                } else if (2 == closeType) {

                    //进入订单
                    Intent intent1 = new Intent(TornevelOrderManagerActivity.this, TornevelAddOrEditOrderActivity.class);
                    intent1.putExtra("type", billtype);
                    startActivityForResult(intent1, 111);
                }
            } else {
                TicketOrder order = (TicketOrder) params[0];
                //分享
                if (TextUtils.isEmpty(website)) {
                    website = TornevelContext.getInstance().getCurrentUser().getWebpath();
                }
                // The builder is a reused field, so it is emptied before each link is built.
                sb.setLength(0);
                try {
                    //订单编号
                    String billNumber = URLEncoder.encode(CryptoTools.encode(order.getBillNumber()), "utf-8");

                    //分享
                    sb.append(website).append("/stall/orderCode.html?").append("entityid=")
                            .append(order.getEntityid()).append("&systemId=").append(userGlobal.getSystemId())
                            .append("&compType=").append("lt").append("&type=").append(billtype)
                            .append("&billNumber=").append(billNumber);

                    // The share title uses oentityname; the body lists entityname and createtime
                    // on two lines.
                    shareAction = ShareUtils.initShare(this, sb.toString(),
                            "【" + order.getOentityname() + "-票证通电子单据】",
                            "开单单位:" + order.getEntityname() + "\n" +
                                    "开单日期:" + order.getCreatetime());
                    shareAction.open();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private ShareAction shareAction = null;

    private StringBuilder sb = new StringBuilder();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the share panel opened by the last share, if any was opened.
        if (shareAction != null) {
            shareAction.close();
        }
    }

    /**
     * The PopupWindowRefreshUI show and dismiss hooks need no action here.
     */
    @Override
    public void onShowView() {

    }

    @Override
    public void onDismissView() {

    }
}

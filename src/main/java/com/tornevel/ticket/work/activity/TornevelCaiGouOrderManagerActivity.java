/*
 * Shows a list of CaiGouOrder records fetched 20 at a time from getCaigouPage, filtered by
 * billtype (1 or 2) and the search text. doRefresh restyles the two tabs for the current billtype
 * and calls onRefresh. onRefresh resets to page 1, empties the adapter and calls
 * RefreshDataInBackProcess, which fetches one page into data. refreshUI then appends that page and
 * decides from its size whether load-more stays possible. isLoadData keeps requests from
 * overlapping. Tapping an order or the add button opens TornevelAddOrEditCaiGouOrderActivity, and
 * a matching result reloads the list. refreshViewUI builds a share link from the site address
 * returned with the list and opens a ShareAction, which onDestroy closes.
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
import com.tornevel.ticket.work.adapter.CaiGouOrderAdapter;
import com.tornevel.ticket.work.model.CaiGouOrder;
import com.tornevel.ticket.work.model.TicketOrder;
import com.umeng.socialize.ShareAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Description: 采购单管理页
 */
public class TornevelCaiGouOrderManagerActivity extends TornevelBaseActivity implements View.OnClickListener, XListView.IXListViewListener, PopupWindowRefreshUI {
    /**
     * Serves both as the page size sent to the server and as the count that decides whether a
     * load-more footer is shown.
     */
    private static final int pageSize = 20;
    private ImageView btn_back, add_or_edit, search_btn;
    private EditText editText2;
    private TextView sell_title, buy_title, title;
    private XListView listview;
    private CaiGouOrderAdapter adapter;
    private User userGlobal;
    /**
     * Text shown as the last refresh time; onLoad displays the previous value, then stamps the
     * current time for the next refresh.
     */
    private String time;
    private SimpleDateFormat sDateFormat;
    private ArrayList<CaiGouOrder> data = new ArrayList<CaiGouOrder>();
    private boolean isLoadData = false;//是否正在请求数据
    private int pageNo = 1;//页码
    /**
     * Sent to the server as a string; 1 shows the add button, 2 hides it.
     */
    public int billtype = 1;
    private ShareAction shareAction = null;
    /**
     * Reused for every share link and cleared with setLength(0) before each build.
     */
    private StringBuilder sb = new StringBuilder();
    private LinearLayout default_title;
    /**
     * Base address for share links, taken from the "ext" field of a successful page response.
     */
    private String website;
    /**
     * Request code for opening an existing order; a RESULT_OK return reloads the list.
     */
    public static final int CODE_EDIT_ORDER = 555;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_order_manager);
        // the layout is shared with the own version: this screen shows its own part
        findViewById(R.id.own_part).setVisibility(View.GONE);
        // Only the part for this screen is visible; the other part of the shared layout stays
        // hidden.
        findViewById(R.id.tornevel_part).setVisibility(View.VISIBLE);

        initView();
        initData();
    }

    private void initView() {
        // Keeps the keyboard closed when the screen opens, even though the search field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        listview = (XListView) findViewById(R.id.order_list);
        editText2 = (EditText) findViewById(R.id.editText2);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        sell_title = (TextView) findViewById(R.id.sell_title);
        buy_title = (TextView) findViewById(R.id.buy_title);
        default_title = (LinearLayout) findView(R.id.default_title);
        title = (TextView) findView(R.id.title);

        String billtypes = getIntent().getStringExtra("billtype");

        //如果等于空采取默认显示，否则按传入的单据类型显示
        if (!TextUtils.isEmpty(billtypes)) {
            default_title.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            // Integer.valueOf throws on a non-numeric extra; a value other than 1 or 2 leaves the
            // add button and the title text as the layout set them.
            this.billtype = Integer.valueOf(billtypes);
            if (billtype == 1) {
                add_or_edit.setVisibility(View.VISIBLE);
                title.setText(getResources().getString(R.string.activity_caigou_order_manager_1));
            } else if (billtype == 2) {
                add_or_edit.setVisibility(View.GONE);
                title.setText(getResources().getString(R.string.activity_caigou_order_manager_2));
            }
        }
    }

    private void initData() {
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new java.util.Date());
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new CaiGouOrderAdapter(TornevelCaiGouOrderManagerActivity.this);
        add_or_edit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        sell_title.setOnClickListener(this);
        buy_title.setOnClickListener(this);
        listview.setAdapter(adapter);
        // The footer starts hidden and is added only after a page returns exactly pageSize items.
        listview.removeFooterView();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter indices here, so position 1 maps to the
                // first order in the adapter list.
                CaiGouOrder current = adapter.getList().get(position - 1);
                adapter.setCurrent(current);
                Intent start = new Intent(TornevelCaiGouOrderManagerActivity.this, TornevelAddOrEditCaiGouOrderActivity.class);
                start.putExtra("billNumber", current.getBillNumber());
                start.putExtra("type", billtype);
                start.putExtra("isEdit", false);
                // The order is opened with its billNumber, the current billtype and isEdit false.
                startActivityForResult(start, CODE_EDIT_ORDER);
            }
        });
        doRefresh();
    }

    private void RefreshDataInBackProcess() {
        // With no logged-in user the request still goes out, with an empty token.
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // A call made while a request is pending is silently ignored; refreshUI clears the flag on
        // both the success and error paths.
        if (isLoadData == false) {
            // data holds only the page being fetched, so refreshUI appends just this page to what
            // the adapter already shows.
            data.clear();
            isLoadData = true;
            LoadingDialog.showProgressDialog(TornevelCaiGouOrderManagerActivity.this);
            HttpManager.WorkHttp().getCaigouPage(token, String.valueOf(billtype), editText2.getText().toString(), String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(this) {
                @Override
                public void onSuccess(JSONObject result) {
                    LoadingDialog.dismissProgressDialog();
                    boolean isSucess = false;
                    try {
                        if (result != null) {
                            if (result.getString("status").equals("0")) {
                                if (!result.isNull("ext")) {
                                    String webpath = result.getString("ext");
                                    if (!TextUtils.isEmpty(webpath)) {
                                        website = webpath;
                                    }
                                }
                                // result.data is a JSON string parsed again with Gson; if it is
                                // not an array, isSucess stays false and pageNo does not advance.
                                String datastr = result.getJSONObject("result").getString("data");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement el = parser.parse(datastr);
                                if (el.isJsonArray()) {
                                    JsonArray ja = el.getAsJsonArray();
                                    for (JsonElement je : ja) {
                                        CaiGouOrder fb = gson.fromJson(je, CaiGouOrder.class);
                                        data.add(fb);
                                    }
                                    isSucess = true;
                                    // Advances only after a page parses, so the next onLoadMore
                                    // asks for the following page; e.g. after page 1 succeeds,
                                    // pageNo becomes 2.
                                    pageNo++;
                                }


                            } else {
                                Toast.makeText(TornevelCaiGouOrderManagerActivity.this, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TornevelCaiGouOrderManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TornevelCaiGouOrderManagerActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // The finally block always runs refreshUI, so isLoadData is reset even
                        // when parsing throws.
                        refreshUI(isSucess);
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // On a network error nothing is appended, but the loading flag and the
                    // empty-view state are still updated.
                    refreshUI(false);
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }


    private void refreshUI(boolean isSuccess) {
        onLoad();
        if (isSuccess == true) {
            // A full page of 20 adds the footer, which lets onLoadMore request again; a page of 7
            // removes it, which ends paging.
            if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            // Appends this page to the orders already shown, not replacing them.
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        isLoadData = false;
        // The choice between list and no-data view depends on everything loaded so far, not only
        // on the latest page.
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            hideNoDataDefaultView(getWindow().getDecorView());
        } else {
            listview.setVisibility(View.GONE);
            showNoDataDefaultView(getWindow().getDecorView());
        }
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(time);
        // The time is stamped after setRefreshTime, so the header shows when the previous load
        // happened.
        time = sDateFormat.format(new Date());
    }

    // 刷新
    @Override
    public void onRefresh() {
        // The adapter is cleared before the request, so the list stays empty until page 1 arrives.
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        RefreshDataInBackProcess();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // The footer only exists after a full page, so its presence is the signal that more pages
        // may exist.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request from the add button; result code 222 reloads the list from page 1.
            case 111://新增
                if (resultCode == 222) {//刷新
                    onRefresh();
                }
                break;
            case CODE_EDIT_ORDER://编辑
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.add_or_edit:
                Intent start = new Intent(TornevelCaiGouOrderManagerActivity.this, TornevelAddOrEditCaiGouOrderActivity.class);
                start.putExtra("type", billtype);
                startActivityForResult(start, 111);
                break;
            case R.id.sell_title:
                // sell_title always selects billtype 1 and buy_title selects 2; both reload even
                // when the tab was already selected.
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
                onRefresh();
                break;
        }

    }

    public void doRefresh() {

        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        // billtype 2 hides the add button and gives buy_title the pressed background; 1 shows the
        // button and gives sell_title the pressed background.
        if (billtype == 2) {
            add_or_edit.setVisibility(View.GONE);
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_normal);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_press);
            sell_title.setTextColor(getResources().getColor(R.color.white));
            buy_title.setTextColor(getResources().getColor(R.color.system_text_color));
        } else if (billtype == 1) {
            add_or_edit.setVisibility(View.VISIBLE);
            sell_title.setBackgroundResource(R.drawable.bg_order_manager_left_press);
            buy_title.setBackgroundResource(R.drawable.bg_order_manager_right_normal);
            sell_title.setTextColor(getResources().getColor(R.color.system_text_color));
            buy_title.setTextColor(getResources().getColor(R.color.white));
        }
        onRefresh();

    }


    @Override
    public void onShowView() {
    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void refreshViewUI(Object... params) {
        // params[0] must be a TicketOrder, otherwise the cast throws ClassCastException.
        if (params != null) {
            // The user's web path is used when "ext" supplied no address.
            if (TextUtils.isEmpty(website)) {
                website = TornevelContext.getInstance().getCurrentUser().getWebpath();
            }
            TicketOrder item = (TicketOrder) params[0];
            sb.setLength(0);
            try {
                // The bill number goes through CryptoTools.encode and is then URL-encoded as UTF-8
                // so it can sit in a query string; compType is the fixed value "lt".
                String billNumber = URLEncoder.encode(CryptoTools.encode(item.getBillNumber()), "utf-8");
                sb.append(website)
                        .append("/stall/orderCode.html?entityid=")
                        .append(item.getEntityid())
                        .append("&systemId=")
                        .append(userGlobal.getSystemId())
                        .append("&compType=")
                        .append("lt")
                        .append("&type=")
                        .append(billtype)
                        .append("&billNumber=")
                        .append(billNumber);
                // The share title is built from the order's oentityname; the body carries the
                // issuing entity name and creation time on two lines.
                String title = "【" + item.getOentityname() + "-票证通电子单据】";
                String content = "开单单位:" + item.getEntityname() + "\n开单日期:" + item.getCreatetime();
                shareAction = ShareUtils.initShare(TornevelCaiGouOrderManagerActivity.this, sb.toString(), title,
                        content);
                // The open ShareAction is kept in a field so onDestroy can close it.
                shareAction.open();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first share, so it is closed only if a share panel was ever opened.
        if (shareAction != null) {
            shareAction.close();
        }
    }
}

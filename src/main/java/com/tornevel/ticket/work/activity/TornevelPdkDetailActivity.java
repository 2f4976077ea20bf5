/*
 * Shows the details of one Pdk record passed in the launching Intent under "data", together with
 * the certificates of its sending and receiving companies and a test-report indicator. onCreate
 * reads the record and the "billtype" extra, initView binds the views, and initData fills them;
 * initData must run after initView because every setter and listener it installs uses the bound
 * fields. Certificate rows and the report state arrive through asynchronous HTTP callbacks that
 * write straight into those views, so each section fills in whenever its own response returns. The
 * report view carries its link in its tag, which the click handler later reads to choose between a
 * web page and an image gallery.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.bean.Pdk;
import com.tornevel.ticket.work.view.CertTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Screen state lives entirely in the fields below; nothing is saved across recreation, so a new
 * instance re-reads the Intent and repeats every request.
 */
public class TornevelPdkDetailActivity extends TornevelBaseActivity {
    private ImageView sentity_detail;//发证
    private ImageView entity_detail;//收证
    /**
     * Record shown on this screen; stays null when the Intent has no "data" extra, and then
     * initData leaves every view at its layout default.
     */
    private Pdk pdk;
    private TextView sentityname;//发证名称
    private TextView entityname;//收证名称
    private TextView proname;//品名
    private TextView procode;
    private TextView proipc;
    private TextView procount;
    private TextView outdate;//有效期
    private TextView spec;
    private TextView pentityname;
    private TextView report_tv;//检测报告
    private View report;//检测报告 (activity_pdk_detail, shared with PdkDetailActivity, holds a TextView here)
    private TextView createtime;
    private TextView pdk_no;
    private LinearLayout out_cert;//发证
    private LinearLayout in_cert;//收证
    /**
     * Created in initView and used only to turn the numeric validity timestamp into day-level
     * text.
     */
    private SimpleDateFormat sDateFormat;
    /**
     * Chooses which report lookup runs when the record has no ext data: 1 uses the single-code
     * request, any other value uses the request that also sends paixu, hashcode and src.
     */
    public int billtype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findView call there looks its id
        // up in this content.
        setContentView(R.layout.activity_pdk_detail, true);
        setTitle(getResources().getString(R.string.activity_pdk_detail_7));
        // The cast needs the sender to have put a Pdk (or subclass) under "data"; a missing extra
        // simply yields null.
        pdk = (Pdk) getIntent().getSerializableExtra("data");
        // Defaults to 1 when the caller passes no "billtype", which selects the single-code report
        // request further down.
        billtype = getIntent().getIntExtra("billtype", 1);
        initView();
        initData();
    }

    private void initView() {
        // The pattern drops the time of day, so outdate shows only year, month and day.
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        sentity_detail = findView(R.id.sentity_detail);
        entity_detail = findView(R.id.entity_detail);
        // the shared layout hides them for the own version, which has no company screens here
        sentity_detail.setVisibility(View.VISIBLE);
        entity_detail.setVisibility(View.VISIBLE);
        sentityname = findView(R.id.sentityname);
        out_cert = findView(R.id.out_cert);
        entityname = findView(R.id.entityname);
        in_cert = findView(R.id.in_cert);
        proname = findView(R.id.proname);
        procode = findView(R.id.procode);
        proipc = findView(R.id.proipc);
        procount = findView(R.id.procount);
        outdate = findView(R.id.outdate);//有效期
        spec = findView(R.id.spec);
        pentityname = findView(R.id.pentityname);
        report_tv = findView(R.id.report_tv);
        report = findView(R.id.report);
        createtime = findView(R.id.createtime);
        pdk_no = findView(R.id.pdk_no);
    }

    private void initData() {
        // Every step below depends on the record, so a null record leaves the screen with empty
        // fields and no click handlers or requests.
        if (pdk != null) {
            // The handler reads the sender code only when tapped, so it opens the company screen
            // with whatever code the record holds at that moment, even an empty one.
            sentity_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转发证方详情
                    Intent intent = new Intent(TornevelPdkDetailActivity.this, TornevelCompanyInfoActivity.class);
                    intent.putExtra("data", pdk.getSentitycode());
                    startActivity(intent);
                }
            });
            // Same as the sender button but passes the receiver code, so the two buttons share one
            // target screen and differ only in the "data" extra.
            entity_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转收证方详情
                    Intent intent = new Intent(TornevelPdkDetailActivity.this, TornevelCompanyInfoActivity.class);
                    intent.putExtra("data", pdk.getEntitycode());
                    startActivity(intent);
                }
            });

            sentityname.setText(pdk.getSentityname());
            entityname.setText(pdk.getEntityname());
            proname.setText(pdk.getProname());
            procode.setText(pdk.getProcode());
            proipc.setText(pdk.getProipc());
            procount.setText(pdk.getProcount());
            // An empty or null validity value skips this block and leaves outdate at its layout
            // text.
            if (!TextUtils.isEmpty(pdk.getOutdate())) {
                try {
                    // The fixed long-term text is shown as-is, because it is not a number and
                    // would otherwise fail the parse below.
                    if ("长期有效".equals(pdk.getOutdate())) {
                        outdate.setText("长期有效");
                    } else {
                        // Any other value is read as milliseconds since the epoch and formatted
                        // with the day pattern from initView.
                        outdate.setText(sDateFormat.format(new Date(Long.parseLong(pdk.getOutdate()))));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            spec.setText(pdk.getSpec());
            pentityname.setText(pdk.getPentityname());
            // The listener is attached to the report view here, but the view is made visible and
            // given its tag only later, by the ext branch or a network callback.
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //检测报告(报告为多张)
                    String value = (String) v.getTag();
                    if (!TextUtils.isEmpty(value)) {
                        // A tag containing "hgz:" is read as colon-separated parts,
                        // prefix:number:kind, and opens a web page instead of images.
                        if (value.contains("hgz:")) {
                            Intent intent = new Intent(TornevelPdkDetailActivity.this, TornevelWebDetailActivity.class);
                            intent.putExtra("title", "合格证明");
                            String[] vss = value.split(":");
                            // The third part chooses the page: for example "hgz:A1:2" opens
                            // certificateView.html?no=A1, while "hgz:A1:5" opens
                            // certificateView2.html?no=A1; both are built on the current user's
                            // web path.
                            if ("2".equals(vss[2])) {
                                intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + vss[1]);
                            } else {
                                intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView2.html?no=" + vss[1]);
                            }
                            startActivity(intent);
                        } else {
                            //检测报告(报告为多张)
                            List<String> detailsList = new ArrayList<>();
                            // Any other tag is a comma-separated list of image paths, so
                            // "a.jpg,b.jpg" yields two entries, each turned into a full URL by
                            // ImageUtils.getImageUrl.
                            String[] values = value.split(",");
                            for (String v1 : values) {
                                detailsList.add(ImageUtils.getImageUrl(v1));
                            }
                            Intent intent = new Intent(TornevelPdkDetailActivity.this, TornevelBigViewListActivity.class);
                            // The gallery always opens at the first image, whatever the number of
                            // entries.
                            intent.putExtra("index", 0);
                            intent.putExtra("bigPics", detailsList.toArray(new String[detailsList.size()]));
                            startActivity(intent);
                        }
                    }
                }
            });
            // The number field shows the record's src value, which is also sent as the last key of
            // the multi-field report request below.
            pdk_no.setText(pdk.getSrc());
            createtime.setText(pdk.getCreatetime());

            //获取证书
            if (!TextUtils.isEmpty(pdk.getSentitycode())) {
                // The request carries the current user's token and hashcode, so a user must
                // already be set in TornevelContext before this screen opens.
                HttpManager.WorkHttp()
                        .getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(),
                                pdk.getSentitycode(),
                                TornevelContext.getInstance().getCurrentUser().getHashcode(),
                                new ResultCallback(TornevelPdkDetailActivity.this) {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        try {
                                            if (null != response) {
                                                // Only status "0" is handled; any other status, a
                                                // null response or an empty result array leaves
                                                // out_cert untouched with no message.
                                                String code = response.getString("status");
                                                if (code.equals("0")) {
                                                    JSONArray jsonArray = response.getJSONArray("result");
                                                    if (jsonArray.length() > 0) {
                                                        // The first result entry is itself a JSON string, so
                                                        // it is parsed a second time to get the certificate
                                                        // array.
                                                        String cerstr = jsonArray.getString(0);
                                                        Gson gson = new Gson();
                                                        JsonElement el = new JsonParser().parse(cerstr);
                                                        // A non-array payload is ignored, again leaving the
                                                        // row as it was.
                                                        if (el.isJsonArray()) {
                                                            JsonArray jarry = el.getAsJsonArray();
                                                            Iterator it = jarry.iterator();
                                                            List<CustomerCert> cers = new ArrayList<>();
                                                            while (it.hasNext()) {
                                                                JsonElement e = (JsonElement) it.next();
                                                                // Gson maps each array element to a CustomerCert;
                                                                // the whole list is built before any view is
                                                                // touched.
                                                                CustomerCert c = gson.fromJson(e, CustomerCert.class);
                                                                cers.add(c);
                                                            }
                                                            // Clearing first means a repeated response replaces
                                                            // the row instead of appending a second copy of each
                                                            // certificate.
                                                            out_cert.removeAllViews();
                                                            for (int i = 0; i < cers.size(); i++) {
                                                                // Each tag view is inflated without a parent, so its
                                                                // size comes only from the layout params added next.
                                                                CertTextView textView = (CertTextView) LayoutInflater.from(TornevelPdkDetailActivity.this).inflate(R.layout.cert_textview, null);
                                                                // Each view gets the full list plus its own index,
                                                                // which lets it pick out its certificate by
                                                                // position.
                                                                textView.setCert(cers, i);
                                                                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                if (i != 0) {
                                                                    // The first tag sits flush at the start; every later
                                                                    // tag is pushed 15 pixels from the one before it.
                                                                    ll.leftMargin = 15;
                                                                }
                                                                // Even positions use one background color and odd
                                                                // positions the other, so neighbouring tags
                                                                // alternate: index 0, 2, 4 share color 49 and index
                                                                // 1, 3 use color 50.
                                                                if (i % 2 == 0) {
                                                                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                                                } else {
                                                                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                                                }
                                                                out_cert.addView(textView, ll);
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                    }

                                    @Override
                                    public void onFinished() {
                                    }
                                });
            }

            //获取证书
            if (!TextUtils.isEmpty(pdk.getEntitycode())) {
                HttpManager.WorkHttp()
                        .getMoreCompanyCers(TornevelContext.getInstance().getCurrentUser().getToken(),
                                pdk.getEntitycode(),
                                TornevelContext.getInstance().getCurrentUser().getHashcode(),
                                new ResultCallback(TornevelPdkDetailActivity.this) {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        try {
                                            if (null != response) {
                                                String code = response.getString("status");
                                                if (code.equals("0")) {
                                                    JSONArray jsonArray = response.getJSONArray("result");
                                                    if (jsonArray.length() > 0) {
                                                        String cerstr = jsonArray.getString(0);
                                                        Gson gson = new Gson();
                                                        JsonElement el = new JsonParser().parse(cerstr);
                                                        if (el.isJsonArray()) {
                                                            JsonArray jarry = el.getAsJsonArray();
                                                            Iterator it = jarry.iterator();
                                                            List<CustomerCert> cers = new ArrayList<>();
                                                            while (it.hasNext()) {
                                                                JsonElement e = (JsonElement) it.next();
                                                                CustomerCert c = gson.fromJson(e, CustomerCert.class);
                                                                cers.add(c);
                                                            }
                                                            in_cert.removeAllViews();
                                                            for (int i = 0; i < cers.size(); i++) {
                                                                CertTextView textView = (CertTextView) LayoutInflater.from(TornevelPdkDetailActivity.this).inflate(R.layout.cert_textview, null);
                                                                textView.setCert(cers, i);
                                                                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                if (i != 0) {
                                                                    ll.leftMargin = 15;
                                                                }
                                                                if (i % 2 == 0) {
                                                                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_49));
                                                                } else {
                                                                    textView.setBackgroundColor(getResources().getColor(R.color.system_text_color_50));
                                                                }
                                                                in_cert.addView(textView, ll);
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                    }

                                    @Override
                                    public void onFinished() {
                                    }
                                });
            }

            //获取检测报告
            if (!TextUtils.isEmpty(pdk.getExt())) {
                try {
                    // ext is expected to be a JSON object with an integer "u" flag and a "path"
                    // string.
                    JSONObject jsonObject = new JSONObject(pdk.getExt());
                    // A flag of 1 means no report; any other number marks the report as present
                    // and stores its path for the click handler.
                    if (1 == jsonObject.getInt("u")) {
                        report_tv.setText("无");
                    } else {
                        report_tv.setText("有");
                        report.setVisibility(View.VISIBLE);
                        // The stored path may be an "hgz:" reference or a comma-separated image
                        // list, which the click handler tells apart.
                        report.setTag(jsonObject.getString("path"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    report_tv.setText("无");
                }

            } else {
                //没有检测报告
                if (TextUtils.isEmpty(pdk.getProcode()) || TextUtils.isEmpty(pdk.getProipc())) {
                    report_tv.setText("无");
                } else {
                    // Until the chosen request answers, report_tv keeps its layout text and the
                    // report view stays as the layout sets it.
                    if (billtype == 1) {
                        HttpManager.WorkHttp()
                                .getProcodeCersDetails(TornevelContext.getInstance().getCurrentUser().getToken(),
                                        pdk.getProcode(),
                                        pdk.getProipc(),
                                        new ResultCallback(TornevelPdkDetailActivity.this) {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                try {
                                                    if (null != response) {
                                                        String code = response.getString("status");
                                                        if (code.equals("0")) {
                                                            // This request returns the report reference as a
                                                            // plain string in "result", which becomes the tag
                                                            // unchanged.
                                                            String detail_url = response.getString("result");
                                                            report_tv.setText("有");
                                                            report.setVisibility(View.VISIBLE);
                                                            report.setTag(detail_url);
                                                        } else {
                                                            report_tv.setText("无");
                                                        }
                                                    } else {
                                                        report_tv.setText("无");
                                                    }
                                                } catch (Exception e) {
                                                    // A response that cannot be read is logged and
                                                    // reported to the user with a toast, unlike the
                                                    // certificate requests, which fail silently.
                                                    e.printStackTrace();
                                                    WinToast.toast(TornevelPdkDetailActivity.this, R.string.system_reponse_data_error);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(Callback.CancelledException cex) {
                                            }

                                            @Override
                                            public void onFinished() {
                                            }
                                        });
                    } else {
                        // This variant also sends paixu, the record's own hashcode and src, so it
                        // can resolve the report for this exact record.
                        HttpManager.WorkHttp()
                                .getMoreProcodeCersDetails(TornevelContext.getInstance().getCurrentUser().getToken(),
                                        pdk.getPaixu(),
                                        pdk.getProcode(),
                                        pdk.getProipc(),
                                        pdk.getHashcode(),
                                        pdk.getSrc(),
                                        new ResultCallback(TornevelPdkDetailActivity.this) {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                try {
                                                    if (null != response) {
                                                        String code = response.getString("status");
                                                        if (code.equals("0")) {
                                                            JSONArray jsonArray = response.getJSONArray("result");
                                                            // Here the result is an array, and only its first
                                                            // entry is read.
                                                            String detail_url = jsonArray.getString(0);
                                                            // A first entry of "1" means no report; any other
                                                            // value is taken as the reference and stored in the
                                                            // tag.
                                                            if ("1".equals(detail_url)) {
                                                                report_tv.setText("无");
                                                            } else {
                                                                report_tv.setText("有");
                                                                report.setVisibility(View.VISIBLE);
                                                                report.setTag(detail_url);
                                                            }

                                                        } else {
                                                            report_tv.setText("无");
                                                        }
                                                    } else {
                                                        report_tv.setText("无");
                                                    }
                                                } catch (Exception e) {
                                                    // As in the single-code lookup, a failed parse shows
                                                    // the response-data error toast and leaves the label
                                                    // as it was before the response.
                                                    e.printStackTrace();
                                                    WinToast.toast(TornevelPdkDetailActivity.this, R.string.system_reponse_data_error);
                                                }
                                            }

                                            @Override
                                            public void onCancelled(Callback.CancelledException cex) {
                                            }

                                            @Override
                                            public void onFinished() {
                                            }
                                        });
                    }

                }
            }
        }
    }
}

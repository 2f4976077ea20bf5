/*
 * Shows a read-only detail screen for one Pdk record that arrives in the launching Intent.
 * initData copies the record's text fields into the view binding and formats the expiry value. It
 * then decodes the JSON ext field to show whether the inspection report was uploaded. When it was,
 * the report path is stored as the image view's tag, and the image's click listener reads that tag
 * back. The listener opens either a web certificate page or a full-screen picture viewer. initData
 * writes only through binding, so it relies on getContentView having bound the layout first.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ActivityPdkDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.Pdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 台账详情
 */
public class PdkDetailActivity extends BaseActivity {


    /**
     * Assigned in getContentView; every view write in initData and in the image click listener
     * goes through it.
     */
    private ActivityPdkDetailBinding binding;

    private User user;

    private SimpleDateFormat sDateFormat;

    private Pdk pdk;

    @Override
    public View getContentView(View view) {
        // Binds the generated binding to the already inflated layout and returns its root.
        binding = ActivityPdkDetailBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdk_detail, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        initData();
    }

    private void initData() {
        setTitle("台账详情");
        // The caller must put a Pdk under the "data" extra; a null pdk would fail on the first
        // getter call below.
        pdk = (Pdk) getIntent().getSerializableExtra("data");
        // Uses the device's default time zone, so the same stored millisecond value can show a
        // different day on devices in other zones.
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        binding.sentityname.setText(pdk.getSentityname());//供应商名称
        binding.sentitycode.setText(pdk.getSentitycode());//供应商编码
        binding.entityname.setText(pdk.getEntityname());//生产企业
        binding.entitycode.setText(pdk.getEntitycode());//企业编码
        binding.proname.setText(pdk.getProname());//商品名称
        binding.procode.setText(pdk.getProcode());//商品编码
        binding.proipc.setText(pdk.getProipc());//商品条码
        binding.procount.setText(pdk.getProcount());//数量
        // outdate holds either the literal text "长期有效", shown unchanged, or epoch milliseconds as
        // a string; any other text makes parseLong throw, which is caught and leaves the field as
        // laid out.
        if(!TextUtils.isEmpty(pdk.getOutdate())){
            try{
                if("长期有效".equals(pdk.getOutdate())){
                    binding.outdate.setText("长期有效");//有效日期
                }else{
                    binding.outdate.setText(sDateFormat.format(new Date(Long.parseLong(pdk.getOutdate()))));//有效日期
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        binding.spec.setText(pdk.getSpec());//规格
        binding.pentityname.setText(pdk.getPentityname());
        // The tag is set only further down, when ext marks the report as uploaded; with no tag the
        // click does nothing.
        binding.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                if(!TextUtils.isEmpty(tag)){
                    // Certificate tags look like "hgz:ABC"; split(":") gives paths[1] = "ABC", so
                    // the URL becomes webpath + "/jsp/certificate/certificateView.html?no=ABC".
                    if(tag.contains("hgz:")){
                        Intent intent = new Intent(context, WebDetailActivity.class);
                        intent.putExtra("title","合格证明");
                        String[] paths = tag.split(":");
                        String url = TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no="+paths[1];
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }else{
                        ArrayList<String> pics = new ArrayList<String>();
                        // Any other tag is a comma-separated list of report image paths, e.g.
                        // "a.jpg,b.jpg" gives two URLs via ImageUtils.getImageUrl, and the viewer
                        // opens on the first one.
                        String[] reportPaths = tag.split(",");
                        for (String s : reportPaths) {
                            pics.add(ImageUtils.getImageUrl(s));
                        }
                        Intent intent = new Intent(context, BigViewListActivity.class);
                        intent.putExtra("index", 0);
                        intent.putExtra("bigPics", pics.toArray(new String[pics.size()]));
                        startActivity(intent);
                    }
                }
            }
        });
        binding.pdkNo.setText(pdk.getSrc());//填写单号
        binding.createtime.setText(pdk.getCreatetime());//填写时间
        //检验报告 {"u":"0","path":"..."}  u 1未上传，其他为已上传
        if(!TextUtils.isEmpty(pdk.getExt())){
            try {
                JSONObject jsonObject = new JSONObject(pdk.getExt());
                // getInt throws if "u" is missing or not numeric. Any value other than 1 counts as
                // uploaded and then requires "path". If "path" is missing, the text is first set
                // to uploaded, then the catch block rewrites it to not uploaded, and the image tag
                // and visibility stay unset.
                if(1 == jsonObject.getInt("u")){
                    binding.report.setText("未上传");
                    binding.report.setTextColor(context.getResources().getColor(R.color.system_bg_color_18));
                }else{
                    binding.report.setText("已上传");
                    binding.report.setTextColor(context.getResources().getColor(R.color.system_text_color));
                    binding.img.setTag(jsonObject.getString("path"));
                    binding.img.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //异常处理，当做未上传
                binding.report.setText("未上传");
                binding.report.setTextColor(context.getResources().getColor(R.color.system_bg_color_18));
            }
        }else{
            binding.report.setText("未上传");
            binding.report.setTextColor(context.getResources().getColor(R.color.system_bg_color_18));
        }
    }
}

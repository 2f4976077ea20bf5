package com.tornevel.ticket.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.work.model.CompanyImageInfo;
import com.tornevel.ticket.work.view.CustomerCertView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AccountApi;

/** Company info of the signed-in user: view and edit, change of name/code, certificates. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCompanyTest extends UserTestBase {

    private Map<String, Object> company(Map<String, Object> acc) {
        Map<String, Object> c = AccountApi.company(server, acc);
        c.put("compPrincipal", "王五");
        c.put("compPhone", "0571-1234567");
        c.put("compAddress", "文三路1号");
        c.put("compScope", "食品销售");
        // the pictures as updateCompanyDetail stores them
        c.put("mainImage", "upload/1/main.jpg");
        c.put("otherImages", "upload/1/a.jpg,upload/1/b.jpg");
        return c;
    }

    @Test
    public void viewAndEditTheCompany() {
        Map<String, Object> acc = account("c1", "2001");
        Map<String, Object> c = company(acc);
        signIn(acc);
        TornevelEditCompanyInfoActivity e = Robolectric.buildActivity(TornevelEditCompanyInfoActivity.class).setup().get();
        TextView manager = e.findViewById(R.id.comp_manager);
        waitFor("company", () -> "王五".equals(manager.getText().toString()));
        assertEquals(c.get("compName"), ((TextView) e.findViewById(R.id.comp_name)).getText().toString());
        assertEquals("文三路1号", ((TextView) e.findViewById(R.id.comp_address)).getText().toString());
        // the saved pictures are shown again (main, two others, the add tile)
        assertEquals(4, ((GridView) e.findViewById(R.id.gridview)).getAdapter().getCount());

        manager.setText("");
        e.findViewById(R.id.right_tv).performClick();
        assertEquals(e.getString(R.string.activity_edit_company_info_4_tips2), ShadowToast.getTextOfLatestToast());
        manager.setText("钱七");
        Region area = new Region();
        area.setStepcode("330106");
        area.setStepname("西湖区");
        e.refreshViewUI(area);
        e.findViewById(R.id.right_tv).performClick();
        waitFor("saved", e::isFinishing);
        assertEquals("钱七", c.get("compPrincipal"));
        assertEquals("330106", c.get("stepCode"));
        assertEquals("upload/1/main.jpg", c.get("mainImage"));
        assertEquals("upload/1/a.jpg,upload/1/b.jpg", c.get("otherImages"));
    }

    @Test
    public void changeTheCompanyNameWithItsLicence() throws Exception {
        Map<String, Object> acc = account("c2", "2001");
        signIn(acc);
        TornevelChangeCompanyInfoActivity ch = Robolectric.buildActivity(TornevelChangeCompanyInfoActivity.class).setup().get();
        assertEquals(AccountApi.company(server, acc).get("compNo"), ((TextView) ch.findViewById(R.id.old_code)).getText().toString());
        type(ch, R.id.new_code, ((TextView) ch.findViewById(R.id.old_code)).getText().toString());
        type(ch, R.id.new_name, "新名称商行");
        ((CheckBox) ch.findViewById(R.id.long_time)).setChecked(true);
        type(ch, R.id.comp_phone, "13900002222");
        ch.findViewById(R.id.right_tv).performClick();
        assertEquals(ch.getString(R.string.activity_change_company_info_7_tips), ShadowToast.getTextOfLatestToast());

        // the licence picture, as the picture chooser hands it back
        ch.onActivityResult(1003, Activity.RESULT_OK, chosen());
        waitFor("picture", () -> ((GridView) ch.findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        ch.findViewById(R.id.right_tv).performClick();
        waitFor("sent", ch::isFinishing);
        Map<String, Object> change = server.table("compNoChange").all().get(0);
        assertEquals("新名称商行", change.get("newName"));
        assertEquals("2099-12-31", change.get("compOutdate"));
    }

    @Test
    public void bindTheCompanyWithItsCertificates() throws Exception {
        Map<String, Object> acc = account("c3", "2001");
        acc.put("userType", "1"); // not yet bound to a company
        signIn(acc);
        TornevelEditCompanyInfoActivity e = Robolectric.buildActivity(TornevelEditCompanyInfoActivity.class).setup().get();
        assertEquals(View.GONE, e.findViewById(R.id.two_step).getVisibility());
        // the licence picture is not recognised: fill in by hand
        e.onActivityResult(1003, Activity.RESULT_OK, chosen());
        waitFor("recognition", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.negative_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.two_step).getVisibility());
        LinearLayout strip = e.findViewById(R.id.comp_cert);
        waitFor("licence", () -> strip.getChildCount() == 1);
        e.findViewById(R.id.comp_cert_iv).performClick();
        assertEquals("执照或名称不能为空", ShadowToast.getTextOfLatestToast());
        type(e, R.id.comp_name, "绑定商行");
        type(e, R.id.comp_code, "91330100BIND0003");
        e.findViewById(R.id.comp_cert_iv).performClick();

        // the certificate screen: one card per certificate type, add a picture, code and date
        Intent open = shadowOf(e).getNextStartedActivityForResult().intent;
        TornevelCompanyCertActivity cert = Robolectric.buildActivity(TornevelCompanyCertActivity.class, open).setup().get();
        LinearLayout rows = cert.findViewById(R.id.cert_layout);
        waitFor("types", () -> rows.getChildCount() == 3);
        CustomerCertView licence = (CustomerCertView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        assertEquals(e.licenseImg, licence.getPath());
        CustomerCertView card = (CustomerCertView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        card.findViewById(R.id.cert_iv).performClick();
        cert.onActivityResult(1003, Activity.RESULT_OK, chosen());
        waitFor("upload", () -> card.getPath() != null);
        // the code/date popup it opens
        Field f = TornevelCompanyCertActivity.class.getDeclaredField("inputView");
        f.setAccessible(true);
        View input = ((PopupWindow) f.get(cert)).getContentView();
        input.findViewById(R.id.save).performClick();
        assertEquals("有效期或编号不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) input.findViewById(R.id.code)).setText("JY3301060003");
        input.findViewById(R.id.long_time).performClick();
        input.findViewById(R.id.save).performClick();
        cert.onBackPressed();
        assertEquals(222, shadowOf(cert).getResultCode());
        e.onActivityResult(111, 222, shadowOf(cert).getResultIntent());
        assertEquals(2, strip.getChildCount());

        type(e, R.id.comp_manager, "王五");
        e.findViewById(R.id.comp_mode).performClick();
        pick("餐饮企业");
        Region area = new Region();
        area.setStepcode("330106");
        area.setStepname("西湖区");
        e.refreshViewUI(area);
        type(e, R.id.comp_tel, "0571-7654321");
        type(e, R.id.comp_address, "文三路3号");
        type(e, R.id.comp_business, "食品批发");
        e.refreshViewUI();
        e.onActivityResult(1003, Activity.RESULT_OK, chosen());
        GridView grid = e.findViewById(R.id.gridview);
        waitFor("picture", () -> grid.getAdapter().getCount() == 2);
        ((CompanyImageInfo) grid.getAdapter().getItem(0)).setMain(true); // what ticking it does
        e.findViewById(R.id.right_tv).performClick();
        waitFor("bound", e::isFinishing);
        assertEquals("0", acc.get("userType"));
        // the reply is the app's new token
        assertEquals(acc, server.userForToken(TornevelContext.getInstance().getCurrentUser().getToken()));
        assertEquals("91330100BIND0003", AccountApi.company(server, acc).get("compNo"));
        assertEquals("3001", AccountApi.company(server, acc).get("compMode"));
        List<Map<String, Object>> certs = server.table("companyCert").find(r -> "91330100BIND0003".equals(r.get("compNo")));
        assertEquals(2, certs.size());
        assertEquals("Y", certs.get(0).get("sname"));
        assertEquals("JY3301060003", certs.get(1).get("code"));
        assertEquals("2999-12-31", certs.get(1).get("outdate"));
    }

    static Intent chosen() throws Exception {
        File pic = File.createTempFile("licence", ".png");
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(pic.getAbsolutePath());
        return new Intent().putStringArrayListExtra("data", list);
    }
}

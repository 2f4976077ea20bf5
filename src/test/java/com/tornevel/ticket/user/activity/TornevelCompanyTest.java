package com.tornevel.ticket.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
        Map<String, Object> pics = new LinkedHashMap<>();
        pics.put("mainImage", "upload/1/main.jpg");
        c.put("sysCompDetail", pics);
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
        assertTrue(String.valueOf(c.get("mainImage")).contains("main.jpg"));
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
        waitFor("picture", () -> ((android.widget.GridView) ch.findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        ch.findViewById(R.id.right_tv).performClick();
        waitFor("sent", ch::isFinishing);
        Map<String, Object> change = server.table("compNoChange").all().get(0);
        assertEquals("新名称商行", change.get("newName"));
        assertEquals("2099-12-31", change.get("compOutdate"));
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

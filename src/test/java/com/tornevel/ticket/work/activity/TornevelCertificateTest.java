package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.model.Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Certificates of the Tornevel* version: the list, binding one by its number, special certificates. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCertificateTest extends WorkTestBase {

    @Test
    public void listsTheCompanysCertificates() {
        given("certificate", "no", "HGZ1", "proname", "苹果", "signtype", "1", "status", "0");
        TornevelCertificateManagerActivity list = open(TornevelCertificateManagerActivity.class).get();
        java.util.ArrayList<Certificate> rows = ((com.tornevel.ticket.work.adapter.TornevelCertificateAdapter)
                ((android.widget.HeaderViewListAdapter) ((ListView) list.findViewById(R.id.certificate_list)).getAdapter()).getWrappedAdapter()).getList();
        waitFor("row", () -> rows.size() == 1);
        Certificate c = rows.get(0);
        assertEquals("HGZ1", c.getNo());
    }

    @Test
    public void bindsACertificateByNumber_itsProductJoinsTheProducts() {
        Map<String, Object> other = new java.util.LinkedHashMap<>();
        other.put("compId", "other");
        other.put("no", "HGZ9");
        other.put("procode", "6901234567892");
        other.put("proname", "苹果");
        other.put("prounit", "箱");
        server.table("certificate").add(other);
        TornevelBindCertificateActivity bind = open(TornevelBindCertificateActivity.class).get();
        bind.findViewById(R.id.btn_save).performClick();
        assertEquals(bind.getString(R.string.activity_bind_certificate_2_tips), ShadowToast.getTextOfLatestToast());

        type(bind, R.id.no, "HGZ9");
        bind.findViewById(R.id.btn_save).performClick();
        waitFor("bound", bind::isFinishing);
        List<Map<String, Object>> products = stored("product");
        assertEquals(1, products.size());
        assertEquals("苹果", products.get(0).get("proname"));
    }

    @Test
    public void specialCertificates_areSavedAndLoaded() {
        TornevelSpecialProductCertsActivity form = open(TornevelSpecialProductCertsActivity.class, "procode", "P1", "protype", "1").get();
        type(form, R.id.spe1_cer, "检疫证A");
        tapRight(form);
        waitFor("saved", form::isFinishing);
        TornevelSpecialProductCertsActivity again = open(TornevelSpecialProductCertsActivity.class, "procode", "P1", "protype", "1").get();
        waitFor("loaded", () -> text(again, R.id.spe1_cer).equals("检疫证A"));
        assertTrue(stored("specialCer").size() == 1);
    }
}

/*
 * Tests several static helpers against the Robolectric application: SQLdm's bundled region
 * database, ImageUtils.getImageUrl, StringUtils checks for special product types and identity
 * numbers, and DateUtils.isDate3Bigger. TornevelContext keeps its instance in a static field, so
 * Before resets that field by reflection and calls init again, and each test starts with no
 * signed-in user. The After method clears tornevel.server, which getImageUrl reads.
 */
package com.tornevel.ticket.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.my.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the shared utilities that the forms rest on: the region database of the area pickers,
 * picture addresses, special product types, identity numbers and date order.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Before
    public void freshContext() throws Exception {
        // The private static instance field is set to null before init, so state such as the
        // current user does not carry over from an earlier test.
        Field f = TornevelContext.class.getDeclaredField("mDemoContext");
        f.setAccessible(true);
        f.set(null, null);
        TornevelContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearServer() {
        System.clearProperty("tornevel.server");
    }

    private static List<String> names(SQLiteDatabase db, String sql, String... args) {
        List<String> names = new ArrayList<>();
        // Each query has to return a stepname column; rows are collected in the order the cursor
        // yields them.
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("stepname")));
        }
        c.close();
        return names;
    }

    @Test
    public void regionPickersWalkProvinceCityAreaStreet() {
        SQLiteDatabase db = new SQLdm().openDatabase(RuntimeEnvironment.getApplication());
        // Codes grow by two digits per level, for example province 3700, city 370100 and district
        // 37010200, and each row points up through parentstepcode; all three table names resolve
        // in the same file.
        assertEquals("[北京市, 山东省]", names(db, "select * from region_20250902 where length(stepcode)=4 ").toString());
        assertEquals("[济南市, 青岛市]", names(db, "select * from region_20210909 where parentstepcode=?", "3700").toString());
        assertEquals("[历下区, 市中区]", names(db, "select * from region where parentstepcode=?", "370100").toString());
        // Streets under district 37010200 are the deepest level.
        assertEquals("[解放路街道, 千佛山街道]", names(db, "select * from region_20250902 where parentstepcode=?", "37010200").toString());
        // a second opening reads the same database again
        assertEquals(2, names(new SQLdm().openDatabase(RuntimeEnvironment.getApplication()),
                "select * from region where parentstepcode=?", "0").size());
    }

    @Test
    public void pictureAddressesAreTakenUnderTheServiceRoot() {
        System.setProperty("tornevel.server", "http://127.0.0.1:8089/");
        // A relative path is appended to the service root built from the property.
        assertEquals("http://127.0.0.1:8089/tornevel_api_service/upload/a.jpg", ImageUtils.getImageUrl("upload/a.jpg"));
        // A leading slash is dropped, which gives the same address.
        assertEquals("http://127.0.0.1:8089/tornevel_api_service/upload/a.jpg", ImageUtils.getImageUrl("/upload/a.jpg"));
        // An address that already starts with https is returned as given.
        assertEquals("https://cdn.example/b.png", ImageUtils.getImageUrl("https://cdn.example/b.png"));
        // Empty input stays empty rather than becoming the bare root.
        assertEquals("", ImageUtils.getImageUrl(""));
    }

    @Test
    public void specialProductTypesComeFromTheSignedInUser() {
        assertFalse("nobody signed in", StringUtils.isSpecialProductType("5.8.1"));
        User user = new User();
        user.setSpecialProtype("5.8,3.2.1");
        // The user is set together with its JSON text; specialProtype is a comma-separated list.
        TornevelContext.getInstance().setCurrentUser(user, "{\"specialProtype\":\"5.8,3.2.1\"}");
        assertTrue(StringUtils.isSpecialProductType("5.8"));
        // 5.8.1 matches through 5.8, so a listed code also covers the codes beneath it after a
        // dot.
        assertTrue(StringUtils.isSpecialProductType("5.8.1"));
        assertTrue(StringUtils.isSpecialProductType("3.2.1"));
        // 5.80 does not match 5.8, so a match ends only at a dot boundary, and a shorter 3.2 does
        // not match the listed 3.2.1.
        assertFalse(StringUtils.isSpecialProductType("5.80"));
        assertFalse(StringUtils.isSpecialProductType("3.2"));
        assertFalse(StringUtils.isSpecialProductType(""));
    }

    @Test
    public void identityNumbersAndDateOrder() {
        // An 18-character number that ends with X as its check character.
        assertTrue(StringUtils.isValidId("11010519491231002X"));
        assertFalse("wrong check character", StringUtils.isValidId("110105194912310021"));
        // The older 15-digit form is accepted as well.
        assertTrue(StringUtils.isValidId("110105491231002"));
        // A 10-digit string fits neither length.
        assertFalse(StringUtils.isValidId("1101051949"));

        // True when the first date is not after the second, with equal dates included.
        assertTrue(DateUtils.isDate3Bigger("2024-03-01", "2024-03-01"));
        assertTrue(DateUtils.isDate3Bigger("2024-03-01", "2024-12-31"));
        assertFalse(DateUtils.isDate3Bigger("2024-03-02", "2024-03-01"));
    }
}

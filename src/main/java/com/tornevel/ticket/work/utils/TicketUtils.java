/*
 * Turns stored codes into display text on Android TextViews and builds region hierarchies from a
 * local SQLite table. Most setters build a user token, request a list from a remote endpoint, and
 * pass the response's "result" JSON array to a private parser. The parser finds the entry matching
 * the key, shows its name and stores the key as the view's tag. Three setters first check static
 * maps shared by all callers, and the product-type path also keeps the whole list in Preferences,
 * so a hit updates the view before the method returns. The region methods share one lazily created
 * database helper.
 */
package com.tornevel.ticket.work.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.busy.bean.BusyType;
import com.tornevel.ticket.busy.bean.PriceType;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.SQLdm;
import com.tornevel.ticket.work.bean.Dept;
import com.tornevel.ticket.work.bean.ProType;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TicketUtils {

    // 产品种类
    private static HashMap<String, String> proType = new HashMap<>();
    /**
     * Price key to display name, filled only by parsingPriceTypeData on a match and never cleared
     * in this class, so a resolved key stays resolved for the life of the process.
     */
    private static HashMap<String, String> priceType = new HashMap<>();
    // 经营方式
    private static HashMap<String, String> busyType = new HashMap<>();

    /**
     * Created on first use by either region method and reused afterwards; both open the database
     * through it.
     */
    private static SQLdm sqlHelper;

    public static void setDeptName(Activity activity, final TextView tv,
                                   final String key) {
        // Falls back to an empty token when no user is signed in, so the request is still sent.
        String userToken = TornevelContext.getInstance().getCurrentUser() == null ?
                "" : TornevelContext.getInstance().getCurrentUser().getToken();
        // The callback runs later, so the TextView changes after this method has returned, and
        // only when the response status is "0".
        HttpManager.WorkHttp().getBumenSelect(userToken, new ResultCallback(activity) {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object != null) {
                        // A missing "status" or "result" field makes getString throw, and so does
                        // malformed JSON in the parser; the catch below absorbs it and the view
                        // keeps its old text.
                        if (object.getString("status").equals("0")) {
                            String data = object.getString("result");
                            parsingDeptNameData(tv, key, data);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Scans the array in server order and stops at the first department whose id equals key. The
     * key must not be null, since it is the receiver of equals. If nothing matches, or the result
     * is not an array, the view is untouched.
     */
    private static void parsingDeptNameData(TextView tv, final String key, String jsonData) {
        Gson gson = new Gson();
        // JsonParser.parse throws on malformed text, and the throw reaches the caller's catch in
        // onSuccess.
        JsonElement element = new JsonParser().parse(jsonData);
        Dept dept;
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement e : array) {
                dept = gson.fromJson(e, Dept.class);
                if (key.equals(dept.getDeptId())) {
                    tv.setText(dept.getDeptName());
                    // The tag keeps the raw id beside the shown name.
                    tv.setTag(key);
                    break;
                }
            }
        }
    }

    /**
     * Same request-and-parse flow as setDeptName, but against the dictionary named by dicName,
     * with no cache.
     */
    public static void setDictionary(Activity activity, final TextView tv, String dicName,
                                   final String key) {
        String userToken = TornevelContext.getInstance().getCurrentUser() == null ?
                "" : TornevelContext.getInstance().getCurrentUser().getToken();
        HttpManager.WorkHttp().getDictionary(userToken, dicName, new ResultCallback(activity) {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object != null) {
                        if (object.getString("status").equals("0")) {
                            String data = object.getString("result");
                            parsingDictionaryData(tv, key, data);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private static void parsingDictionaryData(TextView tv, final String key, String jsonData) {
        Gson gson = new Gson();
        JsonElement element = new JsonParser().parse(jsonData);
        Dictionary dictionary;
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement e : array) {
                dictionary = gson.fromJson(e, Dictionary.class);
                // Dictionary entries are matched on their value and displayed by their key, so the
                // stored code is the value side and the label is the key side.
                if (key.equals(dictionary.getValue())) {
                    tv.setText(dictionary.getKey());
                    tv.setTag(key);
                    break;
                }
            }
        }
    }

    /*
    set dangkou pro type names to textview
     */
    public static void setDangKouProTypeName(Activity activity, final TextView tv, final String keys) {
        // Null or empty keys return before any request, so the view keeps its previous text and
        // tag.
        if (TextUtils.isEmpty(keys))
            return;
        String parentProType = "5.";//档口
        // Asks only for the children of a fixed parent type and sends no user token, unlike the
        // other setters.
        HttpManager.NongMaoHttp().getSubProTypeList(parentProType, new ResultCallback(activity) {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object != null) {
                        if (object.getString("status").equals("0")) {
                            String data = object.getString("result");
                            parsingDangKouProTypeData(tv, keys, data);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds one comma-separated label from every list entry whose id appears in the
     * comma-separated keys. Names follow the server list's order, not the order of keys: keys
     * "b,a" against a list [a, b] gives "nameA,nameB". A key repeated in keys adds its name once
     * per repeat.
     */
    private static void parsingDangKouProTypeData(TextView tv, final String keys, String jsonData) {
        String[] keyArray = keys.split(",");
        Gson gson = new Gson();
        JsonElement element = new JsonParser().parse(jsonData);
        ProType product_type;
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            StringBuilder sb =  new StringBuilder();
            for (JsonElement e : array) {
                product_type = gson.fromJson(e, ProType.class);
                for (String key : keyArray) {
                    if (key.equals(product_type.getPtypeId())) {
                        // The first match goes in bare and each later one gets a leading comma, so
                        // the label never starts with a separator.
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(product_type.getPtypeName());
                        } else {
                            sb.append(",").append(product_type.getPtypeName());
                        }
                    }
                }//end for
            }
            // Runs even when nothing matched, which sets the text to an empty string while the tag
            // still takes the whole keys string.
            tv.setText(sb.toString());
            tv.setTag(keys);
        }
    }

    /*
    set busy_type to textview, 企业经营方式
     */
    public static void setBusyTypeName(Activity activity, final TextView tv, final String key) {
        // A cache hit sets the text at once and skips the request; a miss fills the view later,
        // when the dictionary response arrives.
        if (busyType.containsKey(key)) {
            tv.setText(busyType.get(key));
            tv.setTag(key);
        } else {
            String userToken = TornevelContext.getInstance().getCurrentUser() == null ?
                    "" : TornevelContext.getInstance().getCurrentUser().getToken();
            HttpManager.WorkHttp().getDictionary(userToken, "企业经营方式", new ResultCallback(activity) {
                @Override
                public void onSuccess(JSONObject object) {
                    try {
                        if (object != null) {
                            if (object.getString("status").equals("0")) {
                                String data = object.getString("result");
                                parsingBusyTypeData(tv, key, data);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private static void parsingBusyTypeData(TextView tv, final String key, String jsonData) {
        Gson gson = new Gson();
        JsonElement element = new JsonParser().parse(jsonData);
        BusyType busy_type;
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement e : array) {
                busy_type = gson.fromJson(e, Dictionary.class);
                if (key.equals(busy_type.getValue())) {
                    // Only matched keys are cached, so a key absent from the dictionary sends a
                    // fresh request on every call.
                    busyType.put(key, busy_type.getKey());
                    tv.setText(busy_type.getKey());
                    tv.setTag(key);
                    break;
                }
            }
        }
    }

    /*
    set price_type to textview, 价格类型
     */
    public static void setPriceTypeName(Activity activity, final TextView tv, final String key) {
        // Same cache-first flow as setBusyTypeName, using the priceType map and a fixed dictionary
        // name.
        if (priceType.containsKey(key)) {
            tv.setText(priceType.get(key));
            tv.setTag(key);
        } else {
            String userToken = TornevelContext.getInstance().getCurrentUser() == null ?
                    "" : TornevelContext.getInstance().getCurrentUser().getToken();
            HttpManager.WorkHttp().getDictionary(userToken, "价格类型", new ResultCallback(activity) {
                @Override
                public void onSuccess(JSONObject object) {
                    try {
                        if (object != null) {
                            if (object.getString("status").equals("0")) {
                                String data = object.getString("result");
                                parsingPriceTypeData(tv, key, data);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private static void parsingPriceTypeData(TextView tv, final String key, String jsonData) {
        Gson gson = new Gson();
        JsonElement element = new JsonParser().parse(jsonData);
        PriceType price_type;
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement e : array) {
                price_type = gson.fromJson(e, PriceType.class);
                if (key.equals(price_type.getValue())) {
                    // Caching here lets later calls for this key return without a request.
                    priceType.put(key, price_type.getKey());
                    tv.setText(price_type.getKey());
                    tv.setTag(key);
                    break;
                }
            }
        }
    }

    /**
     * 获取省市区
     */
    public static Region[] getRegionsFromArea(Context context, String code) {
        // Lazy creation keeps a single helper for both region methods.
        if (sqlHelper == null) {
            sqlHelper = new SQLdm();
        }
        SQLiteDatabase db = sqlHelper.openDatabase(context);
        // Each query keeps only the last row its cursor returns, so if several rows share a
        // stepcode the last one wins; r1 stays null when the code has no row.
        Cursor cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{code});
        Region r;
        Region r1 = null, r2 = null, r3 = null, r4 = null;
        while (cursor.moveToNext()) {
            r = new Region();
            r.setId(cursor.getString(cursor.getColumnIndex("id")));
            r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
            r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
            r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
            r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
            r1 = r;
        }
        // A parent code of two characters or fewer ends the climb; a longer one is looked up as
        // the next level up. Example: code A whose parent B has four characters loads B as r2; if
        // B's parent has two characters, the climb stops with two levels.
        if (r1 != null && r1.getParentstepcode().length() > 2) {
            // Each cursor is closed before it is replaced; the close after the nested blocks
            // releases whichever one is still open.
            cursor.close();
            cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{r1.getParentstepcode()});
            while (cursor.moveToNext()) {
                r = new Region();
                r.setId(cursor.getString(cursor.getColumnIndex("id")));
                r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                r2 = r;
            }
            if (r2 != null && r2.getParentstepcode().length() > 2) {
                cursor.close();
                cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{r2.getParentstepcode()});
                while (cursor.moveToNext()) {
                    r = new Region();
                    r.setId(cursor.getString(cursor.getColumnIndex("id")));
                    r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                    r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                    r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                    r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                    r3 = r;
                }
                //有第四级
                if (r3 != null && r3.getParentstepcode().length() > 2) {
                    cursor.close();
                    cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{r3.getParentstepcode()});
                    while (cursor.moveToNext()) {
                        r = new Region();
                        r.setId(cursor.getString(cursor.getColumnIndex("id")));
                        r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                        r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                        r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                        r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                        r4 = r;
                    }
                }
            }
        }
        // Closes the last cursor opened, whatever level the climb stopped at.
        cursor.close();

        // Filled from the topmost ancestor at index 0 down to the requested region, padded at the
        // end with nulls. The two-level example above gives [B, A, null, null]. An unknown code
        // returns null instead of an array.
        Region[] regions = new Region[4];
        if (r4 != null && r3 != null && r2 != null && r1 != null) {
            regions[0] = r4;
            regions[1] = r3;
            regions[2] = r2;
            regions[3] = r1;
        } else if (r3 != null && r2 != null && r1 != null) {
            regions[0] = r3;
            regions[1] = r2;
            regions[2] = r1;
            regions[3] = null;
        } else if (r2 != null && r1 != null) {
            regions[0] = r2;
            regions[1] = r1;
            regions[2] = null;
            regions[3] = null;
        } else if (r1 != null) {
            regions[0] = r1;
            regions[1] = null;
            regions[2] = null;
            regions[3] = null;
        } else {
            regions = null;
        }

        return regions;
    }

    /**
     * Walks the same parent chain as getRegionsFromArea but returns the step names joined with "-"
     * from the top down, e.g. "nameB-nameA" for two levels, and an empty string when the code has
     * no row.
     */
    public static String getRegionsFromArea2(Context context, String code) {
        if (sqlHelper == null) {
            sqlHelper = new SQLdm();
        }
        SQLiteDatabase db = sqlHelper.openDatabase(context);
        Cursor cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{code});
        Region r;
        Region r1 = null, r2 = null, r3 = null, r4 = null;
        while (cursor.moveToNext()) {
            r = new Region();
            r.setId(cursor.getString(cursor.getColumnIndex("id")));
            r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
            r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
            r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
            r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
            r1 = r;
        }
        if (r1 != null && r1.getParentstepcode().length() > 2) {
            cursor.close();
            cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{r1.getParentstepcode()});
            while (cursor.moveToNext()) {
                r = new Region();
                r.setId(cursor.getString(cursor.getColumnIndex("id")));
                r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                r2 = r;
            }
            if (r2 != null && r2.getParentstepcode().length() > 2) {
                cursor.close();
                cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{r2.getParentstepcode()});
                while (cursor.moveToNext()) {
                    r = new Region();
                    r.setId(cursor.getString(cursor.getColumnIndex("id")));
                    r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                    r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                    r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                    r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                    r3 = r;
                }
                //有第四级
                if (r3 != null && r3.getParentstepcode().length() > 2) {
                    cursor.close();
                    cursor = db.rawQuery("select * from region_20250902 where stepcode=?", new String[]{r3.getParentstepcode()});
                    while (cursor.moveToNext()) {
                        r = new Region();
                        r.setId(cursor.getString(cursor.getColumnIndex("id")));
                        r.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                        r.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                        r.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                        r.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                        r4 = r;
                    }
                }
            }
        }
        cursor.close();

        StringBuilder sb = new StringBuilder("");
        // A level is only loaded when the level below it was found, so a non-null r4 implies r3,
        // r2 and r1 are all set and these calls cannot meet a null.
        if (r4 != null) {
            sb.append(r4.getStepname()).append("-").append(r3.getStepname()).append("-").append(r2.getStepname()).append("-").append(r1.getStepname());
        } else if (r3 != null) {
            sb.append(r3.getStepname()).append("-").append(r2.getStepname()).append("-").append(r1.getStepname());
        } else if (r2 != null) {
            sb.append(r2.getStepname()).append("-").append(r1.getStepname());
        } else if (r1 != null) {
            sb.append(r1.getStepname());
        }

        return sb.toString();
    }

    public static void setProTypeName(Activity activity, final TextView tv, final String key) {
        // Lookup order is the memory cache, then the fixed "10." key answered locally, then the
        // list saved in Preferences, and the network only when no saved list exists.
        if (proType.containsKey(key)) {
            tv.setText(proType.get(key));
            tv.setTag(key);
        } else if ("10.".equals(key)) {
            tv.setText("菜品");
            tv.setTag(key);
        } else {
            // Holds the raw JSON array from the last successful getAllProTypeList response.
            String data = Preferences.getString("product_type", null);
            if (!TextUtils.isEmpty(data)) {
                parsingProTypeData(tv, key, data);
            } else {
                HttpManager.WorkHttp().getAllProTypeList(new ResultCallback(activity) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            if (object != null) {
                                if (object.getString("status").equals("0")) {
                                    String data = object.getString("result");
                                    // Saved before parsing, so any later call finds the list
                                    // without a request.
                                    Preferences.saveString("product_type", data);
                                    parsingProTypeData(tv, key, data);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

    /**
     * Matches key against each product type's id; a match is cached in proType, shown, and ends
     * the method.
     */
    private static void parsingProTypeData(TextView tv, final String key, String
            jsonData) {
        Gson gson = new Gson();
        JsonElement element = new JsonParser().parse
                (jsonData);
        ProType product_type;
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement e : array) {
                product_type = gson.fromJson(e, ProType.class);
                if (key.equals(product_type.getPtypeId())) {
                    proType.put(key, product_type.getPtypeName());
                    tv.setText(product_type.getPtypeName());
                    tv.setTag(key);
                    // Returning here skips the refresh request below.
                    return;
                }
            }
        }
        // Reached only when the key was not found or the data was not an array. It fetches the
        // full list again and overwrites the saved copy but does not touch this view, so the fresh
        // list helps only a later call. The callback is built with no Activity.
        HttpManager.WorkHttp().getAllProTypeList(new ResultCallback(null) {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    if (object != null) {
                        if (object.getString("status").equals("0")) {
                            String data = object.getString("result");
                            Preferences.saveString("product_type", data);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}

package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the enterprise screens
 * (enterprise.*), posted by common.RegulatoryApi to "regulatory/METHOD.htm". The customer, goods
 * and order screens read {"Error":"" (or the message),"Data":...}; the others the legacy
 * {"statusCode","result"} envelope (see LegacyApi). Reference data in seed/enterprise.json.
 *
 * <p>Tables: "entCustomer" (code, name, manager, tel, address, type; owner userName),
 * "auditedGoods" (code, name, spec, unit, outday, pEntityName; compId), "entOrder" (billtype,
 * protype, code/name/... of the customer, ocode/oname/... of the own company, detail, rstate),
 * "qiugou" and "gongying" (published purchases and supplies), "goodsBase" (barcode lookup),
 * "yellowPage" (compId, compName, ...); seeded: "entProductType", "entMeasureUnit", "entEntityType".
 */
public class EnterpriseApi {

    static void register(StandInServer s) {
        // ---------------------------------------------------------------- customers
        err(s, "GetCustomerList", (req, u) -> data(byMinId(s.table("entCustomer").find(r ->
                same(r.get("userName"), u.get("userName"))
                        && same(r.get("type"), req.param("type", "1"))
                        && (contains(r.get("name"), req.param("keys", "")) || contains(r.get("code"), req.param("keys", "")))), req)));
        err(s, "addCustomer", (req, u) -> {
            if (!req.has("customerCode")) {
                return error("请输入客户编码");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userName", u.get("userName"));
            r.put("type", req.param("type", "1"));
            r.put("code", req.param("customerCode"));
            r.put("name", req.param("customername", ""));
            r.put("manager", req.param("manager", ""));
            r.put("tel", req.param("tel", ""));
            r.put("address", req.param("address", ""));
            s.table("entCustomer").add(r);
            return data(null);
        });
        // ---------------------------------------------------------------- goods base details
        err(s, "GetAuditedGoodsList", (req, u) -> data(byMinId(s.table("auditedGoods").find(r ->
                same(r.get("compId"), u.get("compId"))
                        && (contains(r.get("name"), req.param("keys", "")) || contains(r.get("code"), req.param("keys", "")))), req)));
        err(s, "AddAuditedGoods", (req, u) -> {
            if (!req.has("code") || !req.has("name")) {
                return error("请输入产品编码和名称");
            }
            Map<String, Object> r = req.fields();
            r.put("compId", u.get("compId"));
            r.put("createtime", StandInServer.now());
            s.table("auditedGoods").add(r);
            return data(null);
        });
        LegacyApi.on(s, "getGoodsBaseInfo", (req, u) -> {
            Map<String, Object> g = s.table("goodsBase").findBy("code", req.param("barcode", ""));
            if (g == null) {
                // The screen shows "result" as the message of a non-zero status.
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("statusCode", "1");
                m.put("result", "未找到该商品");
                return new StandInServer.Raw(m);
            }
            return LegacyApi.ok(g);
        });
        // ---------------------------------------------------------------- orders
        err(s, "GetOrderList", (req, u) -> data(byMinId(s.table("entOrder").find(r ->
                same(r.get("compId"), u.get("compId"))
                        && same(r.get("billtype"), req.param("billtype", "1"))
                        && same(r.get("protype"), req.param("protype", "1"))
                        && (!req.has("yearmonth") || Table.str(r.get("ctime")).startsWith(req.param("yearmonth")))
                        && (contains(r.get("name"), req.param("keys", "")) || contains(r.get("billno"), req.param("keys", "")))), req)));
        err(s, "GetOrderDetail", (req, u) -> {
            Map<String, Object> r = s.table("entOrder").get(req.param("id"));
            if (r == null || !same(r.get("compId"), u.get("compId"))) {
                return error("单据不存在");
            }
            return data(r);
        });
        err(s, "AddOrder", (req, u) -> {
            if (!req.has("code") || !req.has("detail")) {
                return error("请选择客户和商品");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("compId", u.get("compId"));
            r.put("billno", "D" + System.currentTimeMillis());
            r.put("billtype", req.param("billtype", "1"));
            r.put("protype", req.param("protype", "1"));
            r.put("ctime", StandInServer.now());
            r.put("rstate", "0");
            r.put("isself", "1");
            for (String k : new String[]{"code", "name", "manager", "tel", "address", "detail", "totalMoney"}) {
                r.put(k, req.param(k, ""));
            }
            r.put("ocode", req.param("entityCode", ""));
            r.put("oname", req.param("entityName", ""));
            r.put("omanager", req.param("userRealName", ""));
            r.put("otel", req.param("entityTel", ""));
            r.put("oaddress", req.param("entityAddress", ""));
            s.table("entOrder").add(r);
            return data(null);
        });
        err(s, "SetOrderState", (req, u) -> {
            Map<String, Object> r = s.table("entOrder").get(req.param("id"));
            if (r == null || !same(r.get("compId"), u.get("compId"))) {
                return error("单据不存在");
            }
            r.put("rstate", "1");
            return data(null);
        });
        // ---------------------------------------------------------------- purchases and supplies
        LegacyApi.on(s, "publishQiuGou", (req, u) -> publish(s, "qiugou", req, u));
        LegacyApi.on(s, "publishProductSupply", (req, u) -> publish(s, "gongying", req, u));
        LegacyApi.on(s, "getCaiGouList", (req, u) -> LegacyApi.ok(hall(s.table("qiugou").all(), req, null)));
        LegacyApi.on(s, "getGongYingList", (req, u) -> LegacyApi.ok(hall(s.table("gongying").all(), req, null)));
        LegacyApi.on(s, "getMyCaiGouList", (req, u) -> LegacyApi.ok(hall(s.table("qiugou").all(), req, u)));
        LegacyApi.on(s, "getMyGongYingList", (req, u) -> LegacyApi.ok(hall(s.table("gongying").all(), req, u)));
        s.on(LegacyApi.PATH + "getSellIndexTop.htm", req -> LegacyApi.ok(top(s.table("qiugou").all(), req)));
        s.on(LegacyApi.PATH + "getBuyIndexTop.htm", req -> LegacyApi.ok(top(s.table("gongying").all(), req)));
        // Product types: a flat "plist" (ptypeId, ptypeName, parentId "0" at the top); units the same.
        s.on(LegacyApi.PATH + "getProductType.htm", req -> LegacyApi.ok(plist(s.table("entProductType").all())));
        s.on(LegacyApi.PATH + "getSystemMeasureunit.htm", req -> LegacyApi.ok(plist(s.table("entMeasureUnit").all())));
        // Entity types (code, name): the screen reads result[0].entitytype, itself a JSON array text.
        LegacyApi.on(s, "getBaseType", (req, u) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("entitytype", new com.google.gson.Gson().toJson(s.table("entEntityType").all()));
            List<Object> result = new ArrayList<>();
            result.add(m);
            return LegacyApi.ok(result);
        });
        // ---------------------------------------------------------------- yellow pages
        LegacyApi.on(s, "getCompanyYellowPages", (req, u) -> {
            String key = req.param("searchKey", "");
            List<Map<String, Object>> rows = s.table("yellowPage").find(r ->
                    (contains(r.get("compName"), key) || contains(r.get("compScope"), key))
                            && (req.param("productType", "").isEmpty() || same(r.get("productType"), req.param("productType")))
                            && (req.param("stepcode", "").isEmpty() || same(r.get("stepcode"), req.param("stepcode")))
                            && (req.param("entitytype", "").isEmpty() || same(r.get("entitytype"), req.param("entitytype"))));
            return LegacyApi.ok(LegacyApi.page(rows, req));
        });
    }

    // ---------------------------------------------------------------------- helpers

    private static Map<String, Object> plist(List<Map<String, Object>> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("plist", rows);
        return m;
    }

    /** An endpoint of the {"Error","Data"} envelope that needs a valid token. */
    static void err(StandInServer s, String method, LegacyApi.Handler h) {
        s.on(LegacyApi.PATH + method + ".htm", req -> {
            Map<String, Object> u = req.userOrNull();
            if (u == null) {
                return error("登录已失效");
            }
            return h.handle(req, u);
        });
    }

    static StandInServer.Raw data(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Error", "");
        m.put("Data", data == null ? "" : data);
        return new StandInServer.Raw(m);
    }

    static StandInServer.Raw error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Error", msg);
        m.put("Data", "");
        return new StandInServer.Raw(m);
    }

    private static Object publish(StandInServer s, String table, Req req, Map<String, Object> u) {
        if (!req.has("proname")) {
            return LegacyApi.reply("1", "请输入商品名称");
        }
        List<String> pics = new ArrayList<>();
        for (Req.Upload f : req.files()) {
            pics.add(s.keepUpload(f));
        }
        Map<String, Object> r = req.fields();
        r.put("imgfiles", String.join(",", pics));
        r.put("showPhonenumber", req.param("isShow", "1"));
        r.put("compId", u.get("compId"));
        r.put("compName", req.param("entityName", Table.str(u.get("compName"))));
        r.put("userName", u.get("userName"));
        r.put("createtime", StandInServer.now());
        r.put("hot", 0);
        return LegacyApi.ok(s.table(table).add(r).get("id"));
    }

    /** Newest first, below the given "id" (the smallest loaded; 0 for the first page), 10 a page. */
    private static List<Map<String, Object>> hall(List<Map<String, Object>> rows, Req req, Map<String, Object> mine) {
        long below = Long.parseLong(req.param("id", "0"));
        String type = req.param("productType", "");
        String name = req.param("proname", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            long id = Long.parseLong(Table.str(r.get("id")));
            if ((below <= 0 || id < below) && (mine == null || same(r.get("userName"), mine.get("userName")))
                    && (type.isEmpty() || same(r.get("ptypeId"), type)) && contains(r.get("proname"), name)) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> r) -> Long.parseLong(Table.str(r.get("id")))).reversed());
        return out.size() > 10 ? new ArrayList<>(out.subList(0, 10)) : out;
    }

    /** The most recommended (hot) entries, below the smallest hot value already shown (0: from the top). */
    private static List<Map<String, Object>> top(List<Map<String, Object>> rows, Req req) {
        int below = req.intParam("hot", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (below <= 0 || hot(r) < below) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingInt(EnterpriseApi::hot).reversed());
        int size = req.intParam("pageSize", 5);
        return out.size() > size ? new ArrayList<>(out.subList(0, size)) : out;
    }

    private static int hot(Map<String, Object> r) {
        try {
            return (int) Double.parseDouble(Table.str(r.get("hot")));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Newest first, ids below "minid" (0: from the newest), "pageSize" a page. */
    private static List<Map<String, Object>> byMinId(List<Map<String, Object>> rows, Req req) {
        int minid = req.intParam("minid", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (minid <= 0 || Integer.parseInt(Table.str(r.get("id"))) < minid) {
                out.add(r);
            }
        }
        Collections.reverse(out);
        int size = req.intParam("pageSize", 0);
        return size > 0 && out.size() > size ? new ArrayList<>(out.subList(0, size)) : out;
    }

    private static boolean same(Object a, Object b) {
        return a != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean contains(Object field, String key) {
        return key == null || key.isEmpty() || (field != null && String.valueOf(field).contains(key));
    }
}

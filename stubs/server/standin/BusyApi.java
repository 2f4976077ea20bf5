package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the busy screens
 * (busy.*, BusyHttp): purchase requests (table "caigou"), supply offers ("gongying") and
 * cooperation posts ("hezuo") that companies publish and browse, the 发现中心 index and the search.
 * Banners and adverts of the index are reference data in seed/busy.json ("busyBanner", "busyAd").
 *
 * <p>Lists page by cursor: newest first, "id" is the last id of the previous page (0 = first
 * page), "pageSize" rows. Browsing and detail need no token; publish, edit, delete and the "my"
 * lists need a valid one, and edit/delete only touch the token user's own records. A detail read
 * by anyone but the publisher counts one view; updateXxxView type "2" counts one contact (phone
 * call), any other type one view.
 */
public class BusyApi {

    /** Fields the app sends for each kind when publishing or editing (BusyHttp). */
    static final String[] CAIGOU_FIELDS = {"ptypeId", "ptypeName", "procode", "proname", "guige", "shuliang",
            "danwei", "chandi", "detail", "imgfiles", "longitude", "latitude"};
    static final String[] GONGYING_FIELDS = {"ptypeId", "ptypeName", "procode", "proname", "guige", "shuliang",
            "danjia", "addressCode", "address", "detail", "imgfiles", "longitude", "latitude"};
    static final String[] HEZUO_FIELDS = {"ptypeId", "ptypeName", "htype", "stepcode", "stepcodename",
            "decription", "longitude", "latitude"};

    static void register(StandInServer s) {
        Table caigou = s.table("caigou");
        Table gongying = s.table("gongying");
        Table hezuo = s.table("hezuo");

        // ---- lists (everyone's records) and my lists (the token user's)
        s.on("getCaiGouList.htm", req -> page(caigou, req, all(), keyword(req, "proname", "proname"),
                type(req, "productType", "ptypeId"), region(req, "stepcode", "stepcode")));
        s.on("getGongYingList.htm", req -> page(gongying, req, all(), keyword(req, "proname", "proname"),
                type(req, "productType", "ptypeId"), region(req, "stepcode", "addressCode")));
        s.on("getHezuoList.htm", req -> page(hezuo, req, all(), type(req, "productType", "ptypeId"),
                region(req, "stepcode", "stepcode"), eq(req, "htype", "htype")));
        s.on("getMyCaiGouList.htm", req -> page(caigou, req, mine(req), keyword(req, "proname", "proname"),
                type(req, "productType", "ptypeId"), region(req, "stepcode", "stepcode")));
        s.on("getMyGongYingList.htm", req -> page(gongying, req, mine(req), keyword(req, "proname", "proname"),
                type(req, "productType", "ptypeId"), region(req, "stepcode", "addressCode")));
        s.on("getMyHezuoList.htm", req -> page(hezuo, req, mine(req), region(req, "stepcode", "stepcode"),
                eq(req, "htype", "htype")));

        // ---- detail: {kind: record, other: publisher's contact}
        s.on("getCaiGouDetail.htm", req -> detail(s, caigou, "caigou", req));
        s.on("getGongYingDetail.htm", req -> detail(s, gongying, "gongying", req));
        s.on("getHezuoDetail.htm", req -> detail(s, hezuo, "hezuo", req));

        // ---- view / contact counts
        s.on("updateCaiGouView.htm", req -> count(caigou, req));
        s.on("updateGongYingView.htm", req -> count(gongying, req));
        s.on("updateHezuoView.htm", req -> count(hezuo, req));

        // ---- publish, edit, delete one's own
        s.on("publishQiuGou.htm", req -> publish(caigou, req, CAIGOU_FIELDS, "proname", "ptypeId", "shuliang", "danwei", "detail"));
        s.on("updateQiuGou.htm", req -> update(caigou, req, CAIGOU_FIELDS, "proname", "ptypeId", "shuliang", "danwei", "detail"));
        s.on("delCaigou.htm", req -> delete(caigou, req));
        s.on("publishProductSupply.htm", req -> publish(gongying, req, GONGYING_FIELDS, "proname", "ptypeId", "danjia", "detail", "imgfiles"));
        s.on("updateProductSupply.htm", req -> update(gongying, req, GONGYING_FIELDS, "proname", "ptypeId", "danjia", "detail", "imgfiles"));
        s.on("delGongying.htm", req -> delete(gongying, req));
        s.on("publishHezuo.htm", req -> publish(hezuo, req, HEZUO_FIELDS, "ptypeId", "htype", "stepcode", "decription"));
        s.on("updateHezuo.htm", req -> update(hezuo, req, HEZUO_FIELDS, "ptypeId", "htype", "stepcode", "decription"));
        s.on("delHezuo.htm", req -> delete(hezuo, req));

        // ---- busy tab: top rows of one kind ("sell" = purchases, "buy" = supplies)
        s.on("getIndexTop.htm", req -> {
            Table t = "buy".equals(req.param("type")) ? gongying : caigou;
            List<Map<String, Object>> rows = t.all();
            rows.sort(byIdDesc());
            if ("1".equals(req.param("hot"))) {
                rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r.get("viewCount"))).reversed());
            }
            return head(rows, req.intParam("pagesize", 5));
        });

        // ---- 发现中心 index: banners, adverts, top list, counts over every kind
        s.on("findbusiness/getIndexDatas.htm", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("banner", head(s.table("busyBanner").all(), req.intParam("bannerCount", 3)));
            m.put("adList", head(s.table("busyAd").all(), req.intParam("adCount", 2)));
            List<Map<String, Object>> top = new ArrayList<>();
            for (Table t : new Table[]{caigou, gongying, hezuo}) {
                top.addAll(t.all());
            }
            top.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r.get("viewCount"))).reversed());
            m.put("top4List", head(top, 4));
            m.put("total", String.valueOf(top.size()));
            m.put("viewCount", String.valueOf(sum(top, "viewCount")));
            m.put("linkCount", String.valueOf(sum(top, "lianxiCount")));
            return m;
        });
        s.on("findbusiness/getLinkCount.htm", req -> {
            long n = 0;
            for (Table t : new Table[]{caigou, gongying, hezuo}) {
                n += sum(t.all(), "lianxiCount");
            }
            return String.valueOf(n);
        });

        // ---- search: type (as asked) 1 = supplies, 2 = purchases, 3 = cooperations, none = all;
        // each hit's type names its kind as the publish form does: 1 purchase, 2 supply, 3 cooperation.
        s.on("findbusiness/searchBusiness.htm", req -> {
            String type = req.param("type", "");
            String k = req.param("keyword", "");
            List<Map<String, Object>> out = new ArrayList<>();
            if (type.isEmpty() || "2".equals(type)) {
                hits(out, caigou, "1", k, "proname", "proname", "detail");
            }
            if (type.isEmpty() || "1".equals(type)) {
                hits(out, gongying, "2", k, "proname", "proname", "detail");
            }
            if (type.isEmpty() || "3".equals(type)) {
                hits(out, hezuo, "3", k, "ptypeName", "ptypeName", "stepcodename", "decription");
            }
            return out;
        });
    }

    // ------------------------------------------------------------------ lists

    @SafeVarargs
    static List<Map<String, Object>> page(Table t, Req req, Predicate<Map<String, Object>>... tests) {
        long cursor = req.intParam("id", 0);
        List<Map<String, Object>> rows = t.find(r -> {
            if (cursor > 0 && num(r.get("id")) >= cursor) {
                return false;
            }
            for (Predicate<Map<String, Object>> p : tests) {
                if (!p.test(r)) {
                    return false;
                }
            }
            return true;
        });
        rows.sort(byIdDesc());
        return head(rows, req.intParam("pageSize", 20));
    }

    static Predicate<Map<String, Object>> all() {
        return r -> true;
    }

    /** The token user's records; status "2" without a valid token. */
    static Predicate<Map<String, Object>> mine(Req req) {
        String userId = req.userId();
        return r -> userId.equals(Table.str(r.get("userId")));
    }

    static Predicate<Map<String, Object>> eq(Req req, String param, String field) {
        String v = req.param(param);
        return r -> v == null || v.isEmpty() || v.equals(Table.str(r.get(field)));
    }

    /** A product type matches itself and its sub-types ("1.1." under "1."), as the product lists do. */
    static Predicate<Map<String, Object>> type(Req req, String param, String field) {
        String v = req.param(param);
        return r -> v == null || v.isEmpty() || String.valueOf(r.get(field)).startsWith(v);
    }

    static Predicate<Map<String, Object>> keyword(Req req, String param, String field) {
        String v = req.param(param);
        return r -> v == null || v.isEmpty() || (r.get(field) != null && String.valueOf(r.get(field)).contains(v));
    }

    /** A region code matches itself and the regions below it (up the region table's parent links). */
    static Predicate<Map<String, Object>> region(Req req, String param, String field) {
        String v = req.param(param);
        return r -> {
            if (v == null || v.isEmpty()) {
                return true;
            }
            for (String code = Table.str(r.get(field)); code != null && !code.isEmpty(); ) {
                if (code.equals(v)) {
                    return true;
                }
                Map<String, Object> up = req.server.table("region").findBy("stepcode", code);
                code = up == null ? null : Table.str(up.get("parentstepcode"));
            }
            return false;
        };
    }

    static Comparator<Map<String, Object>> byIdDesc() {
        return Comparator.comparingLong((Map<String, Object> r) -> num(r.get("id"))).reversed();
    }

    static List<Map<String, Object>> head(List<Map<String, Object>> rows, int n) {
        return new ArrayList<>(n > 0 && rows.size() > n ? rows.subList(0, n) : rows);
    }

    static long num(Object o) {
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long sum(List<Map<String, Object>> rows, String field) {
        long n = 0;
        for (Map<String, Object> r : rows) {
            n += num(r.get(field));
        }
        return n;
    }

    // ------------------------------------------------------------------ detail and counts

    static Object detail(StandInServer s, Table t, String key, Req req) {
        Map<String, Object> r = t.get(req.param("id"));
        if (r == null) {
            throw new ApiError("该信息不存在或已删除");
        }
        Map<String, Object> u = req.userOrNull();
        if (u == null || !String.valueOf(u.get("userId")).equals(Table.str(r.get("userId")))) {
            r.put("viewCount", num(r.get("viewCount")) + 1);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, r);
        Map<String, Object> publisher = s.table("user").findBy("userId", Table.str(r.get("userId")));
        if (publisher != null) {
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("portrait", first(publisher, "userPortrait", "portrait"));
            other.put("phone", first(publisher, "userMobile", "userPhone", "compContactPhone", "userName"));
            Object address = first(publisher, "compAddress", "userAddress");
            if (!"".equals(address)) {
                other.put("address", address);
            }
            m.put("other", other);
        }
        return m;
    }

    static Object count(Table t, Req req) {
        Map<String, Object> r = t.get(req.param("id"));
        if (r == null) {
            throw new ApiError("该信息不存在或已删除");
        }
        String field = "2".equals(req.param("type")) ? "lianxiCount" : "viewCount";
        r.put(field, num(r.get(field)) + 1);
        return null;
    }

    static Object first(Map<String, Object> rec, String... fields) {
        for (String f : fields) {
            Object v = rec.get(f);
            if (v != null && !"".equals(String.valueOf(v))) {
                return v;
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ publish, edit, delete

    static Object publish(Table t, Req req, String[] fields, String... required) {
        Map<String, Object> u = req.user();
        Map<String, Object> rec = take(req, fields, required);
        rec.put("compId", u.get("compId"));
        rec.put("userId", u.get("userId"));
        rec.put("userName", u.get("userName"));
        rec.put("userRealName", first(u, "userRealName", "userName"));
        rec.put("compName", first(AccountApi.company(req.server, u), "compName"));
        if (!rec.containsKey("stepcode")) {
            rec.put("stepcode", first(u, "stepCode", "stepcode"));
        }
        String now = StandInServer.now();
        rec.put("createtime", now);
        rec.put("updatetime", now);
        rec.put("viewCount", 0L);
        rec.put("lianxiCount", 0L);
        return t.add(rec);
    }

    static Object update(Table t, Req req, String[] fields, String... required) {
        Map<String, Object> r = own(t, req);
        Map<String, Object> rec = take(req, fields, required);
        rec.put("updatetime", StandInServer.now());
        return t.update(Table.str(r.get("id")), rec);
    }

    static Object delete(Table t, Req req) {
        Map<String, Object> r = own(t, req);
        t.remove(Table.str(r.get("id")));
        return null;
    }

    /** The record named by "id" if the token user published it. */
    static Map<String, Object> own(Table t, Req req) {
        String userId = req.userId();
        Map<String, Object> r = t.get(req.param("id"));
        if (r == null) {
            throw new ApiError("该信息不存在或已删除");
        }
        if (!userId.equals(Table.str(r.get("userId")))) {
            throw new ApiError("只能修改自己发布的信息");
        }
        return r;
    }

    /** The fields of the kind that were sent; ApiError when a required one is empty. */
    static Map<String, Object> take(Req req, String[] fields, String... required) {
        for (String f : required) {
            req.require(f, "请填写完整的发布信息");
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        for (String f : fields) {
            if (req.param(f) != null) {
                rec.put(f, req.param(f));
            }
        }
        return rec;
    }

    // ------------------------------------------------------------------ search

    static void hits(List<Map<String, Object>> out, Table t, String type, String keyword, String titleField, String... fields) {
        List<Map<String, Object>> rows = t.find(r -> {
            if (keyword.isEmpty()) {
                return true;
            }
            for (String f : fields) {
                if (r.get(f) != null && String.valueOf(r.get(f)).contains(keyword)) {
                    return true;
                }
            }
            return false;
        });
        rows.sort(byIdDesc());
        for (Map<String, Object> r : rows) {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("id", r.get("id"));
            h.put("type", type);
            h.put("title", r.get(titleField));
            h.put("count", String.valueOf(num(r.get("viewCount"))));
            String imgs = Table.str(r.get("imgfiles"));
            h.put("img", imgs == null || imgs.isEmpty() ? "" : imgs.split(",")[0]);
            out.add(h);
        }
    }
}

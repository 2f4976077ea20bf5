package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the zhongzhi and yangzhi screens
 * (zhongzhi.*, yangzhi.*, ZhongZhiHttp, YangZhiHttp). Records are kept per company: plots and pens
 * (dikuai, type "1" planting / "2" breeding), inputs (tourupin, same types), input use and feeding
 * (tourupinuse, same types), picking records (caizhai), environment records (huanjing) and stock-in
 * (rulan). The add calls that send a "detail" JSON array store one record per element. Plot and input
 * ids sent as dk_id / trp_id are kept as dkId (also otherId) / trpId; replies embed the plot (dikuai,
 * dkname) and the input (tourupin, trpName) they name. Listed plots and inputs carry their id also as
 * the oid that the pickers hand back to the forms, which send it as dk_id / trp_id.
 */
public class ZhongzhiYangzhiApi {
    static final String DIKUAI = "dikuai";
    static final String TOURUPIN = "tourupin";
    static final String USE = "tourupinuse";
    static final String CAIZHAI = "caizhai";
    static final String HUANJING = "huanjing";
    static final String RULAN = "rulan";

    /** The list reply with each record's id also as its oid. */
    static final Crud.ListShape OID = (page, total, req) -> {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : page) {
            Map<String, Object> v = new LinkedHashMap<>(r);
            v.put("oid", r.get("id"));
            out.add(v);
        }
        return Crud.DATA_TOTAL.make(out, total, req);
    };

    static void register(StandInServer s) {
        // ---------------------------------------------------------------- 地块 / 圈栏
        Crud dk = s.crud(DIKUAI).paging("page", "limit").filter("type").search("dkname", "dkname", "code").shape(OID)
                .list("dikuai/search.htm").detail("dikuai/getDikuai.htm").add("dikuai/addDikuai.htm")
                .update("dikuai/updateDikuai.htm").delete("dikuai/delDikuai.htm");
        s.on("dikuai/saveDikuaiLabs.htm", req -> {
            Map<String, Object> rec = dk.record(req);
            return s.table(DIKUAI).update(str(rec.get("id")), req.fields("id"));
        });

        // ---------------------------------------------------------------- 投入品
        Crud trp = s.crud(TOURUPIN).paging("page", "limit").filter("type").search("name", "name", "code", "leibie").shape(OID)
                .list("getTourupinAndCerList.htm").detail("getTourupin.htm").add("addTourupin.htm")
                .update("updateSaveTourupin.htm").delete("delTourupin.htm");

        // ---------------------------------------------------------------- 投入品使用 / 喂养
        Crud use = s.crud(USE).paging("page", "limit").filter("type").delete("tourupinuse/delTourupinuse.htm");
        s.on("tourupinuse/search.htm", req -> {
            String k = req.param("name", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : use.query(req)) {
                Map<String, Object> v = joined(s, r);
                if (k.isEmpty() || str(v.get("dkName")).contains(k) || str(v.get("trpName")).contains(k)) {
                    out.add(v);
                }
            }
            return use.page(out, req);
        });
        s.on("tourupinuse/getTourupinuse.htm", req -> joined(s, use.record(req)));
        s.on("tourupinuse/addTourupinuse.htm", req -> addDetail(s, use, req, req.param("type")));
        s.on("tourupinuse/updateTourupinuse.htm", req -> update(s, use, req));

        // ---------------------------------------------------------------- 采摘
        Crud cz = s.crud(CAIZHAI).paging("page", "limit").delete("caizhai/delCaizhai.htm");
        s.on("getcaizaiList.htm", req -> {
            String k = req.param("dkname", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : cz.query(req)) {
                Map<String, Object> v = joined(s, r);
                if (k.isEmpty() || str(v.get("dkname")).contains(k)) {
                    out.add(v);
                }
            }
            return cz.page(out, req);
        });
        s.on("caizhai/getCaizhai.htm", req -> joined(s, cz.record(req)));
        s.on("caizhai/addCaizhai.htm", req -> addDetail(s, cz, req, null));
        s.on("caizhai/updateCaizhai.htm", req -> update(s, cz, req));

        // ---------------------------------------------------------------- 环境
        Crud hj = s.crud(HUANJING).paging("page", "limit")
                .where((r, req) -> r.get("type") == null || !req.has("type") || req.param("type").equals(str(r.get("type"))))
                .delete("huanjing/delHuanjing.htm");
        s.on("huanjing/search.htm", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : hj.query(req)) {
                out.add(joined(s, r));
            }
            return hj.page(out, req);
        });
        s.on("huanjing/getHuanjing.htm", req -> joined(s, hj.record(req)));
        s.on("huanjing/addHuanjing.htm", req -> addDetail(s, hj, req, null));
        s.on("huanjing/updateHuanjing.htm", req -> update(s, hj, req));

        // ---------------------------------------------------------------- 入栏 (YangZhiHttp)
        s.crud(RULAN).paging("page", "pageSize").idParam("ruLanId").search("keys", "dkname", "name", "worker")
                .list("pztRulan.htm").detail("getRulan.htm").add("addRulan.htm")
                .update("editRulan.htm").delete("delRulan.htm");
    }

    /** Stores each element of the "detail" JSON array as one record; answers the stored records. */
    static Object addDetail(StandInServer s, Crud crud, Req req, String type) {
        List<Map<String, Object>> items = StandInServer.GSON.fromJson(req.require("detail", "参数错误"),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> f = ids(new LinkedHashMap<>(item));
            if (type != null) {
                f.put("type", type);
            }
            f.put("hashcode", req.user().get("hashcode"));
            out.add(joined(s, crud.table.add(crud.stamp(req, f))));
        }
        return out;
    }

    static Object update(StandInServer s, Crud crud, Req req) {
        Map<String, Object> rec = crud.record(req);
        Map<String, Object> f = ids(req.fields("id"));
        f.put("updateTime", StandInServer.now());
        return joined(s, crud.table.update(str(rec.get("id")), f));
    }

    /** dk_id / trp_id as the beans read them. */
    static Map<String, Object> ids(Map<String, Object> f) {
        if (f.containsKey("dk_id")) {
            Object v = f.remove("dk_id");
            f.put("dkId", v);
            f.put("otherId", v);
        }
        if (f.containsKey("trp_id")) {
            f.put("trpId", f.remove("trp_id"));
        }
        return f;
    }

    /** A copy of the record with the plot and the input it names. */
    static Map<String, Object> joined(StandInServer s, Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        Map<String, Object> d = r.get("dkId") == null ? null : s.table(DIKUAI).get(str(r.get("dkId")));
        if (d != null) {
            v.put("dikuai", d);
            v.put("dkname", d.get("dkname"));
            v.put("dkName", d.get("dkname"));
        }
        Map<String, Object> t = r.get("trpId") == null ? null : s.table(TOURUPIN).get(str(r.get("trpId")));
        if (t != null) {
            v.put("tourupin", t);
            v.put("trpName", t.get("name"));
        }
        return v;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}

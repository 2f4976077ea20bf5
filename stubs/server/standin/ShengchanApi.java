package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the shengchan screens
 * (shengchan.*, ShengChanHttp, and the warehouse calls of WorkHttp its screens make). Records are
 * kept per company: warehouses (cangku), their environment readings (cangkuHuanjing), equipment
 * (shebei), equipment maintenance (shebeiWeihu) and ingredient use with its stock-in (yongliao).
 */
public class ShengchanApi {
    static final String CANGKU = "cangku";
    static final String HUANJING = "cangkuHuanjing";
    static final String SHEBEI = StartApi.DEVICES;
    static final String WEIHU = "shebeiWeihu";
    static final String YONGLIAO = "yongliao";

    static void register(StandInServer s) {
        // ---------------------------------------------------------------- 仓库 (WorkHttp)
        Crud cangku = s.crud(CANGKU).paging("page", "pageSize").search("keys", "name", "ckno", "ckaddress")
                .list("cangkuList.htm").add("addCangku.htm").update("updateCangku.htm").delete("deleteCangku.htm");
        s.on("getCangkuDetail.htm", req -> cangku.record(as(req, "cangkuId")));
        // the warehouses to choose from (environment records, stock-in)
        StandInServer.Endpoint choices = req -> cangku.query(req);
        s.on("pztext/cangku/getCangkuSelectList.htm", choices);
        s.on("yongliao/getWareHouseList.htm", choices);

        // ---------------------------------------------------------------- 仓库环境
        Crud hj = s.crud(HUANJING).paging("page", "limit").add("pztext/cangku/addCkhj.htm")
                .delete("pztext/cangku/delCkhj.htm");
        s.on("pztext/cangku/cangkuHuanjingList.htm", req -> {
            String ckname = req.param("ckname", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : hj.query(req)) {
                Map<String, Object> v = withCangku(s, r);
                if (str(v.get("ckName")).contains(ckname)) {
                    out.add(v);
                }
            }
            return hj.page(out, req);
        });
        s.on("pztext/cangku/detailCkhj.htm", req -> withCangku(s, hj.record(req)));
        s.on("pztext/cangku/updateCangkuHuanjing.htm", req -> {
            Map<String, Object> rec = hj.record(req);
            Map<String, Object> f = req.fields("id", "hashcode");
            f.put("updateTime", StandInServer.now());
            return s.table(HUANJING).update(str(rec.get("id")), f);
        });

        // ---------------------------------------------------------------- 生产设备
        Crud shebei = s.crud(SHEBEI).paging("page", "limit").search("name", "name", "code", "leibie", "shangbiao")
                .list("pztext/shebei/getShebeiList.htm").detail("pztext/shebei/detail.htm")
                .add("pztext/shebei/add.htm").update("pztext/shebei/update.htm").delete("pztext/shebei/delete.htm");

        // ---------------------------------------------------------------- 设备维护
        Crud weihu = s.crud(WEIHU).paging("page", "limit").delete("pztext/shebei/delWeihu.htm");
        s.on("pztext/shebei/getWeihuList.htm", req -> {
            String k = req.param("name", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : weihu.query(req)) {
                Map<String, Object> v = withShebei(s, r);
                if (k.isEmpty() || str(v.get("name")).contains(k) || str(v.get("weihuType")).contains(k)
                        || str(v.get("weihuUser")).contains(k)) {
                    out.add(v);
                }
            }
            return weihu.page(out, req);
        });
        s.on("pztext/shebei/detailWeihu.htm", req -> withShebei(s, weihu.record(req)));
        s.on("pztext/shebei/addWeihu.htm", req -> {
            // the app sends the device id under "name" here
            Map<String, Object> f = req.fields("id", "name");
            f.put("shebeiId", device(s, shebei, req, req.param("name")).get("id"));
            return withShebei(s, s.table(WEIHU).add(weihu.stamp(req, f)));
        });
        s.on("pztext/shebei/updateWeihu.htm", req -> {
            Map<String, Object> rec = weihu.record(req);
            Map<String, Object> f = req.fields("id");
            device(s, shebei, req, req.param("shebeiId"));
            f.put("updateTime", StandInServer.now());
            return withShebei(s, s.table(WEIHU).update(str(rec.get("id")), f));
        });

        // ---------------------------------------------------------------- 用料管理 / 用料入库
        Crud yl = s.crud(YONGLIAO).paging("page", "limit").search("proname", "proname", "procode", "pici")
                .delete("yongliao/delYongliao.htm");
        s.on("yongliao/getYongliaoList.htm", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : yl.query(req)) {
                out.add(withDetails(r));
            }
            return yl.page(out, req);
        });
        s.on("yongliao/getYongliao.htm", req -> withDetails(yl.record(req)));
        StandInServer.Endpoint addYl = req -> {
            Map<String, Object> f = req.fields("id");
            f.put("state", "0");
            f.put("createtime", StandInServer.now());
            f.put("hashcode", req.user().get("hashcode"));
            return withDetails(s.table(YONGLIAO).add(yl.stamp(req, f)));
        };
        s.on("yongliao/addYongliao.htm", addYl);
        s.on("yongliao/insertYongliao.htm", addYl);
        s.on("yongliao/updateYongliao.htm", req -> {
            Map<String, Object> rec = yl.record(req);
            Map<String, Object> f = req.fields("id");
            f.put("updatetime", StandInServer.now());
            return withDetails(s.table(YONGLIAO).update(str(rec.get("id")), f));
        });
        StandInServer.Endpoint ruku = req -> {
            Map<String, Object> rec = yl.record(req);
            if (!"0".equals(str(rec.get("state")))) {
                throw new ApiError("该用料已入库");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("rukunum", req.require("rukunum", "请输入入库数量"));
            f.put("operator", req.require("operator", "请选择确认人员"));
            f.put("warehouse", req.require("warehouse", "请选择仓库"));
            if (req.has("img")) {
                f.put("jcbg_path", req.param("img"));
            }
            f.put("state", "1");
            f.put("updatetime", StandInServer.now());
            return withDetails(s.table(YONGLIAO).update(str(rec.get("id")), f));
        };
        s.on("yongliao/qrYongliao.htm", ruku);
        s.on("yongliao/qrYongliaoOld.htm", ruku);
        // the company's practitioners who may confirm a stock-in
        s.on("yongliao/getOperatorList.htm", req -> WorkApi.mine(s, StartApi.PRACTITIONERS, req));
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** The request with the id field taken from another field (calls that send it so). */
    static Req as(Req req, String field) {
        Map<String, String> p = req.params();
        p.put("id", req.param(field));
        return new Req(req.server, req.method, req.path, p, req.files());
    }

    /** The company's device of that id; ApiError when there is none. */
    static Map<String, Object> device(StandInServer s, Crud shebei, Req req, String id) {
        Map<String, Object> d = s.table(SHEBEI).get(id);
        if (d == null || !shebei.visible(req).test(d)) {
            throw new ApiError("请选择设备");
        }
        return d;
    }

    /** An environment record with its warehouse (pztCangku) and the warehouse's name (ckName). */
    static Map<String, Object> withCangku(StandInServer s, Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        Map<String, Object> ck = s.table(CANGKU).get(str(r.get("ckId")));
        v.put("pztCangku", ck);
        v.put("ckName", ck == null ? "" : ck.get("name"));
        return v;
    }

    /** A maintenance record with its device (shebei) and the device's name (name). */
    static Map<String, Object> withShebei(StandInServer s, Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        Map<String, Object> d = s.table(SHEBEI).get(str(r.get("shebeiId")));
        v.put("shebei", d);
        v.put("name", d == null ? "" : d.get("name"));
        return v;
    }

    /** An ingredient-use record with its product lines (detailList, from the jsonStr sent) and their names (yongliao). */
    static Map<String, Object> withDetails(Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        List<Map<String, Object>> lines = null;
        try {
            lines = StandInServer.GSON.fromJson(str(r.get("jsonStr")), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            lines = null;
        }
        if (lines == null) {
            lines = new ArrayList<>();
        }
        v.remove("jsonStr");
        v.put("detailList", lines);
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> l : lines) {
            names.append(names.length() == 0 ? "" : ",").append(str(l.get("proname")));
        }
        v.put("yongliao", names.toString());
        return v;
    }
}

package standin;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the canyin screens
 * (canyin.*, work.canyin.*): the catering ledgers. Tables: "chenjian" (one record per employee and
 * month, day1..day31 each the JSON text of that day's check), "chuku" (one record per product taken
 * out; the products saved together share a billId), "jucan", "liuyang", "xiaodu" (washing and
 * disinfection), "tjjUse" (additive use, details in detailList), "huishou" (kitchen waste),
 * "canyinOrder"; reference tables "hsComp" (waste recyclers, seed) and the employees "practitioner"
 * (kept by WorkApi's endpoints).
 *
 * <p>Both versions of the app post to the same paths; where the program's own client
 * (WorkHttp overloads of the view models) names a field otherwise than the other version's, both
 * names are read (see {@link #pick}).
 */
public class CanyinApi {
    static final String CHENJIAN = "chenjian";
    static final String CHUKU = "chuku";
    static final String JUCAN = "jucan";
    static final String LIUYANG = "liuyang";
    static final String XIAODU = "xiaodu";
    static final String TJJ = "tjjUse";
    static final String HUISHOU = "huishou";
    static final String ORDER = "canyinOrder";
    static final String HSCOMP = "hsComp";
    static final String PERSON = StartApi.PRACTITIONERS;

    static void register(StandInServer s) {
        chenJian(s);
        chuKu(s);
        juCan(s);
        liuYang(s);
        xiXiao(s);
        tjjUse(s);
        huiShou(s);
        order(s);
    }

    // ---------------------------------------------------------------- 晨检

    private static void chenJian(StandInServer s) {
        Crud c = s.crud(CHENJIAN)
                .where((r, req) -> !req.has("time1") || req.param("time1").equals(Table.str(r.get("month"))))
                .search("keys", "username", "deptename", "duty");
        c.list("getMcPage.htm");
        s.on("addMorningCheck.htm", req -> {
            String persons = req.require("personid", "员工姓名不能为空");
            String items = req.require("item", "检测项目不能为空");
            String hege = req.param("liangyang", "0");
            Calendar now = Calendar.getInstance();
            String month = StandInServer.today().substring(0, 7);
            String day = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
            String comp = req.compId();
            for (String pid : persons.split(",")) {
                Map<String, Object> p = s.table(PERSON).get(pid.trim());
                if (p == null || (p.get("compId") != null && !comp.equals(Table.str(p.get("compId"))))) {
                    throw new ApiError("员工不存在");
                }
                Map<String, Object> r = null;
                for (Map<String, Object> x : c.query(req)) {
                    if (pid.trim().equals(Table.str(x.get("personid"))) && month.equals(Table.str(x.get("month")))) {
                        r = x;
                    }
                }
                if (r == null) {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("personid", pid.trim());
                    f.put("month", month);
                    r = s.table(CHENJIAN).add(c.stamp(req, f));
                }
                String deptid = req.param("deptid", Table.str(p.get("deptid")));
                r.put("username", p.get("name"));
                r.put("name", p.get("name"));
                r.put("deptid", deptid);
                r.put("deptename", deptName(s, deptid));
                r.put("duty", req.param("duty", Table.str(p.get("duty"))));
                r.put("jkzoutdate", p.get("jkzDate"));
                setDay(r, day, items, hege);
            }
            return null;
        });
        s.on("editMorningCheck.htm", req -> {
            Map<String, Object> r = c.record(req);
            String day = req.require("day", "日期不能为空");
            if (r.get("day" + day) == null) {
                throw new ApiError("当天没有晨检记录");
            }
            setDay(r, day, req.require("chenjianItems", "检测项目不能为空"), req.param("dishapinjia", "0"));
            r.put("updateTime", StandInServer.now());
            return null;
        });
    }

    /** dayN as the JSON text the lists parse (hege "0" = fit), and the latest check on the record. */
    private static void setDay(Map<String, Object> r, String day, String items, String hege) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("hege", hege);
        d.put("checkitems", items);
        r.put("day" + day, StandInServer.GSON.toJson(d));
        r.put("hege", hege);
        r.put("checkitems", items);
        r.put("checkcount", String.valueOf(items.replace("[", "").replace("]", "").split(",").length));
    }

    private static String deptName(StandInServer s, String deptId) {
        if (deptId == null || deptId.isEmpty()) {
            return "";
        }
        Map<String, Object> d = s.table("dept").findBy("deptId", deptId);
        return d == null ? "" : Table.str(d.get("deptName"));
    }

    // ---------------------------------------------------------------- 出库

    private static void chuKu(StandInServer s) {
        Crud c = s.crud(CHUKU).filter("state").search("keys", "proname", "procode", "lingyongren");
        c.list("getProductChukuList.htm").detail("getChuku.htm");
        s.on("insertProductChukuNew.htm", req -> {
            List<Map<String, Object>> list = products(req.param("productJson"));
            String bill = UUID.randomUUID().toString();
            for (Map<String, Object> p : list) {
                addChuKu(s, c, req, p, bill, req.param("picJson", ""));
            }
            return null;
        });
        s.on("insertProductChuku.htm", req -> {
            for (Map<String, Object> p : products(req.param("list"))) {
                addChuKu(s, c, req, p, UUID.randomUUID().toString(), "");
            }
            return null;
        });
        s.on("getChukuNew.htm", req -> {
            Map<String, Object> r = chuKu(s, c, req, "chukuId");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("lingyongren", r.get("lingyongren"));
            out.put("lingyongrenid", r.get("lingyongrenid"));
            out.put("lyTime", r.get("lyTime"));
            out.put("imgs", r.get("imgs"));
            out.put("deatilList", bill(s, r));
            return out;
        });
        s.on("updateProductChukuNew.htm", req -> {
            Map<String, Object> r = chuKu(s, c, req, "chukuId");
            List<Map<String, Object>> list = products(req.param("productJson"));
            Object billId = r.get("billId");
            for (Map<String, Object> old : bill(s, r)) {
                if (old != r) {
                    s.table(CHUKU).remove(Table.str(old.get("id")));
                }
            }
            Map<String, Object> first = new LinkedHashMap<>(list.get(0));
            first.put("imgs", req.param("picJson", ""));
            first.put("updateTime", StandInServer.now());
            s.table(CHUKU).update(Table.str(r.get("id")), first);
            for (Map<String, Object> p : list.subList(1, list.size())) {
                addChuKu(s, c, req, p, Table.str(billId), req.param("picJson", ""));
            }
            return null;
        });
        s.on("updateChuku.htm", req -> {
            Map<String, Object> r = chuKu(s, c, req, "id");
            r.put("lingyongren", req.param("lingyongren"));
            r.put("lingyongrenid", req.param("lingyongren2"));
            r.put("lyTime", req.param("lyTime"));
            r.put("unit", req.param("unit"));
            r.put("number", req.param("number"));
            r.put("proname", req.param("proname"));
            r.put("procode", req.param("procode"));
            r.put("updateTime", StandInServer.now());
            return null;
        });
        s.on("confirmChuku.htm", req -> {
            chuKu(s, c, req, "id").put("state", "1");
            return null;
        });
        s.on("delChuku.htm", req -> {
            Map<String, Object> r = chuKu(s, c, req, "id");
            for (Map<String, Object> x : bill(s, r)) {
                s.table(CHUKU).remove(Table.str(x.get("id")));
            }
            return null;
        });
    }

    private static void addChuKu(StandInServer s, Crud c, Req req, Map<String, Object> p, String bill, String imgs) {
        Map<String, Object> f = new LinkedHashMap<>(p);
        f.remove("id");
        f.put("billId", bill);
        f.put("imgs", imgs);
        f.put("state", "0");
        s.table(CHUKU).add(c.stamp(req, f));
    }

    private static Map<String, Object> chuKu(StandInServer s, Crud c, Req req, String idField) {
        Map<String, Object> r = s.table(CHUKU).get(req.param(idField));
        if (r == null || !c.visible(req).test(r)) {
            throw new ApiError("记录不存在");
        }
        if (!"0".equals(Table.str(r.get("state"))) && !req.path.startsWith("get")) {
            throw new ApiError("已确认的出库单不能修改或删除");
        }
        return r;
    }

    /** The records saved together with r (same billId), in the order saved. */
    private static List<Map<String, Object>> bill(StandInServer s, Map<String, Object> r) {
        Object bill = r.get("billId");
        return s.table(CHUKU).find(x -> bill != null && bill.equals(x.get("billId")));
    }

    /** A JSON array of objects sent as text; ApiError when there is none. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> products(String json) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (json != null && !json.trim().isEmpty()) {
            for (Object o : (List<Object>) StandInServer.plain(JsonParser.parseString(json))) {
                if (o instanceof Map) {
                    out.add((Map<String, Object>) o);
                }
            }
        }
        if (out.isEmpty()) {
            throw new ApiError("请选择商品!");
        }
        return out;
    }

    // ---------------------------------------------------------------- 聚餐

    private static void juCan(StandInServer s) {
        Crud c = s.crud(JUCAN).search("keys", "jcFuzeren", "jcMudi")
                .shape(withSum(s, JUCAN, "jucanRenshu", "jcRenshu"));
        c.list("getJucanList.htm").detail("getJucanjianguan.htm").delete("delJucanjianguan.htm");
        s.on("insertJucanjianguan.htm", req -> s.table(JUCAN).add(c.stamp(req, juCanFields(req))));
        s.on("updateJucanjianguan.htm", req -> {
            String id = pick(req, "id", "jucanjianguanId");
            Map<String, Object> r = s.table(JUCAN).get(id);
            if (r == null || !c.visible(req).test(r)) {
                throw new ApiError("记录不存在");
            }
            Map<String, Object> f = juCanFields(req);
            f.put("updateTime", StandInServer.now());
            return s.table(JUCAN).update(id, f);
        });
    }

    private static Map<String, Object> juCanFields(Req req) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("jcFuzeren", need(req, "负责人不能为空", "jcFuzeren", "bindid"));
        f.put("jcRenshu", need(req, "聚餐人数不能为空", "jcRenshu", "yuyue"));
        f.put("jcTime", need(req, "聚餐时间不能为空", "jcTime", "wangernan"));
        f.put("jcMudi", need(req, "聚餐类型不能为空", "jcMudi", "renshu"));
        String details = pick(req, "detailJson", "leixing");
        f.put("detailList", details == null || details.isEmpty() ? new ArrayList<>() : StandInServer.plain(JsonParser.parseString(details)));
        if (req.param("baogui") != null) {
            f.put("imgs", req.param("baogui"));
        }
        if (req.param("jcFuzerenTel") != null) {
            f.put("jcFuzerenTel", req.param("jcFuzerenTel"));
        }
        if (req.param("remark") != null) {
            f.put("remark", req.param("remark"));
        }
        return f;
    }

    // ---------------------------------------------------------------- 留样

    private static void liuYang(StandInServer s) {
        Crud c = s.crud(LIUYANG).filter("procode").search("keys", "proname", "procode")
                .shape((page, total, req) -> {
                    Map<String, Object> m = total(page, total);
                    m.put("backup1", map("todayCount", String.valueOf(s.table(LIUYANG).count(r -> req.compId().equals(Table.str(r.get("compId")))
                            && String.valueOf(r.get("createTime")).startsWith(StandInServer.today())))));
                    return m;
                });
        c.list("getLiuyangList.htm").detail("getLiuyangDetail.htm").delete("delLiuyang.htm");
        s.on("addLiuyang.htm", req -> {
            String hash = hashcode(s, req);
            for (Map<String, Object> r : products(req.param("json"))) {
                Map<String, Object> f = new LinkedHashMap<>(r);
                f.remove("id");
                f.put("hashcode", hash);
                f.put("status", "0");
                s.table(LIUYANG).add(c.stamp(req, f));
            }
            return null;
        });
        s.on("updateLiuyang.htm", req -> {
            Map<String, Object> r = c.record(req);
            r.put("chucun", req.param("cuChun"));
            r.put("lyTime", req.param("lyTime"));
            r.put("weight", req.param("weight"));
            r.put("imgfiles", req.param("filePath"));
            r.put("proname", req.param("productName"));
            r.put("procode", req.param("productCode"));
            r.put("updateTime", StandInServer.now());
            return r;
        });
    }

    // ---------------------------------------------------------------- 洗消

    private static void xiXiao(StandInServer s) {
        Crud c = s.crud(XIAODU).search("keys", "items", "way", "worker", "checker");
        c.list("getXixiaoList.htm").detail("getXixiao.htm").delete("delXixiao.htm");
        s.on("addXixao.htm", req -> {
            String hash = hashcode(s, req);
            for (Map<String, Object> r : products(req.param("xixiao"))) {
                Map<String, Object> f = new LinkedHashMap<>(r);
                f.remove("id");
                f.put("hashcode", hash);
                s.table(XIAODU).add(c.stamp(req, f));
            }
            return null;
        });
        s.on("updateXixiao.htm", req -> {
            Map<String, Object> r = c.record(req);
            for (String k : new String[]{"xdTime", "items", "number", "way", "worker", "checker"}) {
                r.put(k, req.param(k));
            }
            r.put("imgfiles", req.param("filePath"));
            r.put("updateTime", StandInServer.now());
            return r;
        });
    }

    // ---------------------------------------------------------------- 添加剂使用

    private static void tjjUse(StandInServer s) {
        Crud c = s.crud(TJJ).filter("state").search("keys", "proname", "procode", "tjjname", "personname")
                .shape((page, total, req) -> {
                    Map<String, Object> m = total(page, total);
                    m.put("backup1", map("nocheckCount", String.valueOf(s.table(TJJ).count(r -> req.compId().equals(Table.str(r.get("compId")))
                            && "0".equals(Table.str(r.get("state")))))));
                    return m;
                });
        c.list("getTjjUseList.htm").detail("getTjjUse.htm");
        s.on("insertTjjUse.htm", req -> {
            Map<String, Object> f = tjjFields(req, req.has("dongjiebianhao") || req.has("leixing")
                    ? new String[]{"leixing", "dongjiebianhao", "shiyongdia", "shiyongshijian", "riqi", "bangdingtupian", "remark"} : null);
            f.put("state", "0");
            f.put("createtime", StandInServer.now());
            return s.table(TJJ).add(c.stamp(req, f));
        });
        s.on("editTjjUse.htm", req -> {
            boolean own = req.has("tjjId");
            String id = pick(req, "id", "tjjId");
            Map<String, Object> r = s.table(TJJ).get(id);
            if (r == null || !c.visible(req).test(r)) {
                throw new ApiError("记录不存在");
            }
            if (!"0".equals(Table.str(r.get("state")))) {
                throw new ApiError("已确认的记录不能修改");
            }
            Map<String, Object> f = tjjFields(req, own
                    ? new String[]{"dongjiebianhao", "shiyongdia", "shiyongshijian", "riqi", "bangdingtupian", "remark", "statusshenpi"} : null);
            f.put("updateTime", StandInServer.now());
            return s.table(TJJ).update(id, f);
        });
        s.on("confirmTjjUse.htm", req -> {
            c.record(req).put("state", "1");
            return null;
        });
        s.on("delTjjUse.htm", req -> {
            Map<String, Object> r = c.record(req);
            if (!"0".equals(Table.str(r.get("state")))) {
                throw new ApiError("已确认的记录不能删除");
            }
            s.table(TJJ).remove(Table.str(r.get("id")));
            return null;
        });
    }

    /**
     * The program's client sends entityName, useDate, personname, proname, procode, details (JSON)
     * and pictures under the names given in that order; the other version sends one additive in
     * named fields.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> tjjFields(Req req, String[] own) {
        Map<String, Object> f = new LinkedHashMap<>();
        if (own != null) {
            f.put("entityName", req.param(own[0]));
            f.put("useDate", req.require(own[1], "使用日期不能为空"));
            f.put("personname", req.require(own[2], "使用人不能为空"));
            f.put("proname", req.require(own[3], "菜品不能为空"));
            f.put("procode", req.param(own[4]));
            List<Object> details = req.has(own[5]) ? (List<Object>) StandInServer.plain(JsonParser.parseString(req.param(own[5]))) : new ArrayList<>();
            f.put("detailList", details);
            f.put("imgs", req.param(own[6], ""));
            List<String> names = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            for (Object d : details) {
                if (d instanceof Map) {
                    names.add(Table.str(((Map<String, Object>) d).get("tjjname")));
                    codes.add(Table.str(((Map<String, Object>) d).get("tjjcode")));
                }
            }
            f.put("tjjname", String.join(",", names));
            f.put("tjjcode", String.join(",", codes));
        } else {
            for (String k : new String[]{"useDate", "tjjcode", "tjjname", "yongtu", "remark", "gdShuliang", "sjShuliang", "unit",
                    "personname", "entityName"}) {
                f.put(k, req.param(k));
            }
            f.put("procode", req.param("productCode"));
            f.put("proname", req.param("productName"));
        }
        return f;
    }

    // ---------------------------------------------------------------- 餐厨废弃物回收

    private static void huiShou(StandInServer s) {
        Crud c = s.crud(HUISHOU).search("keys", "hsCompname", "yongtu")
                .shape(withSum(s, HUISHOU, "totalNumber", "number"));
        c.list("getHuishouList.htm").detail("getHuishouDetail.htm").delete("delHuishou.htm");
        s.on("getHsCompnameInfo.htm", req -> {
            req.user();
            return s.table(HSCOMP).all();
        });
        s.on("addHuishou.htm", req -> s.table(HUISHOU).add(c.stamp(req, huiShouFields(s, req, "songjianmdz", "qianrenban"))));
        s.on("updateHuishou.htm", req -> {
            Map<String, Object> r = c.record(req);
            Map<String, Object> f = huiShouFields(s, req, "qianrenban", "sihuozhuanquan");
            f.put("updateTime", StandInServer.now());
            return s.table(HUISHOU).update(Table.str(r.get("id")), f);
        });
    }

    private static Map<String, Object> huiShouFields(StandInServer s, Req req, String isHetong, String isZizhi) {
        Map<String, Object> f = new LinkedHashMap<>();
        String name = req.require("hsCompname", "回收单位不能为空");
        Map<String, Object> hs = s.table(HSCOMP).findBy("hsCompname", name);
        f.put("compname", req.param("entityName"));
        f.put("hashcode", hashcode(s, req));
        f.put("hsCompname", name);
        f.put("hsCompid", hs == null ? "" : hs.get("id"));
        f.put("hsDate", req.require("hsDate", "回收日期不能为空"));
        f.put("number", req.require("number", "数量不能为空"));
        f.put("unit", req.param("unit"));
        f.put("yongtu", req.param("yongtu"));
        f.put("isHetong", req.param(isHetong));
        f.put("isZizhi", req.param(isZizhi));
        f.put("imgfiles", req.param("files", ""));
        f.put("hetong", req.param("hetongFiles", ""));
        f.put("zizhi", req.param("zizhi", ""));
        f.put("status", "0");
        return f;
    }

    // ---------------------------------------------------------------- 餐饮订单

    private static void order(StandInServer s) {
        Crud c = s.crud(ORDER).idParam("billNumber").shape(Crud.ARRAY)
                .filter("type", "billtype").filter("ordertype")
                .search("keys", "billNumber", "oentityname", "omanager");
        c.list("searchCanyinOrder.htm");
        s.on("getCanyinOrderDetail.htm", req -> orderOf(s, c, req));
        s.on("insertCanyinOrders.htm", req -> {
            Map<String, Object> comp = company(s, req);
            Map<String, Object> f = orderFields(req);
            String bill = "CY" + System.currentTimeMillis() + (s.table(ORDER).size() + 1);
            f.put("billNumber", bill);
            f.put("entityid", comp.get("hashcode"));
            f.put("entityname", comp.get("compName"));
            f.put("entitycode", comp.get("compNo"));
            f.put("manager", comp.get("compPrincipal"));
            f.put("tel", comp.get("compPhone"));
            f.put("address", comp.get("compAddress"));
            f.put("state", "0");
            f.put("readstate", "0");
            f.put("createuser", req.user().get("userRealName"));
            f.put("createtime", StandInServer.now());
            s.table(ORDER).add(c.stamp(req, f));
            return bill;
        });
        s.on("updateCanyinOrders.htm", req -> {
            Map<String, Object> r = orderOf(s, c, req);
            if (!"0".equals(Table.str(r.get("state")))) {
                throw new ApiError("已确认的订单不能修改");
            }
            r.putAll(orderFields(req));
            r.put("updateTime", StandInServer.now());
            return r.get("billNumber");
        });
        s.on("confirmCanyinOrder.htm", req -> {
            Map<String, Object> r = orderOf(s, c, req);
            r.put("state", "1");
            r.put("readstate", "1");
            return null;
        });
        s.on("delCanyinOrder.htm", req -> {
            Map<String, Object> r = orderOf(s, c, req);
            if (!"0".equals(Table.str(r.get("state")))) {
                throw new ApiError("已确认的订单不能删除");
            }
            s.table(ORDER).remove(Table.str(r.get("id")));
            return null;
        });
    }

    private static Map<String, Object> orderOf(StandInServer s, Crud c, Req req) {
        Map<String, Object> r = s.table(ORDER).findBy("billNumber", req.require("billNumber", "订单不存在"));
        if (r == null || !c.visible(req).test(r)) {
            throw new ApiError("订单不存在");
        }
        return r;
    }

    private static Map<String, Object> orderFields(Req req) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("billtype", req.param("type"));
        for (String k : new String[]{"ordertype", "ocode", "oentityname", "omanager", "otel", "oaddress", "oentityid", "remark"}) {
            f.put(k, req.param(k));
        }
        f.put("oentitycode", req.param("ocode"));
        f.put("psDate", req.require("psDate", "配送日期不能为空"));
        f.put("personCount", req.require("personCount", "人数不能为空"));
        String datas = req.require("datas", "请添加商品");
        f.put("detail", datas);
        int n = 0;
        try {
            Object d = StandInServer.plain(JsonParser.parseString(datas));
            n = d instanceof List ? ((List<?>) d).size() : 0;
        } catch (Exception e) {
            n = 0;
        }
        f.put("goodscount", String.valueOf(n));
        return f;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> total(List<Map<String, Object>> page, int total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", page);
        m.put("totalResult", String.valueOf(total));
        return m;
    }

    /** {"data", "totalResult"} plus the sum of the field over the company's records of the table. */
    private static Crud.ListShape withSum(StandInServer s, String table, String name, String field) {
        return (page, total, req) -> {
            double sum = 0;
            for (Map<String, Object> r : s.table(table).find(r -> req.compId().equals(Table.str(r.get("compId"))))) {
                try {
                    sum += Double.parseDouble(Table.str(r.get(field)));
                } catch (Exception e) {
                    // not a number: not counted
                }
            }
            Map<String, Object> m = total(page, total);
            String v = sum == Math.rint(sum) ? String.valueOf((long) sum) : String.valueOf(sum);
            m.put(name, v);
            m.put("backup1", map(name, v));
            return m;
        };
    }

    static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    /** The first of the fields that was sent non-empty, or null. */
    static String pick(Req req, String... names) {
        for (String n : names) {
            if (req.has(n)) {
                return req.param(n);
            }
        }
        return null;
    }

    private static String need(Req req, String msg, String... names) {
        String v = pick(req, names);
        if (v == null) {
            throw new ApiError(msg);
        }
        return v;
    }

    private static Map<String, Object> company(StandInServer s, Req req) {
        Map<String, Object> comp = s.table("company").get(req.compId());
        return comp == null ? new LinkedHashMap<>() : comp;
    }

    private static String hashcode(StandInServer s, Req req) {
        return Table.str(company(s, req).get("hashcode"));
    }
}

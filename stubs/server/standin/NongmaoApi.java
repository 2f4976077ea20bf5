/*
 * Binds the nongmao endpoints on the StandInServer, with register calling the area, stall,
 * product, simple-order and pre-registration groups in turn. Handlers look up the caller through
 * Req, limit rows to the caller's company (or to the market, stall or merchant a record names),
 * and signal failures by throwing ApiError. Most lists come back through page() as data plus
 * totalResult. addDangkou can also open an account through AccountApi. After a stall is added or
 * updated, putStores and putCerts rewrite the stall's store fields and its rows in the certificate
 * table. A pre-registration can be changed or deleted only while its checkstate is "1", and
 * resubmitting an edit sets it back to "1".
 */
package standin;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the nongmao screens
 * (nongmao.*, NongMaoHttp, and the WorkHttp calls of the nongmao screens that WorkApi does not
 * serve). A market operator (compMode 4001) keeps its stalls (档口, table "dangkou", with their
 * certificates in "dangkouCert"); adding a stall with a password also opens the stall holder's
 * own account (compMode 4002, unpaid). Simple orders ("easyOrder") and pre-registrations
 * ("preRegist") are seen by the company that made them and by the stall / market they name.
 * Reference data (areas "pztArea", stores "pztStore", the product library "productLibrary", the
 * stall product types, dictionaries, the work menu) is in seed/nongmao.json.
 */
public class NongmaoApi {
    static final String STALLS = "dangkou";
    static final String STALL_CERTS = "dangkouCert";
    static final String AREAS = "pztArea";
    static final String STORES = "pztStore";
    static final String LIBRARY = "productLibrary";
    static final String EASY_ORDERS = "easyOrder";
    static final String PRE_REGIST = "preRegist";

    /** The form fields of addDangkou/updateDangkou that the stall record keeps. */
    static final String STALL_FIELDS = "stallName compMode stallType stallPosition isOpen address chandi isSelfCheckOrg"
            + " selfCheckCount zhaopaiName stallProducts remark stallContact stallContactSex stallContactPhone stallNo"
            + " cardType zlaqxy scaqxy mqsbxy";

    static void register(StandInServer s) {
        areasAndStores(s);
        stalls(s);
        products(s);
        easyOrders(s);
        preRegistrations(s);
    }

    // ---------------------------------------------------------------- helpers

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** One page (numbers from 1) of the rows: {"data":[...],"totalResult":"n"}. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Req req, String sizeParam) {
        int size = req.intParam(sizeParam, 0);
        int page = req.intParam("page", 1);
        List<Map<String, Object>> out = rows;
        if (size > 0) {
            int from = Math.max(0, (page - 1) * size);
            out = from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", new ArrayList<>(out));
        m.put("totalResult", String.valueOf(rows.size()));
        return m;
    }

    /** Newest first. */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    static boolean contains(Map<String, Object> r, String keys, String... fields) {
        if (keys == null || keys.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(r.get(f)).contains(keys)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> company(StandInServer s, Req req) {
        return AccountApi.company(s, req.user());
    }

    /** A new bill number: prefix, date and time, and a running number. */
    static String billNumber(StandInServer s, String table, String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", s.table(table).size() + 1);
    }

    /** The fields named (space separated) that were sent, as a record. */
    static Map<String, Object> fields(Req req, String names) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String n : names.split(" ")) {
            if (req.param(n) != null) {
                m.put(n, req.param(n));
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- areas, stores

    static void areasAndStores(StandInServer s) {
        // 片区 (state "1" = in use)
        s.on("pztarea/list.htm", req -> {
            req.user();
            String state = req.param("state", "");
            return page(s.table(AREAS).find(a -> state.isEmpty() || state.equals(str(a.get("state")))), req, "limit");
        });
        // 门店 of the market, by area and keyword
        s.on("pztstore/list.htm", req -> {
            req.user();
            String keys = req.param("keys", "");
            String areaId = req.param("areaId", "");
            return page(s.table(STORES).find(r -> (areaId.isEmpty() || areaId.equals(str(r.get("areaId"))))
                    && contains(r, keys, "storeName", "compName", "areaName")), req, "limit");
        });
    }

    // ---------------------------------------------------------------- stalls

    static List<Map<String, Object>> myStalls(StandInServer s, Req req) {
        String comp = req.compId();
        return newest(s.table(STALLS).find(r -> comp.equals(str(r.get("compId")))));
    }

    static Map<String, Object> myStall(StandInServer s, Req req, String id) {
        Map<String, Object> r = s.table(STALLS).get(id);
        if (r == null || !req.compId().equals(str(r.get("compId")))) {
            throw new ApiError("档口不存在");
        }
        return r;
    }

    /** The stores named by the comma list of ids: the stall's storeList and its areas. */
    static void putStores(StandInServer s, Map<String, Object> stall, String storeIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> areas = new ArrayList<>();
        for (String id : storeIds.split(",")) {
            Map<String, Object> st = s.table(STORES).get(id.trim());
            if (st != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pid", st.get("id"));
                m.put("name", st.get("storeName"));
                list.add(m);
                if (!areas.contains(str(st.get("areaId")))) {
                    areas.add(str(st.get("areaId")));
                }
            }
        }
        stall.put("storeIds", storeIds);
        stall.put("storeList", list);
        stall.put("areaIds", String.join(",", areas));
    }

    /**
     * The stall's certificates as sent: the stall number (营业执照 "Y" or 身份证, code = compNo =
     * stallNo), the licence 许可证 (sname "J") and the ID card 身份证 (sname "F"); a certificate
     * whose id is sent is updated, one whose code is empty is dropped.
     */
    static void putCerts(StandInServer s, Map<String, Object> stall, Req req) {
        String stallId = str(stall.get("id"));
        String stallNo = str(stall.get("stallNo"));
        String[][] certs = {
                {"yyzzid", req.param("stallNo"), req.param("stallNoDate"), req.param("stallNoImgfiles"), req.param("cardType", "Y")},
                {"xkzId", req.param("xkzCode"), req.param("xkzOutdate"), req.param("xkzImgpath"), "J"},
                {"sfzId", req.param("sfzCode"), req.param("sfzOutdate"), req.param("sfzImgpath"), "F"}};
        for (String[] c : certs) {
            String kind = c[0];
            Map<String, Object> old = req.has(kind) ? s.table(STALL_CERTS).get(req.param(kind)) : null;
            if (old == null || !stallId.equals(str(old.get("dangkouId")))) {
                old = s.table(STALL_CERTS).find(x -> stallId.equals(str(x.get("dangkouId"))) && kind.equals(x.get("kind")))
                        .stream().findFirst().orElse(null);
            }
            if (c[1] == null || c[1].isEmpty()) {
                if (old != null) {
                    s.table(STALL_CERTS).remove(str(old.get("id")));
                }
                continue;
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("dangkouId", stallId);
            f.put("kind", kind);
            f.put("code", c[1]);
            f.put("compNo", stallNo);
            f.put("outdate", str(c[2]));
            f.put("path", str(c[3]));
            f.put("sname", c[4]);
            if (old == null) {
                s.table(STALL_CERTS).add(f);
            } else {
                old.putAll(f);
            }
        }
    }

    static void stalls(StandInServer s) {
        s.on("getDangkouList.htm", req -> {
            String keys = req.param("keys", "");
            String areaId = req.param("areaId", "");
            List<Map<String, Object>> all = myStalls(s, req);
            Predicate<Map<String, Object>> inArea = r -> areaId.isEmpty()
                    || Arrays.asList(str(r.get("areaIds")).split(",")).contains(areaId);
            List<Map<String, Object>> rows = new ArrayList<>();
            int inAreaCount = 0;
            for (Map<String, Object> r : all) {
                if (inArea.test(r)) {
                    inAreaCount++;
                    if (contains(r, keys, "stallName", "stallNo", "stallContact", "stallContactPhone")) {
                        rows.add(r);
                    }
                }
            }
            Map<String, Object> out = page(rows, req, "limit");
            if ("true".equals(req.param("showTop"))) {
                // 占比: the stalls of the area among all stalls of the market
                Map<String, Object> top = new LinkedHashMap<>();
                top.put("zhanbi", all.isEmpty() ? "0%" : String.format("%.2f%%", inAreaCount * 100.0 / all.size()));
                top.put("areaCount", String.valueOf(inAreaCount));
                out.put("backup1", top);
            }
            return out;
        });
        // the stall, with its certificates beside the result: {"status":"0","result":{..},"ext":[..]}
        s.on("getDangkouDetail.htm", req -> {
            Map<String, Object> r = myStall(s, req, req.param("id"));
            String id = str(r.get("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "0");
            m.put("result", r);
            m.put("ext", s.table(STALL_CERTS).find(c -> id.equals(str(c.get("dangkouId")))));
            return new StandInServer.Raw(m);
        });
        s.on("addDangkou.htm", req -> {
            Map<String, Object> market = company(s, req);
            String phone = req.require("stallContactPhone", "请输入联系人电话");
            req.require("stallName", "请输入档口名称");
            String password = req.has("password") ? Rsa.decrypt(req.param("password")) : "";
            if (!password.isEmpty() && AccountApi.findUser(s, phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            Map<String, Object> r = fields(req, STALL_FIELDS);
            r.put("compId", req.compId());
            r.put("userId", req.userId());
            r.put("createTime", StandInServer.now());
            r.put("compName", str(market.get("compName")));
            r.put("stallContactPic", req.param("imgfiles", ""));
            r = s.table(STALLS).add(r);
            r.put("idStr", r.get("id"));
            if (!password.isEmpty()) {
                // the stall holder's own account (市场经营户), unpaid like every new account
                Map<String, Object> comp = new LinkedHashMap<>();
                comp.put("compName", req.param("stallName"));
                comp.put("compNo", req.param("stallNo", ""));
                comp.put("compMode", "4002");
                comp.put("compAddress", req.param("address", ""));
                comp.put("compPrincipal", req.param("stallContact", ""));
                comp.put("compContact", req.param("stallContact", ""));
                comp.put("compContactPhone", phone);
                comp.put("stepCode", str(market.get("stepCode")));
                comp.put("marketCompId", req.compId());
                Map<String, Object> u = AccountApi.createAccount(s, phone, password, req.param("stallContact", ""), comp);
                r.put("hashcode", str(AccountApi.company(s, u).get("hashcode")));
            } else {
                r.put("hashcode", StandInServer.md5("dangkou:" + r.get("id")));
            }
            putStores(s, r, req.param("storeIds", ""));
            putCerts(s, r, req);
            return r;
        });
        s.on("updateDangkou.htm", req -> {
            Map<String, Object> r = myStall(s, req, req.param("idStr"));
            req.require("stallName", "请输入档口名称");
            Map<String, Object> f = fields(req, STALL_FIELDS);
            // the contact phone is the stall holder's login: it stays
            f.remove("stallContactPhone");
            f.put("stallContactPic", req.param("imgfiles", ""));
            f.put("updateTime", StandInServer.now());
            r.putAll(f);
            putStores(s, r, req.param("storeIds", ""));
            putCerts(s, r, req);
            return r;
        });
        s.on("delDangkou.htm", req -> {
            Map<String, Object> r = myStall(s, req, req.param("id"));
            String id = str(r.get("id"));
            for (Map<String, Object> c : s.table(STALL_CERTS).find(c -> id.equals(str(c.get("dangkouId"))))) {
                s.table(STALL_CERTS).remove(str(c.get("id")));
            }
            s.table(STALLS).remove(id);
            return null;
        });
    }

    // ---------------------------------------------------------------- product types, library

    static void products(StandInServer s) {
        s.on("getSubProTypeList.htm", req -> {
            String parent = req.param("pTypeId", "");
            return s.table("proType").find(x -> parent.equals(str(x.get("parentId"))));
        });
        s.on("getTopLevelProTypeList.htm", req -> {
            req.user();
            return s.table("proType").find(x -> "0".equals(str(x.get("parentId"))) || str(x.get("parentId")).isEmpty());
        });
        // 总产品库: the library products of the type (and its sub types), by keyword
        s.on("getAllProductList.htm", req -> {
            req.user();
            String keys = req.param("keys", "");
            String protype = req.param("protype", "");
            return page(s.table(LIBRARY).find(p -> str(p.get("protype")).startsWith(protype)
                    && contains(p, keys, "proname", "procode")), req, "pageSize");
        });
        // 导入: the library products (comma list of procodes) become products of the company
        s.on("addUserProducts.htm", req -> {
            Map<String, Object> comp = company(s, req);
            String mine = req.compId();
            int added = 0;
            for (String code : req.require("pids", "请至少选择一个商品").split(",")) {
                Map<String, Object> p = s.table(LIBRARY).findBy("procode", code.trim());
                if (p == null) {
                    throw new ApiError("产品不存在: " + code);
                }
                if (!s.table(StartApi.PRODUCTS).find(x -> mine.equals(str(x.get("compId"))) && code.trim().equals(str(x.get("procode")))).isEmpty()) {
                    continue;
                }
                Map<String, Object> f = new LinkedHashMap<>(p);
                f.remove("id");
                f.remove("productId");
                f.putIfAbsent("state", "0");
                f.putIfAbsent("stock", "0");
                f.put("pentityname", str(comp.get("compName")));
                f.put("pentitycode", str(comp.get("compNo")));
                f.put("compId", mine);
                f.put("userId", req.userId());
                f.put("createTime", StandInServer.now());
                Map<String, Object> r = s.table(StartApi.PRODUCTS).add(f);
                r.put("productId", r.get("id"));
                added++;
            }
            return String.valueOf(added);
        });
    }

    // ---------------------------------------------------------------- simple orders (简易订单)

    /** My company's simple orders and those made for my stall. */
    static List<Map<String, Object>> easyOrdersSeen(StandInServer s, Req req) {
        String comp = req.compId();
        String hashcode = str(company(s, req).get("hashcode"));
        return newest(s.table(EASY_ORDERS).find(r -> comp.equals(str(r.get("compId")))
                || !hashcode.isEmpty() && hashcode.equals(str(r.get("entityid")))));
    }

    static Map<String, Object> easyOrder(StandInServer s, Req req, String billNumber) {
        for (Map<String, Object> r : easyOrdersSeen(s, req)) {
            if (str(r.get("billNumber")).equals(billNumber)) {
                return r;
            }
        }
        throw new ApiError("订单不存在");
    }

    /**
     * The order's fields as WorkHttp sends them (saveEasyOrder/updateEasyOrder): name = stall
     * name, mobile = stall id (hashcode), address = order date, cardno = manager, remark = phone,
     * orderImg = the voucher images.
     */
    static Map<String, Object> easyOrderFields(Req req) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("entityname", req.require("name", "请选择档口"));
        f.put("entityid", req.param("mobile", ""));
        f.put("ordertime", req.require("address", "请选择下单日期"));
        f.put("manager", req.param("cardno", ""));
        f.put("tel", req.param("remark", ""));
        f.put("imgs", req.require("orderImg", "请上传销货凭证!"));
        return f;
    }

    static void easyOrders(StandInServer s) {
        s.on("getEasyOrderList.htm", req -> {
            String keys = req.param("keys", "");
            return page(new ArrayList<>(easyOrdersSeen(s, req).stream()
                    .filter(r -> contains(r, keys, "billNumber", "entityname", "manager", "tel"))
                    .collect(java.util.stream.Collectors.toList())), req, "pageSize");
        });
        s.on("getOrderInfo.htm", req -> easyOrder(s, req, req.param("orderId")));
        s.on("saveEasyOrder.htm", req -> {
            Map<String, Object> f = easyOrderFields(req);
            f.put("billNumber", billNumber(s, EASY_ORDERS, "JY"));
            f.put("compId", req.compId());
            f.put("userId", req.userId());
            f.put("createtime", StandInServer.now());
            f.put("updateuser", str(req.user().get("userRealName")));
            return s.table(EASY_ORDERS).add(f);
        });
        s.on("updateEasyOrder.htm", req -> {
            Map<String, Object> r = easyOrder(s, req, req.param("orderId"));
            Map<String, Object> f = easyOrderFields(req);
            f.put("updatetime", StandInServer.now());
            f.put("updateuser", str(req.user().get("userRealName")));
            r.putAll(f);
            return r;
        });
    }

    // ---------------------------------------------------------------- pre-registration (预登记)

    /** My company's pre-registrations and those of the stalls of my market. */
    static List<Map<String, Object>> preRegistSeen(StandInServer s, Req req) {
        String comp = req.compId();
        return newest(s.table(PRE_REGIST).find(r -> comp.equals(str(r.get("compId"))) || comp.equals(str(r.get("marketCompId")))));
    }

    static Map<String, Object> preRegist(StandInServer s, Req req, String billNumber) {
        for (Map<String, Object> r : preRegistSeen(s, req)) {
            if (str(r.get("billNumber")).equals(billNumber)) {
                return r;
            }
        }
        throw new ApiError("预登记不存在");
    }

    /** The merchant the entity id (hashcode) names: a stall of a market, or a company. */
    static void putEntity(StandInServer s, Map<String, Object> r, String entityid) {
        r.put("entityid", entityid);
        Map<String, Object> stall = s.table(STALLS).findBy("hashcode", entityid);
        Map<String, Object> comp = s.table("company").findBy("hashcode", entityid);
        if (stall != null) {
            r.put("entityname", str(stall.get("stallName")));
            r.put("entitycode", str(stall.get("stallNo")));
            r.put("manager", str(stall.get("stallContact")));
            r.put("tel", str(stall.get("stallContactPhone")));
            r.put("address", str(stall.get("address")));
            r.put("marketCompId", str(stall.get("compId")));
        } else if (comp != null) {
            r.put("entityname", str(comp.get("compName")));
            r.put("entitycode", str(comp.get("compNo")));
            r.put("manager", str(comp.get("compContact")).isEmpty() ? str(comp.get("compPrincipal")) : str(comp.get("compContact")));
            r.put("tel", str(comp.get("compContactPhone")));
            r.put("address", str(comp.get("compAddress")));
            r.put("marketCompId", str(comp.get("marketCompId")));
        } else {
            throw new ApiError("商户信息信息不能为空");
        }
    }

    static void preRegistrations(StandInServer s) {
        s.on("searchOrderPreRegistration.htm", req -> {
            String bill = req.param("billNumber", "");
            String state = req.param("checkstate", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : preRegistSeen(s, req)) {
                if (str(r.get("billNumber")).contains(bill) && (state.isEmpty() || state.equals(str(r.get("checkstate"))))) {
                    rows.add(r);
                }
            }
            return page(rows, req, "pageSize").get("data");
        });
        // the bill (ordersDetailId; ordersId carries the user's hashcode)
        s.on("getNongMaoOrderDetail.htm", req -> preRegist(s, req, req.param("ordersDetailId", req.param("ordersId"))));
        // save (new, or the bill pid): pid = bill number, ordersFieldsId = merchant hashcode,
        // userdefinfields = "1" when resubmitted, userdefindata = 入库日期, specialdata = products
        s.on("insertOrdersPreRegistration.htm", req -> {
            String details = req.require("specialdata", "请添加产品");
            List<?> products = (List<?>) StandInServer.plain(JsonParser.parseString(details));
            if (products.isEmpty()) {
                throw new ApiError("请添加产品");
            }
            Map<String, Object> r;
            if (req.has("pid")) {
                r = preRegist(s, req, req.param("pid"));
                if (!req.compId().equals(str(r.get("compId")))) {
                    throw new ApiError("只能修改本单位的预登记");
                }
                if ("1".equals(req.param("userdefinfields"))) {
                    r.put("checkstate", "1");
                    r.put("checkremark", "");
                } else if (!"1".equals(r.get("checkstate"))) {
                    throw new ApiError("预登记已审核，不能修改");
                }
                r.put("updatetime", StandInServer.now());
            } else {
                r = new LinkedHashMap<>();
                r.put("billNumber", billNumber(s, PRE_REGIST, "YDJ"));
                r.put("checkstate", "1");
                r.put("kbz", "4001".equals(str(company(s, req).get("compMode"))) ? "1" : "0");
                r.put("compId", req.compId());
                r.put("userId", req.userId());
                r.put("createtime", StandInServer.now());
            }
            putEntity(s, r, req.require("ordersFieldsId", "商户信息信息不能为空"));
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("inDate", req.param("userdefindata", ""));
            r.put("ext", StandInServer.GSON.toJson(ext));
            r.put("details", products);
            return r.containsKey("id") ? r : s.table(PRE_REGIST).add(r);
        });
        s.on("deleteOrderPreRegistration.htm", req -> {
            Map<String, Object> r = preRegist(s, req, req.param("id"));
            if (!req.compId().equals(str(r.get("compId"))) || !"1".equals(r.get("checkstate"))) {
                throw new ApiError("预登记已审核，不能删除");
            }
            s.table(PRE_REGIST).remove(str(r.get("id")));
            return null;
        });
        // 预审 / 核验 / 审核 by the market: the new state, and the reason of a rejection
        s.on("checkOrdersPreRegistration.htm", req -> {
            Map<String, Object> r = preRegist(s, req, req.param("id"));
            r.put("checkstate", req.require("status", "请选择核验状态"));
            r.put("checkremark", req.param("remark", ""));
            r.put("checkuser", str(req.user().get("userRealName")));
            r.put("checktime", StandInServer.now());
            return null;
        });
    }
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the work screens
 * (work.*, WorkHttp): customers (suppliers and dealers) with their tags and certificates, the
 * company import, sales orders (票据) and their ledger (台账), purchase orders (采购单), products
 * with their certificates and batches, 合格证, practitioners and HJF commitments. Reference data
 * (the work menu, dictionaries, product types) is in seed/work.json.
 *
 * <p>Several app calls send a screen's values under form names of an older call (the view model
 * hands them on by position): {@link #rec} maps those names back to the record's own fields, so
 * the stored records hold the fields the app's beans read.
 */
public class WorkApi {
    static final String CUSTOMERS = StartApi.CUSTOMERS;
    static final String TAGS = "customerTag";
    static final String CERTS = "companyCert";
    static final String ORDERS = StartApi.SELL_ORDERS;
    static final String CAIGOU = StartApi.BUY_ORDERS;
    static final String LEDGER = "taizhang";
    static final String PRODUCTS = StartApi.PRODUCTS;
    static final String PRODUCT_CERTS = "productCert";
    static final String CERTIFICATES = StartApi.CERTS;
    static final String PERSONS = StartApi.PRACTITIONERS;

    static void register(StandInServer s) {
        customers(s);
        orders(s);
        caigou(s);
        products(s);
        persons(s);
    }

    // ---------------------------------------------------------------- helpers

    /** The record made of the request's fields: wire[i] (form name) is stored as ours[i]. */
    static Map<String, Object> rec(Req req, String wire, String ours) {
        String[] w = wire.trim().split("\\s+");
        String[] o = ours.trim().split("\\s+");
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < w.length; i++) {
            if (!"-".equals(o[i])) {
                r.put(o[i], req.param(w[i], ""));
            }
        }
        return r;
    }

    /** True when the form carried the field (even empty): tells apart the calls that share a path. */
    static boolean sent(Req req, String field) {
        return req.params().containsKey(field);
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static Map<String, Object> company(StandInServer s, Req req) {
        return AccountApi.company(s, req.user());
    }

    static List<Map<String, Object>> mine(StandInServer s, String table, Req req) {
        String comp = req.compId();
        List<Map<String, Object>> out = s.table(table).find(r -> comp.equals(str(r.get("compId"))));
        java.util.Collections.reverse(out);
        return out;
    }

    static Map<String, Object> own(StandInServer s, String table, Req req, String field, String value, String notFound) {
        String comp = req.compId();
        for (Map<String, Object> r : s.table(table).all()) {
            if (comp.equals(str(r.get("compId"))) && value != null && value.equals(str(r.get(field)))) {
                return r;
            }
        }
        throw new ApiError(notFound);
    }

    static Map<String, Object> stamp(Req req, Map<String, Object> r) {
        Map<String, Object> u = req.user();
        r.put("compId", u.get("compId"));
        r.put("userId", u.get("userId"));
        r.put("createtime", StandInServer.now());
        r.put("createuser", str(u.get("userRealName")));
        return r;
    }

    static boolean has(Map<String, Object> r, String keys, String... fields) {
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

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Req req) {
        int size = req.intParam("pageSize", 0);
        int page = req.intParam("page", 1);
        if (size <= 0) {
            return rows;
        }
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Object dataTotal(List<Map<String, Object>> rows, Req req) {
        return Crud.DATA_TOTAL.make(page(rows, req), rows.size(), req);
    }

    /** data and totalResult, with counts of the whole list in "backup1" (the app's summary line). */
    @SafeVarargs
    static Object dataTotal(List<Map<String, Object>> rows, Req req, List<Map<String, Object>> all, Object... countsAndTests) {
        @SuppressWarnings("unchecked")
        Map<String, Object> out = (Map<String, Object>) dataTotal(rows, req);
        Map<String, Object> backup = new LinkedHashMap<>();
        for (int i = 0; i < countsAndTests.length; i += 2) {
            @SuppressWarnings("unchecked")
            java.util.function.Predicate<Map<String, Object>> t = (java.util.function.Predicate<Map<String, Object>>) countsAndTests[i + 1];
            backup.put((String) countsAndTests[i], String.valueOf(where(all, t).size()));
        }
        out.put("backup1", backup);
        return out;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> rows, java.util.function.Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    static String required(String value, String msg) {
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(msg);
        }
        return value;
    }

    // ---------------------------------------------------------------- customers

    static void customers(StandInServer s) {
        // 1 供应商, 2 客户(经销商)
        s.on("getSupplierList.htm", req -> customerList(s, req, "1"));
        s.on("getDealerList.htm", req -> customerList(s, req, "2"));
        s.on("getSupplierDetail.htm", req -> customerDetail(s, req, req.param("poDate")));
        s.on("getDealerDetail.htm", req -> customerDetail(s, req, req.param("poDate")));
        // insertSupplier/insertDealer(compNo, compName, principal, "", stepcode, address, price,
        // deliveryAddress, contact names, tels, sorts, compType, tags)
        s.on("insertSupplier.htm", req -> addCustomer(s, req, "1", rec(req,
                "compid compno supplername address telno memo busPath idPath logPath suppid mainCers userid busName",
                "compNo compName compPrincipal compPhone stepcode compAddress price deliveryAddress names tels sorts compType ext2")));
        s.on("insertDealer.htm", req -> addCustomer(s, req, "2", rec(req,
                "compid compno dealername address telno memo busPath idPath logPath dealerid mainCers userid busName",
                "compNo compName compPrincipal compPhone stepcode compAddress price deliveryAddress names tels sorts compType ext2")));
        // editSupplier/editDealer(hashcode, createHashcode, then as insert, customer id, tags)
        s.on("editSupplier.htm", req -> editCustomer(s, req, rec(req,
                "id compno suppid address suppname telno managerName managerDuty managerPhone capital staffNum licenseId licensePhoto corePersNum structure mainProductType",
                "- - compNo compName compPrincipal compPhone stepcode compAddress price deliveryAddress names tels sorts compType id ext2")));
        s.on("editDealer.htm", req -> editCustomer(s, req, rec(req,
                "id compno dealerid address dealername telno managerName managerDuty managerPhone capital staffNum licenseId licensePhoto storageCapacity controlledWarehouseCertno salemanCapacity",
                "- - compNo compName compPrincipal compPhone stepcode compAddress price deliveryAddress names tels sorts compType id ext2")));
        s.on("delSupplierDetail.htm", req -> {
            s.table(CUSTOMERS).remove(str(own(s, CUSTOMERS, req, "id", req.param("ciId"), "客户不存在").get("id")));
            return null;
        });
        s.on("delDealerDetail.htm", req -> {
            s.table(CUSTOMERS).remove(str(own(s, CUSTOMERS, req, "id", req.param("poDate"), "客户不存在").get("id")));
            return null;
        });

        // tags: type 1 客户标签, 2 供应商标签; the list's "hashcode" field carries the keyword
        s.on("getTagList.htm", req -> {
            String type = req.param("type", "");
            String keys = req.param("hashcode", "");
            List<Map<String, Object>> rows = where(mine(s, TAGS, req),
                    r -> type.equals(str(r.get("type"))) && str(r.get("tagName")).contains(keys));
            java.util.Collections.reverse(rows);
            return dataTotal(rows, req);
        });
        s.on("addTag.htm", req -> {
            String name = required(req.param("tagName"), "标签名称不能为空");
            String type = req.param("type", "");
            if (!where(mine(s, TAGS, req), r -> type.equals(str(r.get("type"))) && name.equals(r.get("tagName"))).isEmpty()) {
                throw new ApiError("标签已存在");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("tagName", name);
            r.put("type", type);
            return s.table(TAGS).add(stamp(req, r));
        });
        s.on("delTag.htm", req -> {
            s.table(TAGS).remove(str(own(s, TAGS, req, "id", req.param("tagId"), "标签不存在").get("id")));
            return null;
        });

        // certificates of a company (getMoreCompanyCers is StartApi's, over the same table)
        s.on("getCers.htm", req -> {
            String compNo = req.has("compNo") ? req.param("compNo") : str(company(s, req).get("compNo"));
            return StandInServer.GSON.toJson(s.table(CERTS).find(r -> compNo.equals(str(r.get("compNo")))));
        });
        // addCersPrivate(compNo, compName, sname, scnname, outdate, code, image path, image id)
        s.on("addCersPrivate.htm", req -> {
            Map<String, Object> r = rec(req, "objId name cardNo type valid objType pictures remarks",
                    "compNo compName sname scnname outdate code path fileId");
            if (str(r.get("compNo")).isEmpty()) {
                r.put("compNo", str(company(s, req).get("compNo")));
            }
            return s.table(CERTS).add(stamp(req, r));
        });
        // updateCers(id, sname, outdate, code, image path)
        s.on("updateCers.htm", req -> {
            req.user();
            Map<String, Object> r = s.table(CERTS).get(req.param("certId"));
            if (r == null) {
                throw new ApiError("证件不存在");
            }
            r.putAll(rec(req, "name picUrl code valirdTime", "sname outdate code path"));
            return r;
        });
        s.on("deleteCers.htm", req -> {
            req.user();
            if (s.table(CERTS).remove(req.param("certId")) == null) {
                throw new ApiError("证件不存在");
            }
            return null;
        });

        // import: the registered companies, and one of them added as a customer
        s.on("getCompanyList.htm", req -> {
            req.user();
            String keys = req.param("keys", "");
            return dataTotal(where(s.table("company").all(), r -> has(r, keys, "compName", "compNo")), req);
        });
        // regiCode: the company's hashcode; type 0 客户, 1 供应商, 2 both
        s.on("addPulbicWldw.htm", req -> {
            Map<String, Object> c = s.table("company").findBy("hashcode", required(req.param("regiCode"), "企业不存在"));
            if (c == null) {
                throw new ApiError("企业不存在");
            }
            String type = req.param("type", "0");
            List<String> ctypes = "2".equals(type) ? Arrays.asList("2", "1") : Arrays.asList("1".equals(type) ? "1" : "2");
            Object last = null;
            for (String ctype : ctypes) {
                Map<String, Object> r = new LinkedHashMap<>();
                for (String f : new String[]{"compNo", "compName", "compPrincipal", "compPhone", "compAddress", "compType"}) {
                    r.put(f, str(c.get(f)));
                }
                r.put("stepcode", str(c.get("stepCode")));
                r.put("names", str(c.get("compContact")));
                r.put("tels", str(c.get("compContactPhone")));
                last = addCustomer(s, req, ctype, r);
            }
            return last;
        });
    }

    static Object customerList(StandInServer s, Req req, String ctype) {
        String keys = req.param("keys", "");
        String tag = req.param("tags", "");
        return dataTotal(where(mine(s, CUSTOMERS, req), r -> ctype.equals(r.get("ctype"))
                && has(r, keys, "compName", "compNo", "compPrincipal")
                && (tag.isEmpty() || Arrays.asList(str(r.get("ext2")).split(",")).contains(tag))), req);
    }

    static Object customerDetail(StandInServer s, Req req, String id) {
        Map<String, Object> r = own(s, CUSTOMERS, req, "id", id, "客户不存在");
        Map<String, Object> out = new LinkedHashMap<>(r);
        out.put("list", r.get("contactList"));
        return out;
    }

    /** Contacts from the comma lists of names and tels, paired by position. */
    static void contacts(Map<String, Object> r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = str(r.remove("names")).split(",");
        String[] tels = str(r.remove("tels")).split(",");
        r.remove("sorts");
        for (int i = 0; i < names.length && i < tels.length; i++) {
            if (!names[i].isEmpty()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("compContact", names[i]);
                c.put("compContactTel", tels[i]);
                list.add(c);
            }
        }
        r.put("contactList", list);
    }

    static Map<String, Object> addCustomer(StandInServer s, Req req, String ctype, Map<String, Object> r) {
        String no = required(str(r.get("compName")), "单位名称不能为空");
        String compNo = str(r.get("compNo"));
        if (!compNo.isEmpty() && !where(mine(s, CUSTOMERS, req), c -> ctype.equals(c.get("ctype")) && compNo.equals(c.get("compNo"))).isEmpty()) {
            throw new ApiError("该单位已存在");
        }
        contacts(r);
        r.put("ctype", ctype);
        r.putIfAbsent("hjf", "0");
        Map<String, Object> registered = compNo.isEmpty() ? null : s.table("company").findBy("compNo", compNo);
        r.put("hashcode", registered != null ? str(registered.get("hashcode")) : StandInServer.md5("cust:" + compNo + no));
        r.put("createHashcode", str(company(s, req).get("hashcode")));
        if (str(r.get("compPrincipal")).isEmpty()) {
            r.put("compPrincipal", no);
        }
        return s.table(CUSTOMERS).add(stamp(req, r));
    }

    static Map<String, Object> editCustomer(StandInServer s, Req req, Map<String, Object> f) {
        Map<String, Object> r = own(s, CUSTOMERS, req, "id", str(f.remove("id")), "客户不存在");
        required(str(f.get("compName")), "单位名称不能为空");
        contacts(f);
        f.put("updatetime", StandInServer.now());
        r.putAll(f);
        return r;
    }

    // ---------------------------------------------------------------- sales orders (票据)

    static final String ORDER_FIELDS = "oentitycode oentityname omanager otel oaddress oentityid";

    static void orders(StandInServer s) {
        StandInServer.Endpoint search = req -> page(orderQuery(s, req), req);
        s.on("searchOrder.htm", search);
        s.on("searchNongmaoOrder.htm", search);
        s.on("getOrderCount.htm", req -> String.valueOf(orderQuery(s, req).size()));
        s.on("getOrderDetail.htm", req -> {
            if (!req.has("billNumber")) {
                // the payment orders of the account (StartApi) share the path: looked up by id
                Map<String, Object> r = s.table(StartApi.PAY_ORDERS).get(req.param("id"));
                if (r == null || !req.userId().equals(str(r.get("userId")))) {
                    throw new ApiError("记录不存在");
                }
                return r;
            }
            Map<String, Object> o = new LinkedHashMap<>(own(s, ORDERS, req, "billNumber", req.param("billNumber"), "票据不存在"));
            o.put("oCerList", certsOf(s, str(o.get("oentitycode"))));
            o.put("cerList", certsOf(s, str(o.get("entitycode"))));
            return o;
        });
        s.on("saveOrder.htm", req -> {
            if (sent(req, "mrlid")) {
                // 发货 of a purchase order sent to me (SendOrderActivity): ocode, oentityname,
                // omanager, otel, oaddress, oentityid, purchase bill, "", products, real name,
                // manager, tel
                return sendOrder(s, req, rec(req, "mrlid orderno orderdate datalist status dealerno remark invno invfile senddate productdatamodify senduserid",
                        ORDER_FIELDS + " caigouBillNumber remark detail createuser manager tel"));
            }
            if (sent(req, "orderlistStr")) {
                // 发货 of a purchase order sent to me (TornevelSendCaiGouOrderActivity): the buyer as
                // the other party, the rows, the purchase bill number and its department
                return sendOrder(s, req, rec(req, "ocode oentityname omanager otel oaddress oentityid entityname manager tel address remark orderlistStr billNumber deptname",
                        ORDER_FIELDS + " entityname manager tel address remark detail caigouBillNumber deptname"));
            }
            return newOrder(s, req, req.param("billtype"),
                    rec(req, ORDER_FIELDS + " entityname manager tel address remark detail", ORDER_FIELDS + " entityname manager tel address remark detail"));
        });
        s.on("saveNongmaoOrders.htm", req -> {
            if (sent(req, "mrlid")) {
                return sendOrder(s, req, rec(req, "mrlid orderno orderdate listData status invno invfile senddate weight sendhouseid sendnetid gfuserid",
                        ORDER_FIELDS + " createuser caigouBillNumber remark detail manager tel"));
            }
            Map<String, Object> f = rec(req, ORDER_FIELDS + " code entityname manager tel address entityid remark detail inDate",
                    ORDER_FIELDS + " entitycode entityname manager tel address entityid remark detail inDate");
            return newOrder(s, req, req.param("type"), inDateInExt(f));
        });
        s.on("updateOrder.htm", req -> updateOrder(s, req, req.param("billtype"),
                rec(req, ORDER_FIELDS + " remark detail", ORDER_FIELDS + " remark detail")));
        s.on("updateNongmaoOrder.htm", req -> updateOrder(s, req, req.param("type"),
                inDateInExt(rec(req, ORDER_FIELDS + " code entityname manager tel address remark detail inDate",
                        ORDER_FIELDS + " entitycode entityname manager tel address remark detail inDate"))));
        s.on("createTaiZhang.htm", req -> confirmOrder(s, req, null));
        s.on("createTaiZhang2.htm", req -> confirmOrder(s, req, req.param("signImg")));
        // delOrder/cancelOrder(token, billNumber, entity id or reason), under older form names
        s.on("delOrder.htm", req -> {
            Req r2 = asToken(req, "companyId");
            Map<String, Object> o = own(s, ORDERS, r2, "billNumber", req.param("userId"), "票据不存在");
            if (!"0".equals(o.get("state"))) {
                throw new ApiError("已确认的票据不能删除");
            }
            s.table(ORDERS).remove(str(o.get("id")));
            return null;
        });
        s.on("cancelOrder.htm", req -> {
            Req r2 = asToken(req, "companyId");
            Map<String, Object> o = own(s, ORDERS, r2, "billNumber", req.param("userId"), "票据不存在");
            if (!"1".equals(o.get("state"))) {
                throw new ApiError("只有已出票的票据可以取消");
            }
            o.put("cancelReason", required(req.param("ids"), "请输入取消原因"));
            // the ledger entries of the order are taken back
            for (Map<String, Object> t : s.table(LEDGER).find(t -> o.get("billNumber").equals(t.get("billNumber")))) {
                s.table(LEDGER).remove(str(t.get("id")));
            }
            o.put("state", "-1");
            return null;
        });
        // 通知供应商: my purchase orders become visible to the supplier (state 1)
        s.on("confirmOrder.htm", req -> {
            for (String b : required(req.param("ids"), "请选择采购单").split(",")) {
                Map<String, Object> o = own(s, CAIGOU, req, "billNumber", b.trim(), "采购单不存在");
                if (!"0".equals(o.get("state"))) {
                    throw new ApiError("采购单已通知供应商");
                }
                o.put("state", "1");
            }
            return null;
        });

        // ledger (台账): the rows of the confirmed orders; ext is the batch's test report (产品证书):
        // {"u":"0","path":...} once one is uploaded, {"u":"1"} before
        StandInServer.Endpoint ledger = req -> {
            List<Map<String, Object>> rows = ledgerQuery(s, req);
            for (Map<String, Object> t : rows) {
                List<Map<String, Object>> r = where(mine(s, PRODUCT_CERTS, req), c -> str(c.get("procode")).equals(t.get("procode"))
                        && str(c.get("pici")).equals(t.get("proipc")) && !"1".equals(c.get("state")));
                t.put("ext", StandInServer.GSON.toJson(r.isEmpty() ? StartApi.map("u", "1") : StartApi.map("u", "0", "path", r.get(0).get("path"))));
            }
            return page(rows, req);
        };
        s.on("getTaiZhangList.htm", ledger);
        s.on("getNongmaoZhangList.htm", ledger);
        s.on("getTaiZhangCount.htm", req -> String.valueOf(ledgerQuery(s, req).size()));

        // HJF commitments (合家福承诺书): the company's images, comma separated; "1" when none yet
        s.on("getHjfcns.htm", req -> {
            String imgs = str(company(s, req).get("hjfcns"));
            if (imgs.isEmpty()) {
                throw new ApiError("请上传承诺书");
            }
            return imgs;
        });
        s.on("uploadHjfcns.htm", req -> {
            Map<String, Object> c = company(s, req);
            c.put("hjfcns", required(req.param("hjfcns"), "承诺书不能为空"));
            c.put("hjfcnsName", req.param("mrlid", ""));
            c.put("hjfcnsTime", StandInServer.now());
            return null;
        });
        // the certificates of a market stall (stallNo), as getMoreCompanyCers answers them
        s.on("getMoreCompanyCers2.htm", req -> {
            req.user();
            List<Map<String, Object>> certs = certsOf(s, req.param("stallNo", ""));
            List<Object> out = new ArrayList<>();
            if (!certs.isEmpty()) {
                out.add(StandInServer.GSON.toJson(certs));
            }
            return out;
        });
        // news types (资讯类型): seed newsType {id, name}
        s.on("getNewsType.htm", req -> s.table("newsType").all());
        // a self-check record (自查) of the company
        s.on("delCheck.htm", req -> {
            s.table("checkSelf").remove(str(own(s, "checkSelf", req, "id", req.param("id"), "记录不存在").get("id")));
            return null;
        });
        s.on("getCompSign.htm", req -> str(company(s, req).get("signImg")));
        s.on("saveSign.htm", req -> {
            company(s, req).put("signImg", required(req.param("url"), "请签名"));
            return null;
        });
    }

    /** The request with its token taken from another field (calls that send it so). */
    static Req asToken(Req req, String field) {
        Map<String, String> p = req.params();
        p.put("token", req.param(field));
        return new Req(req.server, req.method, req.path, p, req.files());
    }

    static List<Map<String, Object>> certsOf(StandInServer s, String compNo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.table(CERTS).find(r -> !compNo.isEmpty() && compNo.equals(str(r.get("compNo"))))) {
            out.add(c);
        }
        return out;
    }

    static List<Map<String, Object>> orderQuery(StandInServer s, Req req) {
        String billtype = req.param("billtype", "");
        String keys = req.param("keys", "");
        String state = req.param("state", "");
        String from = req.param("startDate", "");
        String to = req.param("endDate", "");
        return where(mine(s, ORDERS, req), o -> billtype.equals(o.get("billtype"))
                && has(o, keys, "billNumber", "oentityname", "oentitycode", "detail")
                && (state.isEmpty() || state.equals(o.get("state")))
                && (from.isEmpty() || str(o.get("createtime")).compareTo(from) >= 0)
                && (to.isEmpty() || str(o.get("createtime")).compareTo(to + "\uffff") <= 0));
    }

    /** A market order's inbound date is kept in its ext JSON, where the order screen reads it. */
    static Map<String, Object> inDateInExt(Map<String, Object> f) {
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("inDate", str(f.remove("inDate")));
        f.put("ext", StandInServer.GSON.toJson(ext));
        return f;
    }

    static Map<String, Object> newOrder(StandInServer s, Req req, String billtype, Map<String, Object> f) {
        checkOrder(f);
        Map<String, Object> c = company(s, req);
        f.put("billtype", "2".equals(billtype) ? "2" : "1");
        f.put("state", "0");
        Map<String, Object> other = s.table(CUSTOMERS).findBy("hashcode", str(f.get("oentityid")));
        f.put("isHjf", other != null && "1".equals(other.get("hjf")) ? "1" : "0");
        f.put("billNumber", ("1".equals(f.get("billtype")) ? "XS" : "JH") + System.currentTimeMillis() % 100000000000L
                + String.format("%03d", s.table(ORDERS).size() + 1));
        f.putIfAbsent("entitycode", str(c.get("compNo")));
        if (str(f.get("entityname")).isEmpty()) {
            f.put("entityname", str(c.get("compName")));
        }
        if (str(f.get("entityid")).isEmpty()) {
            f.put("entityid", str(c.get("hashcode")));
        }
        totals(f);
        return s.table(ORDERS).add(stamp(req, f));
    }

    /** A sales order made from a purchase order sent to me; the purchase order becomes 已发货 (2). */
    static Map<String, Object> sendOrder(StandInServer s, Req req, Map<String, Object> f) {
        Map<String, Object> cg = s.table(CAIGOU).findBy("billNumber", str(f.get("caigouBillNumber")));
        if (cg == null || !str(company(s, req).get("hashcode")).equals(str(cg.get("oentityid")))) {
            throw new ApiError("采购单不存在");
        }
        if (!"1".equals(cg.get("state"))) {
            throw new ApiError("采购单已发货");
        }
        Map<String, Object> o = newOrder(s, req, "1", f);
        cg.put("state", "2");
        cg.put("sendBillNumber", o.get("billNumber"));
        return o;
    }

    static Map<String, Object> updateOrder(StandInServer s, Req req, String billtype, Map<String, Object> f) {
        Map<String, Object> o = own(s, ORDERS, req, "billNumber", req.param("billNumber"), "票据不存在");
        if (!"0".equals(o.get("state"))) {
            throw new ApiError("已确认的票据不能修改");
        }
        checkOrder(f);
        totals(f);
        f.put("updatetime", StandInServer.now());
        o.putAll(f);
        return o;
    }

    static void checkOrder(Map<String, Object> f) {
        required(str(f.get("oentityname")), "往来单位信息不能为空");
        JsonArray rows;
        try {
            rows = JsonParser.parseString(str(f.get("detail"))).getAsJsonArray();
        } catch (Exception e) {
            throw new ApiError("商品信息格式错误");
        }
        if (rows.size() == 0) {
            throw new ApiError("请添加商品");
        }
    }

    /** goodscount and totalMoney from the product rows (detail). */
    static void totals(Map<String, Object> f) {
        JsonArray rows = JsonParser.parseString(str(f.get("detail"))).getAsJsonArray();
        double money = 0;
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            double count = num(r, "proCount");
            double total = r.has("total") && !num0(r, "total") ? num(r, "total") : count * num(r, "price");
            money += total;
        }
        f.put("goodscount", String.valueOf(rows.size()));
        f.put("totalMoney", String.format("%.2f", money));
    }

    static boolean num0(JsonObject r, String k) {
        return num(r, k) == 0;
    }

    static double num(JsonObject r, String k) {
        try {
            return Double.parseDouble(r.get(k).getAsString());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 确认/出票: state 1 and one ledger entry per product row; the other party sees it too. */
    static Object confirmOrder(StandInServer s, Req req, String signImg) {
        Map<String, Object> o = own(s, ORDERS, req, "billNumber", req.param("billNumber"), "票据不存在");
        if (!"0".equals(o.get("state"))) {
            throw new ApiError("票据已确认");
        }
        if (signImg != null) {
            o.put("signImg", signImg);
        }
        boolean out = "1".equals(o.get("billtype"));
        int paixu = s.table(LEDGER).size();
        for (JsonElement e : JsonParser.parseString(str(o.get("detail"))).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("billNumber", o.get("billNumber"));
            t.put("inOut", out ? "out" : "in");
            t.put("procode", opt(row, "procode"));
            t.put("proname", opt(row, "proname"));
            t.put("protype", opt(row, "protype"));
            t.put("proipc", opt(row, "proIpc"));
            t.put("procount", opt(row, "proCount"));
            t.put("spec", opt(row, "proSpec"));
            t.put("outdate", opt(row, "validdate"));
            t.put("src", "票据");
            t.put("entitycode", o.get("entitycode"));
            t.put("entityname", o.get("entityname"));
            t.put("pentityname", opt(row, "pentityname"));
            // s: the seller, the other entity the buyer
            t.put("sentitycode", out ? o.get("entitycode") : o.get("oentitycode"));
            t.put("sentityname", out ? o.get("entityname") : o.get("oentityname"));
            t.put("oentitycode", o.get("oentitycode"));
            t.put("oentityname", o.get("oentityname"));
            t.put("paixu", String.valueOf(++paixu));
            s.table(LEDGER).add(stamp(req, t));
        }
        // a sales order to a company that uses the system reaches it as a 进货单 to confirm
        Map<String, Object> buyer = out ? s.table("company").findBy("hashcode", str(o.get("oentityid"))) : null;
        if (buyer != null && !str(buyer.get("compId")).equals(req.compId())) {
            Map<String, Object> in = new LinkedHashMap<>();
            in.put("compId", buyer.get("compId"));
            in.put("billtype", "2");
            in.put("state", "0");
            in.put("createuser", "system");
            in.put("createtime", StandInServer.now());
            in.put("billNumber", "JH" + System.currentTimeMillis() % 100000000000L + String.format("%03d", s.table(ORDERS).size() + 1));
            in.put("outBillNumber", o.get("billNumber"));
            in.put("oentitycode", o.get("entitycode"));
            in.put("oentityname", o.get("entityname"));
            in.put("oentityid", o.get("entityid"));
            in.put("omanager", o.get("manager"));
            in.put("otel", o.get("tel"));
            in.put("oaddress", o.get("address"));
            in.put("entitycode", str(buyer.get("compNo")));
            in.put("entityname", str(buyer.get("compName")));
            in.put("entityid", str(buyer.get("hashcode")));
            in.put("detail", o.get("detail"));
            in.put("isHjf", "0");
            totals(in);
            s.table(ORDERS).add(in);
        }
        o.put("state", "1"); // last: a reader of the state looks at the ledger next
        return null;
    }

    static String opt(JsonObject r, String k) {
        return r.has(k) && !r.get(k).isJsonNull() ? r.get(k).getAsString() : "";
    }

    static List<Map<String, Object>> ledgerQuery(StandInServer s, Req req) {
        String inOut = req.param("inOut", "");
        String from = req.param("startDate", "");
        String to = req.param("endDate", "");
        String procode = req.param("procode", "");
        String proname = req.param("proname", "");
        String pici = req.param("pici", "");
        String compName = req.param("compName", "");
        String compNo = req.param("compNo", "");
        return where(mine(s, LEDGER, req), t -> (inOut.isEmpty() || inOut.equals(t.get("inOut")))
                && str(t.get("procode")).contains(procode) && str(t.get("proname")).contains(proname)
                && str(t.get("proipc")).contains(pici)
                && str(t.get("oentityname")).contains(compName) && str(t.get("oentitycode")).contains(compNo)
                && (from.isEmpty() || str(t.get("createtime")).compareTo(from) >= 0)
                && (to.isEmpty() || str(t.get("createtime")).compareTo(to + "\uffff") <= 0));
    }

    // ---------------------------------------------------------------- purchase orders (采购单)

    static void caigou(StandInServer s) {
        s.on("getCaigouPage.htm", req -> {
            String billtype = req.param("billtype", "1");
            String keys = req.param("keys", "");
            String comp = req.compId();
            // 1: my purchase orders; 2: the ones other companies sent to me (分包)
            String myHash = str(company(s, req).get("hashcode"));
            List<Map<String, Object>> rows = where(s.table(CAIGOU).all(), o -> ("1".equals(billtype)
                    ? comp.equals(str(o.get("compId"))) : myHash.equals(str(o.get("oentityid"))) && !"0".equals(o.get("state")))
                    && has(o, keys, "billNumber", "oentityname", "entityname", "detail"));
            java.util.Collections.reverse(rows);
            return dataTotal(rows, req);
        });
        s.on("getCaigou.htm", req -> {
            req.user();
            Map<String, Object> o = s.table(CAIGOU).findBy("billNumber", req.param("billNumber"));
            if (o == null) {
                throw new ApiError("采购单不存在");
            }
            return o;
        });
        // insertcaigou(ocode, oentityname, omanager, otel, oaddress, oentityid, remark, real name,
        // products, time, urgency), under the older form names (or the newer ones)
        String ours = ORDER_FIELDS + " remark createuser detail psDate urgency";
        s.on("insertcaigou.htm", req -> {
            Map<String, Object> f = sent(req, "mrlid")
                    ? rec(req, "weight mrlid productCode productName orderno orderdate sendhouseid lineid senddate gfuserid orderid", ours)
                    : rec(req, "ocode oentityname omanager otel oaddress oentityid remark userRealName detail createtime", ORDER_FIELDS + " remark createuser detail psDate");
            checkOrder(f);
            Map<String, Object> c = company(s, req);
            f.put("billNumber", "CG" + System.currentTimeMillis() % 100000000000L + String.format("%03d", s.table(CAIGOU).size() + 1));
            f.put("state", "0");
            f.put("entitycode", str(c.get("compNo")));
            f.put("entityname", str(c.get("compName")));
            f.put("entityid", str(c.get("hashcode")));
            f.put("manager", str(req.user().get("userRealName")));
            f.put("tel", str(req.user().get("userMobile")));
            f.put("address", str(c.get("compAddress")));
            totals(f);
            String by = str(f.get("createuser"));
            Map<String, Object> r = s.table(CAIGOU).add(stamp(req, f));
            if (!by.isEmpty()) {
                r.put("createuser", by);
            }
            // the purchase time chosen on the form
            if (!str(f.get("psDate")).isEmpty()) {
                r.put("createtime", f.get("psDate"));
            }
            return r;
        });
        // updatecaigou(as insertcaigou but the bill number before the urgency)
        s.on("updatecaigou.htm", req -> {
            Map<String, Object> f = sent(req, "orderid")
                    ? rec(req, "orderid orderno orderdate listData productCode productName weight weightType status senddate remark dealerno",
                    ORDER_FIELDS + " remark updateuser detail psDate billNumber urgency")
                    : rec(req, "ocode oentityname omanager otel oaddress oentityid remark userRealName detail createtime billNumber", ORDER_FIELDS + " remark updateuser detail psDate billNumber");
            Map<String, Object> o = own(s, CAIGOU, req, "billNumber", str(f.remove("billNumber")), "采购单不存在");
            if (!"0".equals(o.get("state"))) {
                throw new ApiError("已确认的采购单不能修改");
            }
            checkOrder(f);
            totals(f);
            f.put("updatetime", StandInServer.now());
            if (!str(f.get("psDate")).isEmpty()) {
                f.put("createtime", f.get("psDate"));
            }
            o.putAll(f);
            return o;
        });
        // confirm of an order sent to me (分包): updatecaigouqueren(real name, products, time,
        // bill number)
        s.on("updatecaigouqueren.htm", req -> {
            Map<String, Object> f = rec(req, "cgid weight compno weightType", "updateuser detail psDate billNumber");
            Map<String, Object> o = s.table(CAIGOU).findBy("billNumber", str(f.remove("billNumber")));
            if (o == null || !str(company(s, req).get("hashcode")).equals(str(o.get("oentityid")))) {
                throw new ApiError("采购单不存在");
            }
            checkOrder(new LinkedHashMap<>(Map.of("oentityname", "-", "detail", f.get("detail"))));
            o.putAll(f);
            totals(o);
            o.put("updatetime", StandInServer.now());
            return null;
        });
        s.on("delCaigouOrder.htm", req -> {
            for (String b : required(req.param("ids"), "请选择采购单").split(",")) {
                Map<String, Object> o = own(s, CAIGOU, req, "billNumber", b.trim(), "采购单不存在");
                if (!"0".equals(o.get("state"))) {
                    throw new ApiError("已确认的采购单不能删除");
                }
                s.table(CAIGOU).remove(str(o.get("id")));
            }
            return null;
        });
        // whether the company (by hashcode) uses the system: its compMode, else status "1"
        s.on("isUseSystem.htm", req -> {
            req.user();
            Map<String, Object> c = s.table("company").findBy("hashcode", req.param("hashcode"));
            if (c == null) {
                throw new ApiError("该单位未使用系统");
            }
            return str(c.get("compMode"));
        });
    }

    // ---------------------------------------------------------------- products, certificates

    static void products(StandInServer s) {
        StandInServer.Endpoint list = req -> productList(s, req);
        s.on("getProductList.htm", list);
        s.on("getProductListSimple.htm", list);
        s.on("getProductListSimpleForCanyinSell.htm", list);
        s.on("getProductDetail.htm", req -> product(s, req, req.param("procode")));
        // the product's fields are sent as form fields (or as one JSON text under "fields")
        s.on("addUserProduct.htm", req -> {
            Map<String, Object> f = productFields(req);
            required(str(f.get("proname")), "产品名称不能为空");
            String code = str(f.get("procode"));
            if (code.isEmpty()) {
                code = "P" + System.currentTimeMillis() % 10000000000L + (s.table(PRODUCTS).size() + 1);
                f.put("procode", code);
            }
            String c2 = code;
            if (!where(mine(s, PRODUCTS, req), p -> c2.equals(p.get("procode"))).isEmpty()) {
                throw new ApiError("该产品已存在");
            }
            f.putIfAbsent("state", "0");
            f.putIfAbsent("stock", "0");
            f.put("pentityname", str(company(s, req).get("compName")));
            f.put("pentitycode", str(company(s, req).get("compNo")));
            f.put("createTime", StandInServer.now());
            Map<String, Object> r = s.table(PRODUCTS).add(stamp(req, f));
            r.put("productId", r.get("id"));
            return r;
        });
        s.on("updateUserProduct.htm", req -> {
            Map<String, Object> f = productFields(req);
            Map<String, Object> p = f.containsKey("productId") && !str(f.get("productId")).isEmpty()
                    ? own(s, PRODUCTS, req, "productId", str(f.get("productId")), "产品不存在")
                    : own(s, PRODUCTS, req, "procode", str(f.get("procode")), "产品不存在");
            required(str(f.getOrDefault("proname", p.get("proname"))), "产品名称不能为空");
            f.remove("productId");
            p.putAll(f);
            return p;
        });
        // 上架/下架 (token, product id, the product's current state: 0 在售 is taken off, 1 put on),
        // under the older form names
        s.on("upperAndLowerProduct.htm", req -> {
            Req r = asToken(req, "productsTableId");
            Map<String, Object> p = own(s, PRODUCTS, r, "productId", req.param("isall"), "产品不存在");
            p.put("state", "0".equals(req.param("opType")) ? "1" : "0");
            return null;
        });
        // 更新库存 (token, procode, the actual stock), under the older form names
        s.on("setStock.htm", req -> {
            Map<String, Object> p = own(s, PRODUCTS, req, "procode", req.param("storageNumber"), "产品不存在");
            try {
                Double.parseDouble(req.param("type"));
            } catch (Exception e) {
                throw new ApiError("请输入正确的库存数量");
            }
            p.put("stock", req.param("type"));
            return p;
        });
        // a barcode's product (of any company): a list, empty when the code is unknown
        s.on("getProductFromCode.htm", req -> s.table(PRODUCTS).find(p -> req.param("code", "").equals(str(p.get("procode")))));
        // product types (seed: proType {ptypeId, ptypeName, parentId}) and their fields (typeField)
        // one flat list: the app hangs each sub-type under its parentId and looks names up by ptypeId,
        // filling the (empty) childs itself
        s.on("getAllProTypeList.htm", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.table("proType").all()) {
                Map<String, Object> c = new LinkedHashMap<>(t);
                c.put("childs", new ArrayList<>());
                out.add(c);
            }
            return out;
        });
        s.on("getTypeFieldList.htm", req -> typeFields(s, req.param("typeName", "")));
        s.on("getOrderFields.htm", req -> {
            req.user();
            String p = req.param("ptypeId", "");
            return s.table("typeField").find(x -> p.equals(str(x.get("ptypeId"))) || p.equals(str(x.get("typeName"))));
        });

        // product certificates (产品证书), one per batch
        s.on("getProductCersList.htm", req -> {
            String keys = req.param("keys", "");
            String state = req.param("state", "");
            java.util.function.Predicate<Map<String, Object>> on = c -> !"1".equals(c.get("state"));
            java.util.function.Predicate<Map<String, Object>> off = c -> "1".equals(c.get("state"));
            return dataTotal(where(mine(s, PRODUCT_CERTS, req), c -> has(c, keys, "proname", "procode", "pici")
                    && (state.isEmpty() || state.equals(c.get("state")))), req, mine(s, PRODUCT_CERTS, req),
                    "validityCount", on, "expiredCount", off);
        });
        // addProductCers(procode, proname, batch, production date, image paths)
        s.on("addProductCers.htm", req -> {
            Map<String, Object> c = rec(req, "procode proname marksys certads nos", "procode proname pici pd path");
            required(str(c.get("procode")), "请选择产品");
            required(str(c.get("pici")), "批次不能为空");
            c.put("state", "0");
            return s.table(PRODUCT_CERTS).add(stamp(req, c));
        });
        s.on("editProductCers.htm", req -> {
            Map<String, Object> c = own(s, PRODUCT_CERTS, req, "id", req.param("id"), "证书不存在");
            // editProductCers(id, state, procode, proname, batch, production date, image paths)
            c.putAll(rec(req, "pitId marksys marktype markname certads nos", "state procode proname pici pd path"));
            return c;
        });
        s.on("updateCersState.htm", req -> {
            Map<String, Object> c = own(s, PRODUCT_CERTS, req, "id", req.param("id"), "证书不存在");
            // the new state (0 启用, 1 停用) comes in the userid field
            c.put("state", "1".equals(req.param("userid")) ? "1" : "0");
            return null;
        });
        s.on("getProcodeCersDetails.htm", req -> certsOfBatch(s, req));
        // the report (image paths) of a product's batch (ipc: production date); status 1 when none
        s.on("getProcodeCersDetails2.htm", req -> {
            String procode = req.param("procode", "");
            String ipc = req.param("ipc", "");
            for (Map<String, Object> c : mine(s, PRODUCT_CERTS, req)) {
                if (procode.equals(c.get("procode")) && ipc.equals(c.get("pd")) && !"1".equals(c.get("state"))) {
                    return str(c.get("path"));
                }
            }
            throw new ApiError("未上传检测报告");
        });
        // the batches of a product in stock: the ledger's incoming rows (batchNo, ipc)
        s.on("getProPiciByProcode.htm", req -> {
            String procode = req.param("procode", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : mine(s, LEDGER, req)) {
                if ("in".equals(t.get("inOut")) && procode.equals(t.get("procode"))) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("id", t.get("id"));
                    b.put("batchNo", t.get("billNumber") + "-" + t.get("proipc"));
                    b.put("ipc", t.get("proipc"));
                    b.put("proname", t.get("proname"));
                    // 库存 of the batch: what came in with its production date less what went out
                    java.math.BigDecimal stock = java.math.BigDecimal.ZERO;
                    for (Map<String, Object> o : where(mine(s, LEDGER, req), x -> procode.equals(x.get("procode")) && str(t.get("proipc")).equals(str(x.get("proipc"))))) {
                        java.math.BigDecimal n = new java.math.BigDecimal(str(o.get("procount")).matches("\\d+(\\.\\d+)?") ? str(o.get("procount")) : "0");
                        stock = "in".equals(o.get("inOut")) ? stock.add(n) : stock.subtract(n);
                    }
                    b.put("stock", stock.stripTrailingZeros().toPlainString());
                    out.add(b);
                }
            }
            return out;
        });
        s.on("getProductCertificate.htm", req -> certsOfBatch(s, req));

        // 合格证 (certificates of products sold)
        s.on("getCertificateList.htm", req -> {
            String keys = req.param("keys", "");
            String type = req.param("type", "");
            return dataTotal(where(mine(s, CERTIFICATES, req), c -> has(c, keys, "proname", "no", "area")
                    && (type.isEmpty() || type.equals(c.get("signtype")))), req);
        });
        // insertCertificate(procode, proname, amount, unit, organic, area, area code, count, count
        // unit, handling note, mobile, kind name, check method, date, certificate images, kind),
        // under the older form names
        s.on("insertCertificate.htm", req -> {
            Map<String, Object> c = rec(req,
                    "userid pitid marktype markname marksysid certads getdate expdate info nos image address province city county shenfenzhengpath",
                    "procode proname proamount prounit isOrganic area stepcode takeNum unit handleNote compMobile signname checkMethod kaijuDate certs signtype");
            required(str(c.get("proname")), "请选择产品");
            c.put("no", "HGZ" + System.currentTimeMillis() % 100000000000L + (s.table(CERTIFICATES).size() + 1));
            c.put("status", "0");
            c.put("type", c.get("signtype"));
            c.put("scancount", "0");
            c.put("plateNumber", ""); // the forms send no car with a certificate
            c.put("userRealName", str(req.user().get("userRealName")));
            c.put("userMobile", str(req.user().get("userMobile")));
            c.put("sign", str(company(s, req).get("signImg")));
            return s.table(CERTIFICATES).add(stamp(req, c));
        });
        // 作废 (token, certificate no), under the older form names
        s.on("cancelCertificate.htm", req -> {
            Map<String, Object> c = own(s, CERTIFICATES, asToken(req, "productsTableId"), "no", req.param("tips"), "合格证不存在");
            c.put("status", "1");
            return null;
        });
        s.on("getNeedUploadCerts.htm", req -> {
            req.user();
            return s.table("zhunruCert").all();
        });
    }

    static Object productList(StandInServer s, Req req) {
        String keys = req.param("keys", "");
        String state = req.param("state", "");
        String protype = req.param("protype", "");
        // hashcode: the company whose products are listed (a supplier that uses the system), else mine
        String hashcode = req.param("hashcode", "");
        Map<String, Object> comp = hashcode.isEmpty() ? null : s.table("company").findBy("hashcode", hashcode);
        List<Map<String, Object>> all = comp == null ? mine(s, PRODUCTS, req)
                : s.table(PRODUCTS).find(p -> str(comp.get("compId")).equals(str(p.get("compId"))));
        // a type lists its sub-types too ("1.1." under "1.")
        List<Map<String, Object>> rows = where(all, p -> has(p, keys, "proname", "procode", "prono")
                && (state.isEmpty() || state.equals(p.get("state")))
                && str(p.get("protype")).startsWith(protype));
        java.util.function.Predicate<Map<String, Object>> off = p -> "1".equals(p.get("state"));
        // inspCert: how many of the product's 合格证 (type 5.) or 检测报告 are in force; ptypeName: its type's name
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            boolean hgz = str(p.get("protype")).startsWith("5.");
            Map<String, Object> v = new LinkedHashMap<>(p);
            Map<String, Object> type = s.table("proType").findBy("ptypeId", str(p.get("protype")));
            if (type != null) {
                v.put("ptypeName", type.get("ptypeName"));
            }
            v.put("inspCert", String.valueOf(s.table(hgz ? CERTIFICATES : PRODUCT_CERTS).count(c -> str(p.get("compId")).equals(str(c.get("compId")))
                    && str(p.get("procode")).equals(str(c.get("procode"))) && !"1".equals(str(c.get(hgz ? "status" : "state"))))));
            // a dish's row: the day it was added and how many 留样 records it has
            v.put("createTime", p.get("createtime"));
            v.put("liuyangCount", String.valueOf(s.table(CanyinApi.LIUYANG).count(l -> str(p.get("compId")).equals(str(l.get("compId")))
                    && str(p.get("procode")).equals(str(l.get("procode"))))));
            out.add(v);
        }
        return dataTotal(out, req, all, "expiredCount", off);
    }

    // the fields of a type (dotted code, "1.1."), else those of its nearest parent type that has them
    static List<Map<String, Object>> typeFields(StandInServer s, String type) {
        List<Map<String, Object>> f = s.table("typeField").find(x -> type.equals(str(x.get("typeName"))));
        int dot = type.lastIndexOf('.', type.length() - 2);
        return f.isEmpty() && dot >= 0 ? typeFields(s, type.substring(0, dot + 1)) : f;
    }

    static Object product(StandInServer s, Req req, String procode) {
        return own(s, PRODUCTS, req, "procode", procode, "产品不存在");
    }

    static Map<String, Object> productFields(Req req) {
        Map<String, Object> f = new LinkedHashMap<>();
        if (req.has("fields")) {
            try {
                JsonObject o = JsonParser.parseString(req.param("fields")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    f.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
            } catch (Exception e) {
                throw new ApiError("产品信息格式错误");
            }
        }
        Map<String, Object> direct = req.fields("fields");
        f.putAll(direct);
        return f;
    }

    static Object certsOfBatch(StandInServer s, Req req) {
        String procode = req.param("procode", "");
        String ipc = req.param("proIpc", "");
        return where(mine(s, PRODUCT_CERTS, req), c -> procode.equals(c.get("procode")) && (ipc.isEmpty() || ipc.equals(c.get("pici"))));
    }

    // ---------------------------------------------------------------- practitioners

    // addPerson(name, idCard, sex, duty, phone, jkzDate, ID image, health image, dept, 籍贯,
    // contract image, diploma image), under the older form names
    static final String PERSON_WIRE = "mrlid memo userid en person sex idCard headPhoto duty telno es address";
    static final String PERSON = "name idCard sex duty phone jkzDate idCardImg jkzImg deptid jiguan hetongImg xueliImg";

    static void persons(StandInServer s) {
        s.on("getPersonList.htm", req -> {
            String keys = req.param("keys", "");
            String deptid = req.param("deptid", "");
            String type = req.param("type", "-1");
            List<Map<String, Object>> all = mine(s, PERSONS, req);
            Map<String, Object> comp = company(s, req);
            for (Map<String, Object> p : all) {
                p.put("type", jkzType(str(p.get("jkzDate"))));
                p.put("compNo", comp.get("compNo"));
                p.put("compName", comp.get("compName"));
            }
            java.util.function.Predicate<Map<String, Object>> expired = p -> "1".equals(p.get("type"));
            return dataTotal(where(all, p -> has(p, keys, "name", "phone", "idCard")
                    && (deptid.isEmpty() || "-1".equals(deptid) || deptid.equals(p.get("deptid")))
                    && ("-1".equals(type) || type.isEmpty() || type.equals(p.get("type")))), req, all, "guoqiCount", expired);
        });
        s.on("getPersonDetail.htm", req -> own(s, PERSONS, req, "id", req.param("persid"), "人员不存在"));
        s.on("addPerson.htm", req -> {
            Map<String, Object> p = sent(req, "mrlid") || sent(req, "memo") ? rec(req, PERSON_WIRE, PERSON)
                    : rec(req, "name idCard sex duty phone jkzDate idCardImgPaths jkzImgPaths deptid jiguan",
                    "name idCard sex duty phone jkzDate idCardImg jkzImg deptid jiguan");
            checkPerson(s, req, p);
            p.put("type", jkzType(str(p.get("jkzDate"))));
            return s.table(PERSONS).add(stamp(req, p));
        });
        // updatePerson(id, then as addPerson)
        s.on("updatePerson.htm", req -> {
            Map<String, Object> f = sent(req, "persid") || sent(req, "memo")
                    ? rec(req, "memo userid en person sex idCard headPhoto duty telno es address mrlid persid", "id " + PERSON)
                    : rec(req, "id name idCard sex duty phone jkzDate idCardImgPaths jkzImgPaths deptid jiguan",
                    "id name idCard sex duty phone jkzDate idCardImg jkzImg deptid jiguan");
            Map<String, Object> p = own(s, PERSONS, req, "id", str(f.remove("id")), "人员不存在");
            checkPerson(s, req, f);
            f.put("type", jkzType(str(f.get("jkzDate"))));
            p.putAll(f);
            return p;
        });
        s.on("delPerson.htm", req -> {
            s.table(PERSONS).remove(str(own(s, PERSONS, req, "id", req.param("persid"), "人员不存在").get("id")));
            return null;
        });
        // departments (seed: dept {deptId, deptName}), and the people of some departments
        s.on("getBumenSelect.htm", req -> {
            req.user();
            return s.table("dept").all();
        });
        s.on("getLinyongren.htm", req -> {
            List<String> depts = Arrays.asList(req.param("deptIdStr", "").split(","));
            return where(mine(s, PERSONS, req), p -> depts.contains(str(p.get("deptid"))));
        });
    }

    /** The health certificate's state: 1 已过期, 2 将过期 (within 30 days), 0 有效 or no date (none needed). */
    static String jkzType(String jkzDate) {
        String today = StandInServer.today();
        String in30 = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30L * 86400000L));
        return jkzDate.isEmpty() ? "0" : jkzDate.compareTo(today) < 0 ? "1" : jkzDate.compareTo(in30) <= 0 ? "2" : "0";
    }

    /** The health certificate's date is required of companies of mode 3001 and 3002 only, as in the app. */
    static void checkPerson(StandInServer s, Req req, Map<String, Object> p) {
        required(str(p.get("name")), "姓名不能为空");
        String mode = str(company(s, req).get("compMode"));
        if ("3001".equals(mode) || "3002".equals(mode)) {
            required(str(p.get("jkzDate")), "健康证有效期不能为空");
        }
    }
}

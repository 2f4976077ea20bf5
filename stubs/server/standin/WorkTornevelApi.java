package standin;

import static standin.WorkApi.CERTIFICATES;
import static standin.WorkApi.ORDERS;
import static standin.WorkApi.PRODUCTS;
import static standin.WorkApi.company;
import static standin.WorkApi.dataTotal;
import static standin.WorkApi.has;
import static standin.WorkApi.mine;
import static standin.WorkApi.own;
import static standin.WorkApi.rec;
import static standin.WorkApi.required;
import static standin.WorkApi.stamp;
import static standin.WorkApi.str;
import static standin.WorkApi.where;

import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the Tornevel*
 * screens in work.* that WorkApi does not serve. Each reply is computed from the
 * stored records (the tables of WorkApi plus "specialCer" and "certBinding").
 */
public class WorkTornevelApi {
    static final String SPECIAL = "specialCer";
    static final String BINDINGS = "certBinding";
    static final String REFUNDS = "refundOrder";
    static final String CHECK_ITEMS = "checkItem";
    static final String CHECKS = "checkSelf";
    static final String TRUCK_WIRE = "plateNumber nextCheckDate file1 file2 userRealName userMobile remark";
    static final String TRUCK = "plateNumber nextCheckDate drivingNumber carImg userRealName userMobile remark";

    static void register(StandInServer s) {
        // 合格证列表 of the Tornevel certificate manager: the company's certificates, by keys and type
        s.on("getProductCertificateList.htm", req -> {
            String keys = req.param("keys", "");
            String type = req.param("type", "");
            return dataTotal(where(mine(s, CERTIFICATES, req), c -> has(c, keys, "proname", "no", "area")
                    && (type.isEmpty() || type.equals(str(c.get("signtype"))))), req);
        });
        // 导入合格证: checks a certificate number of any company; 99 asks before overwriting a product
        s.on("checkProductExsit.htm", req -> {
            Map<String, Object> c = certificate(s, req);
            String procode = str(c.get("procode"));
            if (!where(mine(s, PRODUCTS, req), p -> procode.equals(str(p.get("procode")))).isEmpty()) {
                throw new ApiError("99", "货品" + str(c.get("proname")) + "已存在，是否覆盖?");
            }
            return null;
        });
        // binds the certificate to the company (and stall hashcode): its product joins the products
        s.on("bindCertificate.htm", req -> {
            Map<String, Object> c = certificate(s, req);
            String procode = str(c.get("procode"));
            List<Map<String, Object>> mineP = where(mine(s, PRODUCTS, req), p -> procode.equals(str(p.get("procode"))));
            Map<String, Object> p = mineP.isEmpty() ? new LinkedHashMap<>() : mineP.get(0);
            p.put("procode", procode);
            p.put("proname", c.get("proname"));
            p.put("proUnit", c.get("prounit"));
            p.put("hashcode", req.param("hashcode", ""));
            if (mineP.isEmpty()) {
                p.put("state", "0");
                p.put("stock", "0");
                p.put("pentityname", str(company(s, req).get("compName")));
                p.put("pentitycode", str(company(s, req).get("compNo")));
                p.put("createTime", StandInServer.now());
                Map<String, Object> added = s.table(PRODUCTS).add(stamp(req, p));
                added.put("productId", added.get("id"));
            }
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("no", c.get("no"));
            b.put("hashcode", req.param("hashcode", ""));
            b.put("procode", procode);
            c.put("isbind", "1");
            return s.table(BINDINGS).add(stamp(req, b));
        });
        // 删除货品 of the Tornevel product list, by productId
        s.on("delUserProduct.htm", req -> {
            Map<String, Object> p = own(s, PRODUCTS, req, "id", req.param("productId"), "产品不存在");
            s.table(PRODUCTS).remove(str(p.get("id")));
            return null;
        });
        // 库存 of a product (procode) as the order product screen shows it
        s.on("getProductStock.htm", req -> {
            Map<String, Object> p = own(s, PRODUCTS, req, "procode", req.param("procode"), "产品不存在");
            return str(p.get("stock")).isEmpty() ? "0" : str(p.get("stock"));
        });
        // before an order is saved: each special product (procodes, comma separated) needs its special certificates
        s.on("getSpecialStatus.htm", req -> {
            for (String procode : req.param("procodes", "").split(",")) {
                if (procode.isEmpty()) {
                    continue;
                }
                List<Map<String, Object>> found = where(mine(s, SPECIAL, req), r -> procode.equals(str(r.get("procode"))));
                boolean given = false;
                if (!found.isEmpty()) {
                    for (Object slot : ((Map<?, ?>) StandInServer.plain(JsonParser.parseString(str(found.get(0).get("result"))))).values()) {
                        given |= slot instanceof Map && !str(((Map<?, ?>) slot).get("cer")).isEmpty();
                    }
                }
                if (!given) {
                    throw new ApiError("货品" + procode + "未上传特殊证件");
                }
            }
            return null;
        });
        // 退货单: a refund of a sold order (billNo), with the customer (entityid), reason and product rows
        s.on("refundOrder.htm", req -> {
            required(req.param("remark"), "单据信息不能为空");
            required(req.param("entityid"), "单位信息不能为空");
            Map<String, Object> r = new LinkedHashMap<>();
            List<Map<String, Object>> sold = where(mine(s, ORDERS, req), o -> req.param("billNo", "").equals(str(o.get("billNumber"))));
            if (!sold.isEmpty()) {
                for (String k : "oentitycode oentityname omanager otel oaddress entitycode entityname".split(" ")) {
                    r.put(k, sold.get(0).get(k));
                }
            }
            r.put("billNumber", "TH" + System.currentTimeMillis() % 100000000000L + (s.table(REFUNDS).size() + 1));
            r.put("billNo", req.param("billNo", ""));
            r.put("oentityid", req.param("entityid"));
            r.put("remark", req.param("remark"));
            r.put("detail", req.param("detail", "[]"));
            r.put("createuser", str(req.user().get("userRealName")));
            r.put("createtime", StandInServer.now());
            return s.table(REFUNDS).add(stamp(req, r));
        });
        s.on("searchRefundOrder.htm", req -> {
            String keys = req.param("keys", "");
            return dataTotal(where(mine(s, REFUNDS, req), r -> has(r, keys, "billNumber", "billNo", "oentityname")), req);
        });
        s.on("getRefundDetail.htm", req -> own(s, REFUNDS, req, "billNumber", req.param("billNumber"), "票据不存在"));
        // 车辆 (trucks) and 个人供应商 (person suppliers): plain records of the company
        s.crud("truck").paging("page", "pageSize").search("keys", "plateNumber", "userRealName", "userMobile")
                .list("getTruckList.htm").detail("getTruckDetail.htm").delete("delTruck.htm");
        // the photos come as file1 (行驶证) and file2 (车辆) and are kept under the names the app reads
        s.on("addTruck.htm", req -> s.table("truck").add(stamp(req, rec(req, TRUCK_WIRE, TRUCK))));
        s.on("updateTruck.htm", req -> {
            Map<String, Object> t = own(s, "truck", req, "id", req.param("id"), "记录不存在");
            t.putAll(rec(req, TRUCK_WIRE, TRUCK));
            return t;
        });
        s.crud("personSupplier").paging("page", "pageSize").list("getPersonSupplierList.htm").add("addPersonSupplier.htm");
        // 自查项目: the company's own items (priv "1"); seeded regulator items have no compId
        s.on("getPrivateCheckItems.htm", req -> where(mine(s, CHECK_ITEMS, req), i -> "1".equals(str(i.get("priv")))));
        s.on("addPrivateCheckItems.htm", req -> {
            Object items = StandInServer.plain(JsonParser.parseString(required(req.param("dataStr"), "请添加自查项目")));
            for (Map<String, Object> old : where(mine(s, CHECK_ITEMS, req), i -> "1".equals(str(i.get("priv"))))) {
                s.table(CHECK_ITEMS).remove(str(old.get("id")));
            }
            for (Object o : (List<?>) items) {
                Map<String, Object> i = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!"id".equals(e.getKey())) {
                        i.put(str(e.getKey()), e.getValue());
                    }
                }
                i.put("priv", "1");
                s.table(CHECK_ITEMS).add(stamp(req, i));
            }
            return null;
        });
        s.on("getPrivateAndJgCheckItems.htm", req -> {
            String mode = req.param("compMode", "");
            String comp = req.compId();
            return s.table(CHECK_ITEMS).find(i -> comp.equals(str(i.get("compId")))
                    || str(i.get("compId")).isEmpty() && (str(i.get("compMode")).isEmpty() || mode.equals(str(i.get("compMode")))));
        });
        // 自查记录: the items checked (checkItemsJson), images, description and place
        s.on("addCheckSelf.htm", req -> s.table(CHECKS).add(stamp(req, checkSelf(s, req, new LinkedHashMap<>()))));
        s.on("updateCheckSelf.htm", req -> checkSelf(s, req, own(s, CHECKS, req, "id", req.param("id"), "记录不存在")));
        s.on("getAlreadyCheckItems.htm", req -> own(s, CHECKS, req, "id", req.param("id"), "记录不存在"));
        s.on("getCheckList.htm", req -> {
            String keys = req.param("keys", "");
            return dataTotal(where(mine(s, CHECKS, req), c -> has(c, keys, "miaoxu", "createuser", "address")), req);
        });
        // 销售额 by month (yearmonth "yyyyMM", slaves = the sum of the company's sales orders' totalMoney), newest first
        s.on("getSlavesList.htm", req -> {
            Map<String, Double> byMonth = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (Map<String, Object> o : where(mine(s, ORDERS, req), o -> !"2".equals(str(o.get("billtype"))))) {
                String t = str(o.get("createtime")).replace("-", "");
                if (t.length() >= 6) {
                    String m = str(o.get("totalMoney"));
                    byMonth.merge(t.substring(0, 6), m.isEmpty() ? 0 : Double.parseDouble(m), Double::sum);
                }
            }
            List<Map<String, Object>> out = new java.util.ArrayList<>();
            for (Map.Entry<String, Double> e : byMonth.entrySet()) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("yearmonth", e.getKey());
                r.put("slaves", String.format("%.2f", e.getValue()));
                out.add(r);
            }
            return out;
        });
        // the report of a batch (id: the ledger's incoming row that getProPiciByProcode answers): its product
        // certificate's image paths for that procode and production date; an error when none
        s.on("getPiciCersDetails.htm", req -> {
            Map<String, Object> t = own(s, "taizhang", req, "id", req.param("id"), "批次不存在");
            for (Map<String, Object> c : mine(s, "productCert", req)) {
                if (str(t.get("procode")).equals(str(c.get("procode"))) && str(t.get("proipc")).equals(str(c.get("pd")))
                        && !"1".equals(str(c.get("state")))) {
                    return str(c.get("path"));
                }
            }
            throw new ApiError("未上传检测报告");
        });
        // 特殊证件 of a product (hashcode + procode): the five slots spe1..spe5 as the screen saved them
        s.on("getSpecialCerList.htm", req -> {
            Map<String, Object> r = special(s, req);
            return r == null ? new LinkedHashMap<>() : StandInServer.plain(JsonParser.parseString(str(r.get("result"))));
        });
        s.on("addSpecialCer.htm", req -> {
            String result = required(req.param("result"), "证件信息不能为空");
            Map<String, Object> r = special(s, req);
            if (r == null) {
                r = new LinkedHashMap<>();
                r.put("hashcode", req.param("hashcode", ""));
                r.put("procode", required(req.param("procode"), "请选择产品"));
                r = s.table(SPECIAL).add(stamp(req, r));
            }
            r.put("result", result);
            r.put("protype", req.param("protype", ""));
            return null;
        });
    }

    private static Map<String, Object> checkSelf(StandInServer s, Req req, Map<String, Object> c) {
        required(req.param("filePath"), "请至少上传一张图片!");
        c.put("pztCompanyChecklists", StandInServer.plain(JsonParser.parseString(req.param("checkItemsJson", "[]"))));
        c.put("imgs", req.param("filePath"));
        c.put("miaoxu", req.param("miaoxu", ""));
        c.put("lat", req.param("latitude", ""));
        c.put("lng", req.param("longitude", ""));
        c.put("address", req.param("address", ""));
        c.put("compName", str(company(s, req).get("compName")));
        if (c.containsKey("id")) {
            c.put("updateuser", req.param("userRealName", ""));
            c.put("updatetime", StandInServer.now());
        } else {
            c.put("createuser", req.param("userRealName", ""));
            c.put("checktime", StandInServer.now());
        }
        return c;
    }

    private static Map<String, Object> certificate(StandInServer s, Req req) {
        req.user();
        String no = required(req.param("no"), "请输入合格证编号");
        List<Map<String, Object>> found = s.table(CERTIFICATES).find(c -> no.equals(str(c.get("no"))) && !"1".equals(str(c.get("status"))));
        if (found.isEmpty()) {
            throw new ApiError("合格证不存在");
        }
        return found.get(0);
    }

    private static Map<String, Object> special(StandInServer s, Req req) {
        String hashcode = req.param("hashcode", "");
        String procode = req.param("procode", "");
        List<Map<String, Object>> found = where(mine(s, SPECIAL, req),
                r -> hashcode.equals(str(r.get("hashcode"))) && procode.equals(str(r.get("procode"))));
        return found.isEmpty() ? null : found.get(0);
    }
}

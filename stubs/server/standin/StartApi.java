/*
 * Registers handlers that compute their replies only from the server's in-memory tables. The
 * dashboard handlers find the caller's company from the token with compId, select that company's
 * records with mine, and derive counts and totals from each record's first non-empty date, money
 * or quantity field. The handlers that write are feedback, new payment orders, order deletion and
 * invoice requests. Replies that need an "ext" part are wrapped by envelope as Raw.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the main screens
 * (main.*, my.*, index.*): the home dashboards (figures computed from the company's stored
 * orders, customers, products and ledgers), news, the payment steps and order records, hardware,
 * update log and feedback. Reference data (news, hardware, plans and prices, update log) is in
 * seed/start.json. Accounts stay unpaid: nothing here changes ischarge or chargetodate.
 */
public class StartApi {

    /** Tables of the other Api files that the dashboards count (records of the token user's company). */
    static final String SELL_ORDERS = "order";
    static final String BUY_ORDERS = "caigouOrder";
    static final String CUSTOMERS = "customer";
    static final String PRODUCTS = "product";
    static final String PRACTITIONERS = "practitioner";
    static final String CERTS = "certificate";
    static final String DEVICES = "shebei";
    static final String VIDEOS = "video";
    static final String STALLS = "dangkou";
    static final String PATROLS = "patrol";
    static final String CHECKS = "kuaijian";
    /** Catering ledgers shown on the catering home page, with the label and colour of each figure. */
    static final String[][] CANYIN = {{"chenjian", "今日晨检", "448BFE"}, {"liuyang", "今日留样", "20C997"},
            {"xiaodu", "今日消毒", "FF9F43"}, {"jucan", "今日聚餐", "EA5455"}};

    /** The payment orders of this stand-in (my orders, payment records). */
    static final String PAY_ORDERS = "payOrder";

    static void register(StandInServer s) {
        // ---------------------------------------------------------------- 首页
        // the work version's 文档管理 sends the document type as keys and opens ext + id
        s.on("getNewsList.htm", req -> {
            String type = req.param("keys", "");
            List<Map<String, Object>> news = s.table("news").find(r -> type.isEmpty() || type.equals(str(r.get("type"))));
            java.util.Collections.reverse(news);
            int size = req.intParam("pageSize", 0) > 0 ? req.intParam("pageSize", 0) : news.size();
            int from = Math.min(news.size(), Math.max(0, (req.intParam("page", 1) - 1) * size));
            return envelope(Crud.DATA_TOTAL.make(news.subList(from, Math.min(news.size(), from + size)), news.size(), req),
                    s.root() + "getNewsDetail.htm?id=");
        });
        s.on("getNewsDetail.htm", req -> s.table("news").get(req.param("id")));
        s.on("getMoreCompanyCers.htm", req -> {
            // the certificates kept for a company code: one JSON text of the list, as the app reads it
            req.user();
            List<Map<String, Object>> certs = s.table("companyCert").find(r -> req.has("compNo") && req.param("compNo").equals(str(r.get("compNo"))));
            List<Object> out = new ArrayList<>();
            if (!certs.isEmpty()) {
                out.add(StandInServer.GSON.toJson(certs));
            }
            return out;
        });
        StandInServer.Endpoint pfIndex = req -> envelope(indexFigures(s, req), overview(s, req));
        s.on("appv8/getPFIndexData.htm", pfIndex);
        s.on("getPFIndexData.htm", pfIndex);
        s.on("appv8/getSCIndexData.htm", req -> {
            String comp = compId(s, req);
            Map<String, Object> ext = overview(s, req);
            ext.put("videoCount", String.valueOf(mine(s, VIDEOS, comp).size()));
            ext.put("shebeiCount", String.valueOf(mine(s, DEVICES, comp).size()));
            ext.put("personCount", String.valueOf(mine(s, PRACTITIONERS, comp).size()));
            List<Object> result = indexFigures(s, req);
            // 出入库: purchase and sales orders together
            List<Map<String, Object>> all = new ArrayList<>(mine(s, SELL_ORDERS, comp));
            all.addAll(mine(s, BUY_ORDERS, comp));
            result.add(figure(all));
            return envelope(result, ext);
        });
        StandInServer.Endpoint sellStat = req -> sellStat(mine(s, SELL_ORDERS, compId(s, req)), type(req));
        s.on("appv8/getFoodSellDataStat.htm", sellStat);
        s.on("getFoodSellDataStat.htm", sellStat);
        s.on("getFoodBuyDataStat.htm", req -> sellStat(mine(s, BUY_ORDERS, compId(s, req)), type(req)));
        s.on("getCanyinIndexData.htm", req -> {
            String comp = compId(s, req);
            List<Object> result = new ArrayList<>();
            List<Object> pie = new ArrayList<>();
            for (String[] c : CANYIN) {
                List<Map<String, Object>> rows = mine(s, c[0], comp);
                int today = count(rows, r -> StandInServer.today().equals(day(r)));
                result.add(map("tips", c[1] + today, "color", c[2]));
                pie.add(map("name", c[1].substring(2), "value", String.valueOf(rows.size())));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", "0");
            body.put("result", result);
            body.put("ext", pie);
            return new StandInServer.Raw(body);
        });
        s.on("appv8/getGYLDataStat.htm", req -> {
            // 供应商: purchase orders of the month (yue) grouped by supplier, the largest first
            String yue = req.param("yue", StandInServer.today().substring(0, 7));
            Map<String, double[]> by = new TreeMap<>();
            for (Map<String, Object> r : mine(s, BUY_ORDERS, compId(s, req))) {
                if (!day(r).startsWith(yue)) {
                    continue;
                }
                double[] a = by.computeIfAbsent(text(r, "custName", "supplierName", "compName", "name"), k -> new double[2]);
                a[0]++;
                a[1] += money(r);
            }
            List<Map.Entry<String, double[]>> es = new ArrayList<>(by.entrySet());
            es.sort((a, b) -> Double.compare(b.getValue()[1], a.getValue()[1]));
            List<Object> out = new ArrayList<>();
            int limit = req.intParam("limit", 8);
            for (Map.Entry<String, double[]> e : es.subList(0, Math.min(limit, es.size()))) {
                out.add(map("name", e.getKey(), "count", String.valueOf((int) e.getValue()[0]), "money", num(e.getValue()[1])));
            }
            return out;
        });
        s.on("pzt/getTop8product.htm", req -> {
            // 前八品类: sold quantity per product in the month (yue)
            String yue = req.param("yue", StandInServer.today().substring(0, 7));
            Map<String, Double> by = new TreeMap<>();
            for (Map<String, Object> r : mine(s, SELL_ORDERS, compId(s, req))) {
                if (day(r).startsWith(yue)) {
                    by.merge(text(r, "proname", "productName", "proName", "name"), quantity(r), Double::sum);
                }
            }
            List<Map.Entry<String, Double>> es = new ArrayList<>(by.entrySet());
            es.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Double> e : es.subList(0, Math.min(8, es.size()))) {
                out.add(map("proname", e.getKey(), "num", num(e.getValue())));
            }
            return out;
        });
        s.on("pattongji/getTaizhangTongji.htm", req -> {
            // 档口台账: orders and ledger entries of the market's stalls, today / 5 / 15 days
            String comp = compId(s, req);
            List<Map<String, Object>> stalls = mine(s, STALLS, comp);
            Map<String, Object> out = new LinkedHashMap<>();
            String[] names = {"today", "fivedays", "fifteendays"};
            int[] days = {1, 5, 15};
            for (String dir : new String[]{"in", "out"}) {
                List<Map<String, Object>> orders = mine(s, "in".equals(dir) ? BUY_ORDERS : SELL_ORDERS, comp);
                for (int i = 0; i < 3; i++) {
                    String from = daysAgo(days[i] - 1);
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> r : orders) {
                        if (day(r).compareTo(from) >= 0) {
                            rows.add(r);
                        }
                    }
                    java.util.Set<String> withOrder = new java.util.HashSet<>();
                    for (Map<String, Object> r : rows) {
                        withOrder.add(String.valueOf(r.get("userId")));
                    }
                    int ordered = Math.min(withOrder.size(), stalls.size());
                    out.put(dir + "_" + names[i], map("order", String.valueOf(rows.size()), "taizhang", num(sum(rows)),
                            "order_company", String.valueOf(ordered), "noorder_company", String.valueOf(stalls.size() - ordered)));
                }
            }
            return out;
        });
        s.on("pattongji/getPatrolTongji.htm", req -> {
            String comp = compId(s, req);
            List<Map<String, Object>> patrols = mine(s, PATROLS, comp);
            List<Map<String, Object>> checks = mine(s, CHECKS, comp);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("patrol", map("patrol", String.valueOf(patrols.size()),
                    "daily", String.valueOf(count(patrols, r -> "1".equals(str(r.get("type"))))),
                    "foodsafe", String.valueOf(count(patrols, r -> "2".equals(str(r.get("type"))))),
                    "produces", String.valueOf(count(patrols, r -> "3".equals(str(r.get("type")))))));
            String today = StandInServer.today();
            out.put("kuaijian", map("today", String.valueOf(count(checks, r -> day(r).equals(today))),
                    "thisWeek", String.valueOf(count(checks, r -> day(r).compareTo(daysAgo(6)) >= 0)),
                    "thisMonth", String.valueOf(count(checks, r -> day(r).startsWith(today.substring(0, 7)))),
                    "thisYear", String.valueOf(count(checks, r -> day(r).startsWith(today.substring(0, 4))))));
            out.put("area_year", byArea(checks, today.substring(0, 4)));
            out.put("area_month", byArea(checks, today.substring(0, 7)));
            return out;
        });

        // ---------------------------------------------------------------- 我的
        s.on("getUpdateVersionList.htm", req -> {
            List<Map<String, Object>> logs = s.table("updateLog").all();
            // newest first: the app takes the first entry as the newest version
            logs.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.getOrDefault("createTime", ""))).reversed());
            return new Crud(s, s.table("updateLog")).paging("page", "pageSize").shape(Crud.DATA_TOTAL).page(logs, req);
        });
        s.on("getPztSellProductList.htm", req -> {
            req.user();
            List<Map<String, Object>> rows = s.table("hardware").find(r -> !req.has("type") || req.param("type").equals(str(r.get("type"))));
            return new Crud(s, s.table("hardware")).paging("page", "pageSize").page(rows, req);
        });
        s.on("userFeedback.htm", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> f = req.fields();
            f.put("userId", u.get("userId"));
            f.put("compId", u.get("compId"));
            f.put("createTime", StandInServer.now());
            return s.table("feedback").add(f);
        });

        // ---------------------------------------------------------------- 付费
        s.on("getFunctionList.htm", req -> {
            req.user();
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> f : s.table("payFunction").all()) {
                out.put(str(f.get("version")), map("pc", f.get("pc"), "app", f.get("app")));
            }
            return out;
        });
        s.on("getPayStand.htm", req -> {
            Map<String, Object> u = req.user();
            List<Object> pay = new ArrayList<>();
            for (Map<String, Object> p : s.table("payStand").all()) {
                // jfJson and userJson go as JSON texts, as the app decodes them a second time
                pay.add(map("version", p.get("version"), "versionName", p.get("versionName"),
                        "jfJson", StandInServer.GSON.toJson(p.get("jf")), "userJson", StandInServer.GSON.toJson(p.get("user"))));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("pay", pay);
            out.put("day", daysLeft(u));
            out.put("chargetodate", u.get("chargetodate"));
            return out;
        });
        s.on("getPayMoney.htm", req -> {
            Map<String, Object> u = req.user();
            Map<String, Object> p = s.table("payStand").findBy("version", req.require("version", "请选择版本"));
            if (p == null) {
                throw new ApiError("版本不存在");
            }
            int years = req.intParam("glcnt", 0);
            int users = Math.max(1, req.intParam("usercnt", 1));
            double yearPrice = number(p, "yearPrice");
            double userPrice = number(p, "userPrice");
            // a change of version keeps the paid-up time: the period count is then 0 and only the
            // difference for the days left is charged (the app shows no discount for it)
            double oldMoney = years > 0 ? years * (yearPrice + (users - 1) * userPrice)
                    : daysLeft(u) * (yearPrice + (users - 1) * userPrice) / 365.0;
            double money = years >= 2 ? oldMoney * 0.9 : oldMoney;
            Map<String, Object> out = new LinkedHashMap<>();
            if (money < oldMoney) {
                out.put("title", "<p>两年及以上九折</p>");
            }
            out.put("oldmoney", String.format("%.2f", oldMoney));
            out.put("money", String.format("%.2f", money));
            return out;
        });
        s.on("getPayStandList.htm", req -> {
            req.user();
            return s.table("payStandList").all();
        });
        s.on("pay.htm", req -> {
            // a new unpaid order; the reply is the order text handed to the payment app. Its
            // status changes only when the payment service confirms it, which never happens here.
            Map<String, Object> u = req.user();
            Map<String, Object> o = req.fields();
            double money = Double.parseDouble(req.param("money", "0"));
            if (!req.has("version")) {
                // goods (payType "2" hardware) or a membership option: money per piece x count x discount
                double zhekou = Double.parseDouble(req.param("zhekou", "1"));
                money = money * req.intParam("paycount", 1) * zhekou;
                o.put("zhekou", req.param("zhekou", "1"));
                o.put("paycount", req.intParam("paycount", 1));
            } else {
                o.put("zhekou", "1");
                o.put("paycount", req.intParam("usercnt", 1));
            }
            o.put("payType", req.param("payType", "0"));
            o.put("usermobile", req.param("userMobile"));
            o.put("totalFee", String.valueOf(Math.round(money * 100)));
            o.put("status", "0");
            o.put("isticket", req.param("isticket", "0"));
            o.put("ticketStatus", "0");
            o.put("entitycode", AccountApi.company(s, u).get("compNo"));
            o.put("userId", u.get("userId"));
            o.put("compId", u.get("compId"));
            o.put("createtime", StandInServer.now());
            Map<String, Object> r = s.table(PAY_ORDERS).add(o);
            return "app_id=standin&out_trade_no=" + r.get("id") + "&total_amount=" + String.format("%.2f", money)
                    + "&subject=" + r.get("title");
        });
        Crud orders = s.crud(PAY_ORDERS).paging("page", "pageSize")
                // "status" carries the kind of order: "0" memberships, "2" goods (hardware)
                .filter("status", "payType").search("orderNo", "id").range("startDate", "endDate", "createtime")
                .where((r, req) -> req.userId().equals(str(r.get("userId"))));
        // an order's detail (getOrderDetail.htm, by id) is served by WorkApi, whose orders share the path
        orders.list("orderList.htm").delete("deleteOrder.htm");
        s.on("askTicket.htm", req -> {
            Map<String, Object> r = orders.record(req);
            if (!"1".equals(str(r.get("status")))) {
                throw new ApiError("订单未支付,不能开票");
            }
            r.put("isticket", "1");
            r.put("ticketStatus", "0");
            return null;
        });
    }

    /** Whole days from nowdate (today) to the user's chargetodate; 0 when lapsed or unknown. */
    static int daysLeft(Map<String, Object> u) {
        Date to = parseDay(text(u, "chargetodate"));
        Date now = parseDay(StandInServer.today());
        if (to == null || now == null || !to.after(now)) {
            return 0;
        }
        return (int) ((to.getTime() - now.getTime()) / (24L * 3600 * 1000));
    }

    /**
     * The company of the token's user. The work client sends the dashboards' token under the
     * caller's argument name (argNumber, argStartDate), so those are read too.
     */
    static String compId(StandInServer s, Req req) {
        for (String name : new String[]{"token", "argNumber", "argStartDate"}) {
            Map<String, Object> u = s.userForToken(req.param(name));
            if (u != null) {
                return str(u.get("compId"));
            }
        }
        throw ApiError.auth();
    }

    /** The chart's period: "type", or the second argument of the work client's call. */
    static String type(Req req) {
        return req.param("type", req.param("argEndDate", "1"));
    }

    // ---------------------------------------------------------------- figures

    /** {in: purchase orders, out: sales orders}, each {typeCount: number, typeData: money}. */
    static List<Object> indexFigures(StandInServer s, Req req) {
        String comp = compId(s, req);
        List<Object> result = new ArrayList<>();
        result.add(figure(mine(s, BUY_ORDERS, comp)));
        result.add(figure(mine(s, SELL_ORDERS, comp)));
        return result;
    }

    static Map<String, Object> figure(List<Map<String, Object>> orders) {
        return map("typeCount", String.valueOf(orders.size()), "typeData", num(sum(orders)));
    }

    /** ext: businessOverview (6 counts) and customerAnalysis (4 counts) of the company. */
    static Map<String, Object> overview(StandInServer s, Req req) {
        String comp = compId(s, req);
        List<Map<String, Object>> sells = mine(s, SELL_ORDERS, comp);
        List<Map<String, Object>> buys = mine(s, BUY_ORDERS, comp);
        List<Map<String, Object>> customers = mine(s, CUSTOMERS, comp);
        String month = StandInServer.today().substring(0, 7);
        List<Object> business = new ArrayList<>();
        business.add(map("typeName", "客户", "typeData", String.valueOf(customers.size())));
        business.add(map("typeName", "产品", "typeData", String.valueOf(mine(s, PRODUCTS, comp).size())));
        business.add(map("typeName", "销售单", "typeData", String.valueOf(sells.size())));
        business.add(map("typeName", "采购单", "typeData", String.valueOf(buys.size())));
        business.add(map("typeName", "合格证", "typeData", String.valueOf(mine(s, CERTS, comp).size())));
        business.add(map("typeName", "从业人员", "typeData", String.valueOf(mine(s, PRACTITIONERS, comp).size())));
        java.util.Set<String> buying = new java.util.HashSet<>();
        for (Map<String, Object> r : sells) {
            buying.add(text(r, "custId", "customerId", "custName"));
        }
        int withOrders = count(customers, c -> buying.contains(str(c.get("id"))) || buying.contains(str(c.get("custName")))
                || buying.contains(str(c.get("compName"))));
        List<Object> analysis = new ArrayList<>();
        analysis.add(map("name", "客户总数", "value", String.valueOf(customers.size())));
        analysis.add(map("name", "本月新增", "value", String.valueOf(count(customers, c -> day(c).startsWith(month)))));
        analysis.add(map("name", "有交易", "value", String.valueOf(withOrders)));
        analysis.add(map("name", "无交易", "value", String.valueOf(customers.size() - withOrders)));
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("businessOverview", business);
        ext.put("customerAnalysis", analysis);
        return ext;
    }

    /**
     * The sales (or purchase) chart: type 1 the last 7 days, 2 the days of this month, 3 the
     * months of this year; subtitle is the day or month number, value the money of that bar.
     */
    static Map<String, Object> sellStat(List<Map<String, Object>> orders, String type) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        List<String[]> bars = new ArrayList<>(); // {prefix of the date, subtitle}
        if ("3".equals(type)) {
            String year = String.valueOf(c.get(Calendar.YEAR));
            for (int m = 1; m <= c.get(Calendar.MONTH) + 1; m++) {
                bars.add(new String[]{year + "-" + (m < 10 ? "0" : "") + m, String.valueOf(m)});
            }
        } else if ("2".equals(type)) {
            String month = d.format(c.getTime()).substring(0, 8);
            for (int i = 1; i <= c.get(Calendar.DAY_OF_MONTH); i++) {
                bars.add(new String[]{month + (i < 10 ? "0" : "") + i, String.valueOf(i)});
            }
        } else {
            c.add(Calendar.DAY_OF_MONTH, -6);
            for (int i = 0; i < 7; i++) {
                bars.add(new String[]{d.format(c.getTime()), String.valueOf(c.get(Calendar.DAY_OF_MONTH))});
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        List<Object> charts = new ArrayList<>();
        int allCount = 0;
        double allMoney = 0;
        for (String[] b : bars) {
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> r : orders) {
                if (day(r).startsWith(b[0])) {
                    in.add(r);
                }
            }
            allCount += in.size();
            allMoney += sum(in);
            charts.add(map("subtitle", b[1], "value", num(sum(in))));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("allcount", String.valueOf(allCount));
        out.put("allmoney", num(allMoney));
        out.put("chartsdatas", charts);
        return out;
    }

    static List<Object> byArea(List<Map<String, Object>> checks, String prefix) {
        Map<String, Integer> by = new TreeMap<>();
        for (Map<String, Object> r : checks) {
            if (day(r).startsWith(prefix)) {
                by.merge(text(r, "areaName", "area", "stepname"), 1, Integer::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : by.entrySet()) {
            out.add(map("name", e.getKey(), "cnt", String.valueOf(e.getValue())));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static StandInServer.Raw envelope(Object result, Object ext) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "0");
        body.put("result", result);
        body.put("ext", ext);
        return new StandInServer.Raw(body);
    }

    /** Records of the table that belong to the company. */
    static List<Map<String, Object>> mine(StandInServer s, String table, String compId) {
        return s.table(table).find(r -> compId != null && compId.equals(str(r.get("compId"))));
    }

    static int count(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test) {
        int n = 0;
        for (Map<String, Object> r : rows) {
            if (test.test(r)) {
                n++;
            }
        }
        return n;
    }

    /** The record's day ("yyyy-MM-dd"), from its bill date or its creation time; "" when none. */
    static String day(Map<String, Object> r) {
        String v = text(r, "billdate", "billDate", "createTime", "createtime");
        return v.length() > 10 ? v.substring(0, 10) : v;
    }

    /** The record's money: the first numeric field of the usual names. */
    static double money(Map<String, Object> r) {
        return number(r, "totalMoney", "allMoney", "allmoney", "money", "amount", "totalFee");
    }

    static double quantity(Map<String, Object> r) {
        double q = number(r, "num", "count", "quantity", "shuliang");
        return q == 0 ? 1 : q;
    }

    static double sum(List<Map<String, Object>> rows) {
        double t = 0;
        for (Map<String, Object> r : rows) {
            t += money(r);
        }
        return t;
    }

    static double number(Map<String, Object> r, String... names) {
        for (String n : names) {
            try {
                if (r.get(n) != null) {
                    return Double.parseDouble(String.valueOf(r.get(n)).trim());
                }
            } catch (NumberFormatException e) {
                // not a number: try the next name
            }
        }
        return 0;
    }

    static String text(Map<String, Object> r, String... names) {
        for (String n : names) {
            if (r.get(n) != null && !String.valueOf(r.get(n)).isEmpty()) {
                return String.valueOf(r.get(n));
            }
        }
        return "";
    }

    /** A number as the app shows it: no ".0" for whole numbers, else two decimals. */
    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static Date parseDay(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Registers token-checked handlers on the StandInServer under "regulatory/" plus the method name
 * plus ".htm". Each handler goes through on(), which looks up the caller from the token and
 * answers with the screen's token error code before the handler body runs: "3" by default, "5" for
 * zanWorkScene and "2" for sendNotification. Results are wrapped by ok() or reply(), and records
 * are read and changed in the server's named tables. The list endpoints are cut into pages with
 * page().
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the oldest
 * version's screens (activity.*, fragment.*, RegulatoryContext), which common.RegulatoryApi
 * posts to "regulatory/METHOD.htm". Their replies use that version's envelope:
 * {"statusCode":"0","result":...}; "3" when the token is not valid, "1"/"2"/"4" as each screen
 * reads them. Its reference data goes in seed/legacy.json.
 *
 * <p>Tables: "workScene" (with its "comments" list), "addressBook" (organisations, type "0", and
 * people, type "1", under parentId; "0" is the top), "notification", "friend" (who, userName),
 * "rgroup" (groupName, userName of the creator, members), "enterprise" (compId, compNo, compName,
 * userName of the officer in charge, longitude, latitude, ...), "guanzhu" (userName, compNo).
 * Users are those of the "user" table (userName, userRealName, portrait).
 */
public class LegacyApi {

    /** Mirrors com.tornevel.ticket.common.RegulatoryApi.PATH. */
    static final String PATH = "regulatory/";

    /** An endpoint that needs a valid token; user is the token's user. */
    interface Handler {
        Object handle(Req req, Map<String, Object> user) throws Exception;
    }

    static void register(StandInServer s) {
        // ------------------------------------------------------------------ work scenes
        on(s, "getWorkSceneList", (req, u) -> {
            List<Map<String, Object>> rows = s.table("workScene").find(r ->
                    same(r.get("compId"), u.get("compId"))
                            && (!req.has("compNo") || req.param("compNo").equals(Table.str(r.get("compNo")))));
            Collections.reverse(rows);
            return ok(page(rows, req));
        });
        on(s, "addWorkScene", (req, u) -> {
            List<String> pics = new ArrayList<>();
            for (Req.Upload f : req.files()) {
                pics.add(s.keepUpload(f));
            }
            if (!req.has("content") && pics.isEmpty()) {
                return reply("4", "内容不能为空");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("compId", u.get("compId"));
            r.put("userName", u.get("userName"));
            r.put("userRealName", req.param("userRealName", Table.str(u.get("userRealName"))));
            r.put("portrait", req.param("portrait", ""));
            r.put("content", req.param("content", ""));
            r.put("picturePath", String.join(",", pics));
            r.put("time", String.valueOf(System.currentTimeMillis()));
            r.put("address", req.param("address", ""));
            r.put("latitude", req.param("latitude", ""));
            r.put("longitude", req.param("longitude", ""));
            r.put("compNo", req.param("compNo", ""));
            r.put("compName", req.param("compName", ""));
            r.put("isPingfen", "0");
            r.put("zanUserNames", "");
            r.put("zanUserRealNames", "");
            r.put("comments", new ArrayList<Object>());
            return ok(s.table("workScene").add(r).get("id"));
        });
        on(s, "delWorkScene", (req, u) -> {
            Map<String, Object> r = s.table("workScene").get(req.param("id"));
            if (r == null || !same(r.get("userName"), u.get("userName"))) {
                return reply("1", "记录不存在");
            }
            s.table("workScene").remove(req.param("id"));
            return ok(null);
        });
        on(s, "addWorkSceneComment", (req, u) -> {
            Map<String, Object> r = s.table("workScene").get(req.param("id"));
            if (r == null || !req.has("content")) {
                return reply("4", "参数错误");
            }
            List<Object> comments = comments(r);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", r.get("id") + "-" + (comments.size() + 1) + "-" + System.nanoTime());
            c.put("userName", u.get("userName"));
            c.put("userRealName", req.param("userRealName", Table.str(u.get("userRealName"))));
            c.put("portrait", req.param("portrait", ""));
            c.put("comment", req.param("content"));
            c.put("time", StandInServer.now());
            comments.add(c);
            return ok(c.get("id"));
        });
        on(s, "deleteWorkSceneComment", (req, u) -> {
            for (Map<String, Object> r : s.table("workScene").all()) {
                List<Object> comments = comments(r);
                for (Object o : comments) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> c = (Map<String, Object>) o;
                    if (req.param("id", "").equals(Table.str(c.get("id")))
                            && same(c.get("userName"), u.get("userName"))) {
                        comments.remove(o);
                        return ok(null);
                    }
                }
            }
            return reply("1", "记录不存在");
        });
        on(s, "zanWorkScene", "5", (req, u) -> {
            Map<String, Object> r = s.table("workScene").get(req.param("id"));
            if (r == null) {
                return reply("4", "参数错误");
            }
            List<String> names = split(r.get("zanUserNames"));
            List<String> realNames = split(r.get("zanUserRealNames"));
            String me = Table.str(u.get("userName"));
            int i = names.indexOf(me);
            if ("2".equals(req.param("type"))) {
                if (i < 0) {
                    return reply("2", "尚未点赞");
                }
                names.remove(i);
                if (i < realNames.size()) {
                    realNames.remove(i);
                }
            } else {
                if (i >= 0) {
                    return reply("1", "已经点过赞");
                }
                names.add(0, me);
                realNames.add(0, Table.str(u.get("userRealName")));
            }
            r.put("zanUserNames", String.join(",", names));
            r.put("zanUserRealNames", String.join(",", realNames));
            return ok(null);
        });

        // ------------------------------------------------------------------ address book, notifications
        on(s, "getAddressBook", (req, u) -> {
            String parent = req.param("id", "0");
            return ok(s.table("addressBook").find(r -> parent.equals(Table.str(r.get("parentId")) == null ? "0"
                    : Table.str(r.get("parentId")))));
        });
        on(s, "contactSearch", (req, u) -> {
            if (!req.has("keys")) {
                return reply("1", "搜索内容不能为空");
            }
            String k = req.param("keys");
            List<Map<String, Object>> rows = s.table("addressBook").find(r -> "1".equals(Table.str(r.get("type")))
                    && (contains(r.get("name"), k) || contains(r.get("tel"), k) || contains(r.get("deptName"), k)));
            List<Map<String, Object>> page = page(rows, req);
            return page.isEmpty() ? reply("2", "没有数据") : ok(page);
        });
        on(s, "sendNotification", "2", (req, u) -> {
            if (!req.has("title")) {
                return reply("4", "标题不能为空");
            }
            List<String> pics = new ArrayList<>();
            for (Req.Upload f : req.files()) {
                pics.add(s.keepUpload(f));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userName", u.get("userName"));
            r.put("type", req.param("type", ""));
            r.put("cId", req.param("cId", ""));
            r.put("title", req.param("title"));
            r.put("content", req.param("content", ""));
            r.put("imgfiles", String.join(",", pics));
            r.put("createTime", StandInServer.now());
            return ok(s.table("notification").add(r).get("id"));
        });

        // ------------------------------------------------------------------ friends and groups (chat)
        on(s, "getFriends", (req, u) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : s.table("friend").find(r -> same(r.get("who"), u.get("userName")))) {
                Map<String, Object> friend = s.table("user").findBy("userName", Table.str(f.get("userName")));
                if (friend != null) {
                    out.add(userInfo(friend));
                }
            }
            return ok(out);
        });
        on(s, "addFriend", (req, u) -> {
            Map<String, Object> friend = s.table("user").findBy("userName", req.param("friendName"));
            if (friend == null || same(friend.get("userName"), u.get("userName"))) {
                return reply("1", "该用户不存在");
            }
            befriend(s, Table.str(u.get("userName")), Table.str(friend.get("userName")));
            befriend(s, Table.str(friend.get("userName")), Table.str(u.get("userName")));
            return ok(userInfo(friend));
        });
        on(s, "getUserInfo", (req, u) -> {
            Map<String, Object> other = s.table("user").findBy("userName", req.param("userId"));
            return other == null ? reply("1", "该用户不存在") : ok(userInfo(other));
        });
        on(s, "getGroups", (req, u) -> {
            String me = Table.str(u.get("userName"));
            return ok(s.table("rgroup").find(g -> split(g.get("members")).contains(me)));
        });
        on(s, "getGroupInfo", (req, u) -> {
            Map<String, Object> g = s.table("rgroup").get(req.param("groupId"));
            return g == null ? reply("1", "群组不存在") : ok(g);
        });
        on(s, "createGroup", (req, u) -> {
            if (!req.has("groupName")) {
                return reply("4", "群名称不能为空");
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("groupName", req.param("groupName"));
            g.put("createTime", StandInServer.now());
            g.put("userName", u.get("userName"));
            g.put("groupIcon", "");
            g.put("members", u.get("userName"));
            return ok(s.table("rgroup").add(g));
        });

        // ------------------------------------------------------------------ enterprise information
        on(s, "entityList", (req, u) -> enterprises(req, s.table("enterprise").find(e ->
                same(e.get("userName"), u.get("userName")) && matches(e, req.param("keys")))));
        on(s, "guanzhuEntityList", (req, u) -> enterprises(req, s.table("enterprise").find(e ->
                followed(s, u, e) && matches(e, req.param("keys")))));
        on(s, "nearEntityList", (req, u) -> {
            double lng = Double.parseDouble(req.param("longitude", "0"));
            double lat = Double.parseDouble(req.param("latitude", "0"));
            long distance = Long.parseLong(req.param("distance", "0"));
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> e : s.table("enterprise").all()) {
                try {
                    double d = meters(lat, lng, Double.parseDouble(Table.str(e.get("latitude"))),
                            Double.parseDouble(Table.str(e.get("longitude"))));
                    if (d <= distance) {
                        Map<String, Object> copy = new LinkedHashMap<>(e);
                        copy.put("distance", String.valueOf(Math.round(d)));
                        near.add(copy);
                    }
                } catch (RuntimeException notPlaced) {
                    // an enterprise without coordinates is nowhere near
                }
            }
            near.sort(Comparator.comparingLong(e -> Long.parseLong(Table.str(e.get("distance")))));
            return ok(page(near, req));
        });
        on(s, "entityView", (req, u) -> {
            Map<String, Object> e = s.table("enterprise").findBy("compId", req.param("id"));
            if (e == null) {
                return reply("1", "没有数据");
            }
            Map<String, Object> copy = new LinkedHashMap<>(e);
            copy.put("guanzhu", followed(s, u, e) ? 1 : 0);
            return ok(copy);
        });
        on(s, "guanzhuEntity", (req, u) -> {
            Map<String, Object> e = s.table("enterprise").findBy("compNo", req.param("compNo"));
            if (e == null) {
                return reply("1", "没有数据");
            }
            Table t = s.table("guanzhu");
            for (Map<String, Object> g : t.find(g -> same(g.get("userName"), u.get("userName"))
                    && same(g.get("compNo"), e.get("compNo")))) {
                t.remove(Table.str(g.get("id")));
            }
            if ("1".equals(req.param("type"))) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("userName", u.get("userName"));
                g.put("compNo", e.get("compNo"));
                t.add(g);
            }
            return ok(null);
        });
    }

    // ---------------------------------------------------------------------- helpers

    static void on(StandInServer s, String method, Handler h) {
        on(s, method, "3", h);
    }

    /** tokenError: the statusCode the calling screen reads as "token not valid". */
    static void on(StandInServer s, String method, String tokenError, Handler h) {
        s.on(PATH + method + ".htm", req -> {
            Map<String, Object> u = req.userOrNull();
            if (u == null) {
                return reply(tokenError, "登录已失效");
            }
            return h.handle(req, u);
        });
    }


    static StandInServer.Raw ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", "0");
        if (result != null) {
            m.put("result", result);
        }
        return new StandInServer.Raw(m);
    }

    static StandInServer.Raw reply(String statusCode, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", statusCode);
        m.put("errorMsg", msg);
        return new StandInServer.Raw(m);
    }

    /** page (from 1) of pageSize records; without pageSize every record. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Req req) {
        int size = req.intParam("pageSize", 0);
        int page = req.intParam("page", 1);
        if (size <= 0) {
            return rows;
        }
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Object enterprises(Req req, List<Map<String, Object>> rows) {
        return ok(page(rows, req));
    }

    private static boolean matches(Map<String, Object> e, String keys) {
        return keys == null || keys.isEmpty() || contains(e.get("compName"), keys) || contains(e.get("compNo"), keys);
    }

    private static boolean followed(StandInServer s, Map<String, Object> u, Map<String, Object> e) {
        return s.table("guanzhu").count(g -> same(g.get("userName"), u.get("userName"))
                && same(g.get("compNo"), e.get("compNo"))) > 0;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> comments(Map<String, Object> scene) {
        Object c = scene.get("comments");
        if (!(c instanceof List)) {
            c = new ArrayList<Object>();
            scene.put("comments", c);
        }
        return (List<Object>) c;
    }

    private static void befriend(StandInServer s, String who, String userName) {
        if (s.table("friend").count(f -> who.equals(Table.str(f.get("who"))) && userName.equals(Table.str(f.get("userName")))) == 0) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("who", who);
            f.put("userName", userName);
            s.table("friend").add(f);
        }
    }

    private static Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userName", user.get("userName"));
        m.put("userRealName", user.get("userRealName"));
        Object portrait = user.get("portrait") != null ? user.get("portrait") : user.get("userPortrait");
        m.put("portrait", portrait == null ? "" : portrait);
        return m;
    }

    private static List<String> split(Object csv) {
        List<String> out = new ArrayList<>();
        String v = Table.str(csv);
        if (v != null && !v.isEmpty()) {
            Collections.addAll(out, v.split(","));
        }
        return out;
    }

    private static boolean same(Object a, Object b) {
        return a != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean contains(Object field, String key) {
        return field != null && String.valueOf(field).contains(key);
    }

    /** Great-circle distance in meters. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}

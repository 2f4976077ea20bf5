package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the app's back end (not the real service): the generic endpoints over one table,
 * set up in a few lines by each Api file, e.g.
 *
 * <pre>
 *   s.crud("caigouOrder").paging("page", "pageSize").filter("billtype").search("keys", "billcode", "custName")
 *       .list("getCaigouPage.htm").detail("getCaigouDetail.htm").add("addCaigou.htm")
 *       .update("updateCaigou.htm").delete("delCaigou.htm").count("getCaigouCount.htm");
 * </pre>
 *
 * Every endpoint needs a valid token (else status "2"). Records added through it get the token
 * user's compId and userId and a createTime; the list, detail, count, update and delete endpoints
 * see only the records of the token user's company and records that have no compId (seeded
 * reference data), unless shared() was called. Set the options (paging, filters, shape) before
 * the endpoints that use them.
 */
public class Crud {
    /** Builds a list reply from the page's records, the number of all matching records and the request. */
    public interface ListShape {
        Object make(List<Map<String, Object>> page, int total, Req req);
    }

    /** {"data":[...],"totalResult":n}: what the app's paged data sources read. */
    public static final ListShape DATA_TOTAL = (page, total, req) -> {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", page);
        m.put("totalResult", String.valueOf(total));
        return m;
    };

    /** The page's records as a plain JSON array. */
    public static final ListShape ARRAY = (page, total, req) -> page;

    private final StandInServer server;
    public final Table table;
    private String pageParam = "page";
    private String sizeParam = "pageSize";
    private String idParam = "id";
    private boolean shared;
    private ListShape shape = DATA_TOTAL;
    private final List<Filter> filters = new ArrayList<>();

    public interface Filter {
        boolean keep(Map<String, Object> r, Req req);
    }

    Crud(StandInServer server, Table table) {
        this.server = server;
        this.table = table;
    }

    /** Names of the page number (from 1) and page size fields; without them the list has every record. */
    public Crud paging(String pageParam, String sizeParam) {
        this.pageParam = pageParam;
        this.sizeParam = sizeParam;
        return this;
    }

    /** Name of the field that carries the record id (default "id"); for delete a comma list is allowed. */
    public Crud idParam(String idParam) {
        this.idParam = idParam;
        return this;
    }

    /** Records of every company are seen (reference data). */
    public Crud shared() {
        this.shared = true;
        return this;
    }

    public Crud shape(ListShape shape) {
        this.shape = shape;
        return this;
    }

    /** Lists answer {dataKey:[...], totalKey:"n"} instead of {"data":[...],"totalResult":"n"}. */
    public Crud shape(String dataKey, String totalKey) {
        return shape((page, total, req) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(dataKey, page);
            m.put(totalKey, String.valueOf(total));
            return m;
        });
    }

    /** When the field is sent non-empty, keep records whose field of the same name equals it. */
    public Crud filter(String param) {
        return filter(param, param);
    }

    /** When the request field is sent non-empty, keep records whose record field equals it. */
    public Crud filter(String param, String field) {
        filters.add((r, req) -> !req.has(param) || req.param(param).equals(Table.str(r.get(field))));
        return this;
    }

    /** When the field is sent non-empty, keep records where any of the fields contains it. */
    public Crud search(String param, String... fields) {
        filters.add((r, req) -> {
            if (!req.has(param)) {
                return true;
            }
            String k = req.param(param);
            for (String f : fields) {
                String v = Table.str(r.get(f));
                if (v != null && v.contains(k)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    /** Keeps records whose field (a date/time text) lies from..to, each bound only when sent (to is inclusive of the day). */
    public Crud range(String fromParam, String toParam, String field) {
        filters.add((r, req) -> {
            String v = Table.str(r.get(field));
            if (req.has(fromParam) && (v == null || v.compareTo(req.param(fromParam)) < 0)) {
                return false;
            }
            if (req.has(toParam) && (v == null || v.compareTo(req.param(toParam) + "\uffff") > 0)) {
                return false;
            }
            return true;
        });
        return this;
    }

    /** Any other test on the record and the request. */
    public Crud where(Filter f) {
        filters.add(f);
        return this;
    }

    /** The records the request sees, with every filter applied, newest first. */
    public List<Map<String, Object>> query(Req req) {
        Predicate<Map<String, Object>> vis = visible(req);
        List<Map<String, Object>> out = table.find(r -> {
            if (!vis.test(r)) {
                return false;
            }
            for (Filter f : filters) {
                if (!f.keep(r, req)) {
                    return false;
                }
            }
            return true;
        });
        Collections.reverse(out);
        return out;
    }

    /** The records of the token user's company (or all, if shared) and the unowned ones. */
    public Predicate<Map<String, Object>> visible(Req req) {
        if (shared) {
            return r -> true;
        }
        String comp = req.compId();
        return r -> r.get("compId") == null || String.valueOf(r.get("compId")).equals(comp);
    }

    /** One page of the list: page numbers from 1; no page fields sent = every record. */
    public Object page(List<Map<String, Object>> rows, Req req) {
        int size = req.intParam(sizeParam, 0);
        int page = req.intParam(pageParam, 1);
        List<Map<String, Object>> out = rows;
        if (size > 0) {
            int from = Math.max(0, (page - 1) * size);
            out = from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
        }
        return shape.make(new ArrayList<>(out), rows.size(), req);
    }

    /** The visible record named by the id field; ApiError when there is none. */
    public Map<String, Object> record(Req req) {
        Map<String, Object> r = table.get(req.param(idParam));
        if (r == null || !visible(req).test(r)) {
            throw new ApiError("记录不存在");
        }
        return r;
    }

    public Crud list(String path) {
        server.on(path, req -> page(query(req), req));
        return this;
    }

    public Crud detail(String path) {
        server.on(path, this::record);
        return this;
    }

    /** Stores the fields sent (but the envelope) with compId, userId, createTime; answers the record. */
    public Crud add(String path) {
        return add(path, r -> r);
    }

    /** As add(path), answering what the function makes of the stored record (e.g. r -> r.get("id")). */
    public Crud add(String path, Function<Map<String, Object>, Object> answer) {
        server.on(path, req -> answer.apply(table.add(stamp(req, req.fields(idParam)))));
        return this;
    }

    /** Puts the fields sent into the record named by the id field; answers the record. */
    public Crud update(String path) {
        return update(path, r -> r);
    }

    /** As update(path), answering what the function makes of the updated record. */
    public Crud update(String path, Function<Map<String, Object>, Object> answer) {
        server.on(path, req -> {
            Map<String, Object> r = record(req);
            Map<String, Object> f = req.fields(idParam);
            f.put("updateTime", StandInServer.now());
            return answer.apply(table.update(Table.str(r.get("id")), f));
        });
        return this;
    }

    /** Removes the record(s) named by the id field (a comma list is allowed); answers nothing. */
    public Crud delete(String path) {
        server.on(path, req -> {
            Predicate<Map<String, Object>> vis = visible(req);
            String ids = req.require(idParam, "记录不存在");
            for (String id : ids.split(",")) {
                Map<String, Object> r = table.get(id.trim());
                if (r == null || !vis.test(r)) {
                    throw new ApiError("记录不存在");
                }
            }
            for (String id : ids.split(",")) {
                table.remove(id.trim());
            }
            return null;
        });
        return this;
    }

    /** Answers the number of records the list would hold (all pages), as text. */
    public Crud count(String path) {
        server.on(path, req -> String.valueOf(query(req).size()));
        return this;
    }

    /** The fields plus compId, userId (of the token's user) and createTime. */
    public Map<String, Object> stamp(Req req, Map<String, Object> fields) {
        Map<String, Object> u = req.user();
        fields.put("compId", u.get("compId"));
        fields.put("userId", u.get("userId"));
        fields.put("createTime", StandInServer.now());
        return fields;
    }
}

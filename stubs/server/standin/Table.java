package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's back end (not the real service): one in-memory table of records. A record
 * is a Map of field name to value (String, Number, Boolean, List or Map), serialised by gson as
 * the JSON object the app reads. Each record gets a unique "id" (a String) unless it brings one.
 */
public class Table {
    public final String name;
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private long nextId = 1;

    Table(String name) {
        this.name = name;
    }

    /** Adds a copy of the fields; returns the stored record (with its "id"). */
    public synchronized Map<String, Object> add(Map<String, ?> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        Object id = fields.get("id");
        if (id == null || "".equals(id)) {
            while (get(String.valueOf(nextId)) != null) {
                nextId++;
            }
            id = String.valueOf(nextId++);
        }
        r.put("id", String.valueOf(id));
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            if (!"id".equals(e.getKey())) {
                r.put(e.getKey(), e.getValue());
            }
        }
        rows.add(r);
        return r;
    }

    /** The record whose "id" is the given one, or null. */
    public synchronized Map<String, Object> get(String id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> r : rows) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        return null;
    }

    /** The first record with field == value (compared as strings), or null. */
    public synchronized Map<String, Object> findBy(String field, String value) {
        for (Map<String, Object> r : rows) {
            if (value != null && value.equals(str(r.get(field)))) {
                return r;
            }
        }
        return null;
    }

    /** Records that pass the test, in insertion order (a new list). */
    public synchronized List<Map<String, Object>> find(Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (test == null || test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized List<Map<String, Object>> all() {
        return new ArrayList<>(rows);
    }

    public synchronized int count(Predicate<Map<String, Object>> test) {
        return find(test).size();
    }

    /** Puts the fields into the record; returns it, or null when there is no such record. */
    public synchronized Map<String, Object> update(String id, Map<String, ?> fields) {
        Map<String, Object> r = get(id);
        if (r != null) {
            for (Map.Entry<String, ?> e : fields.entrySet()) {
                if (!"id".equals(e.getKey())) {
                    r.put(e.getKey(), e.getValue());
                }
            }
        }
        return r;
    }

    /** Removes the record; returns it, or null when there was none. */
    public synchronized Map<String, Object> remove(String id) {
        Map<String, Object> r = get(id);
        if (r != null) {
            rows.remove(r);
        }
        return r;
    }

    public synchronized void clear() {
        rows.clear();
        nextId = 1;
    }

    public synchronized int size() {
        return rows.size();
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}

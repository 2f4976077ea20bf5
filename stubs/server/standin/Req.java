package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): one request as an endpoint sees it. The
 * app (xUtils 3) sends its fields as a form (url-encoded, or multipart when a file goes along) or
 * in the query string; both end up in params(). Files of a multipart request are in files().
 */
public class Req {
    /** A file sent in a multipart request. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Fields that are the request's envelope, not the record's data. */
    public static final String[] ENVELOPE = {"token", "sign", "sign_type", "timestamp"};

    public final StandInServer server;
    /** HTTP method. */
    public final String method;
    /** Path below the service root, e.g. "login.htm" or "findbusiness/getIndexDatas.htm". */
    public final String path;
    private final Map<String, String> params;
    private final List<Upload> files;

    Req(StandInServer server, String method, String path, Map<String, String> params, List<Upload> files) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** The field's value, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** True when the field was sent and is not empty. */
    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The field's value; an ApiError with the message when it is missing or empty. */
    public String require(String name, String errorMsg) {
        if (!has(name)) {
            throw new ApiError(errorMsg);
        }
        return params.get(name);
    }

    /** Every field sent (a copy). */
    public Map<String, String> params() {
        return new LinkedHashMap<>(params);
    }

    /** The fields sent but the envelope (token, sign...) and the names given: a record's data. */
    public Map<String, Object> fields(String... leaveOut) {
        Map<String, Object> m = new LinkedHashMap<>(params);
        for (String k : ENVELOPE) {
            m.remove(k);
        }
        for (String k : leaveOut) {
            m.remove(k);
        }
        return m;
    }

    public List<Upload> files() {
        return new ArrayList<>(files);
    }

    public Upload file(String field) {
        for (Upload u : files) {
            if (u.field.equals(field)) {
                return u;
            }
        }
        return null;
    }

    /** The user the "token" field names; ApiError status "2" when there is none. */
    public Map<String, Object> user() {
        Map<String, Object> u = userOrNull();
        if (u == null) {
            throw ApiError.auth();
        }
        return u;
    }

    /** The user the "token" field names, or null. */
    public Map<String, Object> userOrNull() {
        return server.userForToken(params.get("token"));
    }

    /** The company id of the token's user; ApiError status "2" when the token is not valid. */
    public String compId() {
        return Table.str(user().get("compId"));
    }

    /** The user id of the token's user; ApiError status "2" when the token is not valid. */
    public String userId() {
        return Table.str(user().get("userId"));
    }
}

/*
 * Builds requests for five pen-entry operations against the service root. Each method packs its
 * string arguments into a map keyed by the server's field names and passes it with the caller's
 * callback to the inherited post. One shared instance is created lazily by registerInstance, which
 * also registers it with HttpManager.Tornevel.
 */
package com.tornevel.ticket.common.http;

import com.tornevel.ticket.common.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Client for the breeding endpoints (pens, 入栏). Every call goes through Http.post with a map,
 * so MD5.md5Params puts the fields into the request and signs them.
 */
public class YangZhiHttp extends Http {

    /**
     * Endpoint paths relative to the service root (ServerConfig.getServiceUrl()).
     */
    public static final String METHOD_ADD_RULAN = "addRulan.htm";
    public static final String METHOD_DEL_RULAN = "delRulan.htm";
    public static final String METHOD_EDIT_RULAN = "editRulan.htm";
    public static final String METHOD_GET_RULAN = "getRulan.htm";
    public static final String METHOD_PZT_RULAN = "pztRulan.htm";

    /**
     * Private, so the only shown way to obtain an instance is registerInstance.
     */
    private YangZhiHttp() {

    }

    /**
     * Volatile so a thread passing the unlocked null check never sees a partly constructed object.
     */
    private static volatile YangZhiHttp instance = null;

    private static final Object lock = new Object();

    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Rechecked under the lock because two threads can both see null on the outer
                // check; without this, each would build its own instance.
                if (instance == null) {
                    instance = new YangZhiHttp();
                }
            }
        }
        // Runs on every call, outside the lock, so repeated calls re-register the same object.
        HttpManager.Tornevel.setYangZhiHttp(instance);
    }

    public void addRulan(String token, String dkname, String worker, String rlTime, String name, String number, String unit, Callback.CommonCallback callback) {
        // The path is appended directly, so the service URL must already end with a separator.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_RULAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dkname", dkname);
        map.put("worker", worker);
        map.put("rlTime", rlTime);
        map.put("name", name);
        map.put("number", number);
        map.put("unit", unit);
        post(params, map, callback);
    }

    /**
     * Differs from getRulan only in the endpoint; both send just the token and ruLanId.
     */
    public void delRulan(String token, String ruLanId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DEL_RULAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ruLanId", ruLanId);
        post(params, map, callback);
    }

    /**
     * Sends the same fields as addRulan, plus ruLanId to select the record.
     */
    public void editRulan(String token, String ruLanId, String dkname, String worker, String rlTime, String name, String number, String unit, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_EDIT_RULAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ruLanId", ruLanId);
        map.put("dkname", dkname);
        map.put("worker", worker);
        map.put("rlTime", rlTime);
        map.put("name", name);
        map.put("number", number);
        map.put("unit", unit);
        post(params, map, callback);
    }

    public void getRulan(String token, String ruLanId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_RULAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ruLanId", ruLanId);
        post(params, map, callback);
    }

    /**
     * The paging values arrive as strings and are forwarded without parsing or range checks.
     */
    public void pztRulan(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_PZT_RULAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

}


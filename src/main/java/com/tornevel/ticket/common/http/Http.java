/*
 * Common request path for the area clients. post attaches an SSL socket factory, signs the map
 * fields with MD5.md5Params when a map is given, sets 10-second timeouts and sends asynchronously
 * through xUtils. get and postSync sign but set neither the factory nor the timeouts. postToken
 * and postTokenId build the token-only and token-plus-id bodies for subclasses.
 */
package com.tornevel.ticket.common.http;

import com.tornevel.ticket.common.config.ServerConfig;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.utils.SSLSocketFactoryEx2;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Http {

    public void post(RequestParams params, Map<String, String> map, Callback.CommonCallback callback) {
        try {
            // If creating the factory throws, the trace is printed and the request is still sent
            // without it.
            params.setSslSocketFactory(new SSLSocketFactoryEx2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != map) {
            MD5.md5Params(map, params);
        }
        // 1000 * 10 = 10,000 ms, applied to both the read and the connect timeout.
        params.setReadTimeout(1000 * 10);
        params.setConnectTimeout(1000 * 10);
        x.http().post(params, callback);
    }

    public void post(RequestParams params, Callback.CommonCallback callback) {
        // A null map makes post skip MD5.md5Params, so the body parameters already in params are
        // sent unsigned.
        post(params, null, callback);
    }

    public void get(RequestParams params, Map<String, String> map, Callback.CommonCallback callback) {

        MD5.md5Params(map, params);

        x.http().get(params, callback);
    }


    /**
     * Blocks the calling thread until the response arrives. Any Exception or other Throwable is
     * printed, and the method returns "" instead of throwing.
     */
    public String postSync(RequestParams params, Map<String, String> map) {

        MD5.md5Params(map, params);

        try {
            return x.http().postSync(params, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Posts the token (and id) alone to the endpoint. */
    protected void postToken(String method, String token, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(params, map, callback);
    }

    protected void postTokenId(String method, String token, String id, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        post(params, map, callback);
    }
}

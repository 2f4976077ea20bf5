package com.tornevel.ticket.common.config;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * info:服务器地址与本地文件目录
 *
 * The host of the back end is read at every call: the system property "tornevel.server" (e.g.
 * "http://127.0.0.1:8089/") when it is set, else DEFAULT_SERVER.
 */
public class ServerConfig {

    /** 服务器默认地址 */
    public static final String DEFAULT_SERVER = "https://www.service.example/";

    /** 接口服务路径 */
    public static final String SERVICE_PATH = "tornevel_api_service/";

    /** 本地文件根目录 (TornevelContext.getFileSysDir 在其下建子目录) */
    public static final String FILE_SYS_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "TornevelTicket";

    /**
     * 接口服务地址 as it was when this class was loaded; getServiceUrl() reads the property anew
     * at every call.
     */
    public static final String ROOT = getServiceUrl();

    /**
     * 服务器地址, ending in "/".
     */
    public static String getServerUrl() {
        String server = System.getProperty("tornevel.server");
        if (TextUtils.isEmpty(server)) {
            return DEFAULT_SERVER;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * 接口服务地址: the server plus "tornevel_api_service/".
     */
    public static String getServiceUrl() {
        return getServerUrl() + SERVICE_PATH;
    }
}

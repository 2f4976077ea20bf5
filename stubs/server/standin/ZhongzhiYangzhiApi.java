package standin;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the "zhongzhi-yangzhi" part
 * (zhongzhi.*, yangzhi.*, ZhongZhiHttp, YangZhiHttp). Owned by the zhongzhi-yangzhi part, which fills in register(). Add an endpoint with
 * s.on("path.htm", req -> result) or the generic ones with s.crud("table")...; see StandInServer
 * and Crud. Its reference data goes in seed/zhongzhi_yangzhi.json.
 */
public class ZhongzhiYangzhiApi {
    static void register(StandInServer s) {
    }
}

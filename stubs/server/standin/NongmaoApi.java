package standin;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the "nongmao" part
 * (nongmao.*, NongMaoHttp). Owned by the nongmao part, which fills in register(). Add an endpoint with
 * s.on("path.htm", req -> result) or the generic ones with s.crud("table")...; see StandInServer
 * and Crud. Its reference data goes in seed/nongmao.json.
 */
public class NongmaoApi {
    static void register(StandInServer s) {
    }
}

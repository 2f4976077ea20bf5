package standin;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the "enterprise" part
 * (enterprise.*). Owned by the enterprise part, which fills in register(). Add an endpoint with
 * s.on("path.htm", req -> result) or the generic ones with s.crud("table")...; see StandInServer
 * and Crud. Its reference data goes in seed/enterprise.json.
 */
public class EnterpriseApi {
    static void register(StandInServer s) {
    }
}

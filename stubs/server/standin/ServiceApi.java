package standin;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the "service" part
 * (service.*, ServiceHttp). Owned by the service part, which fills in register(). Add an endpoint with
 * s.on("path.htm", req -> result) or the generic ones with s.crud("table")...; see StandInServer
 * and Crud. Its reference data goes in seed/service.json.
 */
public class ServiceApi {
    static void register(StandInServer s) {
    }
}

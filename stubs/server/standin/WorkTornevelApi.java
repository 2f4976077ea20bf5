package standin;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the "work-tornevel" part
 * (the Tornevel* classes in work.*). Owned by the work-tornevel part, which fills in register(). Add an endpoint with
 * s.on("path.htm", req -> result) or the generic ones with s.crud("table")...; see StandInServer
 * and Crud. Its reference data goes in seed/work_tornevel.json.
 */
public class WorkTornevelApi {
    static void register(StandInServer s) {
    }
}

package standin;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the "user" part
 * (user.*: the other version's user screens). Owned by the user part, which fills in register(). Add an endpoint with
 * s.on("path.htm", req -> result) or the generic ones with s.crud("table")...; see StandInServer
 * and Crud. Its reference data goes in seed/user.json.
 */
public class UserApi {
    static void register(StandInServer s) {
    }
}

/*
 * The backend stand-in's user answers (see BackendServer).
 */
package server;

import com.google.gson.JsonObject;

class UserRoutes {

    static void register(BackendServer server) {
        server.route("user/info", request -> profile(server.userByToken(request.param("token"))));
    }

    /** A user's profile as the app sees it: the stored user without its credentials. */
    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("token");
        profile.remove("sdk_session");
        profile.remove("sdk_autkey");
        return profile;
    }
}

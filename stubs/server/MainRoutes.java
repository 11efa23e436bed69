/*
 * The backend stand-in's answers for the main screens (see BackendServer): the rooms of each list
 * by page, the hall's notices, follows, paying for paid rooms, contributions, the update check,
 * and the follow feed with its notices. State: the seed's "rooms" (each with the list "types" and
 * the "group" it is in), "notices", "follows" and "paid_rooms" (by uid), "contributions" (uids
 * by uid), "client" (the newest client), "feed_seen" (by uid, the newest moment seen) and
 * "moment_notices".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MainRoutes {

    static final int ROOM_PAGE = 4;

    static void register(BackendServer server) {
        server.route("live/list", r -> rooms(server, r));
        server.route("notice/list", r -> {
            server.userByToken(r.param("token"));
            return server.state().getAsJsonArray("notices");
        });
        server.route("follow/list", r -> list(server, "follows", uid(server, r)));
        server.route("follow", r -> follow(server, r));
        server.route("live/pay_status", r -> payStatus(server, r));
        server.route("live/pay", r -> pay(server, r));
        server.route("user/contributions", r -> contributions(server, r));
        server.route("client/update", r -> update(server, r));
        server.route("moments/group_news", r -> groupNews(server, r));
        server.route("moments/notice_count", r -> noticeCount(server, r));
        server.route("moments/notices", r -> notices(server, r));
    }

    private static String uid(BackendServer server, BackendServer.Request r) {
        return server.userByToken(r.param("token")).get("uid").getAsString();
    }

    /** The list kept for a user under key, made empty when there is none. */
    private static JsonArray list(BackendServer server, String key, String uid) {
        JsonObject byUid = server.state().getAsJsonObject(key);
        if (!byUid.has(uid)) {
            byUid.add(uid, new JsonArray());
        }
        return byUid.getAsJsonArray(uid);
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A room as a list shows it: without the lists and group it is in; "friend" "1" when followed. */
    private static JsonObject shown(JsonElement room, JsonArray follows) {
        JsonObject out = room.getAsJsonObject().deepCopy();
        out.remove("types");
        out.remove("group");
        out.addProperty("friend", contains(follows, out.get("uid").getAsString()) ? "1" : "0");
        return out;
    }

    private static JsonArray rooms(BackendServer server, BackendServer.Request r) {
        JsonArray follows = list(server, "follows", uid(server, r));
        String type = r.param("type");
        String group = r.param("group") == null ? "0" : r.param("group");
        JsonArray matching = new JsonArray();
        for (JsonElement e : server.state().getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (contains(room.getAsJsonArray("types"), type)
                    && ("0".equals(group) || group.equals(room.get("group").getAsString()))) {
                matching.add(shown(room, follows));
            }
        }
        return BackendServer.page(matching, r.intParam("page", 1), ROOM_PAGE);
    }

    private static JsonObject room(BackendServer server, String id) {
        for (JsonElement e : server.state().getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.HttpError(404, "no room " + id);
    }

    private static JsonObject status(Object status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", String.valueOf(status));
        return answer;
    }

    private static JsonObject follow(BackendServer server, BackendServer.Request r) {
        JsonArray follows = list(server, "follows", uid(server, r));
        String anchor = r.param("uid");
        boolean following = contains(follows, anchor);
        if ("1".equals(r.param("follow")) && !following) {
            follows.add(anchor);
        } else if ("0".equals(r.param("follow")) && following) {
            for (int i = 0; i < follows.size(); i++) {
                if (follows.get(i).getAsString().equals(anchor)) {
                    follows.remove(i);
                    break;
                }
            }
        }
        return status(1);
    }

    /** "1" when the user may enter: the room is free or he paid for it; else "0". */
    private static JsonObject payStatus(BackendServer server, BackendServer.Request r) {
        JsonObject room = room(server, r.param("id"));
        boolean free = room.getAsJsonObject("ext").get("live_type").getAsInt() != 1;
        return status(free || contains(list(server, "paid_rooms", uid(server, r)), r.param("id")) ? 1 : 0);
    }

    /** Takes the room's cost from the user's diamonds: status 1 with what is left, -1 when too few. */
    private static JsonObject pay(BackendServer server, BackendServer.Request r) {
        JsonObject user = server.userByToken(r.param("token"));
        JsonObject room = room(server, r.param("id"));
        int cost = room.getAsJsonObject("ext").get("live_cost").getAsInt();
        int diamond = user.get("diamond").getAsInt();
        if (diamond < cost) {
            return status(-1);
        }
        user.addProperty("diamond", String.valueOf(diamond - cost));
        list(server, "paid_rooms", user.get("uid").getAsString()).add(r.param("id"));
        JsonObject answer = status(1);
        answer.addProperty("diamond", String.valueOf(diamond - cost));
        return answer;
    }

    /** A page of the users who gave the user most, best first. */
    private static JsonArray contributions(BackendServer server, BackendServer.Request r) {
        server.userByToken(r.param("token"));
        JsonArray out = new JsonArray();
        for (JsonElement uid : list(server, "contributions", r.param("uid"))) {
            JsonObject user = server.userByUid(uid.getAsString());
            JsonObject info = new JsonObject();
            info.add("uid", user.get("uid"));
            info.add("nickname", user.get("nickname"));
            info.add("icon_small", user.get("icon"));
            out.add(info);
        }
        return BackendServer.page(out, r.intParam("page", 1), 10);
    }

    /** Status 1 with the newest client when its version code is above the one asked about. */
    private static JsonObject update(BackendServer server, BackendServer.Request r) {
        JsonObject client = server.state().getAsJsonObject("client");
        if (client.get("version_code").getAsInt() <= r.intParam("version", 0)) {
            return status(0);
        }
        JsonObject answer = client.deepCopy();
        answer.addProperty("status", 1);
        return answer;
    }

    /**
     * The follow feed: on page 1 the live rooms of whom the user follows, then a page of the
     * moments of them and of the user, newest first. Page 1 also counts the moments newer than
     * the newest the user saw before.
     */
    private static JsonObject groupNews(BackendServer server, BackendServer.Request r) {
        JsonObject user = server.userByToken(r.param("token"));
        String uid = user.get("uid").getAsString();
        JsonArray follows = list(server, "follows", uid);
        int page = r.intParam("page", 1);
        JsonArray live = new JsonArray();
        if (page == 1) {
            for (JsonElement e : server.state().getAsJsonArray("rooms")) {
                if (contains(follows, e.getAsJsonObject().get("uid").getAsString())) {
                    live.add(shown(e, follows));
                }
            }
        }
        JsonArray feed = new JsonArray();
        for (JsonElement e : server.state().getAsJsonArray("moments")) {
            String author = e.getAsJsonObject().get("uid").getAsString();
            if (author.equals(uid) || contains(follows, author)) {
                feed.add(e);
            }
        }
        JsonArray group = new JsonArray();
        for (JsonElement e : BackendServer.page(feed, page, MomentsRoutes.PAGE)) {
            group.add(MomentsRoutes.moment(server, e.getAsJsonObject(), user));
        }
        JsonObject answer = status(1);
        answer.add("live", live);
        answer.add("group", group);
        if (page == 1) {
            JsonObject seen = server.state().getAsJsonObject("feed_seen");
            long last = seen.has(uid) ? seen.get(uid).getAsLong() : Long.MAX_VALUE;
            long newest = 0;
            int fresh = 0;
            for (JsonElement e : feed) {
                long dateline = e.getAsJsonObject().get("dateline").getAsLong();
                fresh += dateline > last ? 1 : 0;
                newest = Math.max(newest, dateline);
            }
            seen.addProperty(uid, Math.max(newest, seen.has(uid) ? last : 0));
            answer.addProperty("new_feed_num", String.valueOf(fresh));
        }
        return answer;
    }

    private static JsonArray userNotices(BackendServer server, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.state().getAsJsonArray("moment_notices")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The count of the user's unread moment notices, with the icon of the latest one's sender. */
    private static JsonObject noticeCount(BackendServer server, BackendServer.Request r) {
        int unread = 0;
        String icon = "";
        for (JsonElement e : userNotices(server, uid(server, r))) {
            JsonObject notice = e.getAsJsonObject();
            if (!notice.get("read").getAsBoolean()) {
                icon = unread == 0 ? server.userByUid(notice.get("from_uid").getAsString()).get("icon").getAsString() : icon;
                unread++;
            }
        }
        JsonObject answer = status(1);
        answer.addProperty("notice_num", unread);
        answer.addProperty("icon", icon);
        return answer;
    }

    /** The user's moment notices, newest first; they are read from now on. */
    private static JsonObject notices(BackendServer server, BackendServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : userNotices(server, uid(server, r))) {
            JsonObject notice = e.getAsJsonObject();
            notice.addProperty("read", true);
            JsonObject shown = new JsonObject();
            shown.add("nickname", server.userByUid(notice.get("from_uid").getAsString()).get("nickname"));
            shown.add("msg", notice.get("msg"));
            list.add(shown);
        }
        JsonObject answer = status(1);
        answer.add("list", list);
        return answer;
    }
}

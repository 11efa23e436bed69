/*
 * The backend stand-in's moments answers (see BackendServer): a moment's detail and the pages of
 * its likes, comments and rewards; commenting, liking, rewarding and deleting; a user's own
 * moments. State: the seed's "moments", newest first, each with its "comments", "supports" and
 * "rewards", newest first. moment(..) gives a moment as a list shows it, for the feed too.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MomentsRoutes {

    static final int PAGE = 10;
    /** Comments one user may leave on one moment. */
    static final int MAX_COMMENTS = 10;

    static void register(BackendServer server) {
        server.route("moments/detail", r -> detail(server, found(server, r), server.userByToken(r.param("token"))));
        server.route("moments/comments", r -> commentPage(server, found(server, r), r.intParam("page", 1)));
        server.route("moments/supports", r -> supportPage(server, found(server, r), server.userByToken(r.param("token")), r.intParam("page", 1)));
        server.route("moments/rewards", r -> rewardPage(server, found(server, r), r.intParam("page", 1)));
        server.route("moments/comment", r -> comment(server, r));
        server.route("moments/support", r -> support(server, r));
        server.route("moments/reward", r -> reward(server, r));
        server.route("moments/delete", r -> delete(server, r));
        server.route("moments/mine", r -> mine(server, server.userByToken(r.param("token")), r.intParam("page", 1)));
    }

    /** A moment as a list shows it: the post, its counts, the viewer's flags, first comments, likes and rewarders. */
    static JsonObject moment(BackendServer server, JsonObject m, JsonObject viewer) {
        JsonObject out = info(server, m);
        JsonObject likes = supportPage(server, m, viewer, 1);
        JsonObject rewards = rewardPage(server, m, 1);
        JsonObject comments = commentPage(server, m, 1);
        out.add("comment_num", comments.get("comment_num"));
        out.add("comment", comments.get("comment"));
        out.add("support_num", likes.get("support_num"));
        out.add("is_support", likes.get("is_support"));
        out.add("support", supports(server, m, 1, Integer.MAX_VALUE));
        out.add("reward_num", rewards.get("reward_num"));
        out.add("reward_log_num", rewards.get("reward_log_num"));
        out.add("reward_member", rewards.get("reward_member"));
        out.addProperty("is_reward", has(m, "rewards", viewer) ? "1" : "0");
        return out;
    }

    private static JsonArray moments(BackendServer server) {
        return server.state().getAsJsonArray("moments");
    }

    private static JsonObject find(BackendServer server, String cid) {
        for (JsonElement e : moments(server)) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject found(BackendServer server, BackendServer.Request r) {
        JsonObject m = find(server, r.param("cid"));
        if (m == null) {
            throw new BackendServer.HttpError(404, "no moment " + r.param("cid"));
        }
        return m;
    }

    private static JsonObject info(BackendServer server, JsonObject m) {
        JsonObject out = person(server, m.get("uid").getAsString(), "uid", "nickname", "icon", "auth");
        for (String key : new String[]{"cid", "msg", "img", "dateline", "from"}) {
            out.add(key, m.get(key));
        }
        return out;
    }

    /** A user's uid, nickname, icon and auth under the names given. */
    private static JsonObject person(BackendServer server, String uid, String... names) {
        JsonObject user = server.userByUid(uid);
        JsonObject out = new JsonObject();
        out.addProperty(names[0], uid);
        out.add(names[1], user.get("nickname"));
        out.add(names[2], user.get("icon"));
        out.addProperty(names[3], user.get("auth").getAsString());
        return out;
    }

    private static JsonObject detail(BackendServer server, JsonObject m, JsonObject viewer) {
        JsonObject out = moment(server, m, viewer);
        out.add("info", info(server, m));
        out.add("support", supports(server, m, 1, PAGE));
        out.add("reward", rewardPage(server, m, 1).get("list"));
        return out;
    }

    private static JsonObject commentPage(BackendServer server, JsonObject m, int page) {
        JsonArray comments = new JsonArray();
        for (JsonElement e : BackendServer.page(m.getAsJsonArray("comments"), page, PAGE)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject out = person(server, c.get("uid").getAsString(), "from_uid", "from_name", "from_icon", "from_auth");
            out.add("cid", c.get("cid"));
            out.add("content", c.get("content"));
            out.add("dateline", c.get("dateline"));
            String to = c.get("to_uid").getAsString();
            out.addProperty("to_uid", to);
            out.add("to_name", to.isEmpty() ? null : server.userByUid(to).get("nickname"));
            comments.add(out);
        }
        JsonObject answer = status(1);
        answer.add("comment", comments);
        answer.addProperty("comment_num", String.valueOf(m.getAsJsonArray("comments").size()));
        return answer;
    }

    private static JsonArray supports(BackendServer server, JsonObject m, int page, int size) {
        JsonArray supports = new JsonArray();
        for (JsonElement e : BackendServer.page(m.getAsJsonArray("supports"), page, size)) {
            JsonObject s = e.getAsJsonObject();
            JsonObject out = person(server, s.get("uid").getAsString(), "uid", "nickname", "icon", "auth");
            out.add("dateline", s.get("dateline"));
            supports.add(out);
        }
        return supports;
    }

    private static JsonObject supportPage(BackendServer server, JsonObject m, JsonObject viewer, int page) {
        JsonObject answer = status(1);
        answer.add("support", supports(server, m, page, PAGE));
        answer.addProperty("support_num", String.valueOf(m.getAsJsonArray("supports").size()));
        answer.addProperty("is_support", has(m, "supports", viewer) ? "1" : "0");
        return answer;
    }

    private static JsonObject rewardPage(BackendServer server, JsonObject m, int page) {
        JsonArray list = new JsonArray();
        for (JsonElement e : BackendServer.page(m.getAsJsonArray("rewards"), page, PAGE)) {
            JsonObject r = e.getAsJsonObject();
            JsonObject out = person(server, r.get("uid").getAsString(), "uid", "nickname", "icon", "auth");
            out.add("num", r.get("num"));
            out.add("dateline", r.get("dateline"));
            list.add(out);
        }
        JsonArray members = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("rewards")) {
            JsonObject member = person(server, e.getAsJsonObject().get("uid").getAsString(), "uid", "nickname", "icon", "auth");
            member.remove("icon");
            member.remove("auth");
            members.add(member);
        }
        JsonObject answer = status(1);
        answer.add("list", list);
        answer.add("reward_member", members);
        answer.addProperty("reward_num", String.valueOf(members.size()));
        answer.addProperty("reward_log_num", String.valueOf(members.size()));
        return answer;
    }

    /** Whether the user is among the uids of a moment's list. */
    private static boolean has(JsonObject m, String list, JsonObject user) {
        return count(m, list, user) > 0;
    }

    private static int count(JsonObject m, String list, JsonObject user) {
        int n = 0;
        for (JsonElement e : m.getAsJsonArray(list)) {
            n += e.getAsJsonObject().get("uid").equals(user.get("uid")) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject status(int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject entry(JsonObject user) {
        JsonObject entry = new JsonObject();
        entry.add("uid", user.get("uid"));
        entry.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        return entry;
    }

    /** status 1 with the first page, -1 moment gone, -4 uncertified user, -5 too many comments. */
    private static JsonObject comment(BackendServer server, BackendServer.Request r) {
        JsonObject user = server.userByToken(r.param("token"));
        JsonObject m = find(server, r.param("cid"));
        if (m == null) {
            return status(-1);
        }
        if (user.get("auth").getAsInt() == 0) {
            return status(-4);
        }
        if (count(m, "comments", user) >= MAX_COMMENTS) {
            return status(-5);
        }
        long cid = 0;
        for (JsonElement each : moments(server)) {
            for (JsonElement c : each.getAsJsonObject().getAsJsonArray("comments")) {
                cid = Math.max(cid, c.getAsJsonObject().get("cid").getAsLong());
            }
        }
        JsonObject comment = entry(user);
        comment.addProperty("cid", String.valueOf(cid + 1));
        comment.addProperty("content", r.param("content"));
        String replyUid = r.param("reply_uid");
        comment.addProperty("to_uid", "1".equals(r.param("type")) && replyUid != null ? replyUid : "");
        insert(m.getAsJsonArray("comments"), comment);
        return commentPage(server, m, 1);
    }

    /** status 1 with the first page, -1 moment gone, -2 liked before, -3 uncertified user. */
    private static JsonObject support(BackendServer server, BackendServer.Request r) {
        JsonObject user = server.userByToken(r.param("token"));
        JsonObject m = find(server, r.param("cid"));
        if (m == null) {
            return status(-1);
        }
        if (has(m, "supports", user)) {
            return status(-2);
        }
        if (user.get("auth").getAsInt() == 0) {
            return status(-3);
        }
        insert(m.getAsJsonArray("supports"), entry(user));
        return supportPage(server, m, user, 1);
    }

    /**
     * status 1 with the first page, the diamonds moved from the user to the author's bill; -1 an
     * amount that is no positive number, -2 moment gone, -3 not enough diamonds, -4 rewarded before.
     */
    private static JsonObject reward(BackendServer server, BackendServer.Request r) {
        JsonObject user = server.userByToken(r.param("token"));
        JsonObject m = find(server, r.param("cid"));
        int amount;
        try {
            amount = Integer.parseInt(r.param("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return status(-1);
        }
        if (m == null) {
            return status(-2);
        }
        if (has(m, "rewards", user)) {
            return status(-4);
        }
        int diamonds = user.get("diamond").getAsInt();
        if (diamonds < amount) {
            return status(-3);
        }
        user.addProperty("diamond", String.valueOf(diamonds - amount));
        JsonObject author = server.userByUid(m.get("uid").getAsString());
        author.addProperty("bill", String.valueOf(author.get("bill").getAsInt() + amount));
        JsonObject reward = entry(user);
        reward.addProperty("num", String.valueOf(amount));
        insert(m.getAsJsonArray("rewards"), reward);
        return rewardPage(server, m, 1);
    }

    /** status 1 when the author deleted the moment, -1 when it is gone or not theirs. */
    private static JsonObject delete(BackendServer server, BackendServer.Request r) {
        JsonObject user = server.userByToken(r.param("token"));
        JsonObject m = find(server, r.param("cid"));
        if (m == null || !m.get("uid").equals(user.get("uid"))) {
            return status(-1);
        }
        moments(server).remove(m);
        return status(1);
    }

    private static JsonArray mine(BackendServer server, JsonObject user, int page) {
        JsonArray own = new JsonArray();
        for (JsonElement e : moments(server)) {
            if (e.getAsJsonObject().get("uid").equals(user.get("uid"))) {
                own.add(e);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : BackendServer.page(own, page, PAGE)) {
            out.add(moment(server, e.getAsJsonObject(), user));
        }
        return out;
    }

    /** Puts an entry first, as the lists are newest first. */
    private static void insert(JsonArray list, JsonObject entry) {
        list.add(entry);
        for (int i = list.size() - 1; i > 0; i--) {
            list.set(i, list.get(i - 1));
        }
        list.set(0, entry);
    }
}

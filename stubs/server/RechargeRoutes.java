/*
 * The backend stand-in's recharge answers (see BackendServer): an order per request for the
 * product at the tapped index, a Ping++ charge or an AiBei transaction for it, and its status. An
 * order stays unpaid until a test's own call (markLatestOrderPaid) pays it; then the user's
 * diamonds grow by the product's diamonds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RechargeRoutes {

    static void register(BackendServer server) {
        server.route("recharge/order", request -> createOrder(server.state(),
                server.userByToken(request.param("token")), request.intParam("index", 0)));
        server.route("uc/pay/pingpp", request -> pay(server, request, "charge", "ch_"));
        server.route("uc/pay/aibei", request -> pay(server, request, "transaction", "tr_"));
        server.route("recharge/status", request -> status(server,
                server.userByToken(request.param("token")), request.param("order_id")));
    }

    /** For tests: the newest order is paid, as the payment service's notice would tell. */
    public static void markLatestOrderPaid(BackendServer server) {
        synchronized (server) {
            JsonArray orders = server.state().getAsJsonArray("orders");
            JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
            order.addProperty("status", 1);
            JsonObject user = server.userByUid(order.get("uid").getAsString());
            int diamonds = order.get("diamond").getAsInt();
            user.addProperty("diamond", String.valueOf(user.get("diamond").getAsInt() + diamonds));
            user.addProperty("all_diamond", String.valueOf(user.get("all_diamond").getAsInt() + diamonds));
        }
    }

    /** An unpaid order for the product at index (1-based); status -1 when no product has it. */
    private static JsonObject createOrder(JsonObject state, JsonObject user, int index) {
        JsonObject answer = new JsonObject();
        for (JsonElement e : state.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("index").getAsInt() == index) {
                JsonArray orders = state.getAsJsonArray("orders");
                JsonObject order = product.deepCopy();
                order.remove("index");
                order.addProperty("app_order_id", String.format("YC%06d", orders.size() + 1));
                order.add("uid", user.get("uid"));
                order.addProperty("status", 0);
                orders.add(order);
                answer = order.deepCopy();
                answer.remove("uid");
                answer.addProperty("status", 1);
                return answer;
            }
        }
        answer.addProperty("status", -1);
        return answer;
    }

    /**
     * The user centre's answer to a pay request: the signed-in SDK user's unpaid order gets a
     * payment of the kind (a Ping++ charge or an AiBei transaction) for the amount in fen.
     */
    private static JsonObject pay(BackendServer server, BackendServer.Request request, String kind, String prefix) {
        JsonObject answer = new JsonObject();
        JsonObject order = null;
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("sdk_session").getAsString().equals(request.param("session"))
                    && user.get("sdk_autkey").getAsString().equals(request.param("autkey"))) {
                order = findOrder(server, user, request.param("order_id"));
            }
        }
        if (order == null || order.get("status").getAsInt() != 0) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "No unpaid order " + request.param("order_id"));
            return answer;
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("id", prefix + order.get("app_order_id").getAsString());
        payment.add("order_no", order.get("app_order_id"));
        payment.addProperty("amount", request.intParam("amount", 0));
        payment.addProperty("channel", request.param("channel"));
        order.add(kind, payment);
        JsonObject data = new JsonObject();
        if (kind.equals("charge")) {
            data.addProperty("requestParam", payment.toString());
        } else {
            JsonObject param = new JsonObject();
            param.add("transid", payment.get("id"));
            data.add("requestParam", param);
        }
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    /** The order's status (1 paid) and the user's diamonds. */
    private static JsonObject status(BackendServer server, JsonObject user, String orderId) {
        JsonObject order = findOrder(server, user, orderId);
        if (order == null) {
            throw new BackendServer.HttpError(404, "no order " + orderId);
        }
        JsonObject member = new JsonObject();
        member.add("diamond", user.get("diamond"));
        member.add("all_diamond", user.get("all_diamond"));
        JsonObject change = new JsonObject();
        change.add("member", member);
        JsonObject answer = new JsonObject();
        answer.add("status", order.get("status"));
        answer.add("change", change);
        return answer;
    }

    private static JsonObject findOrder(BackendServer server, JsonObject user, String orderId) {
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("app_order_id").getAsString().equals(orderId) && order.get("uid").equals(user.get("uid"))) {
                return order;
            }
        }
        return null;
    }
}

// Stands in for the service behind api1/api8.liveapi.example:8080: recharge orders, balance, new-user tasks and SMS login.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Coupons 10005051, Alipay order 10005028, Payeco order 10005901 (op 413), card payment 10005017,
 * payment status 10005014, balance 10005030; SMS code 10001022 and its check 10001018. No payment
 * is ever taken: orders stay unpaid in the user's "orders" (with the coupon the order names), a
 * card is refused, and the balance changes only by a task reward or when a test credits it in
 * Backend.state. Tasks come from stubs/server/pay.json: the task list 10005020 gives each task of
 * the list's type as an alert {code, value (its seconds), flag} (a task done: value 0, flag 2) and
 * the payment options; a task done 10005021 or its reward 10005022 credits the reward to the
 * user's balance once, recording the task in the user's "tasks" (again, or an unknown task: 5100301).
 */
public final class PayOps {

    /** The last code sent to each phone; the stand-in logs it instead of sending an SMS. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static JSONObject pay;

    static void register() {
        Backend.register(10005051, true, (p, r) -> {
            // seed.json holds each coupon's end date; the reply gives its time left from now
            JSONArray coupons = user(p).optJSONArray("coupons"), left = new JSONArray();
            for (int i = 0; coupons != null && i < coupons.length(); i++) {
                JSONObject coupon = new JSONObject(coupons.getJSONObject(i).toString());
                left.put(coupon.put("et", coupon.getLong("et") - System.currentTimeMillis()));
            }
            r.put("message", new JSONObject().put("coupons", left).toString());
            return 0;
        });
        Backend.register(10005028, true, (p, r) -> {
            String id = order(p);
            r.put("payInfo", String.format("out_trade_no=\"%s\"&subject=\"Recharge\"&total_fee=\"%.2f\"", id, p.getInt("payMoney") / 100.0));
            return 0;
        });
        Backend.register(10005901, true, (p, r) -> {
            r.put("payInfo", new JSONObject().put("webSite", order(p)).put("tranStan", p.getString("payMoney"))
                    .put("phone", user(p).optString("phone")));
            return 0;
        });
        // no card issuer to charge a card with: every card is refused
        Backend.register(10005017, true, (p, r) -> 91);
        Backend.register(10005014, false, (p, r) -> {
            int pending = 0;
            for (JSONObject user : Backend.state.users.values()) {
                JSONArray orders = user.optJSONArray("orders");
                pending += orders != null ? orders.length() : 0;
            }
            r.put("balance", pending + " orders waiting for payment");
            return 0;
        });
        Backend.register(10005030, true, (p, r) -> {
            r.put("balance", String.valueOf(user(p).getLong("balance")));
            return 0;
        });
        Backend.register(10005020, true, PayOps::taskList);
        Backend.register(10005021, true, PayOps::reward);
        Backend.register(10005022, true, PayOps::reward);
        Backend.register(10001022, false, PayOps::sendCode);
        Backend.register(10001018, false, PayOps::checkCode);
    }

    static int sendCode(JSONObject param, JSONObject reply) {
        String phone = param.optString("phoneNum");
        if (!phone.matches("\\d{11}")) {
            return 1070103;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return 0;
    }

    /** The phone's user signs in; a signed-in user without one binds it; otherwise a new user gets it. */
    static int checkCode(JSONObject param, JSONObject reply) throws Exception {
        String phone = param.optString("phoneNum");
        if (!param.optString("verifyCode").equals(codes.get(phone))) {
            return 40070105;
        }
        codes.remove(phone);
        JSONObject user = null;
        for (JSONObject u : Backend.state.users.values()) {
            user = phone.equals(u.optString("phone")) ? u : user;
        }
        if (user == null) {
            user = param.optString("token").isEmpty() ? Backend.state.newUser(null, phone, 1) : user(param);
            user.put("phone", phone);
        }
        reply.put("token", user.has("token") ? user.getString("token") : Backend.state.issueToken(user));
        reply.put("user", Backend.state.shown(user));
        return 0;
    }

    static synchronized JSONObject pay() throws Exception {
        if (pay == null) {
            pay = Backend.json("pay.json");
        }
        return pay;
    }

    static int taskList(JSONObject param, JSONObject reply) throws Exception {
        JSONArray tasks = pay().getJSONArray("tasks"), alerts = new JSONArray();
        JSONObject user = user(param);
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            boolean done = done(user, task.getInt("code"));
            if (task.getInt("type") == param.optInt("type")) {
                alerts.put(new JSONObject().put("code", task.getInt("code")).put("value", done ? 0 : task.optInt("seconds"))
                        .put("flag", done ? 2 : 0));
            }
        }
        reply.put("tasks", alerts).put("paymentOptions", pay().getJSONArray("paymentOptions"));
        return 0;
    }

    static synchronized int reward(JSONObject param, JSONObject reply) throws Exception {
        JSONObject user = user(param);
        JSONArray tasks = pay().getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            if (task.getInt("code") == param.optInt("taskId") && !done(user, task.getInt("code"))) {
                user.put("tasks", user.optJSONArray("tasks") != null ? user.getJSONArray("tasks") : new JSONArray());
                user.getJSONArray("tasks").put(task.getInt("code"));
                user.put("balance", user.getLong("balance") + task.getLong("reward"));
                reply.put("reward", task.getLong("reward"));
                return 0;
            }
        }
        return 5100301;
    }

    private static boolean done(JSONObject user, int code) {
        JSONArray done = user.optJSONArray("tasks");
        for (int i = 0; done != null && i < done.length(); i++) {
            if (done.optInt(i) == code) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject user(JSONObject param) throws Exception {
        return Backend.state.users.get(param.getInt("userId"));
    }

    /** Records an unpaid order for the user and returns its id. */
    private static String order(JSONObject param) throws Exception {
        JSONObject user = user(param);
        if (!user.has("orders")) {
            user.put("orders", new JSONArray());
        }
        JSONArray orders = user.getJSONArray("orders");
        String id = user.getInt("userId") + "-" + (orders.length() + 1);
        orders.put(new JSONObject().put("orderId", id).put("payMoney", param.getInt("payMoney"))
                .put("paymentMode", param.getInt("paymentMode")).put("couponId", param.optInt("couponId")).put("paid", false));
        return id;
    }
}

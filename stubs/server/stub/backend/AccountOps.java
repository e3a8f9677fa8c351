// Stands in for the service behind api1/api8.liveapi.example:8080: sign-in and device operations.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Login 40000002 (platform uid, loginType 33; with the number of the user's "coupons" and its
 * flags "purchaseBlocked" and "specialPrivilege", off unless set), open-platform register 40000003
 * and device info 10007003. The uid arrives as "uuid" = Base64 of "uuid=<URL-encoded uid>" (the
 * encode stand-in).
 */
final class AccountOps {

    static void register() {
        Backend.register(40000002, false, AccountOps::login);
        Backend.register(40000003, false, AccountOps::openPlatformRegister);
        Backend.register(10007003, true, AccountOps::deviceInfo);
    }

    /** A known uid signs in; an unknown one gets 1070103 so the app registers it. */
    static int login(JSONObject param, JSONObject reply) throws Exception {
        if (param.optInt("loginType") != 33) {
            // only platform sign-in exists here, so no account matches the credentials
            return 1020104;
        }
        JSONObject user = Backend.state.userByUid(uid(param));
        if (user == null) {
            return 1070103;
        }
        JSONArray coupons = user.optJSONArray("coupons");
        reply.put("couponCount", coupons != null ? coupons.length() : 0).put("purchaseBlocked", user.optBoolean("purchaseBlocked"))
                .put("specialPrivilege", user.optBoolean("specialPrivilege"));
        return signedIn(user, reply);
    }

    static int openPlatformRegister(JSONObject param, JSONObject reply) throws Exception {
        String uid = uid(param);
        JSONObject user = Backend.state.userByUid(uid);
        if (user == null) {
            String nickName = URLDecoder.decode(param.optString("nickname", uid), "UTF-8");
            user = Backend.state.newUser(uid, nickName, param.optInt("gender", 1));
        }
        reply.put("items", new JSONArray());
        return signedIn(user, reply);
    }

    static int deviceInfo(JSONObject param, JSONObject reply) throws Exception {
        Backend.state.users.get(param.getInt("userId")).put("device", param);
        return 0;
    }

    private static int signedIn(JSONObject user, JSONObject reply) throws Exception {
        reply.put("token", Backend.state.issueToken(user));
        reply.put("user", Backend.state.shown(user));
        return 0;
    }

    private static String uid(JSONObject param) throws Exception {
        String text = new String(Base64.getDecoder().decode(param.getString("uuid")), StandardCharsets.UTF_8);
        return URLDecoder.decode(text.substring("uuid=".length()), "UTF-8");
    }
}

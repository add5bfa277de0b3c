/*
 * Part of the stand-in server (see StandInServer): the interfaces of accounts, settings and feedback: register, login, passwords, social binding, feedback.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

import java.util.Random;

final class UserRoutes {
    private UserRoutes() {
    }

    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        server.seed("user");
        registerAccounts(server);
        registerFeedback(server);
    }

    // ---------------------------------------------------------------- accounts (UserManager)
    // Users (seed "users"): loginid, type ("0" e-mail, "1" phone, "2".."5" social platforms),
    // name, headurl, phone, email and password, the MD5 (lower-case hex) of the password, which
    // is what the app sends at login. Codes sent (collection "codes"): target (phone or login id)
    // and code; the newest one for a target is the valid one.

    private static void registerAccounts(StandInServer server) {
        // Login (UserManager.login, ResponseParser.parseUserInfo): the user with that login id
        // and the MD5 of its password; the answer carries the user's data.
        server.route("/service/interfaces/login.do", req -> {
            String loginId = req.param("loginid").trim();
            if (loginId.isEmpty()) {
                return failure("请输入账号");
            }
            JSONObject user = LifeRoutes.find(server.list("users"), "loginid", loginId);
            if (user == null) {
                return failure("该账号不存在");
            }
            if (!user.optString("password").equalsIgnoreCase(req.param("password"))) {
                return failure("密码错误");
            }
            return new JSONObject().put("result", "true").put("message", "登录成功")
                    .put("type", user.optString("type")).put("loginid", user.optString("loginid"))
                    .put("name", user.optString("name")).put("headurl", user.optString("headurl"))
                    .put("phone", user.optString("phone")).put("email", user.optString("email"));
        });

        // Register (UserManager.updateUserInfo, ResponseParser.parseResultBundle): a new e-mail
        // account is kept with the MD5 of its password; an e-mail already taken is refused with
        // the message SubscribeMyListHandler knows ("用户名已被注册！"). A
        // social account (types 2..5) is kept on its first login and its data renewed on later
        // ones.
        server.route("/service/interfaces/regist.do", req -> {
            String loginId = req.param("loginid").trim();
            String type = req.param("type");
            if (loginId.isEmpty()) {
                return failure("账号不能为空");
            }
            JSONArray users = server.list("users");
            JSONObject user = LifeRoutes.find(users, "loginid", loginId);
            boolean social = !"0".equals(type) && !"1".equals(type);
            if (user != null && !social) {
                return failure("用户名已被注册！");
            }
            if (!social && req.param("password").isEmpty()) {
                return failure("密码不能为空");
            }
            if (user == null) {
                user = new JSONObject().put("loginid", loginId).put("type", type);
                users.put(user);
            }
            user.put("name", req.param("name")).put("headurl", req.param("headurl"))
                    .put("phone", req.param("phone")).put("email", req.param("email"));
            if (!social) {
                user.put("password", MD5.md5(req.param("password")));
            }
            return new JSONObject().put("result", "true").put("message", "注册成功");
        });

        // Send a code (UserManager.requestVerifyCode by phone, requestResetPassword by login id;
        // ResponseParser.parseResult): a new code for that phone or account, answered in "code"
        // as the app shows it, in place of the SMS or mail. A login id must belong to a user.
        server.route("/service/interfaces/sendcode.do", req -> {
            String phone = req.param("phone").trim();
            String target = phone.isEmpty() ? req.param("loginid").trim() : phone;
            if (target.isEmpty()) {
                return new JSONObject().put("result", "false");
            }
            if (phone.isEmpty() && LifeRoutes.find(server.list("users"), "loginid", target) == null) {
                return new JSONObject().put("result", "false");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            server.list("codes").put(new JSONObject().put("target", target).put("code", code));
            return new JSONObject().put("result", "true").put("code", code);
        });

        // Set the password with a code (UserManager.register, from the two update-password
        // screens): the code must be the newest one sent for that login id. A phone number that
        // has no account yet gets one (this is how a phone number registers); an unknown e-mail
        // account is refused.
        server.route("/service/interfaces/updatepass.do", req -> {
            String loginId = req.param("loginid").trim();
            String code = req.param("phonecode").trim();
            if (code.isEmpty() || !code.equals(newestCode(server.list("codes"), loginId))) {
                return failure("验证码错误");
            }
            if (req.param("password").isEmpty()) {
                return failure("密码不能为空");
            }
            JSONArray users = server.list("users");
            JSONObject user = LifeRoutes.find(users, "loginid", loginId);
            if (user == null) {
                if (!"1".equals(req.param("type"))) {
                    return failure("该账号不存在");
                }
                user = new JSONObject().put("loginid", loginId).put("type", "1")
                        .put("name", loginId).put("headurl", "").put("phone", req.param("phone"))
                        .put("email", "");
                users.put(user);
            }
            user.put("password", MD5.md5(req.param("password")));
            return new JSONObject().put("result", "true").put("message", "");
        });
    }

    private static String newestCode(JSONArray codes, String target) throws Exception {
        String code = null;
        for (int i = 0; i < codes.length(); i++) {
            JSONObject c = codes.getJSONObject(i);
            if (target.equals(c.optString("target"))) {
                code = c.optString("code");
            }
        }
        return code;
    }

    // ---------------------------------------------------------------- feedback (FeedbackManager)
    // Feedback (seed "feedback"): iid, siteid, content, contact, createtime (milliseconds, as
    // OpinionListAdapter formats it) and loginname.

    private static void registerFeedback(StandInServer server) {
        // Submit (FeedbackManager.submitFeedback): kept with a new id and the time it came.
        server.route("/service/interfaces/feedback/uploadfeed.do", req -> {
            String content = req.param("content").trim();
            if (content.isEmpty()) {
                return new JSONObject().put("result", "false").put("errormsg", "反馈内容不能为空");
            }
            JSONArray feedback = server.list("feedback");
            int id = 1;
            for (int i = 0; i < feedback.length(); i++) {
                id = Math.max(id, feedback.getJSONObject(i).optInt("iid") + 1);
            }
            feedback.put(new JSONObject().put("iid", String.valueOf(id)).put("siteid", req.param("siteid"))
                    .put("content", content).put("contact", req.param("contact"))
                    .put("createtime", String.valueOf(System.currentTimeMillis()))
                    .put("loginname", req.param("loginname")));
            return new JSONObject().put("result", "true").put("errormsg", "提交成功，感谢您的反馈");
        });

        // List (UrlBuilder.buildLoginNameUrl, FeedbackManager.parseList): newest first, "page"
        // entries; type 1 from the start, type 2 after the entry whose id is "sendtime".
        server.route("/service/interfaces/feedback/list.do", req -> {
            JSONArray feedback = server.list("feedback");
            int size = req.intParam("page", 10);
            boolean more = "2".equals(req.param("type"));
            String lastId = req.param("sendtime");
            boolean started = !more;
            JSONArray page = new JSONArray();
            for (int i = feedback.length() - 1; i >= 0 && page.length() < size; i--) {
                JSONObject f = feedback.getJSONObject(i);
                if (started) {
                    page.put(f);
                } else if (lastId.equals(f.optString("iid"))) {
                    started = true;
                }
            }
            return new JSONObject().put("infolist", page);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("result", "false").put("message", message);
    }
}

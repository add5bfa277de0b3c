/*
 * Part of the stand-in server (see StandInServer): the interfaces of social-security services: their logins, consultation, complaints and queries.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The service platform's interfaces under /testjk/jsrs/ (AppConfig.laborServerUrl). Every answer
 * is a JSON object encrypted as the app's CryptoUtil decrypts it with the key "" (AES-128/ECB/
 * PKCS5Padding, sixteen zero key bytes, Base64 text).
 * <p>
 * Where the app's parsers read a member named "" (their key strings are blank in the app), the
 * answers carry one, computed from the record: the id of a listed question or complaint, the
 * mobile number of a user (the complaint form needs one), the reply to a question or complaint,
 * and for query results a summary of the record's values.
 * <p>
 * Seed (service.json): "rsUsers" (account, password, user_id, type, szdq, name, card, dh, sj, cz,
 * lxdz, yb, email, zzmc, zzdm, frdb), "rsQuestions" (id, user_id, title, nrinfo, xx_type, xj_type,
 * sfgk, zxsj, xjzt, hfnr, hfsj), "rsComplaints" (id, tsjblx "2" complaint / "3" report, user_id,
 * company_name, aquir_title, aquir_content, submit_date, sfdf, hfnr), "rsInsured" (account,
 * password and the data block of the social insurance query), "rsPensions" (xm, sfzh, info,
 * payments, issues, accounts, totals), "rsCivilExams" (sfzh, zkzh, name, ks_type, scores),
 * "rsExams" (id, ks_name, type "1" by file number / "0" by ticket number), "rsExamResults"
 * (exam, sfzh, dah, zkzh, name, scores). Kept from posts: "rsSmsCodes" (phone, code, token),
 * "rsBindings" (id, user_id).
 */
final class ServiceRoutes {
    private ServiceRoutes() {
    }

    private static final String PATH = "/testjk/jsrs/";
    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        server.seed("service");
        registerAccounts(server);
        registerConsultation(server);
        registerComplaints(server);
        registerQueries(server);
    }

    // ---------------------------------------------------------------- logins (UserLoader, RegisterApi, BindLogin)

    private static void registerAccounts(StandInServer server) {
        // Login (UserLoader, LoginRequestCallback): result "0" with the user's data for a known
        // account and its password; anything else is a refusal.
        server.route(PATH + "publogin.jsp", req -> {
            JSONObject user = find(server.list("rsUsers"), "account", req.param("account"));
            if (user == null || !user.getString("password").equals(req.param("password"))) {
                return encrypt(new JSONObject().put("result", "2").put("message", "用户名或密码错误"));
            }
            return encrypt(new JSONObject().put("result", "0").put("userid", user.getString("user_id"))
                    .put("data", userData(user)));
        });

        // Binding the platform account to this app (BindLogin): "true" with the user's data.
        server.route(PATH + "existbinding.jsp", req -> {
            JSONObject user = find(server.list("rsUsers"), "account", req.param("loginName"));
            if (user == null || !user.getString("password").equals(req.param("pwd"))) {
                return encrypt(new JSONObject().put("result", "false").put("message", "用户名或密码错误"));
            }
            server.list("rsBindings").put(new JSONObject().put("id", req.param("id"))
                    .put("user_id", user.getString("user_id")));
            return encrypt(new JSONObject().put("result", "true").put("data", userData(user)));
        });

        // Verification code (RegisterApi.sendVerifyCode): the phone comes encrypted; the code is
        // kept as sent to that phone ("rsSmsCodes"). op_state "1" sent, "0" refused.
        server.route(PATH + "message.jsp", req -> {
            String phone;
            try {
                phone = decrypt(req.param("cellPhone").replace(' ', '+'));
            } catch (Exception e) {
                phone = "";
            }
            if (!phone.matches("1\\d{10}")) {
                return encrypt(new JSONObject().put("result", "").put("message", "手机号码格式不正确")
                        .put("data", new JSONObject().put("op_error", "1").put("op_state", "0")));
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String token = "sms" + (server.list("rsSmsCodes").length() + 1);
            server.list("rsSmsCodes").put(new JSONObject().put("phone", phone).put("code", code)
                    .put("token", token).put("type", req.param("type")));
            return encrypt(new JSONObject().put("result", token).put("message", "验证码已发送")
                    .put("data", new JSONObject().put("op_error", "").put("op_state", "1")));
        });

        // Register (RegisterApi.registerPersonal / registerUnit): the code typed must be the
        // newest one sent to that phone; a user name already taken is refused.
        server.route(PATH + "PersonRegister.jsp", req -> {
            String username = req.param("username");
            JSONArray users = server.list("rsUsers");
            if (find(users, "account", username) != null) {
                return encrypt(result("false", "该用户名已被注册"));
            }
            JSONObject sent = null;
            JSONArray codes = server.list("rsSmsCodes");
            for (int i = 0; i < codes.length(); i++) {
                if (codes.getJSONObject(i).getString("phone").equals(req.param("cellPhone"))) {
                    sent = codes.getJSONObject(i);
                }
            }
            if (sent == null || !sent.getString("code").equals(req.param("num"))) {
                return encrypt(result("false", "验证码错误"));
            }
            boolean unit = !req.param("companyName").isEmpty();
            JSONObject user = new JSONObject().put("account", username).put("password", req.param("password"))
                    .put("user_id", "U" + (1000 + users.length() + 1)).put("type", unit ? "2" : "1")
                    .put("szdq", "").put("name", req.param("name")).put("card", req.param("idCard"))
                    .put("dh", "").put("sj", req.param("cellPhone")).put("cz", "").put("lxdz", "")
                    .put("yb", "").put("email", req.param("email"))
                    .put("zzmc", unit ? req.param("companyName") : "").put("zzdm", unit ? req.param("idCard") : "")
                    .put("frdb", unit ? req.param("name") : "");
            users.put(user);
            return encrypt(result("true", "注册成功"));
        });
    }

    /** The "data" of a login or binding answer: {"data":[user]}, with the mobile number as "". */
    private static JSONObject userData(JSONObject user) throws Exception {
        JSONObject u = new JSONObject();
        for (String key : new String[]{"user_id", "type", "szdq", "name", "card", "dh", "sj", "cz", "lxdz",
                "yb", "email", "zzmc", "zzdm", "frdb"}) {
            u.put(key, user.optString(key));
        }
        u.put("", user.optString("sj"));
        return new JSONObject().put("data", new JSONArray().put(u));
    }

    // ---------------------------------------------------------------- online consultation (ServiceRequester)

    private static void registerConsultation(StandInServer server) {
        // Ask a question (ServiceRequester.submit): kept unanswered ("未答复") under a new id.
        server.route(PATH + "OnlineSubmit.jsp", req -> {
            if (req.param("user_id").isEmpty() || req.param("title").isEmpty() || req.param("nrinfo").isEmpty()) {
                return encrypt(result("false", "提交的信息不完整"));
            }
            JSONArray questions = server.list("rsQuestions");
            String id = "ZX" + (1000 + questions.length() + 1);
            JSONObject q = new JSONObject().put("id", id);
            for (String key : new String[]{"user_id", "sqr_name", "lxdz", "card", "sjhm", "dhhm", "dzyx", "sfgk",
                    "xx_type", "xj_type", "title", "nrinfo"}) {
                q.put(key, req.param(key));
            }
            q.put("zxsj", today()).put("xjzt", "未答复").put("hfnr", "").put("hfsj", "");
            questions.put(q);
            return encrypt(new JSONObject().put("result", "true").put("data", new JSONObject().put("id", id).put("", id)));
        });

        // My questions (ServiceRequester.submitComplaint): the user's questions, filtered by the
        // other parameters when given, page by page; the id is also the "" member.
        server.route(PATH + "OnlineQueryList.jsp", req -> {
            JSONArray found = new JSONArray();
            JSONArray questions = server.list("rsQuestions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                if (q.getString("user_id").equals(req.param("user_id")) && matches(q, req, "id", "xjzt", "xx_type", "xj_type")) {
                    found.put(new JSONObject().put("", q.getString("id")).put("id", q.getString("id"))
                            .put("title", q.getString("title")).put("xj_type", q.getString("xj_type"))
                            .put("xx_type", q.getString("xx_type")).put("zxsj", q.getString("zxsj"))
                            .put("xjzt", q.getString("xjzt")));
                }
            }
            if (found.length() == 0) {
                return encrypt(result("false", "暂无咨询记录"));
            }
            JSONArray page = page(found, req.intParam("start_page", 1), req.intParam("page_size", 10));
            return encrypt(new JSONObject().put("result", "true").put("data", new JSONObject().put("onlineList", page)
                    .put("total_size", found.length())));
        });

        // One question (ServiceRequester.queryOnlineService): its data, the reply as "".
        server.route(PATH + "OnlineDetail.jsp", req -> {
            JSONObject q = find(server.list("rsQuestions"), "id", req.param("id").trim());
            if (q == null) {
                return encrypt(result("false", "没有找到该编号的咨询"));
            }
            JSONObject d = new JSONObject(q.toString()).put("", q.getString("hfnr"));
            return encrypt(new JSONObject().put("result", "true").put("data", new JSONArray().put(d)));
        });
    }

    // ---------------------------------------------------------------- complaints and reports (ServiceRequester)

    private static void registerComplaints(StandInServer server) {
        // File a complaint (tsjblx "2") or report ("3"): kept under a new id, not yet replied.
        server.route(PATH + "complain.jsp", req -> {
            if (req.param("user_id").isEmpty() || req.param("company_name").isEmpty()
                    || req.param("aquir_content").isEmpty()) {
                return encrypt(result("false", "提交的信息不完整"));
            }
            JSONArray complaints = server.list("rsComplaints");
            String id = "TS" + (1000 + complaints.length() + 1);
            JSONObject c = new JSONObject().put("id", id);
            for (String key : new String[]{"tsjblx", "user_id", "name", "lxdz", "card", "sex", "age", "lxdh",
                    "company_name", "company_addr", "company_zip", "company_area", "company_code", "company_leader",
                    "company_phone", "signer_flag", "aquir_title", "aquir_content"}) {
                c.put(key, req.param(key));
            }
            c.put("submit_date", today()).put("sfdf", "否").put("hfnr", "");
            complaints.put(c);
            return encrypt(new JSONObject().put("result", "true").put("data", new JSONObject().put("id", id).put("", id)));
        });

        // My complaints or reports (by tsjblx), page by page; "type" is the title, or the unit
        // complained about when there is none; the id is also the "" member.
        server.route(PATH + "complainlist.jsp", req -> {
            JSONArray found = new JSONArray();
            JSONArray complaints = server.list("rsComplaints");
            for (int i = 0; i < complaints.length(); i++) {
                JSONObject c = complaints.getJSONObject(i);
                if (c.getString("user_id").equals(req.param("user_id")) && matches(c, req, "id", "tsjblx")) {
                    String title = c.optString("aquir_title");
                    found.put(new JSONObject().put("", c.getString("id")).put("id", c.getString("id"))
                            .put("submit_date", c.getString("submit_date")).put("sfdf", c.getString("sfdf"))
                            .put("type", title.isEmpty() ? c.getString("company_name") : title));
                }
            }
            if (found.length() == 0) {
                return encrypt(result("false", "暂无记录"));
            }
            JSONArray page = page(found, req.intParam("start_page", 1), req.intParam("page_size", 10));
            return encrypt(new JSONObject().put("result", "true").put("data", new JSONObject().put("complainList", page)));
        });

        // One complaint or report: title, content, the reply as "".
        server.route(PATH + "complaindetail.jsp", req -> {
            JSONObject c = find(server.list("rsComplaints"), "id", req.param("id"));
            if (c == null) {
                return encrypt(result("false", "没有找到该记录"));
            }
            JSONObject d = new JSONObject(c.toString()).put("", c.getString("hfnr"));
            return encrypt(new JSONObject().put("result", "true").put("data", new JSONArray().put(d)));
        });
    }

    // ---------------------------------------------------------------- queries (ServiceRequester, ExaminationQueryList)

    private static void registerQueries(StandInServer server) {
        // Social insurance (SecurityActivity "social"): the insured person's data block.
        server.route(PATH + "endowmentinfo.jsp", req -> {
            JSONObject p = find(server.list("rsInsured"), "account", req.param("account"));
            if (p == null || !p.getString("password").equals(req.param("password"))) {
                return encrypt(result("false", "账号或密码错误，没有查询到信息"));
            }
            return encrypt(new JSONObject().put("result", "true").put("message", "").put("data", p.getJSONObject("data")));
        });

        // Urban and rural pension (SecurityActivity, YangLaoCallback): the person with that name
        // and ID number, payments and issues page by page.
        server.route(PATH + "CountyList.jsp", req -> {
            JSONObject p = null;
            JSONArray pensions = server.list("rsPensions");
            for (int i = 0; i < pensions.length(); i++) {
                JSONObject c = pensions.getJSONObject(i);
                if (c.getString("xm").equals(req.param("xm")) && c.getString("sfzh").equals(req.param("sfzh"))) {
                    p = c;
                }
            }
            if (p == null) {
                return encrypt(result("false", "没有查询到该参保人的信息"));
            }
            JSONObject data = summarised(p.getJSONObject("info"));
            int paySize = req.intParam("jfjl_page_size", 10);
            int payPage = req.intParam("jfjl_start_page", 1);
            JSONArray payments = p.getJSONArray("payments");
            data.put("countyLhEn", new JSONObject().put("countyformList", summarised(page(payments, payPage, paySize)))
                    .put("jfjl_page_size", String.valueOf(paySize)).put("jfjl_start_page", String.valueOf(payPage))
                    .put("jfjl_total_page", String.valueOf(pages(payments.length(), paySize))));
            int issueSize = req.intParam("ffjl_page_size", 10);
            int issuePage = req.intParam("ffjl_start_page", 1);
            JSONArray issues = p.getJSONArray("issues");
            data.put("countyLsEn", new JSONObject().put("countyformresList", summarised(page(issues, issuePage, issueSize)))
                    .put("lsff_page_size", String.valueOf(issueSize)).put("lsff_start_page", String.valueOf(issuePage))
                    .put("lsff_total_page", String.valueOf(pages(issues.length(), issueSize))));
            data.put("countyDList", summarised(p.getJSONArray("accounts")));
            data.put("countyList", summarised(p.getJSONArray("totals")));
            return encrypt(new JSONObject().put("result", "true").put("data", data));
        });

        // Civil-service exam results (CivilSearch "servant"): by ID number and ticket number.
        server.route(PATH + "civilservexamresult.jsp", req -> {
            JSONObject e = null;
            JSONArray exams = server.list("rsCivilExams");
            for (int i = 0; i < exams.length(); i++) {
                JSONObject c = exams.getJSONObject(i);
                if (c.getString("sfzh").equals(req.param("sfzh")) && c.getString("zkzh").equals(req.param("zkzh"))) {
                    e = c;
                }
            }
            if (e == null) {
                return encrypt(result("false", "没有查询到考试成绩"));
            }
            JSONObject data = new JSONObject().put("ks_type", e.getString("ks_type")).put("list", scores(e))
                    .put("", e.getString("name") + " " + e.getString("zkzh"));
            return encrypt(new JSONObject().put("result", "true").put("message", "").put("data", data));
        });

        // The professional exams (ExaminationQueryList): by name (empty: all), page by page.
        server.route(PATH + "professionalsquery.jsp", req -> {
            JSONArray found = new JSONArray();
            JSONArray exams = server.list("rsExams");
            for (int i = 0; i < exams.length(); i++) {
                JSONObject e = exams.getJSONObject(i);
                if (e.getString("ks_name").contains(req.param("ks_name"))) {
                    found.put(new JSONObject().put("", e.getInt("id")).put("ks_name", e.getString("ks_name"))
                            .put("type", e.getString("type")));
                }
            }
            if (found.length() == 0) {
                return encrypt(result("false", "暂无考试"));
            }
            JSONArray page = page(found, req.intParam("start_page", 1), req.intParam("page_size", 10));
            return encrypt(new JSONObject().put("result", "true").put("data", new JSONObject().put("examList", page)));
        });

        // A professional exam's results (CivilSearch "profession"): the exam (id), the ID number
        // and the file number (dah) or the ticket number (zkzh), whichever the exam asks for.
        server.route(PATH + "specialresult.jsp", req -> {
            JSONObject e = null;
            JSONArray results = server.list("rsExamResults");
            for (int i = 0; i < results.length(); i++) {
                JSONObject c = results.getJSONObject(i);
                boolean byFile = !req.param("dah").isEmpty();
                if (String.valueOf(c.getInt("exam")).equals(req.param("id")) && c.getString("sfzh").equals(req.param("sfzh"))
                        && (byFile ? c.getString("dah").equals(req.param("dah")) : c.getString("zkzh").equals(req.param("zkzh")))) {
                    e = c;
                }
            }
            if (e == null) {
                return encrypt(result("false", "没有查询到考试成绩"));
            }
            JSONObject data = new JSONObject().put("list", scores(e)).put("", e.getString("name") + " " + e.getString("sfzh"));
            return encrypt(new JSONObject().put("result", "true").put("message", "").put("data", data));
        });
    }

    /** The scores of an exam record as list items, each "subject score" as its "" member. */
    private static JSONArray scores(JSONObject record) throws Exception {
        JSONArray items = new JSONArray();
        JSONArray scores = record.getJSONArray("scores");
        for (int i = 0; i < scores.length(); i++) {
            JSONObject s = scores.getJSONObject(i);
            items.put(new JSONObject(s.toString()).put("", s.getString("km") + " " + s.getString("cj")));
        }
        return items;
    }

    // ---------------------------------------------------------------- helpers

    /** A copy of the record with its values, joined by spaces, as the "" member. */
    private static JSONObject summarised(JSONObject record) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
            String v = record.get(keys.next()).toString();
            if (!v.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : " ").append(v);
            }
        }
        return new JSONObject(record.toString()).put("", sb.toString());
    }

    private static JSONArray summarised(JSONArray records) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            out.put(summarised(records.getJSONObject(i)));
        }
        return out;
    }

    /** Whether each named parameter that the request gives (non-empty) equals the record's value. */
    private static boolean matches(JSONObject record, StandInServer.Request req, String... names) {
        for (String name : names) {
            String value = req.param(name);
            if (!value.isEmpty() && !value.equals(record.optString(name))) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Page number from 1, size rows a page. */
    private static JSONArray page(JSONArray list, int page, int size) throws Exception {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < list.length() && i < from + size; i++) {
            out.put(list.get(i));
        }
        return out;
    }

    private static int pages(int count, int size) {
        return size <= 0 ? 0 : (count + size - 1) / size;
    }

    private static JSONObject result(String result, String message) throws Exception {
        return new JSONObject().put("result", result).put("message", message);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static SecretKeySpec key() {
        return new SecretKeySpec(Arrays.copyOf("".getBytes(StandardCharsets.UTF_8), 16), "AES");
    }

    /** The answer as the app's CryptoUtil.decrypt(text, "") reads it. */
    private static String encrypt(JSONObject answer) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return Base64.getEncoder().encodeToString(cipher.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key());
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}

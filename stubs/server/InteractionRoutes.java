/*
 * Part of the stand-in server (see StandInServer): the interfaces of interaction: reports, suggestions and online surveys.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

final class InteractionRoutes {
    private InteractionRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("interaction");
        registerReports(server);
        registerSuggestions(server);
        registerSurveys(server);
    }

    // ---------------------------------------------------------------- reports (ReportDataManager)
    // Categories (seed "brokeClasses"): classid, classname. Reports (seed "brokeReports"): id (a
    // number, newest highest), classid, classify (the category's name), content, time
    // ("yyyy-MM-dd HH:mm:ss", as ReportListAdapter cuts it), createtime (milliseconds), loginid,
    // isopen ("0" anonymous), name, headurl, contact, picpath, audiopath, videopath (addresses,
    // "" when none), isreply ("true"/"false"), replycontent, replytime (milliseconds). Uploaded
    // files (collection "brokeFiles"): id, name, content; served at /service/upload/file?id=.

    private static void registerReports(StandInServer server) {
        // Categories (UrlBuilder.buildSettingsUrl, ReportClassifyCallback): a JSON array.
        server.route("/service/interfaces/broke/group.do", req -> server.list("brokeClasses"));

        // Public list (UrlBuilder.buildMaxIdUrl, ReportListParser): newest first, "pagesize" a
        // page; maxid 0 from the start, otherwise the reports older than that id; a classid keeps
        // that category only.
        server.route("/service/interfaces/broke/list.do", req ->
                reportPage(server, req.intParam("pagesize", 10), req.intParam("maxid", 0), "classid",
                        req.param("classid")));

        // My reports (UrlBuilder.buildUserListUrl): the same, for the reports sent with that
        // loginid.
        server.route("/service/interfaces/broke/mylist.do", req ->
                reportPage(server, req.intParam("pagesize", 10), req.intParam("maxid", 0), "loginid",
                        req.param("loginid")));

        // Detail (UrlBuilder.buildInfoUrl, ReportDetailCallback): the text with its attachments
        // as the page shows them (a picture, a video tag the app turns into its player link, a
        // link to the app's audio player), creation time and the reply, if there is one.
        server.route("/service/interfaces/broke/detail.do", req -> {
            JSONObject report = find(server.list("brokeReports"), "id", req.param("infoid"));
            if (report == null) {
                return "";
            }
            StringBuilder content = new StringBuilder(escape(report.optString("content")));
            if (!report.optString("picpath").isEmpty()) {
                content.append("<br/><img src='").append(report.optString("picpath")).append("' width='100%'/>");
            }
            if (!report.optString("videopath").isEmpty()) {
                content.append("<br/><video src='").append(report.optString("videopath")).append("'></video>");
            }
            if (!report.optString("audiopath").isEmpty()) {
                content.append("<br/><a onclick='window.js1.method2()'>播放录音</a>");
            }
            JSONObject answer = new JSONObject().put("title", report.optString("content"))
                    .put("content", content.toString()).put("createtime", report.optString("createtime"));
            if ("true".equals(report.optString("isreply"))) {
                answer.put("replycontent", report.optString("replycontent"))
                        .put("replytime", report.optString("replytime"));
            }
            return answer;
        });

        // Send (ReportDataManager.submitReport, ReportSubmitCallback): a form, or a multipart form
        // when files come with it (picfile, audiofile, videofile). Kept with a new id, unreplied;
        // the files are kept and get an address. Empty text or an unknown category is refused.
        server.route("/service/interfaces/broke/brokeadd.do", req -> {
            JSONObject form = new JSONObject();
            for (String key : req.params.keySet()) {
                form.put(key, req.params.get(key));
            }
            JSONObject files = new JSONObject();
            if (req.body != null && req.body.startsWith("--")) {
                form = new JSONObject();
                parseMultipart(new String(req.raw, StandardCharsets.ISO_8859_1), form, files);
            }
            String content = form.optString("content").trim();
            if (content.isEmpty()) {
                return new JSONObject().put("result", "false").put("errorMsg", "没有任何报料内容");
            }
            JSONObject category = find(server.list("brokeClasses"), "classid", form.optString("classid"));
            if (category == null) {
                return new JSONObject().put("result", "false").put("errorMsg", "请选择分类");
            }
            JSONArray reports = server.list("brokeReports");
            int id = 1;
            for (int i = 0; i < reports.length(); i++) {
                id = Math.max(id, reports.getJSONObject(i).optInt("id") + 1);
            }
            String loginId = form.optString("loginid");
            boolean anonymous = "0".equals(form.optString("isopen"));
            JSONObject user = find(server.list("users"), "loginid", loginId);
            long now = System.currentTimeMillis();
            JSONObject report = new JSONObject().put("id", String.valueOf(id))
                    .put("classid", category.optString("classid")).put("classify", category.optString("classname"))
                    .put("content", content)
                    .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)))
                    .put("createtime", String.valueOf(now)).put("clinettype", form.optString("clienttype"))
                    .put("loginid", loginId).put("isopen", form.optString("isopen"))
                    .put("name", anonymous || user == null ? "" : user.optString("name"))
                    .put("headurl", anonymous || user == null ? "" : user.optString("headurl"))
                    .put("contact", form.optString("contact")).put("isreply", "false").put("audittag", "1");
            for (String field : new String[] {"picfile", "audiofile", "videofile"}) {
                String path = "";
                JSONObject file = files.optJSONObject(field);
                if (file != null) {
                    String fileId = id + "-" + field;
                    server.list("brokeFiles").put(new JSONObject().put("id", fileId)
                            .put("name", file.optString("filename")).put("content", file.optString("content")));
                    path = server.url() + "service/upload/file?id=" + fileId;
                }
                report.put(field.replace("file", "path"), path);
            }
            reports.put(report);
            return new JSONObject().put("result", "true").put("autoaudit", "true");
        });

        // An uploaded file, as it was received.
        server.route("/service/upload/file", req -> {
            JSONObject file = find(server.list("brokeFiles"), "id", req.param("id"));
            return file == null ? "" : file.optString("content").getBytes(StandardCharsets.ISO_8859_1);
        });
    }

    private static JSONObject reportPage(StandInServer server, int size, int maxId, String field, String value)
            throws Exception {
        JSONArray reports = server.list("brokeReports");
        JSONArray page = new JSONArray();
        java.util.List<JSONObject> sorted = new java.util.ArrayList<>();
        for (int i = 0; i < reports.length(); i++) {
            sorted.add(reports.getJSONObject(i));
        }
        sorted.sort((a, b) -> Integer.compare(b.optInt("id"), a.optInt("id")));
        for (JSONObject r : sorted) {
            if (page.length() >= size) {
                break;
            }
            if (maxId > 0 && r.optInt("id") >= maxId) {
                continue;
            }
            if (!value.isEmpty() && !value.equals(r.optString(field))) {
                continue;
            }
            page.put(new JSONObject().put("id", r.optString("id")).put("title", r.optString("content"))
                    .put("classify", r.optString("classify")).put("time", r.optString("time"))
                    .put("clinettype", r.optString("clinettype")).put("picpath", r.optString("picpath"))
                    .put("audiopath", r.optString("audiopath")).put("videopath", r.optString("videopath"))
                    .put("headurl", r.optString("headurl")).put("name", r.optString("name"))
                    .put("isreply", r.optString("isreply")).put("audittag", r.optString("audittag")));
        }
        return new JSONObject().put("infolist", page);
    }

    /**
     * Splits a multipart/form-data body (its bytes as ISO-8859-1 text, one char a byte) into its
     * fields: plain parts go into form as UTF-8 text, file parts into files as {filename, content}
     * with content still one char a byte.
     */
    private static void parseMultipart(String body, JSONObject form, JSONObject files) throws Exception {
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, new JSONObject().put("filename", fileName).put("content", value));
            } else {
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- suggestions
    // Solicitations (seed "solicitations"): solicitationID, titleStr, startTime, endTime, state
    // ("1" open, "2" closed), topid (a number, newest highest), orderid, levydept, material,
    // content (HTML). Opinions (seed "solicitationOpinions"): id (a number, newest highest),
    // solicitationID, titleName, personName, email, content, opinionTime ("yyyyMMdd").

    private static void registerSuggestions(StandInServer server) {
        // The solicitation list (BaseRequestUrl.getIdeaLevyList, SuggestionParserJson): newest
        // first, a page at a time (topidPage).
        server.route("/Interface/YJZJ/OpinionTopic.jsp", req -> topidPage(server.list("solicitations"), req,
                "solicitationID", "titleStr", "startTime", "endTime", "state", "orderid", "topid"));

        // A solicitation (UrlBuilder.buildOpinionDetailUrl, SuggestionParser.parseDetail).
        server.route("/Interface/YJZJ/OpinionDetail.jsp", req -> {
            JSONObject s = find(server.list("solicitations"), "solicitationID", req.param("solicitationid"));
            if (s == null) {
                return new JSONObject();
            }
            return new JSONObject().put("title", s.optString("titleStr"))
                    .put("time", s.optString("startTime") + " -- " + s.optString("endTime"))
                    .put("levydept", s.optString("levydept")).put("material", s.optString("material"))
                    .put("content", s.optString("content"));
        });

        // An opinion (SuggestionService.submitOpinion, SuggestionParser.parseMessage): kept with a
        // new id and today's date; an empty field, an unknown or a closed solicitation is refused.
        server.route("/Interface/YJZJ/OpinionSubmit.jsp", req -> {
            JSONObject s = find(server.list("solicitations"), "solicitationID", req.param("solicitationId"));
            if (s == null) {
                return new JSONObject().put("result", "false").put("message", "该意见征集不存在");
            }
            if ("2".equals(s.optString("state"))) {
                return new JSONObject().put("result", "false").put("message", "该意见征集已结束");
            }
            for (String field : new String[] {"titleName", "personName", "email", "content"}) {
                if (req.param(field).trim().isEmpty()) {
                    return new JSONObject().put("result", "false").put("message", "请填写完整");
                }
            }
            JSONArray opinions = server.list("solicitationOpinions");
            int id = 1;
            for (int i = 0; i < opinions.length(); i++) {
                id = Math.max(id, opinions.getJSONObject(i).optInt("id") + 1);
            }
            opinions.put(new JSONObject().put("id", String.valueOf(id))
                    .put("solicitationID", s.optString("solicitationID")).put("titleName", req.param("titleName"))
                    .put("personName", req.param("personName")).put("email", req.param("email"))
                    .put("content", req.param("content"))
                    .put("opinionTime", new SimpleDateFormat("yyyyMMdd").format(new Date())));
            return new JSONObject().put("result", "success").put("message", "提交成功");
        });

        // The opinions on one solicitation (UrlBuilder.buildOpinionListUrl,
        // SuggestionParser.parseSuggestionList): newest first, "page" a page; type 2 continues
        // after the opinion whose id is sent as topid.
        server.route("/Interface/YJZJ/OpinionList.jsp", req -> {
            JSONArray list = sortedByNumber(server.list("solicitationOpinions"), "id");
            JSONArray info = new JSONArray();
            int size = req.intParam("page", 10);
            boolean more = "2".equals(req.param("type"));
            int after = more ? req.intParam("topid", 0) : Integer.MAX_VALUE;
            for (int i = 0; i < list.length() && info.length() < size; i++) {
                JSONObject o = list.getJSONObject(i);
                if (o.optString("solicitationID").equals(req.param("solicitationid")) && o.optInt("id") < after) {
                    info.put(new JSONObject().put("titleName", o.optString("titleName"))
                            .put("opinionTime", o.optString("opinionTime")).put("personName", o.optString("personName"))
                            .put("orderid", o.optString("id")).put("topid", o.optString("id"))
                            .put("time", o.optString("opinionTime")));
                }
            }
            return new JSONObject().put("key", "0").put("info", info);
        });
    }

    /**
     * A page of a list newest first by topid: "page" rows; type 2 continues after the row whose
     * topid is sent. Each row carries the given fields and "time", its startTime. The key changes
     * when the list does, so the app renews its cached copy.
     */
    private static JSONObject topidPage(JSONArray all, StandInServer.Request req, String... fields) throws Exception {
        JSONArray list = sortedByNumber(all, "topid");
        JSONArray info = new JSONArray();
        int size = req.intParam("page", 10);
        int after = "2".equals(req.param("type")) ? req.intParam("topid", 0) : Integer.MAX_VALUE;
        for (int i = 0; i < list.length() && info.length() < size; i++) {
            JSONObject s = list.getJSONObject(i);
            if (s.optInt("topid") < after) {
                JSONObject row = new JSONObject();
                for (String field : fields) {
                    row.put(field, s.optString(field));
                }
                info.put(row.put("time", s.optString("startTime")));
            }
        }
        return new JSONObject().put("key", "s" + list.length()).put("info", info);
    }

    // ---------------------------------------------------------------- online surveys
    // Surveys (seed "surveys"): surveyID, titleStr, startTime, endTime, surveyState ("1" running,
    // "2" finished), topid (a number, newest highest), orderid, questions: titieId, titieName,
    // type ("1" single, "2" multiple choice), total (how many answered it) and answers:
    // answerId, answerTitle, answerNum (how many chose it). The keys are spelled as the app's
    // parser reads them ("titie").

    private static void registerSurveys(StandInServer server) {
        // The survey list (BaseRequestUrl.getOnlineListUrl, OnlineSurveyParserJson.parserOnline):
        // newest first, a page at a time (topidPage).
        server.route("/Interface/WSDC/OnlineSurveyList.jsp", req -> topidPage(server.list("surveys"), req,
                "surveyID", "titleStr", "startTime", "endTime", "surveyState", "orderid", "topid"));

        // A survey's questions (UrlBuilder.buildSurveyDetailUrl, SurveyDataParser.parseTopics):
        // each with its answers and how many have answered it so far.
        server.route("/Interface/WSDC/OnlineSurveyDetail.jsp", req -> questions(server, req.param("surveyid"), false));

        // Results (UrlBuilder.buildSurveyResultUrl): the same with each answer's count.
        server.route("/Interface/WSDC/OnlineSurveyResult.jsp", req -> questions(server, req.param("surveyid"), true));

        // Answers (SurveyLoader.submitSurvey, SurveyDataParser.parseResponse): the body is the
        // object the page builds, {"surveyID": "1001", "answerArray": [{"titieId": "1",
        // "answerId": "2"}, ...]}, a multiple choice giving its answer ids joined by ",". Each
        // chosen answer's count and each answered question's total go up by one. A finished or
        // unknown survey, or no answer at all, is refused.
        server.route("/Interface/WSDC/OnlineSurveySubmit.jsp", req -> {
            JSONObject body = new JSONObject(req.body);
            JSONObject survey = find(server.list("surveys"), "surveyID", body.optString("surveyID"));
            if (survey == null) {
                return new JSONObject().put("result", "false").put("message", "该调查不存在");
            }
            if ("2".equals(survey.optString("surveyState"))) {
                return new JSONObject().put("result", "false").put("message", "该调查已结束");
            }
            JSONArray chosen = body.optJSONArray("answerArray");
            if (chosen == null || chosen.length() == 0) {
                return new JSONObject().put("result", "false").put("message", "请选择");
            }
            JSONArray questions = survey.getJSONArray("questions");
            for (int i = 0; i < chosen.length(); i++) {
                JSONObject c = chosen.getJSONObject(i);
                JSONObject question = find(questions, "titieId", c.optString("titieId"));
                if (question == null) {
                    continue;
                }
                boolean counted = false;
                for (String answerId : c.optString("answerId").split(",")) {
                    JSONObject answer = find(question.getJSONArray("answers"), "answerId", answerId.trim());
                    if (answer != null) {
                        answer.put("answerNum", answer.optInt("answerNum") + 1);
                        counted = true;
                    }
                }
                if (counted) {
                    question.put("total", question.optInt("total") + 1);
                }
            }
            return new JSONObject().put("result", "success").put("message", "提交成功");
        });
    }

    private static JSONArray questions(StandInServer server, String surveyId, boolean withCounts) throws Exception {
        JSONObject survey = find(server.list("surveys"), "surveyID", surveyId);
        JSONArray answer = new JSONArray();
        if (survey == null) {
            return answer;
        }
        JSONArray questions = survey.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            JSONArray answers = new JSONArray();
            JSONArray qa = q.getJSONArray("answers");
            for (int j = 0; j < qa.length(); j++) {
                JSONObject a = qa.getJSONObject(j);
                JSONObject out = new JSONObject().put("answerId", a.optString("answerId"))
                        .put("answerTitle", a.optString("answerTitle"));
                if (withCounts) {
                    out.put("answerNum", String.valueOf(a.optInt("answerNum")));
                }
                answers.put(out);
            }
            answer.put(new JSONObject().put("titieId", q.optString("titieId")).put("titieName", q.optString("titieName"))
                    .put("total", String.valueOf(q.optInt("total"))).put("type", q.optString("type"))
                    .put("answerArray", answers));
        }
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JSONArray sortedByNumber(JSONArray list, String key) throws Exception {
        java.util.List<JSONObject> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.getJSONObject(i));
        }
        items.sort((a, b) -> Integer.compare(b.optInt(key), a.optInt(key)));
        return new JSONArray(items);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

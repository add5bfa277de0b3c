/*
 * Part of the stand-in server (see StandInServer): the interfaces of news and reading: info lists, articles, comments, praise, search, subscriptions, microblog, messages.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StandInServer server) {
        registerReading(server);
        registerLists(server);
        registerArticles(server);
        registerComments(server);
    }

    // ---------------------------------------------------------------- reading: search,
    // subscriptions, microblog, messages (seed: news2.json)

    private static void registerReading(StandInServer server) {
        server.seed("news2");

        // Search (UrlBuilder.buildKeywordSearchUrl): the articles of the info lists (newsArticles,
        // seed news.json) whose title or subtitle holds the keyword, in the resource asked for (any
        // when empty), page by page of num.
        server.route("/service/interfaces/childsearch.do", req -> {
            String keyword = req.param("keyword").trim();
            String resourceId = req.param("resourceid");
            List<JSONObject> found = new ArrayList<>();
            JSONArray articles = server.list("newsArticles");
            for (int i = 0; i < articles.length(); i++) {
                JSONObject a = articles.getJSONObject(i);
                boolean inResource = resourceId.isEmpty() || resourceId.equals(a.optString("resourceid"));
                if (inResource && (a.optString("titletext").contains(keyword) || a.optString("titlesubtext").contains(keyword))) {
                    JSONObject item = new JSONObject();
                    for (String key : new String[] {"resourceid", "resname", "titleid", "titletext", "titlesubtext", "time",
                            "source", "infotype", "listtype"}) {
                        item.put(key, a.optString(key));
                    }
                    String url = a.optString("url");
                    found.add(item.put("orderid", a.optInt("orderid")).put("topid", a.optInt("topid"))
                            .put("url", url.isEmpty() || url.startsWith("http") ? url : server.url() + url));
                }
            }
            JSONObject entry = new JSONObject().put("resourcetitle", page(found, req.intParam("page", 1), req.intParam("num", 10)));
            return new JSONObject().put("resource", new JSONArray().put(entry));
        });

        // Subscriptions: categories (flag "1","8"), subscribable resources (flag "1","9"), the
        // subscriptions of a login id, and subscribe (type 1) / unsubscribe (type 2).
        server.route("/service/interfaces/bookcatesdimension.do", req -> {
            JSONArray classes = server.list("subscribeClasses");
            return new JSONObject().put("flag", flagOf(classes)).put("classes", classes);
        });
        server.route("/service/interfaces/bookcateslist.do", req -> {
            JSONArray resources = server.list("subscribeResources");
            return new JSONObject().put("flag", flagOf(resources)).put("resource", resources);
        });
        server.route("/service/interfaces/mybookcateslist.do", req -> {
            String loginId = req.param("loginid");
            JSONArray mine = new JSONArray();
            JSONArray subscriptions = server.list("subscriptions");
            for (int i = 0; i < subscriptions.length(); i++) {
                JSONObject s = subscriptions.getJSONObject(i);
                if (loginId.equals(s.optString("loginid"))) {
                    mine.put(new JSONObject().put("resourceid", s.optString("resourceid")).put("oprtime", s.optString("oprtime")));
                }
            }
            return new JSONObject().put("result", "success").put("resource", mine);
        });
        server.route("/service/interfaces/subscribe.do", req -> {
            String loginId = req.param("loginid");
            String resourceId = req.param("resourceid");
            int type = req.intParam("type", 0);
            if (find(server.list("subscribeResources"), "resourceid", resourceId) < 0) {
                return new JSONObject().put("result", "fail").put("message", "订阅资源不存在");
            }
            JSONArray subscriptions = server.list("subscriptions");
            int index = -1;
            for (int i = 0; i < subscriptions.length(); i++) {
                JSONObject s = subscriptions.getJSONObject(i);
                if (loginId.equals(s.optString("loginid")) && resourceId.equals(s.optString("resourceid"))) {
                    index = i;
                }
            }
            if (type == 1) {
                if (index < 0) {
                    subscriptions.put(new JSONObject().put("loginid", loginId).put("resourceid", resourceId)
                            .put("oprtime", String.valueOf(System.currentTimeMillis())));
                }
                return new JSONObject().put("result", "success").put("message", "订阅成功");
            } else if (type == 2) {
                if (index >= 0) {
                    subscriptions.remove(index);
                }
                return new JSONObject().put("result", "success").put("message", "取消订阅成功");
            }
            return new JSONObject().put("result", "fail").put("message", "未知操作");
        });

        // Microblog (blog_c.do): with pageflag the paged form MicroblogParser.parseInfoList reads
        // (pageflag 0 the newest, 1 those older than pagetime/lastid), else the statuses form
        // parseStatuses reads, by page and count.
        server.route("/service/interfaces/blog_c.do", req -> {
            String resourceId = req.param("resourceid");
            List<JSONObject> blogs = new ArrayList<>();
            JSONArray all = server.list("microblogs");
            for (int i = 0; i < all.length(); i++) {
                JSONObject b = all.getJSONObject(i);
                if (resourceId.equals(b.optString("resourceid"))) {
                    blogs.add(b);
                }
            }
            blogs.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
            if (req.params.containsKey("pageflag")) {
                List<JSONObject> older = new ArrayList<>();
                long pageTime = req.param("pagetime").isEmpty() ? 0 : Long.parseLong(req.param("pagetime"));
                for (JSONObject b : blogs) {
                    if (req.intParam("pageflag", 0) == 0 || b.optLong("timestamp") < pageTime
                            || (b.optLong("timestamp") == pageTime && !b.optString("id").equals(req.param("lastid")))) {
                        older.add(b);
                    }
                }
                JSONArray info = new JSONArray();
                JSONArray pageOfBlogs = page(older, 1, req.intParam("reqnum", 10));
                for (int i = 0; i < pageOfBlogs.length(); i++) {
                    JSONObject b = pageOfBlogs.getJSONObject(i);
                    info.put(new JSONObject().put("id", b.optString("id")).put("nick", b.optString("nick"))
                            .put("head", b.optString("head")).put("from", b.optString("source"))
                            .put("timestamp", b.optLong("timestamp")).put("origtext", b.optString("text"))
                            .put("text", b.optString("retweet", b.optString("text"))).put("image", b.optJSONArray("image")));
                }
                return new JSONObject().put("data", new JSONObject().put("info", info));
            }
            JSONArray statuses = new JSONArray();
            SimpleDateFormat created = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
            JSONArray pageOfBlogs = page(blogs, req.intParam("page", 1), req.intParam("count", 10));
            for (int i = 0; i < pageOfBlogs.length(); i++) {
                JSONObject b = pageOfBlogs.getJSONObject(i);
                JSONObject status = new JSONObject().put("id", b.optString("id")).put("text", b.optString("text"))
                        .put("source", b.optString("source"))
                        .put("created_at", created.format(new Date(b.optLong("timestamp") * 1000L)))
                        .put("user", new JSONObject().put("name", b.optString("nick")).put("profile_image_url", b.optString("head")));
                JSONArray image = b.optJSONArray("image");
                JSONObject picHolder = status;
                if (b.has("retweet")) {
                    picHolder = new JSONObject().put("text", b.optString("retweet"));
                    status.put("retweeted_status", picHolder);
                }
                if (image != null && image.length() > 0) {
                    picHolder.put("bmiddle_pic", image.getString(0)).put("original_pic", image.getString(0));
                }
                statuses.put(status);
            }
            return new JSONObject().put("statuses", statuses);
        });

        // Messages (BaseRequestUrl.getMessageUrl, pushinfolist.do): type 1 the newest page, type 2
        // the page sent before sendtime; page is the page size.
        server.route("/service/interfaces/pushinfolist.do", req -> {
            JSONArray all = server.list("messages");
            List<JSONObject> messages = new ArrayList<>();
            String before = req.param("sendtime");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (req.intParam("type", 1) != 2 || before.isEmpty()
                        || Long.parseLong(m.optString("sendtime")) < Long.parseLong(before)) {
                    messages.add(m);
                }
            }
            messages.sort((a, b) -> Long.compare(Long.parseLong(b.optString("sendtime")), Long.parseLong(a.optString("sendtime"))));
            JSONObject entry = new JSONObject().put("flag", flagOf(all))
                    .put("resourcetitle", page(messages, 1, req.intParam("page", 10)));
            return new JSONObject().put("resource", new JSONArray().put(entry));
        });
    }

    /** The items of one page (1-based) of the given size. */
    private static JSONArray page(List<JSONObject> items, int page, int size) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.put(items.get(i));
        }
        return out;
    }

    /** The index of the first object whose key has the value, or -1. */
    private static int find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.optJSONObject(i).optString(key))) {
                return i;
            }
        }
        return -1;
    }

    /** A version stamp of a collection: it changes when the collection does. */
    private static String flagOf(JSONArray list) {
        return Integer.toHexString(list.toString().hashCode());
    }

    // ---------------------------------------------------------------- lists, articles, comments,
    // praise (seed: news.json)

    private static void registerLists(StandInServer server) {
        server.seed("news");

        // An info list (UrlBuilder.buildResourceOrderUrl, read by InfoListParserJson.parserInfo):
        // the articles of the resource, ordertype 1 by topid then orderid, 2 by topid then newest;
        // type 1 the first page, type 2 the page after the cursor the app sends (topid/orderid of
        // its last item for ordertype 1, its time for ordertype 2); page is the page size.
        server.route("/service/interfaces/infolist.do", req -> {
            String resourceId = req.param("resourceid");
            int orderType = req.intParam("ordertype", 1);
            List<JSONObject> articles = newsArticlesOf(server, resourceId, null);
            articles.sort(orderType == 2
                    ? (a, b) -> a.optInt("topid") != b.optInt("topid") ? Integer.compare(b.optInt("topid"), a.optInt("topid"))
                            : Long.compare(b.optLong("time"), a.optLong("time"))
                    : (a, b) -> a.optInt("topid") != b.optInt("topid") ? Integer.compare(b.optInt("topid"), a.optInt("topid"))
                            : Integer.compare(a.optInt("orderid"), b.optInt("orderid")));
            List<JSONObject> rest = articles;
            if (req.intParam("type", 1) == 2) {
                rest = new ArrayList<>();
                boolean after = false;
                for (JSONObject a : articles) {
                    if (orderType == 2) {
                        if (!req.param("time").isEmpty() && a.optLong("time") < Long.parseLong(req.param("time"))) {
                            rest.add(a);
                        }
                    } else if (after) {
                        rest.add(a);
                    } else if (req.param("topid").equals(a.optString("topid")) && req.param("orderid").equals(a.optString("orderid"))) {
                        after = true;
                    }
                }
            }
            JSONArray titles = new JSONArray();
            for (JSONObject a : newsPage(rest, req.intParam("page", 10))) {
                titles.put(newsListItem(server, a));
            }
            JSONObject resource = new JSONObject().put("resourceid", resourceId)
                    .put("resname", resNameOf(articles)).put("infonum", String.valueOf(articles.size()))
                    .put("flag", newsFlag(new JSONArray(articles))).put("resourcetitle", titles);
            return new JSONObject().put("resource", new JSONArray().put(resource));
        });

        // A card list (UrlBuilder.buildResourceOrderListUrl, read by CardResponseParser): the tags
        // of the resource in orderid order, each with its articles; type 1 the first page of
        // tags, type 2 those after the orderid the app sends; page is the page size.
        server.route("/service/interfaces/cardinfolist.do", req -> {
            String resourceId = req.param("resourceid");
            List<JSONObject> tags = new ArrayList<>();
            JSONArray allTags = server.list("newsCardTags");
            for (int i = 0; i < allTags.length(); i++) {
                JSONObject t = allTags.getJSONObject(i);
                boolean after = req.intParam("type", 1) != 2 || t.optInt("orderid") > req.intParam("orderid", 0);
                if (resourceId.equals(t.optString("resourceid")) && after) {
                    tags.add(t);
                }
            }
            tags.sort((a, b) -> Integer.compare(a.optInt("orderid"), b.optInt("orderid")));
            List<JSONObject> articles = newsArticlesOf(server, resourceId, null);
            JSONArray tagArray = new JSONArray();
            for (JSONObject t : newsPage(tags, req.intParam("page", 10))) {
                List<JSONObject> ofTag = newsArticlesOf(server, resourceId, t.optString("tagid"));
                ofTag.sort((a, b) -> Integer.compare(a.optInt("orderid"), b.optInt("orderid")));
                JSONArray titles = new JSONArray();
                for (JSONObject a : ofTag) {
                    titles.put(newsListItem(server, a));
                }
                tagArray.put(new JSONObject().put("tagid", t.optString("tagid")).put("tagname", t.optString("tagname"))
                        .put("time", t.optString("time")).put("orderid", t.optInt("orderid"))
                        .put("showtype", t.optInt("showtype")).put("resourcetitle", titles.toString()));
            }
            return new JSONObject().put("resourceid", resourceId).put("resname", resNameOf(articles))
                    .put("infonum", String.valueOf(articles.size())).put("flag", newsFlag(allTags)).put("tag", tagArray);
        });
    }

    private static void registerArticles(StandInServer server) {
        // An article (UrlBuilder.buildTitleDetailUrl, read by ArticleParser.parseArticle); each
        // read is counted as a visit.
        server.route("/service/interfaces/infocontent.do", req -> {
            JSONObject a = newsArticle(server, req.param("titleid"));
            if (a == null) {
                return new JSONObject().put("modecode", "404").put("message", "文章不存在");
            }
            a.put("visits", a.optInt("visits") + 1);
            return new JSONObject().put("titleid", a.optString("titleid")).put("titletext", a.optString("titletext"))
                    .put("subtitle", a.optString("subtitle")).put("time", a.optString("time"))
                    .put("source", a.optString("source"))
                    .put("titlecontent", a.optString("content").replace("src=\"files/", "src=\"" + server.url() + "files/"))
                    .put("titlesubtext", a.optString("titlesubtext")).put("url", newsAddress(server, a.optString("url")))
                    .put("downurl", newsAddress(server, a.optString("downurl"))).put("readnum", String.valueOf(a.optInt("visits")))
                    .put("commentnum", String.valueOf(newsCommentsOf(server, a.optString("titleid")).size()));
        });

        // A picture article (UrlBuilder.buildResourceTitleUrl, read by
        // ArticleParser.parseArticleWithPics): its pictures with their titles and texts.
        server.route("/service/interfaces/pic.do", req -> {
            JSONObject a = newsArticle(server, req.param("titleid"));
            if (a == null) {
                return new JSONObject().put("modecode", "404").put("message", "文章不存在");
            }
            JSONArray pics = new JSONArray();
            JSONArray seeded = a.optJSONArray("pics");
            for (int i = 0; seeded != null && i < seeded.length(); i++) {
                JSONObject p = seeded.getJSONObject(i);
                pics.put(new JSONObject().put("picurl", newsAddress(server, p.optString("picurl"))).put("titletext", p.optString("titletext"))
                        .put("titlesubtext", p.optString("titlesubtext")).put("titleid", a.optString("titleid"))
                        .put("source", a.optString("source")).put("time", a.optString("time")));
            }
            return new JSONObject().put("titletext", a.optString("titletext")).put("time", a.optString("time"))
                    .put("source", a.optString("source")).put("url", newsAddress(server, a.optString("url")))
                    .put("downurl", newsAddress(server, a.optString("downurl"))).put("pics", pics);
        });

        // One list item by its id (UrlBuilder.buildTitleInfoUrl, read by
        // InfoListParserJson.parserInfodetail), for a channel that opens one article directly:
        // without an id, the newest article of the resource (a list of commontype 4).
        server.route("/service/interfaces/infodetail.do", req -> {
            JSONObject a = newsArticle(server, req.param("titleid"));
            for (JSONObject r : req.param("titleid").isEmpty() ? newsArticlesOf(server, req.param("resourceid"), null) : new ArrayList<JSONObject>()) {
                a = a == null || r.optLong("time") > a.optLong("time") ? r : a;
            }
            if (a == null) {
                return new JSONObject().put("modecode", "404").put("message", "文章不存在");
            }
            return newsListItem(server, a).put("resourceid", a.optString("resourceid")).put("resname", a.optString("resname"));
        });

        // An interview's or a live broadcast's page (UrlBuilder.buildInfoContentUrl, shown in a web
        // view by the 12333互动 channel): its title, time, guest or place, and text.
        server.route("/service/interfaces/infoftcontent.do", req -> {
            JSONObject a = newsArticle(server, req.param("titleid"));
            if (a == null) {
                throw new java.io.FileNotFoundException("文章不存在");
            }
            String when = a.optString("fttime").isEmpty() ? a.optString("time") : a.optString("fttime");
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(when)));
            String who = a.optString("guest").isEmpty() ? "地点：" + a.optString("location") : "嘉宾：" + a.optString("guest");
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.optString("titletext") + "</title></head><body><h3>"
                    + a.optString("titletext") + "</h3><p>" + date + " " + who + "</p>"
                    + a.optString("content").replace("src=\"files/", "src=\"" + server.url() + "files/") + "</body></html>";
        });

        // An article's counts (UrlBuilder.buildTitleResourceUrl, read by PraiseCallback): visits,
        // the comments shown and the likes.
        server.route("/service/interfaces/infocount.do", req -> {
            JSONObject a = newsArticle(server, req.param("titleid"));
            if (a == null) {
                return new JSONObject().put("modecode", "404").put("message", "文章不存在");
            }
            return new JSONObject().put("visitnum", String.valueOf(a.optInt("visits")))
                    .put("commentnum", String.valueOf(newsCommentsOf(server, a.optString("titleid")).size()))
                    .put("goodnum", String.valueOf(a.optInt("goodnum"))).put("isgood", String.valueOf(a.optBoolean("isgood")));
        });
    }

    private static void registerComments(StandInServer server) {
        // An article's comments (UrlBuilder.buildCommentListUrl, read by
        // CommentParser.parseCommentList), newest first: type 0 the first page, type 1 those
        // older than the commentid the app sends; page is the page size. Comments waiting for
        // review are not shown.
        server.route("/service/interfaces/commentlist.do", req -> {
            List<JSONObject> comments = newsCommentsOf(server, req.param("titleid"));
            comments.sort((a, b) -> Long.compare(b.optLong("commentid"), a.optLong("commentid")));
            JSONArray infolist = new JSONArray();
            List<JSONObject> rest = new ArrayList<>();
            for (JSONObject c : comments) {
                if (req.intParam("type", 0) != 1 || c.optLong("commentid") < Long.parseLong(req.param("commentid"))) {
                    rest.add(c);
                }
            }
            for (JSONObject c : newsPage(rest, req.intParam("page", 10))) {
                infolist.put(new JSONObject().put("commentid", c.optString("commentid")).put("context", c.optString("context"))
                        .put("name", c.optString("name")).put("infotime", c.optString("infotime"))
                        .put("address", c.optString("address")).put("clienttype", c.optString("clienttype"))
                        .put("nameimage", c.optString("nameimage")).put("goodnum", String.valueOf(c.optInt("goodnum")))
                        .put("isgood", String.valueOf(c.optBoolean("isgood"))));
            }
            return new JSONObject().put("infolist", infolist);
        });

        // Posting a comment (UrlBuilder.getBaseUrl, a form post read by
        // CommentParser.parseAddResult): kept and shown at once, unless the article has its
        // comments reviewed first (autoaudit false); an empty text or an unknown article is
        // refused.
        server.route("/service/interfaces/commentadd.do", req -> {
            JSONObject a = newsArticle(server, req.param("titleid"));
            if (a == null) {
                return new JSONObject().put("result", "false").put("message", "文章不存在");
            }
            if (req.param("context").trim().isEmpty()) {
                return new JSONObject().put("result", "false").put("message", "评论内容不能为空");
            }
            boolean autoAudit = a.optBoolean("autoaudit", true);
            JSONArray comments = server.list("newsComments");
            long id = 1;
            for (int i = 0; i < comments.length(); i++) {
                id = Math.max(id, comments.getJSONObject(i).optLong("commentid") + 1);
            }
            comments.put(new JSONObject().put("commentid", String.valueOf(id)).put("titleid", a.optString("titleid"))
                    .put("context", req.param("context").trim()).put("name", req.param("lgname"))
                    .put("address", req.param("address")).put("clienttype", req.param("clienttype"))
                    .put("infotime", String.valueOf(System.currentTimeMillis())).put("goodnum", 0)
                    .put("audited", autoAudit));
            return new JSONObject().put("result", "true").put("autoaudit", String.valueOf(autoAudit));
        });

        // A like (UrlBuilder.buildTitleResourceListUrl, read by PraiseCallback): type 3 likes the
        // comment whose id is sent as titleid, any other type the article; the count rises by one
        // and a second like is refused.
        server.route("/service/interfaces/goodadd.do", req -> {
            JSONObject liked = null;
            if (req.intParam("type", 1) == 3) {
                JSONArray comments = server.list("newsComments");
                for (int i = 0; i < comments.length(); i++) {
                    if (req.param("titleid").equals(comments.getJSONObject(i).optString("commentid"))) {
                        liked = comments.getJSONObject(i);
                    }
                }
            } else {
                liked = newsArticle(server, req.param("titleid"));
            }
            if (liked == null) {
                return new JSONObject().put("result", "false").put("message", "点赞的内容不存在");
            }
            if (liked.optBoolean("isgood")) {
                return new JSONObject().put("result", "false").put("message", "已经赞过了");
            }
            liked.put("goodnum", liked.optInt("goodnum") + 1).put("isgood", true);
            return new JSONObject().put("result", "true");
        });
    }

    /** The articles of a resource (and of one card tag when tagId is not null). */
    private static List<JSONObject> newsArticlesOf(StandInServer server, String resourceId, String tagId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray articles = server.list("newsArticles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (resourceId.equals(a.optString("resourceid")) && (tagId == null || tagId.equals(a.optString("tagid")))) {
                found.add(a);
            }
        }
        return found;
    }

    private static JSONObject newsArticle(StandInServer server, String titleId) throws Exception {
        JSONArray articles = server.list("newsArticles");
        for (int i = 0; i < articles.length(); i++) {
            if (titleId.equals(articles.getJSONObject(i).optString("titleid"))) {
                return articles.getJSONObject(i);
            }
        }
        return null;
    }

    /** The comments shown for an article: those not waiting for review. */
    private static List<JSONObject> newsCommentsOf(StandInServer server, String titleId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray comments = server.list("newsComments");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            if (titleId.equals(c.optString("titleid")) && c.optBoolean("audited", true)) {
                found.add(c);
            }
        }
        return found;
    }

    /** The fields of an article that a list item carries. */
    private static JSONObject newsListItem(StandInServer server, JSONObject a) throws Exception {
        JSONObject item = new JSONObject();
        for (String key : new String[] {"titleid", "titletext", "titlesubtext", "time", "source", "infotype", "listtype",
                "poitype", "poilocation", "address", "ztid", "zname", "tagname", "guest", "location", "fttime"}) {
            item.put(key, a.optString(key));
        }
        return item.put("imageurl", newsAddress(server, a.optString("imageurl"))).put("url", newsAddress(server, a.optString("url"))).put("orderid", a.optInt("orderid")).put("topid", a.optInt("topid"))
                .put("iscomment", a.optInt("iscomment", 1))
                .put("commentcount", newsCommentsOf(server, a.optString("titleid")).size());
    }

    /** A seed address relative to this server, given in full; an empty one stays empty. */
    private static String newsAddress(StandInServer server, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.url() + path;
    }

    private static String resNameOf(List<JSONObject> articles) {
        return articles.isEmpty() ? "" : articles.get(0).optString("resname");
    }

    /** The first size items. */
    private static List<JSONObject> newsPage(List<JSONObject> items, int size) {
        return items.subList(0, Math.min(items.size(), Math.max(size, 0)));
    }

    /** A version stamp that changes when the data does. */
    private static String newsFlag(JSONArray data) {
        return Integer.toHexString(data.toString().hashCode());
    }
}

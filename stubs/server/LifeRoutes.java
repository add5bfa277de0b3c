/*
 * Part of the stand-in server (see StandInServer): the interfaces of life services: weather, contacts, e-books, offline reading and live chat.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class LifeRoutes {
    private LifeRoutes() {
    }

    static void register(StandInServer server) {
        server.seed("life");
        registerWeather(server);
        registerContacts(server);
        registerBooks(server);
        registerChat(server);
        registerOffline(server);
    }

    // ---------------------------------------------------------------- weather (CacheManager)

    private static void registerWeather(StandInServer server) {
        // The city list (UrlBuilder.buildResourceFlagUrl): the whole list with its flag; the app
        // rebuilds its city table only when the flag differs from the one it sent.
        server.route("/service/interfaces/area.do", req -> {
            String flag = server.list("weatherCityFlag").getJSONObject(0).getString("flag");
            JSONObject answer = new JSONObject().put("flag", flag);
            if (!flag.equals(req.param("flag"))) {
                answer.put("citys", server.list("weatherCities"));
            }
            return answer;
        });
        // One city's weather (UrlBuilder.buildCityUrl): current conditions, air, indexes and the
        // forecast of the city asked for by code; an unknown city gets an error reply.
        server.route("/service/interfaces/weather.do", req -> {
            JSONObject report = find(server.list("weatherReports"), "cityid", req.param("citycode"));
            if (report == null) {
                return new JSONObject().put("modecode", "404").put("message", "暂无" + req.param("cityname") + "的天气");
            }
            JSONObject result = new JSONObject(report.toString());
            result.remove("cityid");
            return new JSONObject().put("resultcode", "200").put("reason", "successed").put("result", result);
        });
    }

    // ---------------------------------------------------------------- contacts (ContactsRequester)

    private static final String[] CONTACT_ROW = {"classid", "fixedphone", "classname", "location", "classpic", "mobilephone"};

    private static void registerContacts(StandInServer server) {
        // Categories under a parent ("0" for the top level).
        server.route("/service/interfaces/numsensecates.do", req -> {
            JSONArray found = new JSONArray();
            JSONArray cats = server.list("contactCategories");
            for (int i = 0; i < cats.length(); i++) {
                JSONObject c = cats.getJSONObject(i);
                if (c.getString("parentid").equals(req.param("cateid"))) {
                    found.put(pick(c, "classid", "classname", "classpic", "haschild"));
                }
            }
            return found;
        });
        // The contacts of a category, page by page (pagenum from 1, pagesize rows).
        server.route("/service/interfaces/numsenselist.do", req -> {
            JSONArray inCategory = new JSONArray();
            JSONArray contacts = server.list("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                if (contacts.getJSONObject(i).getString("cateid").equals(req.param("cateid"))) {
                    inCategory.put(pick(contacts.getJSONObject(i), CONTACT_ROW));
                }
            }
            return page(inCategory, req.intParam("pagenum", 1), req.intParam("pagesize", 10));
        });
        // One contact by id; an unknown id gets {"result":"false"}.
        server.route("/service/interfaces/numsensedetail.do", req -> {
            JSONObject c = find(server.list("contacts"), "classid", req.param("cateid"));
            if (c == null) {
                return new JSONObject().put("result", "false");
            }
            return pick(c, "classid", "url", "fixedphone", "classname", "email", "location", "classpic", "detail", "mobilephone");
        });
        // Search (UrlBuilder.buildCateSearchUrl): contacts whose name holds the keyword, page by
        // page (the app highlights the keyword in each name found).
        server.route("/service/interfaces/searchinfolist.do", req -> {
            String keyword = req.param("keyword").trim();
            JSONArray found = new JSONArray();
            JSONArray contacts = server.list("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                String name = contacts.getJSONObject(i).getString("classname");
                if (!keyword.isEmpty() && name.contains(keyword)) {
                    found.put(pick(contacts.getJSONObject(i), CONTACT_ROW));
                }
            }
            return page(found, req.intParam("pagenum", 1), req.intParam("pagesize", 10));
        });
    }

    // ---------------------------------------------------------------- e-books (ResourceRequester)

    private static void registerBooks(StandInServer server) {
        // The shelf under a parent (UrlBuilder.buildParentUrl): every entry below it, folders and
        // books, each with its own parid, and a flag that changes whenever any of them changes.
        server.route("/service/interfaces/ebookcates.do", req -> {
            JSONArray below = new JSONArray();
            collectBelow(server.list("ebookShelf"), req.param("parid"), below);
            long newest = 0;
            for (int i = 0; i < below.length(); i++) {
                newest = Math.max(newest, Long.parseLong(below.getJSONObject(i).getString("changetime")));
            }
            return new JSONObject().put("flag", below.length() + "-" + newest).put("resource", below);
        });
        // A book's detail (UrlBuilder.buildResourceDetailUrl), with the address of its PDF.
        server.route("/service/interfaces/ebookdetail.do", req -> {
            JSONObject book = find(server.list("ebookDetails"), "titleid", req.param("resourceid"));
            if (book == null) {
                return new JSONObject().put("modecode", "404").put("message", "图书不存在");
            }
            JSONObject detail = pick(book, "titleid", "titletext", "titlesubtext", "time", "source", "size", "url", "imgurl");
            return detail.put("downloadurl", server.url() + "service/ebook/book.pdf?resourceid=" + book.getString("titleid"));
        });
        // The book file: a PDF with one page per chapter.
        server.route("/service/ebook/book.pdf", req -> {
            JSONObject book = find(server.list("ebookDetails"), "titleid", req.param("resourceid"));
            if (book == null) {
                throw new IllegalArgumentException("no book " + req.param("resourceid"));
            }
            JSONArray chapters = book.getJSONArray("chapters");
            String[] pages = new String[chapters.length()];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = chapters.getString(i);
            }
            return pdf(pages);
        });
    }

    private static void collectBelow(JSONArray shelf, String parId, JSONArray out) throws Exception {
        for (int i = 0; i < shelf.length(); i++) {
            JSONObject entry = shelf.getJSONObject(i);
            if (entry.getString("parid").equals(parId)) {
                out.put(entry);
                collectBelow(shelf, entry.getString("resourceid"), out);
            }
        }
    }

    /** A plain PDF document with one page of (ASCII) text per entry of pages. */
    static String pdf(String[] pages) {
        java.util.List<String> objects = new java.util.ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.length + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.length; i++) {
            String text = pages[i].replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString();
    }

    // ---------------------------------------------------------------- live chat (InfoRepository, chat server)

    private static void registerChat(StandInServer server) {
        // The chats, newest first, page by page.
        server.route("/chat/interface/mobile/getchat.jsp", req -> {
            JSONArray list = new JSONArray();
            JSONArray chats = sortedByTime(server.list("chats"));
            for (int i = 0; i < chats.length(); i++) {
                list.put(pick(chats.getJSONObject(i), "id", "title", "subtext", "time", "imgurl", "type", "imgarr", "video"));
            }
            return new JSONObject().put("infolist", page(list, req.intParam("pagenum", 1), req.intParam("pagesize", 10)));
        });
        // One chat's header: picture, state, count of people and pictures (absolute addresses).
        server.route("/chat/interface/mobile/getonechat.jsp", req -> {
            JSONObject chat = find(server.list("chats"), "id", req.param("zbid"));
            JSONArray infolist = new JSONArray();
            if (chat != null) {
                JSONObject detail = pick(chat, "bigimg", "number", "video", "subtext", "type", "time");
                JSONArray pics = new JSONArray();
                for (int i = 0; i < chat.getJSONArray("pics").length(); i++) {
                    JSONObject pic = new JSONObject(chat.getJSONArray("pics").getJSONObject(i).toString());
                    pics.put(pic.put("picUrl", server.url() + "chat/" + pic.getString("picUrl")));
                }
                infolist.put(detail.put("pics", pics));
            }
            return new JSONObject().put("infolist", infolist);
        });
        // The host's live talk and the audience's messages of a chat, page by page.
        server.route("/chat/interface/mobile/getlivemsg.jsp", req -> messagesOf(server.list("chatLiveMessages"), req));
        server.route("/chat/interface/mobile/getchatmsg.jsp", req -> messagesOf(server.list("chatMessages"), req));
        // A message from the audience: kept, and shown in the chat's messages from then on.
        server.route("/chat/interface/mobile/insertmsg.jsp", req -> {
            if (find(server.list("chats"), "id", req.param("zbid")) == null || req.param("content").trim().isEmpty()) {
                return new JSONObject().put("result", "fail").put("message", "发言失败");
            }
            JSONArray messages = server.list("chatMessages");
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
            messages.put(new JSONObject().put("zbid", req.param("zbid")).put("titleid", "c" + (messages.length() + 1))
                    .put("titletext", req.param("content")).put("usernickname", req.param("userid")).put("name", req.param("userid"))
                    .put("time", now).put("showtype", "1").put("userheadimg", req.param("headimg")));
            return new JSONObject().put("result", "success").put("message", "发言成功");
        });
    }

    private static JSONObject messagesOf(JSONArray all, StandInServer.Request req) throws Exception {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("zbid").equals(req.param("zbid"))) {
                mine.put(pick(all.getJSONObject(i), "titleid", "titletext", "userheadimg", "usernickname", "name", "time", "showtype"));
            }
        }
        return new JSONObject().put("infolist", page(sortedByTime(mine), req.intParam("pagenum", 1), req.intParam("pagesize", 10)));
    }

    /** A copy of list, newest "time" first. */
    static JSONArray sortedByTime(JSONArray list) throws Exception {
        java.util.List<JSONObject> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.getJSONObject(i));
        }
        items.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        return new JSONArray(items);
    }

    // ---------------------------------------------------------------- offline reading (OfflineMyList)

    private static void registerOffline(StandInServer server) {
        // The channels that can be read offline (UrlBuilder.getVaUrl).
        server.route("/service/interfaces/offlinelist.do", req -> {
            JSONArray list = new JSONArray();
            JSONArray channels = server.list("offlineChannels");
            for (int i = 0; i < channels.length(); i++) {
                list.put(pick(channels.getJSONObject(i), "resourceid", "cateimgurl", "resourcename", "resourcetype", "ziptime"));
            }
            return new JSONObject().put("resource", list);
        });
        // Which of the downloaded channels (resid, with the ziptime the app holds) have a newer
        // package: isupdate "1".
        server.route("/service/interfaces/offlineupdate.do", req -> {
            String[] ids = req.param("resid").split(",");
            String[] times = req.param("ziptime").split(",", -1);
            JSONArray list = new JSONArray();
            for (int i = 0; i < ids.length; i++) {
                JSONObject channel = find(server.list("offlineChannels"), "resourceid", ids[i]);
                if (channel != null) {
                    String held = i < times.length ? times[i] : "";
                    list.put(new JSONObject().put("resourceid", ids[i]).put("ziptime", channel.getString("ziptime"))
                            .put("isupdate", channel.getString("ziptime").equals(held) ? "0" : "1"));
                }
            }
            return new JSONObject().put("resource", list);
        });
        // A channel's package (UrlBuilder.buildResourceUrl): a zip holding <id>/json.txt, the
        // list of its articles, and <id>/info<titleid>/json.txt, each article, with its pictures
        // beside it, named in the article as src="./<name>" (ArticleRenderer reads them there).
        server.route("/service/interfaces/offlinedownload.do", req -> {
            String id = req.param("resourceid");
            JSONObject channel = find(server.list("offlineChannels"), "resourceid", id);
            if (channel == null) {
                throw new IllegalArgumentException("no channel " + id);
            }
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
            JSONArray titles = new JSONArray();
            JSONArray articles = server.list("offlineArticles");
            for (int i = 0; i < articles.length(); i++) {
                JSONObject a = articles.getJSONObject(i);
                if (!a.getString("resourceid").equals(id)) {
                    continue;
                }
                titles.put(new JSONObject().put("titleid", a.getString("titleid")).put("titletext", a.getString("titletext"))
                        .put("titlesubtext", a.getString("titlesubtext")).put("time", a.getString("time"))
                        .put("orderid", a.getString("orderid")).put("imageurl", "").put("url", "").put("topid", "0")
                        .put("poilocation", "").put("poitype", 0).put("address", "").put("listtype", "1"));
                String folder = id + "/info" + a.getString("titleid") + "/";
                StringBuilder html = new StringBuilder(a.getString("content"));
                JSONArray pics = a.getJSONArray("pics");
                for (int p = 0; p < pics.length(); p++) {
                    String url = pics.getJSONObject(p).getString("url");
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    html.append("<img src=\"./").append(name).append("\"/>");
                    try (java.io.InputStream in = LifeRoutes.class.getResourceAsStream("/server/files/" + url)) {
                        entry(zip, folder + name, in.readAllBytes());
                    }
                }
                entry(zip, folder + "json.txt", new JSONObject()
                        .put("titleid", a.getString("titleid")).put("titletext", a.getString("titletext"))
                        .put("titlesubtext", a.getString("titlesubtext")).put("time", a.getString("time"))
                        .put("source", channel.getString("resourcename")).put("author", "").put("titlecontent", html.toString())
                        .put("url", "").put("topid", "0").put("orderid", a.getString("orderid")).toString()
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            JSONObject list = new JSONObject().put("isnext", "0").put("resource", new JSONArray().put(new JSONObject()
                    .put("resourceid", Integer.parseInt(id)).put("resname", channel.getString("resourcename")).put("flag", "1")
                    .put("resourcetitle", titles.toString())));
            entry(zip, id + "/json.txt", list.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.close();
            return bytes.toByteArray();
        });
    }

    private static void entry(java.util.zip.ZipOutputStream zip, String name, byte[] body) throws java.io.IOException {
        zip.putNextEntry(new java.util.zip.ZipEntry(name));
        zip.write(body);
        zip.closeEntry();
    }

    // ---------------------------------------------------------------- helpers

    /** A copy of o with only the given fields. */
    static JSONObject pick(JSONObject o, String... fields) throws Exception {
        JSONObject copy = new JSONObject();
        for (String f : fields) {
            copy.put(f, o.opt(f) == null ? "" : o.opt(f));
        }
        return copy;
    }

    /** One page (from 1) of pageSize entries of list. */
    static JSONArray page(JSONArray list, int page, int pageSize) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * pageSize; i < list.length() && i < page * pageSize; i++) {
            if (i >= 0) {
                out.put(list.get(i));
            }
        }
        return out;
    }

    /** The first object of list whose field equals value, or null. */
    static JSONObject find(JSONArray list, String field, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (value.equals(o.optString(field))) {
                return o;
            }
        }
        return null;
    }
}

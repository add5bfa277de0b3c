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
        // Search (UrlBuilder.buildCateSearchUrl): contacts whose name holds the keyword or whose
        // pinyin initials start with it (e.g. "gjj" for 公积金管理中心), page by page.
        server.route("/service/interfaces/searchinfolist.do", req -> {
            String keyword = req.param("keyword").trim().toLowerCase();
            JSONArray found = new JSONArray();
            JSONArray contacts = server.list("contacts");
            for (int i = 0; i < contacts.length(); i++) {
                String name = contacts.getJSONObject(i).getString("classname");
                if (!keyword.isEmpty() && (name.contains(keyword) || initials(name).startsWith(keyword))) {
                    found.put(pick(contacts.getJSONObject(i), CONTACT_ROW));
                }
            }
            return page(found, req.intParam("pagenum", 1), req.intParam("pagesize", 10));
        });
    }

    /** The lower-case pinyin initials of a name, e.g. "zlsgs" for 自来水公司. */
    static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(readings != null && readings.length > 0 ? readings[0].charAt(0) : Character.toLowerCase(c));
        }
        return sb.toString();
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

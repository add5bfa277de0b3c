/*
 * Part of the stand-in server (see StandInServer): the interfaces of the shop: goods, orders and addresses.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ShopRoutes {
    private ShopRoutes() {
    }

    // Seed "shop": filters saleClassify (classifyid, classifyname; "0" all), saleAreas (areaid,
    // areaname; "0" all), saleSorts (sortid, sortname: 0 default, 1 lowest price, 2 best sold);
    // saleGoods (gid, name, qyname, subject, thumb, picbig, marketprice, saleprice ("" none),
    // enddate and endtime (milliseconds, "" no end), standard, classifyid, areaid, salesnum,
    // inventory (stock), mode (0 express or pick-up, 1 express only, 2 pick-up only), tuwenurl,
    // address, tel, content); saleAreaTree (areacode, area, parent: "" for a province);
    // saleAddresses (addressid, loginid, name, phone, provinces, city, district, provincescode,
    // citycode, districtcode, addressdetail, postcode, isdefaultaddress "1"/"0"); saleOrders
    // (orderid, loginid, gid, number, allprice, express (1 express, 2 pick-up), name, phone,
    // place, postcode, time (milliseconds), state "0" unpaid, "1" paid).
    static void register(StandInServer server) {
        server.seed("shop");
        registerGoods(server);
        registerOrders(server);
        registerAddresses(server);
    }

    // ------------------------------------------------------------------------------------ goods

    private static void registerGoods(StandInServer server) {
        // Goods list (UrlBuilder.buildGoodsListUrl, GoodsListCallback): the goods of a classify
        // and an area ("0" all), in the chosen order, page by page ("pagenum" from 1, "pagesize"),
        // with the filter lists.
        server.route("/service/interfaces/saleinfolist.do", req -> {
            String classify = req.param("classifyid");
            String area = req.param("areaid");
            List<JSONObject> goods = new ArrayList<>();
            JSONArray all = server.list("saleGoods");
            for (int i = 0; i < all.length(); i++) {
                JSONObject good = all.getJSONObject(i);
                if ((classify.isEmpty() || "0".equals(classify) || classify.equals(good.optString("classifyid")))
                        && (area.isEmpty() || "0".equals(area) || area.equals(good.optString("areaid")))) {
                    goods.add(good);
                }
            }
            int sort = req.intParam("sortid", 0);
            if (sort == 1) {
                goods.sort((a, b) -> Float.compare(price(a), price(b)));
            } else if (sort == 2) {
                goods.sort((a, b) -> Integer.compare(sold(server, b), sold(server, a)));
            }
            int size = Math.max(1, req.intParam("pagesize", 10));
            int page = Math.max(1, req.intParam("pagenum", 1));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < goods.size() && i < page * size; i++) {
                JSONObject good = goods.get(i);
                list.put(new JSONObject().put("gid", good.optString("gid")).put("name", good.optString("name"))
                        .put("qyname", good.optString("qyname")).put("subject", good.optString("subject"))
                        .put("thumb", good.optString("thumb")).put("marketprice", good.optString("marketprice"))
                        .put("saleprice", good.optString("saleprice")).put("enddate", good.optString("enddate"))
                        .put("standard", good.optString("standard")));
            }
            return new JSONObject().put("goodslist", list).put("classify", server.list("saleClassify"))
                    .put("area", server.list("saleAreas")).put("sort", server.list("saleSorts"));
        });

        // A good's content (UrlBuilder.buildGroupUrl, GoodsDetailCallback); salesnum counts the
        // paid orders' amounts too.
        server.route("/service/interfaces/saleinfocontent.do", req -> {
            JSONObject good = find(server.list("saleGoods"), "gid", req.param("gid"));
            if (good == null) {
                return new JSONObject();
            }
            return new JSONObject().put("picbig", good.optString("picbig"))
                    .put("salesnum", String.valueOf(sold(server, good))).put("name", good.optString("name"))
                    .put("subject", good.optString("subject")).put("tuwenurl", good.optString("tuwenurl"))
                    .put("mode", good.optString("mode")).put("qyname", good.optString("qyname"))
                    .put("address", good.optString("address")).put("tel", good.optString("tel"))
                    .put("saleprice", good.optString("saleprice")).put("oldprice", good.optString("marketprice"))
                    .put("content", good.optString("content")).put("inventory", good.optString("inventory"))
                    .put("endtime", good.optString("endtime"));
        });

        // Provinces, cities and districts (UrlBuilder.buildAreaListUrl, AreaListCallback): a JSON
        // array; type 1 the provinces, 2 the cities of province "areacode", 3 the districts of
        // city "areacode".
        server.route("/service/interfaces/area_list.do", req -> {
            String parent = req.intParam("type", 1) == 1 ? "" : req.param("areacode");
            JSONArray answer = new JSONArray();
            JSONArray tree = server.list("saleAreaTree");
            for (int i = 0; i < tree.length(); i++) {
                JSONObject area = tree.getJSONObject(i);
                if (parent.equals(area.optString("parent"))) {
                    answer.put(new JSONObject().put("area", area.optString("area"))
                            .put("areacode", area.optString("areacode")));
                }
            }
            return answer;
        });
    }

    // ----------------------------------------------------------------------------------- orders

    private static void registerOrders(StandInServer server) {
        // Submit (SaleApi.submitOrder, OrderIdCallback): kept unpaid with a new order id. Refused
        // without a user, for an unknown good, for an amount under 1 or over the stock, or
        // without a receiver.
        server.route("/service/interfaces/submitorder.do", req -> {
            JSONObject good = find(server.list("saleGoods"), "gid", req.param("gid"));
            int number = req.intParam("number", 0);
            String refusal = null;
            if (req.param("loginid").isEmpty()) {
                refusal = "请先登录";
            } else if (good == null) {
                refusal = "商品不存在";
            } else if (number < 1 || number > good.optInt("inventory", 0)) {
                refusal = "库存不足";
            } else if (req.param("name").isEmpty() && req.param("phone").isEmpty() && req.param("place").isEmpty()) {
                refusal = "请选择收货地址";
            }
            if (refusal != null) {
                return new JSONObject().put("result", "fail").put("message", refusal);
            }
            JSONArray orders = server.list("saleOrders");
            String orderId = String.valueOf(maxId(orders, "orderid") + 1);
            orders.put(new JSONObject().put("orderid", orderId).put("loginid", req.param("loginid"))
                    .put("gid", req.param("gid")).put("number", String.valueOf(number))
                    .put("allprice", req.param("allprice")).put("express", req.param("express"))
                    .put("name", req.param("name")).put("phone", req.param("phone"))
                    .put("place", req.param("place")).put("postcode", req.param("postcode"))
                    .put("time", String.valueOf(System.currentTimeMillis())).put("state", "0"));
            return new JSONObject().put("result", "success").put("orderid", orderId).put("message", "提交成功");
        });

        // Counts of my unpaid and paid orders (UrlBuilder.buildClientUrl, PayNumberCallback).
        server.route("/service/interfaces/myorder.do", req -> {
            int unpaid = 0;
            int paid = 0;
            JSONArray orders = server.list("saleOrders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (req.param("loginid").equals(order.optString("loginid"))) {
                    if ("1".equals(order.optString("state"))) {
                        paid++;
                    } else {
                        unpaid++;
                    }
                }
            }
            return new JSONObject().put("nopaynumber", String.valueOf(unpaid)).put("paynumber", String.valueOf(paid));
        });

        // My orders (UrlBuilder.buildOrderListUrl, OrderListCallback): "ispay" 0 unpaid, 1 paid,
        // newest first, page by page.
        server.route("/service/interfaces/orderlist.do", req -> {
            String state = "1".equals(req.param("ispay")) ? "1" : "0";
            List<JSONObject> mine = new ArrayList<>();
            JSONArray orders = server.list("saleOrders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (req.param("loginid").equals(order.optString("loginid")) && state.equals(order.optString("state"))) {
                    mine.add(order);
                }
            }
            Collections.reverse(mine);
            int size = Math.max(1, req.intParam("pagesize", 10));
            int page = Math.max(1, req.intParam("pagenum", 1));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
                JSONObject order = mine.get(i);
                JSONObject good = find(server.list("saleGoods"), "gid", order.optString("gid"));
                list.put(new JSONObject().put("title", good == null ? "" : good.optString("name"))
                        .put("orderid", order.optString("orderid")).put("time", order.optString("time"))
                        .put("number", order.optString("number"))
                        .put("price", good == null ? "" : String.valueOf(price(good)))
                        .put("allprice", order.optString("allprice")).put("gid", order.optString("gid"))
                        .put("isgoodoverdue", onSale(good) ? "1" : "0")
                        .put("isorderoverdue", overdue(server, order) ? "1" : "0")
                        .put("isgooddelete", good == null ? "1" : "0"));
            }
            return new JSONObject().put("orderinfolist", list);
        });

        // An order's detail (UrlBuilder.buildOrderUrl, OrderDetailCallback), for its owner: the
        // good's name, subject, picture and price now; express "0" for delivery, "1" for pick-up;
        // state "0" unpaid, "1" paid.
        server.route("/service/interfaces/orderlistdetail.do", req -> {
            JSONObject order = ownOrder(server, req.param("loginid"), req.param("orderid"));
            if (order == null) {
                return new JSONObject();
            }
            JSONObject good = find(server.list("saleGoods"), "gid", order.optString("gid"));
            return new JSONObject().put("orderid", order.optString("orderid"))
                    .put("title", good == null ? "" : good.optString("name"))
                    .put("subtext", good == null ? "" : good.optString("subject"))
                    .put("picture", good == null ? "" : good.optString("picbig"))
                    .put("standard", good == null ? "" : good.optString("standard"))
                    .put("price", good == null ? "0" : String.valueOf(price(good)))
                    .put("number", order.optString("number")).put("allprice", order.optString("allprice"))
                    .put("time", order.optString("time")).put("name", order.optString("name"))
                    .put("phone", order.optString("phone")).put("place", order.optString("place"))
                    .put("postcode", order.optString("postcode"))
                    .put("express", "2".equals(order.optString("express")) ? "1" : "0")
                    .put("gid", order.optString("gid")).put("alipay", "1")
                    .put("isgoodoverdue", onSale(good) ? "1" : "0")
                    .put("isorderoverdue", overdue(server, order) ? "1" : "0")
                    .put("state", order.optString("state"));
        });

        // Delete (UrlBuilder.buildOrderPayUrl, ResultMessageCallback): only the owner's order.
        server.route("/service/interfaces/deleteorder.do", req -> {
            JSONArray orders = server.list("saleOrders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (req.param("orderid").equals(order.optString("orderid"))
                        && req.param("loginid").equals(order.optString("loginid"))) {
                    orders.remove(i);
                    return new JSONObject().put("result", "success").put("message", "删除成功");
                }
            }
            return new JSONObject().put("result", "fail").put("message", "订单不存在");
        });

        // Paid (UrlBuilder.buildPayOrderUrl, SingleResultCallback): the app calls it only after a
        // payment answered SUCCESS; the amount must be the order's.
        server.route("/service/interfaces/updateorderpay.do", req -> {
            JSONObject order = ownOrder(server, req.param("loginid"), req.param("orderid"));
            if (order == null || Math.abs(parse(req.param("allprice")) - parse(order.optString("allprice"))) > 0.005f) {
                return new JSONObject().put("result", "fail");
            }
            order.put("state", "1");
            return new JSONObject().put("result", "success");
        });
    }

    // -------------------------------------------------------------------------------- addresses

    private static void registerAddresses(StandInServer server) {
        // My addresses (UrlBuilder.buildLoginUrl, AddressListCallback).
        server.route("/service/interfaces/shopaddresslist.do", req -> {
            JSONArray list = new JSONArray();
            JSONArray all = server.list("saleAddresses");
            for (int i = 0; i < all.length(); i++) {
                JSONObject address = all.getJSONObject(i);
                if (req.param("loginid").equals(address.optString("loginid"))) {
                    list.put(address);
                }
            }
            return new JSONObject().put("addressinfolist", list);
        });

        // Add (no addressid) or change (SaleApi.saveAddress, ReturnResultCallback). Refused
        // without a user, a name, a phone, a province, city and district, or a street address,
        // or for another user's address. A user's first address is the default.
        server.route("/service/interfaces/changeaddress.do", req -> {
            String loginId = req.param("loginid");
            String refusal = null;
            if (loginId.isEmpty()) {
                refusal = "请先登录";
            } else if (req.param("name").isEmpty() || req.param("phone").isEmpty()) {
                refusal = "收货人和电话不能为空";
            } else if (req.param("provinces").isEmpty() || req.param("city").isEmpty() || req.param("district").isEmpty()) {
                refusal = "请选择省市区";
            } else if (req.param("addressdetail").isEmpty()) {
                refusal = "详细地址不能为空";
            }
            if (refusal != null) {
                return new JSONObject().put("result", "fail").put("message", refusal);
            }
            JSONArray all = server.list("saleAddresses");
            JSONObject address;
            if (req.param("addressid").isEmpty()) {
                address = new JSONObject().put("addressid", String.valueOf(maxId(all, "addressid") + 1))
                        .put("loginid", loginId)
                        .put("isdefaultaddress", countOf(all, "loginid", loginId) == 0 ? "1" : "0");
                all.put(address);
            } else {
                address = find(all, "addressid", req.param("addressid"));
                if (address == null || !loginId.equals(address.optString("loginid"))) {
                    return new JSONObject().put("result", "fail").put("message", "地址不存在");
                }
            }
            for (String key : new String[] {"name", "phone", "provinces", "city", "district", "provincescode",
                    "citycode", "districtcode", "addressdetail", "postcode"}) {
                address.put(key, req.param(key));
            }
            return new JSONObject().put("result", "success").put("message", "保存成功");
        });

        // Default (UrlBuilder.buildAddressSaveUrl, SubmitResultCallback): one of the user's
        // addresses becomes the default, the others not.
        server.route("/service/interfaces/changedefaultaddress.do", req -> {
            JSONArray all = server.list("saleAddresses");
            JSONObject chosen = find(all, "addressid", req.param("addressid"));
            if (chosen == null || !req.param("loginid").equals(chosen.optString("loginid"))) {
                return new JSONObject().put("result", "fail").put("message", "地址不存在");
            }
            for (int i = 0; i < all.length(); i++) {
                JSONObject address = all.getJSONObject(i);
                if (req.param("loginid").equals(address.optString("loginid"))) {
                    address.put("isdefaultaddress", address == chosen ? "1" : "0");
                }
            }
            return new JSONObject().put("result", "success").put("message", "设置成功");
        });

        // Delete (UrlBuilder.buildAddressUrl, ResultCallback): only the user's own address.
        server.route("/service/interfaces/deleteshipaddress.do", req -> {
            JSONArray all = server.list("saleAddresses");
            for (int i = 0; i < all.length(); i++) {
                JSONObject address = all.getJSONObject(i);
                if (req.param("addressid").equals(address.optString("addressid"))
                        && req.param("loginid").equals(address.optString("loginid"))) {
                    all.remove(i);
                    return new JSONObject().put("result", "success").put("message", "删除成功");
                }
            }
            return new JSONObject().put("result", "fail").put("message", "地址不存在");
        });
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The price a good sells at now: the sale price, or the market price without one. */
    private static float price(JSONObject good) {
        String sale = good.optString("saleprice");
        return parse(sale.isEmpty() ? good.optString("marketprice") : sale);
    }

    /** The seed's number sold and the amounts of the paid orders of the good. */
    private static int sold(StandInServer server, JSONObject good) {
        int sold = good.optInt("salesnum", 0);
        JSONArray orders = server.list("saleOrders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.optJSONObject(i);
            if (good.optString("gid").equals(order.optString("gid")) && "1".equals(order.optString("state"))) {
                sold += order.optInt("number", 0);
            }
        }
        return sold;
    }

    /** A good is on sale while it exists and its end date, if any, is to come. */
    private static boolean onSale(JSONObject good) {
        if (good == null) {
            return false;
        }
        String end = good.optString("enddate");
        return end.isEmpty() || Long.parseLong(end) > System.currentTimeMillis();
    }

    /** An unpaid order is overdue once its good's sale has ended. */
    private static boolean overdue(StandInServer server, JSONObject order) {
        JSONObject good = find(server.list("saleGoods"), "gid", order.optString("gid"));
        return !"1".equals(order.optString("state")) && good != null && !onSale(good);
    }

    private static JSONObject ownOrder(StandInServer server, String loginId, String orderId) {
        JSONObject order = find(server.list("saleOrders"), "orderid", orderId);
        return order != null && loginId.equals(order.optString("loginid")) ? order : null;
    }

    private static float parse(String number) {
        try {
            return Float.parseFloat(number.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    private static int countOf(JSONArray list, String key, String value) {
        int count = 0;
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.optJSONObject(i).optString(key))) {
                count++;
            }
        }
        return count;
    }

    private static int maxId(JSONArray list, String key) {
        int max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.optJSONObject(i).optInt(key, 0));
        }
        return max;
    }
}

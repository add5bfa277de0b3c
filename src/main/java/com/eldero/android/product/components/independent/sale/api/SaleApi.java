/*
 * Issues the sale module's HTTP requests and holds the state their replies are parsed into. Each
 * public method builds a URL through the UrlBuilder singleton and starts an asynchronous xUtils
 * GET or POST. It passes a callback from this package that writes into the package-private fields
 * here and then posts a Message to the caller's Handler. Some methods reset their target field or
 * list before sending, and the two POST methods add a timestamp-based MD5 token to the body.
 * Because requests share these fields, a new call of a method replaces what an earlier,
 * still-pending reply of the same kind writes into.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.independent.sale.model.entity.Area;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;
import com.eldero.android.product.components.independent.sale.model.entity.CartItem;
import com.eldero.android.product.components.independent.sale.model.entity.Classify;
import com.eldero.android.product.components.independent.sale.model.entity.SaleBundle;
import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;
import com.eldero.android.product.components.independent.sale.model.entity.SaleDetail;
import com.eldero.android.product.components.independent.sale.model.entity.SaleInfo;
import com.eldero.android.product.components.independent.sale.model.entity.SaleItem;
import com.eldero.android.product.components.independent.sale.model.entity.SaleRecord;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaleApi {

    /**
     * Filled by the callbacks; package-private so classes in this package can write it directly.
     */
    ArrayList<SaleRecord> goodsList;

    /**
     * Created only in loadAddressList, where AddressListCallback appends to it, so it is null
     * until that method has run.
     */
    ArrayList<SaleContact> addressList;

    ArrayList<CartItem> cartItems;

    ArrayList<SaleItem> commentList;

    ArrayList<Classify> orderList;

    ArrayList<Area> categoryList;

    private ArrayList<String> selectedIds = new ArrayList<String>();

    private ArrayList<SaleBundle> specList = new ArrayList<SaleBundle>();

    /**
     * Used by callbacks for string resources and for toasts on error.
     */
    Activity activity;

    SaleRecord goods;

    SaleInfo priceInfo;

    SaleDetail orderDetail;

    CartItem cartItem;

    /**
     * Scratch slot AddressListCallback reuses for each parsed entry; after a reply it holds the
     * last one.
     */
    SaleContact address;

    SaleItem comment;

    Area category;

    Classify order;

    AreaEntity expressInfo;

    String searchKey;

    String loginId;
    String orderNo;
    String expressNo;
    /**
     * Set by ResultCallback when the reply has the key; otherwise the value from an earlier reply
     * remains.
     */
    String result;
    String message;
    String keyword;
    String payType;
    String remark = "";

    /**
     * The activity is kept for the life of this object and used by callbacks to show errors.
     */
    public SaleApi(Activity activity){
        this.activity = activity;
    }

    public void loadGoodsList(Handler handler, int pageNo, int channelId, int sort, int pageSize){
        String url = UrlBuilder.getInstance().buildGoodsListUrl(channelId, sort, pageSize, 10, pageNo);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new GoodsListCallback(this, handler));
    }

    public void loadAddressList(Handler handler, String loginId){
        // Replaced before each request, so the callback appends to an empty list and earlier
        // results are not mixed in.
        addressList = new ArrayList<SaleContact>();
        String url = UrlBuilder.getInstance().buildLoginUrl(loginId);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new AddressListCallback(this, handler));
    }

    public void loadClientNum(Handler handler, String loginId, String type){
        String url = UrlBuilder.getInstance().buildClientUrl(loginId);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new PayNumberCallback(this, handler));
    }

    public void loadPriceInfo(Handler handler, String goodsId, String specId){
        priceInfo = new SaleInfo();
        String url = UrlBuilder.getInstance().buildOrderUrl(goodsId, specId);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new OrderDetailCallback(this, handler));
    }

    public void loadOrderList(Handler handler, String loginId, String goodsId, int pageNo, int pageSize){
        // commentList is reset here, before the request, for OrderListCallback to fill.
        commentList = new ArrayList<SaleItem>();
        String url = UrlBuilder.getInstance().buildOrderListUrl(loginId, goodsId, pageNo, pageSize);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new OrderListCallback(this, handler));
    }

    public void loadAreaList(Handler handler, int pageNo, String searchKey){
        ArrayList specs = new ArrayList<>();
        ArrayList selected = new ArrayList<>();
        ArrayList categories = new ArrayList<>();
        String url = UrlBuilder.getInstance().buildAreaListUrl(pageNo, searchKey);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new AreaListCallback(this, pageNo, specs, selected, categories, handler));
    }

    public void loadAreaInfo(Handler handler, String categoryId, String flag){
        String url = UrlBuilder.getInstance().buildAddressSaveUrl(categoryId, flag);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new SubmitResultCallback(this, handler));
    }

    public void loadGoodsDetail(Handler handler, String goodsId){
        orderDetail = new SaleDetail();
        String url = UrlBuilder.getInstance().buildGroupUrl(goodsId);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new GoodsDetailCallback(this, handler));
    }

    public void loadExpressInfo(Handler handler, String expressCode, String expressNum, String apiKey){
        String url = UrlBuilder.getInstance().buildPayOrderUrl(expressCode,expressNum, apiKey);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new SingleResultCallback(this, handler));
    }

    /**
     * All address fields go both into the URL built by UrlBuilder and into the POST body;
     * isDefault is sent as its decimal text, e.g. 1 becomes "1".
     */
    public void saveAddress(Handler handler, String loginId, String name, String phone, String province, String provinceCode, String city, String cityCode, String district, String districtCode, String addressDetail, String postcode, String addressId, int isDefault){
        String url = UrlBuilder.getInstance().buildEditAddressUrl(loginId, name, phone, province, provinceCode, city, cityCode, district, districtCode, addressDetail, postcode, addressId, isDefault);
        RequestParams entity = new RequestParams(url);
        entity.addBodyParameter("loginid", loginId);
        entity.addBodyParameter("name", name);
        entity.addBodyParameter("phone", phone);
        entity.addBodyParameter("provinces", province);
        entity.addBodyParameter("city", city);
        entity.addBodyParameter("district", district);
        entity.addBodyParameter("provincescode", provinceCode);
        entity.addBodyParameter("citycode", cityCode);
        entity.addBodyParameter("districtcode", districtCode);
        entity.addBodyParameter("addressdetail", addressDetail);
        entity.addBodyParameter("postcode", postcode);
        entity.addBodyParameter("addressid", addressId);
        entity.addBodyParameter("isdefaultaddress", isDefault + "");
        // request signature built from the current timestamp
        Date date = new Date();
        // One Date is used for currenttime, uniquecode and both hashes, so all carry the same
        // millisecond value; separate new Date() calls could differ.
        entity.addBodyParameter("currenttime", date.getTime()+"");
        // String concatenation of phone, addressId, the time and the literal "token": phone "555",
        // addressId "7" and time 1000 give md5("55571000token").
        entity.addBodyParameter("token", MD5.md5(phone + addressId + date.getTime() + "token"));
        entity.addBodyParameter("uniquecode", date.getTime() + "");
        // The second hash ties the timestamp to AppConfig.appId with a fixed string between them,
        // and does not depend on the address.
        entity.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId));
        x.http().post(entity, new ReturnResultCallback(this, handler));
    }

    public void submitOrder(Handler handler, String loginId, String goodsId, int express, int number, float allPrice, String name, String phone, String place, String postcode){
        String url = UrlBuilder.getInstance().buildSubmitOrderUrl(loginId, goodsId, express, number, allPrice, name, phone, place, postcode);
        RequestParams entity = new RequestParams(url);
        entity.addBodyParameter("gid", goodsId);
        entity.addBodyParameter("number", number + "");
        entity.addBodyParameter("allprice", allPrice + "");
        entity.addBodyParameter("loginid", loginId);
        entity.addBodyParameter("express", express + "");
        entity.addBodyParameter("name", name);
        entity.addBodyParameter("phone", phone);
        entity.addBodyParameter("place", place);
        entity.addBodyParameter("fptt", "");
        entity.addBodyParameter("postcode", postcode);
        // request signature built from the current timestamp
        Date date = new Date();
        entity.addBodyParameter("currenttime", date.getTime() + "");
        // Because goodsId is a String, the whole expression concatenates text: goodsId "g1",
        // number 2, allPrice 9.5f and time 1000 give md5("g129.51000token"). The float's decimal
        // text is part of the hash, the same text sent as allprice.
        entity.addBodyParameter("token", MD5.md5(goodsId + number + allPrice + date.getTime() + "token"));
        entity.addBodyParameter("uniquecode", date.getTime() + "");
        entity.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.appId));
        x.http().post(entity, new OrderIdCallback(this, handler));
    }

    public void submitForm(Handler handler, String orderId, String payType){
        String url = UrlBuilder.getInstance().buildAddressUrl(orderId, payType);
        RequestParams entity = new RequestParams(url);
        // ResultCallback stores result and message on this object and posts them with what 111;
        // errors post nothing.
        x.http().get(entity, new ResultCallback(this, handler));
    }

    /**
     * loginId and orderNo only go into the URL; the loginId and orderNo fields of this object are
     * not set here.
     */
    public void loadOrderDetail(Handler handler, String loginId, String orderNo){
        String url = UrlBuilder.getInstance().buildOrderPayUrl(loginId, orderNo);
        RequestParams entity = new RequestParams(url);
        x.http().get(entity, new ResultMessageCallback(this, handler));
    }

}

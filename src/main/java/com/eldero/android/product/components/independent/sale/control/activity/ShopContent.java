/*
 * Shows one sale item's details and sends the pay button to an order screen. onCreate sizes the
 * image and disables pay. It then reads the login type from the "config_info" preferences and
 * calls SaleApi.loadGoodsDetail for the "gid" extra, with ShopContentHandler receiving the reply.
 * Given a SaleDetail, showShop fills the views and enables pay. If pay is tapped with no logged-in
 * user, a login screen chosen by loginType opens and pendingSubmit is set; onResume then reloads
 * the user and, once one exists, opens ShopSubmit and clears the flag.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.model.entity.SaleDetail;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sale_content)
public class ShopContent extends BaseActivity {

    /**
     * Because configPrefs is static, all instances share it, and each loadShopDetail call replaces
     * it.
     */
    public static SharedPreferences configPrefs;
    private UserInfo loginUser;//登录用户信息
    @ViewInject(R.id.oldprice)
    private TextView oldPriceText;//原价
    @ViewInject(R.id.btn_pay)
    private TextView payText;//支付
    private Handler handler;

    private String userId = "";//用户id

    //商家内容实体
    SaleDetail shopEntity;

    /**
     * 返回事件
     */
    @Event(R.id.back)
    private void backonClick(View v) {
        finish();
    }

    /**
     * 支付事件
     */
    @Event(R.id.btn_pay)
    private void btn_payonClick(View v) {
        // Returns early when ClickUtils.isFastDoubleClick() reports a repeated tap, so one press
        // opens one screen.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = null;
        // With no user, the login screen depends on loginType: "2" opens UserCommonLogin, "1"
        // UserPhoneLogin and "3" UserSocialLogin. "4", the default when nothing is stored, and any
        // other value leave intent null, so the tap does nothing.
        if (loginUser == null) {
            if ("2".equals(loginType)) {
                intent = new Intent(this, UserCommonLogin.class);
            } else if ("1".equals(loginType)) {
                intent = new Intent(this, UserPhoneLogin.class);
            } else if ("3".equals(loginType)) {
                intent = new Intent(this, UserSocialLogin.class);
            } else if ("4".equals(loginType)) {

            }
            if (intent == null) {
                return;
            }
            // This flag is set only when a login screen actually opens, so that onResume can
            // continue to ShopSubmit once the user returns logged in.
            pendingSubmit = true;
        } else {
            intent = new Intent(this, ShopSubmit.class);
        }
        // The same four extras go to the login screen or to ShopSubmit; userId is still "" when no
        // user is logged in.
        intent.putExtra("from", "shopcontent");
        intent.putExtra("entity", shopEntity);
        intent.putExtra("gid", shopId);
        intent.putExtra("userid", userId);
        startActivity(intent);
    }

    /**
     * 打电话事件
     */
    @Event(R.id.btn_phone)
    private void btn_phoneonClick(View v) {
        // No dial screen opens while phone is null or blank, for example before showShop has set
        // it.
        if (phone != null && phone.trim().length() != 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }

    private int imageHeight;
    private int screenWidth;

    @ViewInject(R.id.img)
    private ImageView imageView;
    @ViewInject(R.id.title)
    private TextView titleText;//标题
    @ViewInject(R.id.subtext)
    private TextView subtitleText;//副标题
    @ViewInject(R.id.text_people)
    private TextView peopleText;//已售
    @ViewInject(R.id.place)
    private TextView placeText;
    @ViewInject(R.id.phones)
    private TextView phonesText;//电话号码
    @ViewInject(R.id.prices)
    private TextView priceText;//现价
    @ViewInject(R.id.sellsername)
    private TextView sellerNameText;//店家名称
    @ViewInject(R.id.inventory)
    private TextView inventoryLabel;//规格
    @ViewInject(R.id.inventory_num)
    private TextView inventoryText;//规格

    //设置图片高度
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // The image height is 16:9 of the screen width, using integer division: a width of 1080
        // gives 1080*9/16 = 607, with 607.5 truncated.
        imageHeight = screenWidth * 9 / 16;
    }

    //设置图片
    private void initImageLayout() {
        initScreenSize();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, imageHeight);
        imageView.setLayoutParams(params);
        // Pay stays disabled until showShop runs, so no order screen opens before shopEntity data
        // has arrived.
        payText.setEnabled(false);
    }

    @SuppressLint("HandlerLeak")
    private void loadShopDetail() {
        //获取登录方式
        configPrefs = getSharedPreferences("config_info", Context.MODE_PRIVATE);
        // If no login type is stored, "4" is used, which btn_payonClick handles by opening
        // nothing.
        loginType = configPrefs.getString("login_type", "4");

        handler = new ShopContentHandler(this);
        shopId = getIntent().getStringExtra("gid");

        shopRequest = new SaleApi(this);
        shopRequest.loadGoodsDetail(handler, shopId);
    }

    /**
     * 跳到看图文页面
     */
    @Event(R.id.tuwen)
    private void tuwenonClick(View v) {
        // tuwenUrl and contentHtml stay "" until showShop copies them from the loaded detail.
        Intent intent = new Intent(ShopContent.this, ShopWebView.class);
        intent.putExtra("tuwenurl", tuwenUrl);
        intent.putExtra("content", contentHtml);
        intent.putExtra("gid", shopId);
        startActivity(intent);
    }

    private SaleApi shopRequest;
    private String shopId;//商品id
    private String loginType;//登录方式
    private String phone;//联系电话
    private String tuwenUrl = "";//图文详情地址
    private String contentHtml = "";
    //提交按钮标记
    private boolean pendingSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageLayout();
        loadShopDetail();
    }

    @Override
    protected void onResume() {
        // The user is reloaded on every resume, so a login completed on another screen is picked
        // up here.
        loginUser = new UserManager(this, null).loadCurrentUser();
        if (null != loginUser) {
            userId = loginUser.getUserId();

            // pendingSubmit is cleared only after ShopSubmit has opened. If the user comes back
            // still logged out, the flag stays set and a later resume with a user continues the
            // order.
            if (pendingSubmit) {
                Intent intent = new Intent(this, ShopSubmit.class);
                intent.putExtra("from", "shopcontent");
                intent.putExtra("entity", shopEntity);
                intent.putExtra("gid", shopId);
                intent.putExtra("userid", userId);
                startActivity(intent);
                pendingSubmit = false;
            }
        }
        super.onResume();
    }


    private void loadImage(ImageView imageView, String imageUrl, String category) {
        ImageLoader.displayImage(imageUrl, imageView, new ShopContentImageCallback(this, imageView));
    }

    void showShop(SaleDetail detail) {
        loadImage(imageView, detail.getContent(), "");
        titleText.setText(detail.getName());
        // An empty title shows the placeholder "暂无" as the subtitle.
        if ("".equals(detail.getTitle())) {
            subtitleText.setText("暂无");
        } else {
            subtitleText.setText(detail.getTitle());//副标题
        }
        peopleText.setText("已售  " + detail.getDate());
        placeText.setText(detail.getCode());
        phone = detail.getPhone();
        phonesText.setText(detail.getPhone());
        sellerNameText.setText(detail.getType());
        // getRegion() fills the price view and getAddress() the old-price view. If there is no
        // getAddress(), the old price is hidden. If there is getAddress() but no price,
        // getAddress() becomes the main price. If both exist, both are shown: region "80" and
        // address "100" show "¥80" with old price "￥100".
        String price = detail.getRegion();
        if (detail.getAddress() == null || "".equals(detail.getAddress())) {
            oldPriceText.setVisibility(View.GONE);
            if (price != null && !"".equals(price)) {
                priceText.setText("¥" + price);
            }
        } else {
            if (price == null || "".equals(price)) {
                oldPriceText.setVisibility(View.GONE);
                priceText.setText("￥" + detail.getAddress());
            } else {
                oldPriceText.setVisibility(View.VISIBLE);
                priceText.setText("¥" + price);
                oldPriceText.setText("￥" + detail.getAddress());
            }
        }

        // These values are kept for tuwenonClick, which forwards them to ShopWebView.
        tuwenUrl = detail.getStatus();
        contentHtml = detail.getEmail();
        // The inventory label and value appear together, and only when getSummary() is not "".
        if (!"".equals(detail.getSummary())) {
            inventoryLabel.setVisibility(View.VISIBLE);
            inventoryText.setVisibility(View.VISIBLE);
            inventoryText.setText(detail.getSummary());
        } else {
            inventoryLabel.setVisibility(View.GONE);
            inventoryText.setVisibility(View.GONE);
        }

        payText.setEnabled(true);// 默认支付按钮为灰色不可点击，请求网络自后由成功返回数据信息后将其设为可点击状态。
    }
}

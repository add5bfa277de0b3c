/*
 * Collects a delivery contact (name, phone, province, city and district codes, postcode and
 * address) and saves it through SaleApi.saveAddress, either as a new entry or as an edit of the
 * SaleContact in the "saentity" extra. onCreate must run initIntentData, initViews and
 * initListeners in that order: the first reads the user, the "from" mode and the entity; the
 * second uses that mode to prefill fields and levels; the third creates the SaleApi and handler,
 * asks for the area list and attaches the three spinner listeners. addplaceonClick validates the
 * fields in a fixed chain and shows the message for the first check that fails.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.independent.sale.api.SaleApi;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;
import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;
import com.eldero.android.product.components.independent.sale.view.adapter.AreaSpinnerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sale_addplace)
public class ShopAddPlace extends BaseActivity {

    @ViewInject(R.id.e_name)
    private EditText nameEdit; //添加的姓名
    @ViewInject(R.id.e_phones)
    private EditText phoneEdit; //添加的电话
    @ViewInject(R.id.e_place)
    private EditText placeEdit; //添加的地址
    @ViewInject(R.id.e_postcode)
    private EditText postcodeEdit; //添加的邮政编码
    @ViewInject(R.id.top_text)
    private TextView titleText;//头部标题
    String shopName;//姓名
    String phone;//电话
    String address;//地址
    String postcode;//邮政编码
    String provinceCode;//省的code
    String cityCode;//市的code
    String districtCode;//区的code

    ArrayList<AreaEntity> provinceList;//省的集合
    ArrayList<AreaEntity> cityList;//市的集合
    ArrayList<AreaEntity> districtList;//区的集合

    /**
     * These levels go with each code in saveAddress, sent as strings (9 becomes "9"). The defaults
     * apply to new addresses; in edit mode, initViews replaces them with the entity's getEmail(),
     * getAddress() and getRegion() values.
     */
    int provinceLevel = 9;
    int cityLevel = 10;
    int districtLevel = 1;

    /**
     * Receives the SaleApi replies for both loadAreaList and saveAddress. It is created in
     * initListeners, so it is null before that step of onCreate.
     */
    Handler handler;

    SaleApi shopRequest;
    private String userId;//用户id
    private UserInfo loginUser;
    String fromPage;//区分是添加还是修改
    boolean editMode = false;//是否是编辑模式
    SaleContact addressEntity;//收货地址实体
    SharedPreferences preferences;
    String spareText;
    String spareText2;
    String defaultName;//默认姓名
    /**
     * 返回事件
     */
    @Event(R.id.back)
    private void backonClick(View v) {
        finish();
    }

    /**
     * 添加事件
     */
    @Event(R.id.addplace)
    private void addplaceonClick(View v) {
        // Returns early when ClickUtils.isFastDoubleClick() reports a repeated tap, so a double
        // press does not send a second save.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        shopName = nameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        address = placeEdit.getText().toString();
        postcode = postcodeEdit.getText().toString();
        // Takes the first two characters of the phone, or "" if the phone is shorter than 2;
        // "13812345678" gives "13". Shorter phones are rejected by the earlier checks, so "" never
        // reaches the prefix test.
        String str = phone.length() >= 2 ? (String) phone.subSequence(0, 2) : "";//截取手机号前两位

        // This else-if chain checks, in order: name, empty phone, phone length, phone prefix, area
        // codes, empty postcode, postcode length and address. Each tap shows only the first
        // failing message.
        if ("".equals(shopName)) {//姓名为空时

            ToastUtil.getInstance().show(getString(R.string.shop_tishi_noname), this);
        } else if ("".equals(phone)) {//电话为空时

            ToastUtil.getInstance().show(getString(R.string.shop_tishi_nophone), this);
        } else if (!"".equals(phone) && phone.length() < 11) {//当手机号不为空时，长度小于11位

            ToastUtil.getInstance().show(getString(R.string.shop_tishi_phone11), this);
        } else if (!"13".equals(str) && !"15".equals(str) && !"18".equals(str)) { //截取前两位不是 13 15 18 时弹出提示
            Toast.makeText(getApplicationContext(), getString(R.string.user_phone_error), Toast.LENGTH_LONG).show();
        } else if ("".equals(provinceCode) || "".equals(cityCode) || "".equals(districtCode)) {//省市区其中一个为空时

            ToastUtil.getInstance().show(getString(R.string.shop_tishi_nopro), this);
        } else if ("".equals(postcode)) {//邮政编码为空时

            ToastUtil.getInstance().show(getString(R.string.shop_tishi_nopostcode), this);
        } else if (!"".equals(postcode) && postcode.length() < 6) {//当邮政编码不为空，长度小于6位

            ToastUtil.getInstance().show(getString(R.string.shop_tishi_postcode6), this);
        } else if ("".equals(address)) {//地址为空是

            ToastUtil.getInstance().show(getString(R.string.shop_tishi_noaddress), this);
        } else {
            // Edit mode sends the original entity's getFax() value and its getQq() parsed with
            // Integer.parseInt, which throws if getQq() is not a whole number. A new address sends
            // "" and 0 in those two positions.
            if ("longupdateplace".equals(fromPage)) {//修改地址时

                shopRequest.saveAddress(handler, userId, shopName, phone, provinceCode, provinceLevel + "", cityCode, cityLevel + "", districtCode, districtLevel + "", address, postcode, addressEntity.getFax(), Integer.parseInt(addressEntity.getQq()));
            } else {
                shopRequest.saveAddress(handler, userId, shopName, phone, provinceCode, provinceLevel + "", cityCode, cityLevel + "", districtCode, districtLevel + "", address, postcode, "", 0);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntentData must come first, because initViews reads the fromPage and addressEntity
        // values it sets.
        initIntentData();
        initViews();

        initListeners();

    }

    private void initViews() {
        provinceSpinner.setPrompt("请选择省");
        citySpinner.setPrompt("请选择市");
        districtSpinner.setPrompt("请选择区/县");
        // Resetting the codes to "" makes the save check treat every area level as not yet chosen.
        provinceCode = "";
        cityCode = "";
        districtCode = "";
        // Edit mode copies the entity into the form: getName to the name, getWebsite to the phone,
        // getTelephone to the postcode and getCompany to the address. The three levels are parsed
        // with Integer.parseInt, which throws on non-numeric text.
        if ("longupdateplace".equals(fromPage)) {//点击地址管理里编辑按钮时

            nameEdit.setText(addressEntity.getName().toString());
            phoneEdit.setText(addressEntity.getWebsite());
            postcodeEdit.setText(addressEntity.getTelephone());
            placeEdit.setText(addressEntity.getCompany());
            titleText.setText("修改收货地址");
            editMode = true;

            //获得原先的省市区 level
            provinceLevel = Integer.parseInt(addressEntity.getEmail());
            cityLevel = Integer.parseInt(addressEntity.getAddress());
            districtLevel = Integer.parseInt(addressEntity.getRegion());
        }
    }


    /**
     * 监听事件
     */
    @SuppressLint("HandlerLeak")
    private void initListeners() {
        // The SaleApi and handler are created before the first loadAreaList request, so the reply
        // has a handler to deliver to.
        shopRequest = new SaleApi(this);
        handler = new ShopAddPlaceHandler(this);

        //发送消息
        shopRequest.loadAreaList(handler, 1, "");
        //选择省份的监听
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
        //选择城市的监听
        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
        //选择地区的监听
        districtSpinner.setOnItemSelectedListener(new ShopAddPlaceSpinnerListener(this));
    }

    AreaSpinnerAdapter pendingAddress;
    AreaSpinnerAdapter selectedAddress;
    AreaSpinnerAdapter lastAddress;
    @ViewInject(R.id.province)
    Spinner provinceSpinner;
    @ViewInject(R.id.city)
    Spinner citySpinner;
    @ViewInject(R.id.dc)
    Spinner districtSpinner;

    @Override
    public void initIntentData() {
        //加载当前用户信息
        loginUser = new UserManager(this, null).loadCurrentUser();
        // With no logged-in user, userId stays null and is still passed to saveAddress.
        if (null != loginUser) {
            userId = loginUser.getUserId();
        }

        Intent intent = getIntent();
        fromPage = intent.getStringExtra("from");
        addressEntity = (SaleContact) intent.getSerializableExtra("saentity");

        // Mode 0 equals Context.MODE_PRIVATE. defaultName falls back to "" when "defaultname" is
        // not stored.
        preferences = getSharedPreferences("sale", 0);
        defaultName = preferences.getString("defaultname", "");

    }

}

/*
 * Fragment for an interaction page: a banner carousel, a hotline dial button, two web-page entries
 * for consultation and complaints, two shortcut columns, and preview cards for interviews, live
 * broadcasts and linked services. When the activity is created, it reads the channel arguments,
 * binds the views and creates three handlers. Those handlers go to a ResourceManager and two
 * InfoListBlf loaders, and the manager is then asked for the channel's columns. The columns live
 * in classifyList, which the click cases and requestCurrentData search by resource name;
 * loadBannerData refreshes that list from tempClassifyList and starts the banner requests.
 * showCurrentEntity copies shownEntity into the card that currentType selects, and that card's
 * entity later drives its detail click, while each resume re-reads the stored user id and sends a
 * user-info request.
 */
package com.eldero.android.product.components.channel.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.DensityUtil2;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;
import com.eldero.android.product.components.infolist.adapter2.BannerPagerAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

//在线访谈、在线直播、联动服务
public class InteractionFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout root; every findViewById in initViews goes through it, so onCreateView must
     * have run before onActivityCreated touches any view.
     */
    private View rootView;

    private ImageView topBackImage;
    private ImageView topSettingImage;
    private ImageView footImage;
    private Button callButton;
    private Button onlineConsultButton; //网上咨询
    private Button laborButton; //劳动保障问题投诉举报
    private RelativeLayout topBackLayout;
    private RelativeLayout topBtnLayout;

    private RelativeLayout zcLayout; //最新政策
    private RelativeLayout jdLayout; //热点解读

    private View ftListView; //在线访谈列表区域
    private View ftContentView; //在线访谈显示的内容区域，点击进入详情
    private View zbListView; //直播列表区域
    private View zbContentView; //直播显示的内容区域，点击进入详情
    private View fwListView; //联动服务区域
    private View fwContentView; //联动服务显示的内容区域，点击进入详情

    private ImageView ftImage; //在线访谈图片
    private ImageView zbImage; //在线直播图片
    private ImageView fwImage; //联动服务图片

    private TextView ftTitle; //在线访谈标题
    private TextView zbTitle; //在线直播标题
    private TextView fwTitle; //联动服务标题

    private TextView ftTime; //在线访谈-访谈时间
    private TextView zbTime; //在线直播-直播时间

    private TextView ftContent; //在线访谈嘉宾
    private TextView liveLocationView; //在线直播地点
    private TextView serviceContentView; //联动服务正文

    /**
     * All three handlers are created in initHandlers and each is given this fragment, so their
     * callbacks can reach the fields below.
     */
    private Handler bannerHandler;  //轮播显示的handler
    private Handler listHandler;    //3种分类的信息列表接口
    private Handler classifyHandler;  //加载显示所有栏目的handler

    /**
     * Read from the arguments in readArguments and then used by initLoaders to load the columns;
     * both run inside onActivityCreated.
     */
    String channelId;
    private String userId;
    /**
     * Stays null until parseTokenXml assigns it; the debug branches of the consult and complaint
     * buttons put it into the URLs they build.
     */
    String token ;


    ResourceManager classifyLoader;

    /**
     * Searched by resource name in onClick and requestCurrentData; loadBannerData replaces its
     * contents rather than the reference, so this list object stays the same for the fragment's
     * life.
     */
    private List<ResourceEntity> classifyList = new ArrayList<>();
    List<ResourceEntity> tempClassifyList = new ArrayList<ResourceEntity>();

    /**
     * Both set from the 政策咨询 column in loadBannerData; classifyType is also the order type sent
     * with each banner request.
     */
    protected int classifyType = 1;
    protected String classifyResId = "";

    protected AutoScrollViewPager bannerPager;
    protected RelativeLayout bannerContainer;
    protected LinearLayout indicatorLayout;
    protected BannerPagerAdapter bannerAdapter;

    /**
     * Resource id of the 政策咨询 column; stays empty until loadBannerData finds that column.
     */
    protected String bannerResId = "";
    protected InfoListBlf bannerBlf;
    protected InfoListBlf listBlf;

    protected String filterOne = "";
    protected String filterTwo = "";
    protected String filterThree = "";

    /**
     * Page counter for the indicator dots: renderIndicatorDots highlights dot bannerIndex % size,
     * and setBannerEntities resets it to 0.
     */
    protected int bannerIndex = 0;
    protected List<InfoListEntity> bannerList = new ArrayList<InfoListEntity>(); // 图片信息列表

    int currentType = 0;  //当前要展现的栏目Type（1，在线访谈；2，在线直播；3，联动服务）

    /**
     * Entity that showCurrentEntity copies into one of the three cards; it starts as an empty
     * entity, not null.
     */
    InfoListEntity shownEntity = new InfoListEntity();
    /**
     * Entities behind the interview, live and service cards; they start empty and are replaced
     * only by showCurrentEntity, so a detail click before that uses an empty entity.
     */
    private InfoListEntity ftEntity = new InfoListEntity();
    private InfoListEntity zbEntity = new InfoListEntity();
    private InfoListEntity fwEntity = new InfoListEntity();
    /**
     * Taken from the arguments; when true, initViews hides the top button layout.
     */
    boolean isActivity = false;

    int pendingCount = 0;
    String pendingTitle = "";

    private RelativeLayout ftContainer;
    private RelativeLayout zbContainer;
    private RelativeLayout fwContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d("自定义12333");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.new_hudong, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come first: initViews reads isActivity, and the loaders created in initHandlers
        // need channelId.
        readArguments();  //获取传递过来的channelId和isActivity

        initViews();  //实例化界面控件
        initHandlers();
        bindListeners();  //可点击控件的监听
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取userid是否存在以及值，供网上咨询和劳动保障问题投诉举报
        Object idObject = PreferenceUtil.get(getActivity(),"userid","没有id值");
        userId  = idObject.toString();
        // Runs on every resume, so coming back to this fragment sends a new user-info request each
        // time.
        fetchUserInfo(userId);
    }

    private void initViews() {
        topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        topBtnLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);

        ftContainer = (RelativeLayout) rootView.findViewById(R.id.third);
        zbContainer = (RelativeLayout) rootView.findViewById(R.id.four);
        fwContainer = (RelativeLayout) rootView.findViewById(R.id.five);

        topBackImage = (ImageView) rootView.findViewById(R.id.top_back_img);
        topSettingImage = (ImageView) rootView.findViewById(R.id.top_setting_btn);
        footImage = (ImageView) rootView.findViewById(R.id.homeguid_foot);
        topBackImage.setVisibility(View.VISIBLE);
        topSettingImage.setVisibility(View.VISIBLE);
        if (isActivity) {
            topBtnLayout.setVisibility(View.GONE);
        } else {
            topBtnLayout.setVisibility(View.VISIBLE);
        }
        callButton = (Button) rootView.findViewById(R.id.vp_btn1);
        onlineConsultButton = (Button) rootView.findViewById(R.id.vp_btn2);
        laborButton = (Button) rootView.findViewById(R.id.vp_btn3);

        zcLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zc);
        jdLayout = (RelativeLayout) rootView.findViewById(R.id.rl_jd);

        ftListView = rootView.findViewById(R.id.ft_list);
        ftContentView = rootView.findViewById(R.id.ft_content);
        zbListView = rootView.findViewById(R.id.zb_list);
        zbContentView = rootView.findViewById(R.id.zb_content);
        fwListView = rootView.findViewById(R.id.fw_list);
        fwContentView = rootView.findViewById(R.id.fw_content);

        ftImage = (ImageView)rootView.findViewById(R.id.img_ft);
        zbImage = (ImageView)rootView.findViewById(R.id.img_zb);
        fwImage = (ImageView)rootView.findViewById(R.id.img_fw);

        ftTitle = (TextView)rootView.findViewById(R.id.tv_title_ft);
        zbTitle = (TextView)rootView.findViewById(R.id.tv_title_zb);
        fwTitle = (TextView)rootView.findViewById(R.id.tv_title_fw);

        ftTime = (TextView)rootView.findViewById(R.id.tv_time_ft);
        zbTime = (TextView)rootView.findViewById(R.id.tv_time_zb);

        ftContent = (TextView)rootView.findViewById(R.id.tv_content_ft);
        liveLocationView = (TextView)rootView.findViewById(R.id.tv_content_zb);
        serviceContentView = (TextView)rootView.findViewById(R.id.tv_content_fw);
        // 图片轮播
        bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.infolist_banner_viewpager);
        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.infolist_banner_rl);

        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.dian);
        // The banner area is full screen width with a 7:16 height; a 1080 px wide screen gives
        // 1080 * 7 / 16 = 472 px after integer division.
        int with = DensityUtil2.getScreenWidth(getActivity());
        int height = with * 7 / 16;
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(with, height);
        bannerContainer.setLayoutParams(pagerParams);

        // bannerPageListener is assigned in its field initializer when the fragment is
        // constructed, so it is already non-null here.
        bannerPager.setOnPageChangeListener(bannerPageListener);
        bannerPager.setInterval(AppConfig.splashDurationMillis);  //设置自动跳转间隔
        bannerPager.setSlideBorderMode(1);
    }

    private void initHandlers() {
        listHandler = new InfoListHandler2(this);
        bannerHandler = new BannerHandler(this);
        classifyHandler = new ColumnListHandler(this);   //用来解析栏目列表
        // The loaders come after the handlers because each loader is constructed with one of them.
        initLoaders();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        channelId = bundle.getString("channelId");
        isActivity = bundle.getBoolean("isActivity", false);
    }

    private void initLoaders() {
        // Columns, banner items and card items report to three separate handlers, so banner
        // results and card results arrive through different paths.
        classifyLoader = new ResourceManager(getActivity(), classifyHandler);   //栏目解析loader
        bannerBlf = new InfoListBlf(getActivity(), bannerHandler);  //列表显示的loader ，用于轮播显示
        listBlf = new InfoListBlf(getActivity(), listHandler);

        // Both column calls use the channelId read in readArguments; a missing argument reaches
        // them as null.
        classifyLoader.loadChannelAsync(channelId);   //按channelId加载栏目列表
        classifyLoader.fetchResources(channelId);

    }

    private void bindListeners() {
        zcLayout.setOnClickListener(this);
        jdLayout.setOnClickListener(this);
        callButton.setOnClickListener(this);
        onlineConsultButton.setOnClickListener(this);
        laborButton.setOnClickListener(this);

        ftListView.setOnClickListener(this);
        ftContentView.setOnClickListener(this);

        zbListView.setOnClickListener(this);
        zbContentView.setOnClickListener(this);

        fwListView.setOnClickListener(this);
        fwContentView.setOnClickListener(this);

        // Each of these three listeners is given the fragment, so its handling can reach the
        // fragment's state.
        topBackLayout.setOnClickListener(new FinishOrMenuClickListener(this));
        footImage.setOnClickListener(new SecondaryBackClickListener(this));
        topBtnLayout.setOnClickListener(new MenuOpenListener(this));



    }

    @Override
    public void onClick(View v) {
        // Column entries are found by matching getResourceName against fixed names; those loops
        // don't break, so two columns sharing a name start two activities, and none start before
        // the columns have loaded.
        switch (v.getId()) {
            case R.id.vp_btn1:    //拨打专线电话

                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call; a device without a dialer throws ActivityNotFoundException, which
                    // ends the click with nothing shown.
                    getActivity().startActivity(new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + "12333")));
                } catch (ActivityNotFoundException e) {
                    String Errormsg = e.getMessage();
                    return;
                }
                break;
            case R.id.vp_btn2:  //网上咨询加载H5
                // Outside debug mode both web buttons open one fixed page; in debug mode the URL
                // is built from userId and token, and token is null there until parseTokenXml has
                // run.
                if(!AppConfig.debugMode){
                    String url = "https://gwycjcx.jshrss.gov.cn/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action";
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    // Each web-page launch here puts type 9 on the intent and a Bundle holding
                    // title and hudongurl under the "bundle" extra.
                    intent.putExtra("type", 9);
                    Bundle b = new Bundle();
                    b.putString("title", "网上咨询");
                    b.putString("hudongurl",url);  //详情url
                    intent.putExtra("bundle", b);
                    startActivity(intent);

                }else{
                    String url = UrlBuilder.getInstance().buildAuthUrl(userId ,token);  //网上咨询url,带上用户id和token
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    intent.putExtra("type", 9);
                    Bundle b = new Bundle();
                    b.putString("title", "网上咨询");
                    b.putString("hudongurl",url);  //详情url
                    intent.putExtra("bundle", b);
                    startActivity(intent);
                }
                break;

            case R.id.vp_btn3: //劳动保障问题投诉举报
                if(!AppConfig.debugMode){
                    String url = "https://gwycjcx.jshrss.gov.cn/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action";
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    intent.putExtra("type", 9);
                    Bundle b = new Bundle();
                    b.putString("title", "劳动保障问题投诉举报");
                    b.putString("hudongurl",url);  //详情url
                    intent.putExtra("bundle", b);
                    startActivity(intent);
                }else{
                    String url = UrlBuilder.getInstance().buildComplaintAuthUrl(userId ,token);  //投诉举报url,带上用户id和token
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    intent.putExtra("type", 9);
                    Bundle b = new Bundle();
                    b.putString("title", "劳动保障问题投诉举报");
                    b.putString("hudongurl",url);  //详情url
                    intent.putExtra("bundle", b);
                    startActivity(intent);
                }

                break;

            case R.id.rl_zc:   //最新政策
                if (classifyList != null && classifyList.size() != 0) {
                    for (ResourceEntity entity : classifyList) {
                        if ("最新政策".equals(entity.getResourceName())) {
                            Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                            // Column launches send "from" set to "classify" plus the
                            // ResourceEntity itself, unlike the web-page launches, which send a
                            // type and a bundle.
                            intent.putExtra("from", "classify");

                            // 建立实体类链接
                            intent.putExtra("classifyEntity", entity);
                            startActivity(intent);
                        }
                    }
                }

                break;

            case R.id.rl_jd:  //热点解读

                if (classifyList != null && classifyList.size() != 0) {
                    for (ResourceEntity entity : classifyList) {
                        if ("热点解读".equals(entity.getResourceName())) {
                            Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                            intent.putExtra("from", "classify");

                            // 建立实体类链接
                            intent.putExtra("classifyEntity", entity);
                            startActivity(intent);
                        }
                    }
                }

                break;

            case R.id.ft_list: //在线访谈栏目
                // Returning here ends onClick just as break would, because nothing follows the
                // switch.
                if (classifyList == null || classifyList.size() == 0) {
                    return;
                }
                for (ResourceEntity entity : classifyList) {
                    if ("在线访谈".equals(entity.getResourceName())) {
                        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                        intent.putExtra("from", "classify");

                        // 建立实体类链接
                        intent.putExtra("classifyEntity", entity);
                        startActivity(intent);
                    }
                }


                break;

            case R.id.ft_content: //在线访谈区域，点击显示H5详情
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), WrapFragmentActivity.class);
                intent1.putExtra("type", 9);
                Bundle bundle = new Bundle();
                bundle.putString("title", "在线访谈");
                bundle.putBoolean("isShowTop",true);
                // The detail URL uses the info id of ftEntity, the entity last shown in the
                // interview card, together with "13".
                String url2 = UrlBuilder.getInstance().buildInfoContentUrl(ftEntity.getInfoId(),"13");
                bundle.putString("hudongurl", url2);  //详情url
                intent1.putExtra("bundle", bundle);
                startActivity(intent1);

                break;

            case R.id.zb_list://直播栏目
                if (classifyList == null || classifyList.size() == 0) {
                    return;
                }
                for (ResourceEntity entity : classifyList) {
                    if ("在线直播".equals(entity.getResourceName())) {
                        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                        intent.putExtra("from", "classify");

                        // 建立实体类链接
                        intent.putExtra("classifyEntity", entity);
                        startActivity(intent);
                    }
                }

                break;

            case R.id.zb_content: //直播区域，点击显示H5详情
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), WrapFragmentActivity.class);
                intent2.putExtra("type", 9);

                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "在线直播");
                bundle2.putBoolean("isShowTop",true);
                String url4 = UrlBuilder.getInstance().buildInfoContentUrl(zbEntity.getInfoId(),"13");
                bundle2.putString("hudongurl", url4);  //详情url
                intent2.putExtra("bundle", bundle2);
                startActivity(intent2);

                break;

            case R.id.fw_list://联动服务栏目
                if (classifyList == null || classifyList.size() == 0) {
                    return;
                }
                for (ResourceEntity entity : classifyList) {
                    if ("联动服务".equals(entity.getResourceName())) {
                        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                        intent.putExtra("from", "classify");

                        // 建立实体类链接
                        intent.putExtra("classifyEntity", entity);
                        startActivity(intent);
                    }
                }

                break;


            case R.id.fw_content://联动服务区域，点击显示详情
                Intent intent5 = new Intent();
                Bundle bundle5 = new Bundle();
                // The service card sends the whole fwEntity as a serializable under "listEntity"
                // with type 5, instead of a URL.
                bundle5.putSerializable("listEntity", fwEntity); // 信息列表实体类
                intent5.putExtra("bundle", bundle5);
                intent5.putExtra("type", 5);
                intent5.setClass(getActivity(), WrapFragmentActivity.class);
                startActivity(intent5);

                break;
            default:
                break;
        }
    }

    //填充ImageView数据的adapter
    protected void setBannerEntities(List<InfoListEntity> list) {
        // The given list becomes bannerList itself, so renderIndicatorDots and later reads see
        // that same object.
        bannerList = list;
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
        bannerPager.setAdapter(bannerAdapter);
        // size * 500 is a multiple of the size: with 4 banners the pager starts at page 2000, and
        // 2000 % 4 = 0 matches the dot that bannerIndex 0 selects, leaving many pages to swipe
        // either way.
        if (bannerList.size() > 1) {  //多于一张时，从中间位置开始以便循环滑动
            bannerPager.setCurrentItem(bannerList.size() * 500);  //将当前项切换到指定索引对应的页面。
        }
        bannerIndex = 0;
        renderIndicatorDots();//设置小圆点
    }


    public void renderIndicatorDots() { //通过TextView来设置小圆点
        // Dots are rebuilt from scratch on each call, one per banner; an empty bannerList adds
        // none and never reaches the modulo, so no division by zero occurs.
        indicatorLayout.removeAllViews();  //移除所有的view
        TextView[] mcircleImageViews = new TextView[bannerList.size()];
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < bannerList.size(); i++) {
            // While detached, getActivity is null, so that dot is skipped and its array slot stays
            // null.
            if (getActivity() != null) {
                // The same 4 dp value is the dot's width, its height and its right margin, so each
                // dot is a 4 dp square followed by a 4 dp gap.
                int padding = DensityUtil2.dip2px(getActivity(), 4.0F);
                TextView imageView = new TextView(getActivity());
                layoutParams = new LinearLayout.LayoutParams(padding, padding);
                layoutParams.setMargins(0, 0, padding, 0);
                imageView.setLayoutParams(layoutParams);
                mcircleImageViews[i] = imageView;
                // 选中当前页
                if (i == bannerIndex % bannerList.size()) {
                    mcircleImageViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
                } else {
                    mcircleImageViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
                }
                indicatorLayout.addView(mcircleImageViews[i]);
            }
        }
    }

    public ViewPager.OnPageChangeListener bannerPageListener = new PageChangeListener(this);  //banner的pager监听


    //请求数据动作的函数
    public void requestBannerList() {
        // Filters are cleared before every banner request, and page 1 is always asked for.
        filterOne = "";
        filterTwo = "";
        filterThree = "";
        bannerBlf.requestInfoList(bannerResId, classifyType, filterOne, filterTwo, filterThree, 1, true); //请求图片轮播的列表
    }

    //请求分类信息数据的函数
    public void requestClassifyList(String resid,int orderTyep) {
        filterOne = "";
        filterTwo = "";
        filterThree = "";
        listBlf.requestInfoList(resid, orderTyep, filterOne, filterTwo, filterThree, 1, false);  //请求访谈、直播、联动数据
    }

    final void requestCurrentData(){
        // Chooses the column by currentType 0, 1 or 2 (interview, live, service) and sends one
        // request for the first column with that name; if no name matches, nothing is requested.
        if(currentType == 0){
            LogUtil.d("请求在线访谈");
            if (!(classifyList == null || classifyList.size() == 0)) {
                for (ResourceEntity entity : classifyList) {
                    if ("在线访谈".equals(entity.getResourceName())) {
                        currentType = 0;
                        requestClassifyList(entity.getResourceId(),entity.getOrderType());
                        break;
                    }
                }
            }

        }else if (currentType == 1){
            LogUtil.d("请求在线直播");
            if (!(classifyList == null || classifyList.size() == 0)) {
                for (ResourceEntity entity : classifyList) {
                    if ("在线直播".equals(entity.getResourceName())) {
                        requestClassifyList(entity.getResourceId(),entity.getOrderType());
                        break;
                    }
                }
            }

        }else if (currentType == 2){
            LogUtil.d("请求联动服务");
            // This branch has no empty check, but an empty classifyList just runs no iterations
            // and sends nothing.
            for (ResourceEntity entity : classifyList) {
                if ("联动服务".equals(entity.getResourceName())) {
                    requestClassifyList(entity.getResourceId(),entity.getOrderType());
                    break;
                }
            }
        }
    }

    final void loadBannerData() {
        // Cleared and refilled, so classifyList mirrors whatever tempClassifyList holds at this
        // moment.
        classifyList.clear();   //清空互动栏目列表
        classifyList.addAll(tempClassifyList);   //加入所有互动栏目的资源列表
        if (classifyList != null && classifyList.size() != 0) {
            for (ResourceEntity entity : classifyList) {
                // Only the first 政策咨询 column is used: its id and order type are stored, and then
                // two banner requests are sent, getBannerInfoList and requestBannerList.
                if ("政策咨询".equals(entity.getResourceName())) {    //政策咨询栏目用于轮播
                    classifyResId = entity.getResourceId();   //留着用在栏目请求中
                    classifyType = entity.getOrderType();
                    bannerResId = entity.getResourceId();  //留着用在轮播请求
                    bannerBlf.getBannerInfoList(bannerResId, classifyType);
                    requestBannerList();  //同时请求轮播列表
                    break;
                }
            }
        }
    }

    /**
     * 解析接口返回的xml数据然后存取token
     */
    public String parseTokenXml(String xmlString) throws Exception {
        // Stays empty when no token element is found, so the method then returns an empty string.
        String tokenI= new String();
        ByteArrayInputStream is = new ByteArrayInputStream(
                xmlString.getBytes());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // With this off, entity references are left unexpanded in the parsed tree.
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(is);
        /** 获取根节点 */
        Element rootNode = document.getDocumentElement();
        NodeList nodes = rootNode.getChildNodes();
        // Expected shape is root > data > token, with the text read from the token's first child;
        // every match overwrites the last, so the final token wins and is also stored in the token
        // field.
        for (int j = 0; j < nodes.getLength(); j++) {
            // Only element children of the root are cast to Element.
            if (!(nodes.item(j) instanceof Element)) continue;
            Element track = (Element) nodes.item(j);
            if (track.getNodeName().equals("data")) {
                NodeList trackDetails = track.getChildNodes();
                for (int i = 0; i < trackDetails.getLength(); i++) {
                    if (trackDetails.item(i).getNodeName().equals("token")) {
                        tokenI = trackDetails.item(i).getFirstChild().getNodeValue();
                           token = trackDetails.item(i).getFirstChild().getNodeValue();
                    }
                }

            }
        }
        return tokenI;
    }

    final void showCurrentEntity(){
        // Fills the interview card for currentType 1, live for 2 and service for 3; any other
        // value changes nothing, and a null shownEntity hides the chosen card instead.
        if (currentType == 1){
            LogUtil.d("展现在线访谈");
            if (shownEntity != null){
                LogUtil.d("-------1------");
                ftEntity = shownEntity;
                ftTitle.setText(ftEntity.getInfotitle());
                // The time string goes through Long.parseLong before DateUtils.formatDate, so a
                // non-numeric value throws NumberFormatException.
                if(!TextUtils.isEmpty(shownEntity.getFttime())){
                    ftTime.setText(DateUtils.formatDate(Long.parseLong(shownEntity.getFttime())));
                }
                // The guest line is written only when non-empty, so an empty guest leaves the
                // TextView's earlier text in place.
                if(!TextUtils.isEmpty(shownEntity.getGuest())){
                    ftContent.setText("嘉宾："+shownEntity.getGuest());

                }
                loadEntityImage(shownEntity, ftImage);
                ftContainer.setVisibility(View.VISIBLE);
            }else{
                ftContainer.setVisibility(View.GONE);
            }
        }else if (currentType == 2){
            LogUtil.d("展现在线直播");
            if (shownEntity != null){
                LogUtil.d("-------2------");
                zbEntity = shownEntity;
                zbTitle.setText(zbEntity.getInfotitle());

                if(!TextUtils.isEmpty(shownEntity.getTime())){
                    zbTime.setText(DateUtils.formatDate(Long.parseLong(shownEntity.getTime())));
                }
                String liveLocation  = "地点："+shownEntity.getLocation();
                liveLocationView.setText(liveLocation);
                loadEntityImage(shownEntity, zbImage);
                zbContainer.setVisibility(View.VISIBLE);
            }else{
                zbContainer.setVisibility(View.GONE);
            }
        }else if (currentType == 3){
            LogUtil.d("展现联动服务");
            if (shownEntity != null){
                LogUtil.d("-------3------");
                fwEntity = shownEntity;
                fwTitle.setText(fwEntity.getInfotitle());
                serviceContentView.setText(shownEntity.getTitleSubtext());
                loadEntityImage(shownEntity, fwImage);
                fwContainer.setVisibility(View.VISIBLE);
            }else{
                fwContainer.setVisibility(View.GONE);
            }
        }
    }

    private void loadEntityImage(InfoListEntity entity, ImageView iv) {
        String imgurl = entity.getImageurl(); //URL地址
        // Without an image URL the view is left as it was and nothing is loaded.
        if (imgurl == null || "".equals(imgurl)) {
            return;
        }

        String imgUrl1 = "";
        String imgUrl2 = "";
        String imgUrl3 = "";

        // With a comma list, the length branches reassign imgUrl1 to imgs[0], and only imgUrl1 is
        // loaded: "a.png,b.png" loads a.png.
        if (imgurl.contains(",")) {
            // 多张图片
            String[] imgs = imgurl.split(",");
            imgUrl1 = imgs[0];
            imgUrl1 = imgUrl1.replaceAll("_middle", "_big");

            if (imgs.length == 1) {
                imgUrl1 = imgs[0];
            } else if (imgs.length == 2) {
                imgUrl1 = imgs[0];
                imgUrl2 = imgs[1];
            } else if (imgs.length >= 3) {
                imgUrl1 = imgs[0];
                imgUrl2 = imgs[1];
                imgUrl3 = imgs[2];
            }else {
                imgUrl1 = "";
            }
        } else {
            // 单张图片，替换结果未被使用，仍加载原地址
            imgurl.replaceAll("_middle", "_big");
            imgUrl1 = imgurl;
        }

        // Example: resource 7 and info 42 give infoPicDir + "res7/info42/" and the file name
        // "42.png".
        String savePath = StorageConfig.infoPicDir + "res"
                + entity.getResourceId() + "/info" + entity.getInfoId() + "/";
        String saveFileNme = entity.getInfoId() + ".png";
        loadImage(iv, imgUrl1, savePath, saveFileNme);
    }

    private void loadImage(ImageView imageView, String url,
                           String savePath, String saveFileNme) {
        // Only the URL and target view reach the image loader; ImageLoadCallback is told which
        // view the result belongs to.
        ImageLoader.loadImage(url, imageView, new ImageLoadCallback(this, imageView));
    }

    public void fetchUserInfo(String userId) {
        // The URL is built from the given user id, and the GET response is handed to
        // DataLoadCallback together with this fragment.
        String url = UrlBuilder.getInstance().buildUpspUrl(userId);
        // 网络请求登录接口
        RequestParams params = new RequestParams(url);
        x.http().get(params, new DataLoadCallback(this));
    }

}

/*
 * Shows the channel menu as a list with a footer, plus five image shortcuts that open other
 * screens. initView builds a Handler that receives the channel list, copies it into the static
 * list the adapter draws from, and asks the SlideMenuActivity host to show the selected channel's
 * fragment. Each onResume sends a GET for the stored user id, decrypts the reply and reads a token
 * out of its XML. The consultation and complaint shortcuts use that token with the id when the
 * user is logged in. Because list and curPos are static, every instance of this fragment shares
 * them.
 */
package com.eldero.android.product.application.control.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.utils.AesEncryption;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.activity.CustomComponentActivity;
import com.eldero.android.product.application.control.adapter.ProductLeftTOneAdapter;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameBlf;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.product_left_fragment_one)
public class ProductLeftOneColoum extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.img_zx)
    private ImageView img_zx;
    @ViewInject(R.id.img_subscribe)
    private ImageView img_subscribe;
    @ViewInject(R.id.img_bs)
    private ImageView img_bs;
    @ViewInject(R.id.img_wq)
    private ImageView img_wq;
    @ViewInject(R.id.img_order)
    private ImageView img_order;
    /**
     * User id read from shared preferences on every resume, or the fallback text when none is
     * stored; passed to request and to the logged-in URL builders.
     */
    private String id;
    /**
     * Written by dom and again by request's success callback; it stays null until the first reply
     * has been parsed.
     */
    private String token;
    private ProductLeftTOneAdapter productLeftTwoAdapter;
    private FragmentFactory fragmentFactory;
    private ProgressDialog pDialog;
    /**
     * The same list object is handed to the adapter, so refreshView changes its contents in place
     * rather than replacing it, which lets notifyDataSetChanged redraw the rows.
     */
    public static List<IndexFrameEntity> list = new ArrayList<IndexFrameEntity>();
    /**
     * The latest channel list, taken from the obj of a message with what 123.
     */
    private List<IndexFrameEntity> refreshList = new ArrayList<IndexFrameEntity>();
    private IndexFrameBlf baseFrameService;
    private Handler handler;
    /**
     * Index of the selected row, kept across fragment instances; onItemClick compares a tap
     * against it to choose between showing content and switching channels.
     */
    public static int curPos = 0;
    private MaterialDialog md;
    /**
     * Decrypted body of the last reply; dom reads the token from it.
     */
    private String backstring = "";
    /**
     * Flips on every refresh, so only alternate refreshes open the centre view: true shows it and
     * sets false, and the next refresh just sets true again.
     */
    public boolean isShowCenter = true;
    /**
     * Footer row; its adapter position equals list.size(), which onItemClick ignores.
     */
    private View footView;


    public ProductLeftOneColoum() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // findViewById must run before initView, because initView adds footView to the list and
        // the handler dismisses pDialog.
        super.onViewCreated(view, savedInstanceState);
        findViewById();
        setListener();
        initView();
    }






    @Override
    public void onResume() {
        super.onResume();
        // The token is fetched again on every resume, so a token that changed while the app was
        // away is picked up.
        id = SharedPrefsUtil.get(getActivity(),"userid", "没有id值").toString();
        request(id);
    }

    /**
     * img_order gets this listener too, but onClick has no case for its id, so a tap on it reaches
     * the default branch.
     */
    private void setListener() {
        img_subscribe.setOnClickListener(this);
        img_order.setOnClickListener(this);
        img_zx.setOnClickListener(this);
        img_bs.setOnClickListener(this);
        img_wq.setOnClickListener(this);
    }

    /**
     * Creates the progress dialog and inflates the footer; no views are looked up here.
     */
    private void findViewById() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.please_wait));
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.home_footview, null);

    }

    /**
     * Wires the handler, the fragment factory, the channel service and the adapter, and only then
     * requests channels, because the requests report back through this handler.
     */
    @SuppressLint("HandlerLeak")
    private void initView() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // A null or empty list is dropped and leaves the dialog open and the rows as they
                // were.
                if (msg.what == 123) {
                    refreshList = (List<IndexFrameEntity>) msg.obj;
                    if (refreshList != null && refreshList.size() > 0) {
                        pDialog.dismiss();
                        refreshView();
                    }
                } else if (msg.what == IndexFrameBlf.BASE_CHANNElS) {
                    pDialog.dismiss();
                    baseFrameService.getChannelsList();
                }else if(msg.what == InfoListBlf.INFO_DETAIL){
                    InfoListEntity infoEntity = new InfoListEntity();
                    infoEntity = (InfoListEntity) msg.obj;
                    Fragment fragment = ListIntentMethod.getFragmentByInfotype(getActivity(), infoEntity, "", "");
                    if (getActivity()!=null&&getActivity() instanceof SlideMenuActivity && fragment != null) {
                        SlideMenuActivity fca = (SlideMenuActivity) getActivity();
                        fca.switchContent(fragment);
                    }
                } else {
                    pDialog.dismiss();
                }
            }
        };
        // Both helpers get this handler. It was created on the main thread, so their messages
        // reach handleMessage there.
        fragmentFactory = new FragmentFactory(getActivity(), handler);
        baseFrameService = new IndexFrameBlf(getActivity(), handler);
        productLeftTwoAdapter = new ProductLeftTOneAdapter(list, getActivity());
        // The footer has to be added before setAdapter; older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(footView);
        listView.setAdapter(productLeftTwoAdapter);
        listView.setOnItemClickListener(this);
        showLeftView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With 4 rows, positions 0 to 3 are channels and position 4 is the footer, which is
        // skipped.
        if (position != list.size()) {
            if (curPos == position) {
                // Tapping the row that is already selected only reveals the content pane. This
                // cast assumes the host is a SlideMenuActivity.
                SlideMenuActivity fca = (SlideMenuActivity) getActivity();
                fca.showContent();
            } else {
                curPos = position;
                // Redraws the rows so the adapter can highlight the new curPos, then opens that
                // channel.
                productLeftTwoAdapter.notifyDataSetChanged();
                showCenterView();
            }
        }
    }

    /**
     * Both calls go to the service built with this fragment's handler, which is where the channel
     * list arrives as message 123.
     */
    private void showLeftView() {
        baseFrameService.getChannelsList();
        baseFrameService.requestChannels();
    }

    private void refreshView() {
        list.clear();
        list.addAll(refreshList);
        // Clamps a stale selection. For example, curPos 5 with a new list of 3 rows falls back to
        // 0.
        if (curPos >= list.size()) {
            curPos = 0;
        }
        productLeftTwoAdapter.notifyDataSetChanged();

        if (list.size() > 0 && isShowCenter) {
            showCenterView();
            isShowCenter = false;
        } else {
            isShowCenter = true;
        }
    }

    /**
     * Asks the factory for the fragment of the selected channel. Nothing is switched unless the
     * host is a SlideMenuActivity and a fragment comes back.
     */
    private void showCenterView() {
        // Throws if curPos is not below list.size(); refreshView resets it after a shorter list.
        Fragment fragment = fragmentFactory.getfromBaseFrame(list.get(curPos));
        if (getActivity()!=null&&getActivity() instanceof SlideMenuActivity && fragment != null) {
            SlideMenuActivity fca = (SlideMenuActivity) getActivity();
            fca.switchContent(fragment);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_subscribe:
                getActivity().startActivity(new Intent(getActivity(), SubscribeMyListActivity.class));
                // 订阅之家
                break;
            // Both branches open WrapFragmentActivity with type 9 and a bundle holding the title
            // and the page under "hudongurl". A logged-out user gets a login page that leads on to
            // consultation; a logged-in user gets a URL built from id and token.
            case R.id.img_zx:

                if(!BaseConfig.loginTag){
                    String url = "http://www.portal.example/UnifiedPublicServicePlatform/mt/user/toLogon.action?last_business_url=/UnifiedPublicServicePlatform/mt/business/zxzx/toBusinessIndex.action";
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    intent.putExtra("type", 9);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我要咨询");
                    bundle.putString("hudongurl", url);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }else {
                    String url = BaseRequestUrl.getInstance().urlonlinezixun(id,token);
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    intent.putExtra("type", 9);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我要咨询");
                    bundle.putString("hudongurl", url);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }



                break;
            case R.id.img_bs:
                // Opens the first channel whose name equals this fixed label. The return skips the
                // break; if no channel matches, the tap does nothing.
                for (IndexFrameEntity ie : list) {
                    if ("办事服务".equals(ie.getName())) {
                        Intent it = new Intent(getActivity(), CustomComponentActivity.class);
                        it.putExtra("type", 0);
                        it.putExtra("channelId", ie.getId());
                        startActivity(it);
                        return;
                    }
                }
                break;
            case R.id.img_wq:
                // Same login split as the consultation shortcut, with a different title and
                // different pages.
                if(!BaseConfig.loginTag){
                    String url = "http://service.portal.example/UnifiedPublicServicePlatform/mt/user/toLogon.action?last_business_url=/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action";
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    intent.putExtra("type", 9);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "劳动保障举报投诉");
                    bundle.putString("hudongurl", url);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }else{

                    String url = BaseRequestUrl.getInstance().urllaodongbaozhang1(id,token);
                    Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
                    intent.putExtra("type", 9);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "劳动保障举报投诉");
                    bundle.putString("hudongurl", url);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends a GET to the URL built from the user id. On success the reply is decrypted with a
     * fixed key and parsed for the token. A decrypt or parse exception is printed and leaves token
     * unchanged. Errors and cancellations are ignored.
     */
    public void request(String id){
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().urllaodongbaozhang(id));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AesEncryption aesEncryption = new AesEncryption();
                try {
                    backstring = aesEncryption.Decrypt(result, "AES_KEY_PLACEHOLDER");
                    // If the XML has no token element, dom returns an empty string and token
                    // becomes empty.
                    token = dom(backstring);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reads the token from XML shaped like <root><data><token>abc</token></data></root>, which
     * returns "abc". It looks only at element children of the root named data, then at their
     * children named token, and takes the value of each token's first child. A later match
     * overwrites an earlier one, and the result is an empty string if none is found. The text is
     * turned into bytes with the platform default charset.
     */
    public String dom(String s) throws Exception {
        String back = new String();
        InputStream in_nocode = new ByteArrayInputStream(s.getBytes());

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Any document that declares a DOCTYPE is refused, so no entity declarations in the
            // reply get expanded.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // parser does not support the feature; keep its defaults
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(in_nocode);
        Element element = document.getDocumentElement();

        NodeList tradeMsg = element.getChildNodes();
        for (int i = 0; i < tradeMsg.getLength(); i++) {
            // Only element children are read; text or whitespace nodes between tags are skipped.
            if (!(tradeMsg.item(i) instanceof Element)) {
                continue;
            }
            Element element1 = (Element) tradeMsg.item(i);
            if (element1.getNodeName().equals("data")) {
                NodeList datas = element1.getChildNodes();
                for (int j = 0; j < datas.getLength(); j++) {
                    // Text nodes are named "#text", so they never match here even without an
                    // Element check.
                    if (datas.item(j).getNodeName().equals("token")) {
                        back = datas.item(j).getFirstChild().getNodeValue();
                        token = datas.item(j).getFirstChild().getNodeValue();
                    }
                }
            }
        }
        return back;
    }


}

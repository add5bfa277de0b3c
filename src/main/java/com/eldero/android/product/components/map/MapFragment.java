/*
 * Shows Baidu Map driving directions in a WebView, from the user's stored position to a target
 * passed in the fragment arguments, with toolbar buttons for back, forward and refresh.
 * onActivityCreated first reads the user's own position from the mapinfo preferences and builds
 * the views. loadMap then reads the arguments and loads the direction URL. When a page finishes,
 * the page client closes the progress dialog and marks the list entry read. goBack toggles a
 * sliding menu, returns that entry as an activity result, or opens the activity named in the
 * arguments.
 */
package com.eldero.android.product.components.map;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.lbs_map_activity)
public class MapFragment extends InjectFragment implements View.OnClickListener, WrapFragmentActivity.BackPressCallback{

    @ViewInject(R.id.webview)
    private WebView webView = null;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.webview_goback_btn)
    private ImageView goBackButton;
    @ViewInject(R.id.webview_forword_btn)
    private ImageView goForwardButton;
    @ViewInject(R.id.webview_refresh_btn)
    private ImageView refreshButton;

    /**
     * Created in initViews and shown by loadMap. The page clients dismiss it when a page finishes.
     */
    ProgressDialog progressDialog;

    private String myLatitude;
    private String myLongitude;
    private String mapUrl;
    private String targetLongitude;
    private String targetLatitude;
    private String targetAddress;
    /**
     * Starts as an empty entity, but readArguments replaces it with the listEntity argument. That
     * argument is null when the bundle lacks the key, so the page clients check for null before
     * marking it read.
     */
    protected InfoListEntity listEntity = new InfoListEntity();
    private String myLocationName;
    protected String targetName;

    private void initViews(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍候...");
        topBackLayout.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadMap(){
        // The arguments must be read first because the target values go into the URL.
        readArguments();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new MapNavigationClient(this));
        // Origin and destination are each written as latitude,longitude. For example, stored
        // values 32.05 and 118.78 give origin=latlng:32.05,118.78 followed by the location name.
        mapUrl = AppConfig.baiduMapApiUrl + "direction?origin=latlng:" + myLatitude
                + "," + myLongitude + "|name:" + myLocationName
                + "&destination=latlng:" + targetLatitude + ","
                + targetLongitude + "|name:" + targetAddress
                + "&mode=driving&region=南京&output=html"
                + "&src=示例科技公司|微门户3.0.0";
        // When no position is stored, the user gets a warning, but the page still loads with an
        // empty origin.
        if (("").equals(myLatitude) || ("").equals(myLongitude)) {
            Toast.makeText(getActivity(),
                    "对不起，系统不能获取到您所在位置的经纬度。", Toast.LENGTH_LONG)
                    .show();
        }
        progressDialog.show();
        webView.clearView();
        webView.loadUrl(mapUrl);
    }

    private void readArguments(){
        Bundle bundle = getArguments();
        if (null != bundle) {
            targetLatitude = bundle.getString("latitude");
            targetLongitude = bundle.getString("longitude");
            targetAddress = bundle.getString("address");
            listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
            // The target name is read from the key tragetName. goBack treats it as an activity
            // class name.
            targetName = bundle.getString("tragetName");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user's own position and place name default to empty strings when LocationHelper has
        // not stored them yet.
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "mapinfo", Context.MODE_PRIVATE);
        myLatitude = preferences.getString("latitude", "");
        myLongitude = preferences.getString("longitude", "");
        myLocationName = preferences.getString("locationName", "");

        // initViews must run before loadMap, because loadMap shows the progress dialog that
        // initViews creates.
        initViews();
        loadMap();
    }

    @Override
    public void onClick(View v) {
        // Back and forward only move when the WebView history allows it. Refresh reloads the
        // current page.
        if(v.getId() == R.id.top_back_rl){
            goBack();
        }else if(v.getId() == R.id.webview_goback_btn){
            if(webView.canGoBack()) {
                webView.goBack();
            }
        }else if(v.getId() == R.id.webview_forword_btn){
            if(webView.canGoForward()) {
                webView.goForward();
            }
        }else if(v.getId() == R.id.webview_refresh_btn){
            webView.reload();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void handleBack() {
        goBack();
    }

    /**
     * There are three exits. Inside SlideMenuActivity the menu is toggled and the activity stays
     * open. With no target name, the activity finishes with result code 33, carrying readok and
     * the listEntity, which may now be marked read. Otherwise the activity whose class name is
     * targetName in this app's package is started, and this one finishes.
     */
    public void goBack(){
        if(getActivity() instanceof SlideMenuActivity){
            ((SlideMenuActivity) getActivity()).toggle();
        }else if(null == targetName || ("").equals(targetName)){
            Intent back = getActivity().getIntent();
            back.putExtra("result", "readok");
            back.putExtra("listEntity", listEntity);
            getActivity().setResult(33, back);
            getActivity().finish();
        }else{
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity().getPackageName(),new String(targetName)));
            startActivity(intent);
            getActivity().finish();
        }
    }

    // h5地图跳转处理类
    @SuppressLint("ResourceAsColor")
    class MapPageClient extends WebViewClient {
        /**
         * Dismisses the dialog and marks the entry read. It then sets the back and forward
         * drawables to show whether the history allows each move.
         */
        @Override
        @SuppressLint("ResourceAsColor")
        public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
            if (null != listEntity) {
                listEntity.setRead(true);
            }
            if(webView.canGoBack()) {
                goBackButton.setBackgroundResource(R.drawable.article_link_goback_selector);
            }else {
                goBackButton.setBackgroundResource(R.drawable.article_link_nogoback);
            }
            if(webView.canGoForward()) {
                goForwardButton.setBackgroundResource(R.drawable.article_link_goforword_selector);
            }else {
                goForwardButton.setBackgroundResource(R.drawable.article_link_nogoforword);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

    }
}

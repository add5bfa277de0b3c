/*
 * Shows a web page in a MyWebView with an optional top bar, and decides where the user goes on
 * back. onActivityCreated reads the URL, title, entity and target class name from the arguments,
 * then sets up the top bar and starts the load. onViewCreated runs earlier and records whether the
 * host is a SlideMenuActivity; the top-bar back button reads that flag to choose between opening
 * the side menu and leaving. Leaving either returns a result to the caller or launches the named
 * activity, depending on whether a target name was passed.
 */
package com.eldero.android.product.components.article.web;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.MyWebView;
import com.eldero.android.platform.widget.MyWebView.WebViewListener;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.WrapFragmentActivity.BackPressCallback;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.article_link_webview)
public class ArticleLinkFragment extends InjectFragment implements View.OnClickListener, BackPressCallback,
        WebViewListener {
    /**
     * Set again in onViewCreated from the host activity's type, before onClick can read it.
     */
    protected boolean inSlideMenu = true;
    /**
     * Replaced in readArguments by the bundle's entry, which is null when the key is absent;
     * initTopBar then falls back to title.
     */
    protected InfoListEntity listEntity = new InfoListEntity();
    protected String targetName;
    private String title = "";
    protected boolean showTop = false;
    private String url = "";

    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_text)
    private TextView titleText;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;

    @ViewInject(R.id.content_webview1)
    private MyWebView webView;

    private void initTopBar() {
        if (showTop) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // When an entity is present, its resource name is shown instead of the title argument.
        if (listEntity != null) {
            titleText.setText(listEntity.getResName());
        } else {
            titleText.setText(title);
        }
        topBackLayout.setOnClickListener(this);
    }

    private void initWebView() {
        webView.setMyWebviewListener(this);
        webView.load(url, true);
    }

    private void readArguments() {
        Bundle extras = getArguments();
        if (extras != null) {
            listEntity = (InfoListEntity) extras.getSerializable("listEntity");
            title = extras.getString("title");
            url = extras.getString("hudongurl");
            targetName = extras.getString("tragetName");
            showTop = extras.getBoolean("isShowTop");
        }
    }

    @Override
    public void onBack(String where) {
        // Only the "back" signal leaves; other values are ignored.
        if ("back".equals(where)) {
            goBack();
        }
    }

    @Override
    public void handleBack() {
        goBack();
    }

    public void goBack() {
        // With no target, the entity goes back to the caller with result code 33 and "readok" on
        // the activity's own intent, and the activity closes.
        if (targetName == null || "".equals(targetName)) {
            Intent intent = getActivity().getIntent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", listEntity);
            getActivity().setResult(33, intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent();
            // targetName must be a class name that resolves in this app's package; the current
            // activity finishes after the launch.
            intent.setComponent(new ComponentName(getActivity().getPackageName(), new String(targetName)));
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be read first, because the top bar and the web view both use the
        // fields set here.
        readArguments();
        initTopBar();
        initWebView();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first so it does not stay open over the menu or the next screen.
        if (v.getId() == R.id.top_back_rl) {
            new ClickUtils().hideSoftInput(getActivity());
            if (inSlideMenu) {
                ((SlideMenuActivity) getActivity()).showMenu();
            } else {
                goBack();
            }
        } else if (v.getId() == R.id.btn_linear) {
            // Unlike the top back button, this path checks the activity type directly instead of
            // using inSlideMenu.
            if (getActivity() instanceof SlideMenuActivity) {
                ((SlideMenuActivity) getActivity()).showMenu();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        return convertView;
    }

    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {
        super.onDestroy();
        webView.pauseWebView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
    }
}

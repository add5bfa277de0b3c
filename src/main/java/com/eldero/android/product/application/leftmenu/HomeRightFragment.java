/*
 * Drives the right-hand side menu. It shows the signed-in user's name and avatar and turns taps on
 * its rows into screen launches. Once the view exists, initListeners registers this fragment as
 * the click handler for the rows and creates the UserManager. refreshUserInfo then reads the
 * stored login type and the current user into the loginType and loggedIn fields. onClick uses
 * those two fields to choose between a login screen, a logout dialog or the target screen, and
 * onResume repeats the refresh when the static UserManager.loggedIn flag has been raised.
 */
package com.eldero.android.product.application.leftmenu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog.LoadingDialogBuilder;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.application.control.activity.Opinion;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 菜单右侧视图
 */
@ContentView(R.layout.product_tab_right)
public class HomeRightFragment extends InjectFragment implements View.OnClickListener{

	/**
	 * Shared by every instance and reassigned with the "config_info" preferences on each
	 * refreshUserInfo call.
	 */
	public static SharedPreferences preferences;

	/**
	 * Gets the same fixed drawable whether or not a user is logged in; the downloaded head image
	 * goes to defaultAvatar instead.
	 */
	@ViewInject(R.id.home_right_user_avatar)
	ImageView avatarView;

	@ViewInject(R.id.user_avatar_default)
	private ImageView defaultAvatar;

	@ViewInject(R.id.user_avatar_linear)
	private LinearLayout avatarLayout;

	@ViewInject(R.id.home_right_user_name)
	TextView userNameView;

	@ViewInject(R.id.home_right_search)
	private RelativeLayout searchLayout;

	@ViewInject(R.id.home_right_subscribe)
	private RelativeLayout subscribeLayout;
	
	@ViewInject(R.id.home_right_message)
	private RelativeLayout messageLayout;
	
	@ViewInject(R.id.home_right_myfavor)
	private RelativeLayout favoriteLayout;
	
	@ViewInject(R.id.home_right_feedback)
	private RelativeLayout feedbackLayout;
	
	@ViewInject(R.id.home_right_settings)
	private RelativeLayout settingsLayout;
	
	@ViewInject(R.id.home_right_offlinedown)
	private RelativeLayout offlineLayout;

	UserInfo user;

	/**
	 * Records whether loadCurrentUser returned a user at the last refresh; onClick uses it to pick
	 * the login or logout path and the subscription path.
	 */
	boolean loggedIn;

	UserManager loginManager;

	/**
	 * Read from the "login_type" preference: "1" opens UserPhoneLogin, "2" UserCommonLogin and "3"
	 * UserSocialLogin, while "4", the default, maps to no screen.
	 */
	private String loginType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater,container,savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
		// The static flag is consumed once: clearing it after the refresh means later resumes skip
		// the reload until it is set again.
		if (UserManager.loggedIn) {
			refreshUserInfo();
			UserManager.loggedIn = false;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initListeners must run first because it creates loginManager, and refreshUserInfo calls
		// loadCurrentUser on it.
		initListeners();
		refreshUserInfo();
	}

	/**
	 * 初始化控件监听器
	 */
	private void initListeners() {
		avatarLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		
		// Created here rather than at field level because getActivity() returns null until the
		// fragment is attached.
		loginManager = new UserManager(getActivity(),null);
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickUtils reports as a fast double click are dropped before any intent is
		// built.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.user_avatar_linear:        //点击头像：登陆或退出
			if (!loggedIn) {					//用户未登陆
				if("2".equals(loginType)){
					intent.setClass(getActivity(), UserCommonLogin.class);
				}else if("1".equals(loginType)){
					intent.setClass(getActivity(), UserPhoneLogin.class);
				}else if("3".equals(loginType)){
					intent.setClass(getActivity(), UserSocialLogin.class);
				}else if("4".equals(loginType)){
				}
				// With login type "4" or any unknown value no class is set, so getComponent()
				// stays null and nothing launches; for example, with no "login_type" stored the
				// default "4" is read and the tap does nothing.
				if (intent.getComponent() != null) {
					// Request code 3 marks this login launch in the result delivered back to the
					// fragment.
					this.startActivityForResult(intent, 3);
				}
			}else {								//用户已登陆，显示退出对话框，退出登录
				LoadingDialogBuilder builder=new LoadingDialogBuilder(getActivity());
				builder.theme(DialogTheme.LIGHT);
				builder.title("退出登录");
				builder.content("是否退出登录？");
				Typeface typeface = Typeface.DEFAULT;
				builder.typeface(typeface, typeface);
				builder.positiveText(R.string.sure);
				builder.negativeText(R.string.cancle);
				builder.color(Color.parseColor("#444344"));
				// The dialog's button events go to a LoginDialogListener that holds this fragment.
				builder.callback(new LoginDialogListener(this));
				builder.show();
			}
			break;
		case R.id.home_right_search:        //搜索
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			// WrapFragmentActivity gets type 8 here and type 7 for the message centre, each with
			// backType 2 in a nested Bundle under "bundle".
			intent.putExtra("type", 8);
			Bundle bd2=new Bundle();
			bd2.putInt("backType", 2);
			intent.putExtra("bundle", bd2);
			this.startActivity(intent);
			break;
		case R.id.home_right_subscribe:        //订阅内容
			if(loggedIn){							//用户已登陆，可直接到我的订阅
				intent.setClass(getActivity(), SubscribeMyListActivity.class);
				this.startActivity(intent);
			}else{									//用户未登陆，直接到登陆界面
				if("2".equals(loginType)){
					intent.setClass(getActivity(), UserCommonLogin.class);
				}else if("1".equals(loginType)){
					intent.setClass(getActivity(), UserPhoneLogin.class);
				}else if("3".equals(loginType)){
					intent.setClass(getActivity(), UserSocialLogin.class);
				}else if("4".equals(loginType)){
				}
				// Unlike the avatar path, this login launch carries the full subscription list
				// class name under "tragetName" and is not started for a result.
				intent.putExtra("tragetName", "com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity");
				if (intent.getComponent() != null) {
					this.startActivity(intent);
				}
			}
			break;
		case R.id.home_right_message:        //消息中心
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			Bundle bd = new Bundle(); 
			bd.putInt("backType", 2);
			intent.putExtra("bundle", bd); 
			intent.putExtra("type", 7);
			this.startActivity(intent);
			break;
		case R.id.home_right_feedback:        //意见反馈
			intent.setClass(getActivity(), Opinion.class);
			this.startActivity(intent);
			break;
		case R.id.home_right_myfavor:		 //我的收藏
			intent.setClass(getActivity(), FavoriteListActivity.class);
			this.startActivity(intent);			
			break;
		case R.id.back_rl:			//关闭侧滑菜单
			// Only a SlideMenuActivity host can close the sliding menu; with any other host the
			// tap is ignored.
			if(getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity)getActivity()).showContent();
			}
			break;
		case R.id.home_right_settings:
			intent.setClass(getActivity(), SettingActivity.class);
			this.startActivity(intent);			
			break;
		case R.id.home_right_offlinedown:
			intent.setClass(getActivity(), OfflineMyList.class);
			this.startActivity(intent);			
			break;
		}

	}

	/**
	 * 刷新登录后的用户状态
	 */
	public void refreshUserInfo() {
		// Requires an attached fragment so that getActivity() is non-null, and requires
		// loginManager to exist already from initListeners.
		preferences =  getActivity().getSharedPreferences("config_info", getActivity().MODE_PRIVATE);
		loginType = preferences.getString("login_type", "4"); //读取配置信息中的登录方式
		user = loginManager.loadCurrentUser();
		if (user != null) {
			loggedIn = true;
			userNameView.setText(user.getUserName());
			avatarView.setImageResource(R.drawable.product_right_user_avatar);
			// The head image loads into defaultAvatar, and AvatarCallback is handed this fragment.
			ImageLoader.loadImage(user.getHeadUrl(), defaultAvatar, new AvatarCallback(this));
		} else {
			loggedIn = false;
			avatarView.setImageResource(R.drawable.product_right_user_avatar);
			// When no current user is stored, the name row becomes a "log in now" prompt.
			userNameView.setText("立即登录");
		}
	}

}

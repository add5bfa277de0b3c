/*
 * Shows the side menu's user header (name and avatar) from locally stored user data and sends taps
 * on its rows to other screens. onViewCreated first wires the click listeners and creates the
 * UserBlf, then calls initUserInfo, which needs that UserBlf. initUserInfo sets isLogin and
 * sharepre_logintype, and onClick relies on both. onResume reloads the header only when the static
 * UserBlf.isLogin flag has been raised, and then clears it. Rows that need a login choose the
 * login screen by the stored login type, and tapping the avatar while logged in offers a logout.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.application.control.activity.Opinion;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeBlf;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.base.user.model.UserBlf;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_tab_right)
public class ProductTabRightFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Fields marked with ViewInject are filled by xUtils from the ContentView layout, so they are
	 * only usable once the view exists, that is from onViewCreated on.
	 */
	@ViewInject(R.id.user_avatar_linear)
	private LinearLayout userLinear;
	@ViewInject(R.id.home_right_search)
	private RelativeLayout searchRl;
	@ViewInject(R.id.home_right_subscribe)
	private RelativeLayout subscribeRl;
	@ViewInject(R.id.home_right_message)
	private RelativeLayout messageRl;
	@ViewInject(R.id.home_right_myfavor)
	private RelativeLayout myfavorRl;
	@ViewInject(R.id.home_right_feedback)
	private RelativeLayout feedbackRl;
	@ViewInject(R.id.home_right_settings)
	private RelativeLayout settingsRl;
	@ViewInject(R.id.home_right_offlinedown)
	private RelativeLayout offlinedown;

	@ViewInject(R.id.home_right_user_avatar)
	private ImageView user_avatar;
	@ViewInject(R.id.user_avatar_default)
	private ImageView user_avatar_default;
	@ViewInject(R.id.home_right_user_name)
	private TextView user_name;

	private String sharepre_logintype;

	@ViewInject(R.id.top_title_txt)
	public TextView top_text;// 顶部标题

	private UserBlf userService;

	/**
	 * This field is static, so every instance of the fragment shares the last preferences object
	 * that initUserInfo assigned.
	 */
	public static SharedPreferences sharedPreference;

	private UserInfoEntity userInfoEntity;// 用户信息

	/**
	 * Set only by initUserInfo and by a confirmed logout. onClick reads it to choose between the
	 * login and logout paths.
	 */
	private boolean isLogin;// 是否已经登录

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		findViewById();

		initUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// UserBlf.isLogin is a static flag, so clearing it here means the header is rebuilt once
		// per raise rather than on every resume.
		if (UserBlf.isLogin) {
			initUserInfo();
			UserBlf.isLogin = false;
		}
	}

	/**
	 * All eight rows share this fragment as their listener and are told apart in onClick by view
	 * id. userService is created here, so this method must run before initUserInfo.
	 */
	private void findViewById() {
		userLinear.setOnClickListener(this);
		searchRl.setOnClickListener(this);
		subscribeRl.setOnClickListener(this);
		messageRl.setOnClickListener(this);
		myfavorRl.setOnClickListener(this);
		feedbackRl.setOnClickListener(this);
		settingsRl.setOnClickListener(this);
		offlinedown.setOnClickListener(this);
		userService = new UserBlf(getActivity(), null);
	}

	/**
	 * 从本地拿用户数据进行初始化
	 */
	public void initUserInfo() {
		// Mode 0 is private mode. When no login_type is stored, the default "4" applies, and
		// onClick then starts no login screen.
		sharedPreference = getActivity().getSharedPreferences(
				"config_info", 0);
		sharepre_logintype = sharedPreference.getString("login_type",
				"4");
		// A null entity counts as logged out. Any non-null entity sets isLogin and fills the
		// header.
		userInfoEntity = userService.getUserInfo();
		if (userInfoEntity != null) {
			isLogin = true;
			user_name.setText(userInfoEntity.getUserName());
			// The bundled avatar is set first so it shows while the network image loads. On
			// success the loaded drawable is converted to a bitmap and put into user_avatar. The
			// error and cancel callbacks are empty, so in those cases the bundled avatar stays.
			user_avatar.setImageResource(R.drawable.product_right_user_avatar);
			XImageUtil.loadNetImage(userInfoEntity.getHeadUrl(),
					user_avatar_default, new Callback.CommonCallback<Drawable>() {

				@Override
				public void onSuccess(Drawable result) {
					if (result != null) {
						user_avatar
						.setImageBitmap(XImageUtil
								.drawableToBitmap(result));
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
		} else {
			isLogin = false;
			user_avatar.setImageResource(R.drawable.product_right_user_avatar);
			user_name.setText("立即登录");
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early on a rapid repeat tap, so a double tap cannot open two screens.
		if (ScreenOperationUtil.isFastDoubleClick()) {
			return;
		}
		// One Intent is shared by every case. Each case either sets its target class or leaves the
		// intent without a component.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_rl:
			// Outside a SlideMenuActivity host this case does nothing.
			if (getActivity() instanceof SlideMenuActivity) {
				SlideMenuActivity slideMenuActivity = (SlideMenuActivity) getActivity();
				slideMenuActivity.showContent();
			}
			break;
		case R.id.user_avatar_linear:
			// Login type "2" opens the common login, "1" opens phone login and "3" opens social
			// login.
			if (!isLogin) {
				if ("2"
						.equals(sharepre_logintype)) {
					intent.setClass(getActivity(), UserCommonLogin.class);
				} else if ("1"
						.equals(sharepre_logintype)) {
					intent.setClass(getActivity(), UserPhoneLogin.class);
				} else if ("3"
						.equals(sharepre_logintype)) {
					intent.setClass(getActivity(), UserSocialLogin.class);
				} else if ("4"
						.equals(sharepre_logintype)) {
				}
				// For type "4" or any unknown value, the intent has no component set and is not
				// started; otherwise it is started for result with request code 3.
				if (intent.getComponent() != null) {
					this.startActivityForResult(intent, 3);
				}
			} else {
				new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
						.title("退出登录").content("是否退出登录？")
						.typeface(Typeface.DEFAULT, Typeface.DEFAULT)
						.positiveText(R.string.sure)
						.negativeText(R.string.cancle)
						.negativeColor(Color.parseColor("#444344"))
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								dialog.dismiss();

								// The stored subscriptions are deleted before logging out, so they
								// are gone even though userInfoEntity is left unchanged.
								SubscribeBlf subscribeBlf = new SubscribeBlf(
										getActivity(), null);
								subscribeBlf.deleteAll();

								// The logout uses the type of the entity loaded by the last
								// initUserInfo. Afterwards the header is reset by hand instead of
								// calling initUserInfo again.
								userService.loginout(userInfoEntity.getType());
								user_avatar
								.setImageResource(R.drawable.product_right_user_avatar);
								user_name.setText("立即登录");
								isLogin = false;
							}

							@Override
							public void onNegative(MaterialDialog dialog) {
								dialog.dismiss();
							}
						}).show();
			}
			break;
		case R.id.home_right_subscribe:
			// When logged out, this case picks the login screen the same way as the avatar row,
			// but starts it with startActivity rather than for a result.
			if (isLogin) {
				intent.setClass(getActivity(), SubscribeMyListActivity.class);
				this.startActivity(intent);
			} else {
				if ("2"
						.equals(sharepre_logintype)) {
					intent.setClass(getActivity(), UserCommonLogin.class);
				} else if ("1"
						.equals(sharepre_logintype)) {
					intent.setClass(getActivity(), UserPhoneLogin.class);
				} else if ("3"
						.equals(sharepre_logintype)) {
					intent.setClass(getActivity(), UserSocialLogin.class);
				} else if ("4"
						.equals(sharepre_logintype)) {
				}
				// The subscription list's class name is passed under the key "tragetName", spelled
				// exactly so. With type "4" or an unknown type, no screen opens at all.
				intent.putExtra("tragetName",
						"com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity");
				if (intent.getComponent() != null) {
					this.startActivity(intent);
				}
			}
			break;
		case R.id.home_right_offlinedown:
			intent.setClass(getActivity(), OfflineMyList.class);
			this.startActivity(intent);
			break;
		case R.id.home_right_message:
			// The message and search rows both open WrapFragmentActivity with a nested bundle
			// holding backType 2. They differ only in the "type" extra: 7 for message and 8 for
			// search.
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("backType", 2);
			intent.putExtra("bundle", bundle2);
			intent.putExtra("type", 7);
			this.startActivity(intent);
			break;
		case R.id.home_right_search:
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			intent.putExtra("type", 8);
			Bundle bundle = new Bundle();
			bundle.putInt("backType", 2);
			intent.putExtra("bundle", bundle);
			this.startActivity(intent);
			break;
		case R.id.home_right_myfavor:
			intent.setClass(getActivity(), FavoriteListActivity.class);
			this.startActivity(intent);
			break;
		case R.id.home_right_feedback:
			intent.setClass(getActivity(), Opinion.class);
			this.startActivity(intent);
			break;
		case R.id.home_right_settings:
			intent.setClass(getActivity(), SettingActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}
}

/*
 * Base screen that has xUtils set the layout and bind annotated views in onCreate, then runs four
 * overridable set-up steps in onPostCreate, after the subclass's own onCreate has finished. On
 * create and on resume it records itself in several static fields, so code without a screen
 * reference can reach the screen in front. Messages sent to its handler come back to the screen's
 * handleMessage through ActivityHandler.
 */
package com.eldero.android.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * 界面基类：onCreate 中通过xUtils注解加载布局并注入控件；子类的 onCreate 结束后依次调用
 * prepareParams、initParams、initWidget、initData
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * The screen created or resumed last. Activities that do not extend this class also set it,
	 * so dialogs and toasts opened from non-UI code attach to the screen in front.
	 */
	public static Activity currentActivity;
	/* The same screen under the names other parts of the code read. */
	public static Context context;
	/**
	 * All four names hold the same object; this class overwrites them but never clears them, so
	 * they keep the last screen until another takes over.
	 */
	public static Context currentContext;
	public static Activity instance;
	/** Application context, for toasts that may outlive the screen. */
	public static Context appContext;

	/** Routes its messages to handleMessage. */
	protected Handler baseHandler;
	/** Starts as baseHandler; subclasses may replace it with their own handler. */
	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the @ContentView layout and binds @ViewInject fields and @Event methods, so they
		// are ready in the subclass's own onCreate.
		x.view().inject(this);
		currentActivity = this;
		context = this;
		currentContext = this;
		instance = this;
		// Set on every create, though it is the same application context each time.
		appContext = getApplicationContext();
		// A new handler per screen; it keeps a reference to this screen for as long as the handler
		// or its queued messages live.
		baseHandler = new ActivityHandler(this);
		handler = baseHandler;
	}

	/**
	 * Runs the set-up steps once the subclass's onCreate has finished, so that a subclass which
	 * sets its layout or fields there has them in place before these steps use them. A subclass
	 * that also calls one of these steps from its own onCreate runs that step twice.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		prepareParams();
		initParams();
		initWidget();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming points the shared fields back at this screen, so returning to an earlier screen
		// makes it current again; appContext is not reset because it never changes.
		currentActivity = this;
		context = this;
		currentContext = this;
		instance = this;
	}

	/** 读取Intent传入的参数 */
	public void prepareParams() {
	}

	/** 读取Intent传入的参数，在 prepareParams 之后调用 */
	public void initParams() {
	}

	/** 设置控件 */
	public void initWidget() {
	}

	/** 加载数据 */
	public void initData() {
	}

	/** 读取Intent传入的参数；不由基类调用，子类自行调用 */
	public void readIntentExtras() {
	}

	/** 读取Intent传入的参数；不由基类调用，子类自行调用 */
	public void initIntentData() {
	}

	/** 读取当前用户信息；不由基类调用，子类自行调用 */
	public void loadUserInfo() {
	}

	/** 处理发给 baseHandler 的消息 */
	public void handleMessage(Message msg) {
	}

	/**
	 * Both overloads and launchIntent start from the activity passed in rather than from this one,
	 * so any screen can be used as the starting point.
	 */
	public void openActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public void openActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	public void launchIntent(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/**
	 * 把消息转交给界面的 handleMessage
	 */
	public static class ActivityHandler extends Handler {
		private final BaseActivity activity;

		public ActivityHandler(BaseActivity activity) {
			this.activity = activity;
		}

		/**
		 * Runs on the main thread, because onCreate builds the handler there and a no-argument
		 * Handler binds to the current thread's looper.
		 */
		@Override
		public void handleMessage(Message msg) {
			activity.handleMessage(msg);
		}
	}
}

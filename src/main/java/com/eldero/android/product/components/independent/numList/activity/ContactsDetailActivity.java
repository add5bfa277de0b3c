/*
 * Contact detail screen: the contact id and title arrive in the "cateid" and "title" extras,
 * ContactsRequester fetches the contact and answers through DetailHandler, and showContact fills
 * the text fields, loads the photo and shows either the linked page or the HTML detail. The star
 * adds or removes a copy of the contact in an xUtils database table, keyed by the requested id.
 * The call row opens a dialog whose two buttons are handled by CallClickListener and
 * SmsClickListener.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.contacts.model.ContactSingle;
import com.eldero.android.product.components.contacts.net.ContactsRequester;
import com.eldero.android.product.components.contacts.pinyin.PinyinUtils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//通讯录 联系人详情：拨号、短信、星标
@ContentView(R.layout.contacts_detail_activity)
public class ContactsDetailActivity extends BaseActivity
{

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;

	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@ViewInject(R.id.img_icon)
	ImageView iconView;

	@ViewInject(R.id.tv_name)
	private TextView nameText;

	@ViewInject(R.id.tv_number)
	private TextView phoneText;

	@ViewInject(R.id.tv_mobile)
	TextView mobileText;

	@ViewInject(R.id.tv_email)
	private TextView emailText;

	@ViewInject(R.id.tv_location)
	private TextView locationText;

	@ViewInject(R.id.webview)
	private WebView webView;

	@ViewInject(R.id.img_collect)
	private ImageView collectView;

	@ViewInject(R.id.rl_call)
	private RelativeLayout callLayout;

	/** The contact id asked for; it is also the key of the starred copy in the database. */
	String cateId = "";
	/** The contact as the server sent it. */
	ContactSingle item;
	/** The starred copy read from the database when the server has nothing. */
	ContactSingle savedItem;
	DbManager dbManager;
	/** The call / message choice, dismissed by CallClickListener and SmsClickListener. */
	AlertDialog dialog;
	private Handler detailHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cateId = getIntent().getStringExtra("cateid");
		titleView.setText(getIntent().getStringExtra("title"));
		// The same database as the starred list in ContactsFragment.
		dbManager = x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(5));
		webView.setWebViewClient(new DetailWebViewClient(this));

		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		collectView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleCollect();
			}
		});
		callLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showCallDialog();
			}
		});

		detailHandler = new DetailHandler(this);
		// Sent once per onCreate; until the answer arrives the fields show what the layout gives
		// them.
		new ContactsRequester(this, detailHandler).requestDetail(cateId);
	}

	final void showContact(ContactSingle contact)
	{
		// TextView.setText with null shows empty text, so fields the contact lacks stay blank.
		nameText.setText(contact.getClassName());
		phoneText.setText(contact.getFixedPhone());
		mobileText.setText(contact.getMobilePhone());
		emailText.setText(contact.getEmail());
		locationText.setText(contact.getLocation());
		// Without a photo address the icon keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(contact.getClassPic()))
		{
			ImageLoader.loadImage(contact.getClassPic(), iconView, new ImageLoadCallback(this));
		}
		// A linked page wins over the detail text.
		if (!TextUtils.isEmpty(contact.getUrl()))
		{
			webView.loadUrl(contact.getUrl());
		}
		else
		{
			// With a null base URL the page is loaded as about:blank, so relative links and images
			// in the detail text do not resolve.
			webView.loadDataWithBaseURL(null, contact.getDetail(), "text/html", "utf-8", null);
		}
	}

	/** Shows the star as selected while the contact is in the starred table. */
	final void updateCollectState()
	{
		// Queries the database on the calling thread each time it is called.
		collectView.setSelected(isCollected());
	}

	private boolean isCollected()
	{
		try
		{
			// Looks up by the requested id, not by a field of the shown contact, and delete uses
			// the same key, so the saved row must carry that id.
			return dbManager.selector(ContactSingle.class).where("id", "=", cateId).findFirst() != null;
		}
		catch (DbException e)
		{
			e.printStackTrace();
			// A database error counts as not starred, so the star shows unselected.
			return false;
		}
	}

	/** Stars the shown contact, keeping its pinyin for the letter index, or removes the star. */
	private void toggleCollect()
	{
		// The server's copy is preferred; the saved copy is used only when item is null.
		ContactSingle shown = item != null ? item : savedItem;
		if (shown == null)
		{
			return;
		}
		try
		{
			// Checks the table again rather than the star's selected state, so a repeated tap
			// cannot save the same contact twice.
			if (isCollected())
			{
				dbManager.delete(ContactSingle.class, WhereBuilder.b("id", "=", cateId));
				ToastUtil.getInstance().show("取消星标成功", this);
			}
			else
			{
				shown.setPinyin(PinyinUtils.toPinyinOrHash(shown.getClassName()));
				dbManager.save(shown);
				ToastUtil.getInstance().show("添加星标成功", this);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		// Runs after the try even on a database error, reading the table again so the star matches
		// it.
		updateCollectState();
	}

	private void showCallDialog()
	{
		// show() runs the dialog's own content setup, so the custom layout is set after it to
		// replace that content.
		dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.contacts_call_dialog);
		// This rl_call is looked up in the dialog's window, not the screen's call row that has the
		// same id.
		window.findViewById(R.id.rl_call).setOnClickListener(new CallClickListener(this));
		window.findViewById(R.id.rl_sms).setOnClickListener(new SmsClickListener(this));
	}

}

/*
 * Lets the user submit an opinion on one solicitation. initWidget shows the back and submit
 * buttons. initData reads the solicitation id from the intent and creates the
 * CommitMessageHandler. A tap on the submit button validates the form before handing it to
 * SuggestionService, which reports back through that handler, and the handler toasts the returned
 * text. initData therefore has to run before the first submit.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.suggestion.data.SuggestionService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.suggestion_commit)
@SuppressLint("HandlerLeak")
public class SuggestionCommitActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout rightButtonLayout;
	@ViewInject(R.id.top_submit_btn)
	private ImageView submitImg;
	@ViewInject(R.id.commit_title)
	private EditText titleEdit;
	@ViewInject(R.id.commit_name)
	private EditText nameEdit;
	@ViewInject(R.id.commit_email)
	private EditText emailEdit;
	@ViewInject(R.id.commit_content)
	private EditText contentEdit;

	private SuggestionService requester;
	private String solicitationId;
	private Handler handler;

	@Override
	public void initWidget() {
		super.initWidget();
		titleText.setText("提交意见");
		backImg.setVisibility(View.VISIBLE);
		rightButtonLayout.setVisibility(View.VISIBLE);
		submitImg.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		rightButtonLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		solicitationId = intent.getStringExtra("solicitationID");
		// The detail screen passes the id under "solicitationId"
		if (solicitationId == null) {
			solicitationId = intent.getStringExtra("solicitationId");
		}
		handler = new CommitMessageHandler(this);
	}

	private void submitComment() {
		// A new service is built on every tap, wired to the handler created in initData.
		requester = new SuggestionService(this, handler);

		String title = String.valueOf(titleEdit.getText());
		String name = String.valueOf(nameEdit.getText());
		String email = String.valueOf(emailEdit.getText());
		String content = String.valueOf(contentEdit.getText());

		// Fields are checked in the order title, email present, email format, name, content. Only
		// the first failure is toasted, and nothing is sent until all checks pass.
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(email)) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
		} else if (!isValidEmail(email)) {
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			requester.submitOpinion(solicitationId, title, name, email, content);
		}
	}

	public boolean isValidEmail(String email) {
		Pattern p = Pattern
				.compile(
						"^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(email);
		return m.matches();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			// Back goes through ClickUtils first, then closes the screen with the exit animation.
			new ClickUtils().onBackClick(this);
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		} else if (v.getId() == R.id.top_btn_rl) {
			submitComment();
		}
	}
}

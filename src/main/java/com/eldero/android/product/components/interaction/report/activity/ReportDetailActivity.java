/*
 * Shows one report entry as a generated HTML page in a WebView and lets the user write a comment
 * in a bottom dialog. initParams reads the ReportEntity passed in the intent and the current user.
 * initWidget configures the WebView and registers a ReportWebBridge built from infoId and
 * catalogId. initData creates one ReportDetailHandler that both the report loader and the comment
 * loader report to, then starts loading comments. loadHtmlContent assembles the page from
 * buildUserHeader, replaceVideoTags and buildReplies, whose HTML calls back into the bridge
 * through window.js1.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.comment.data.Comment;
import com.eldero.android.product.components.comment.data.CommentRequest;
import com.eldero.android.product.components.interaction.report.model.ReportDataManager;
import com.eldero.android.product.components.interaction.report.model.ReportEntity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.report_detail)
@SuppressLint("NewApi")
public class ReportDetailActivity extends BaseActivity{

    @ViewInject(R.id.top_arrow_back_img) private ImageView backArrowImg;
    @ViewInject(R.id.top_title_txt) private TextView titleText;
    @ViewInject(R.id.fact_content_webview) private WebView contentWebView;
    private Handler handler;
    ReportEntity detailEntity;
    /**
     * Reset to false in initParams and set to true in onBackPressed when a nickname is stored;
     * being static, it is shared by every instance and keeps its value after finish().
     */
    public static boolean commentPosted = false;
    private UserInfo userInfo;
    private UserManager userInfoDao;
    AlertDialog commentDialog;
    ReportDataManager reportLoader;
    /**
     * replyTime, replyContent and commentTime are concatenated into the page unescaped, unlike the
     * user names and comment bodies.
     */
    String reportTitle,commentTime,replyTime,replyContent,infoId,catalogId,userId;
    private String userName;
    CommentRequest commentLoader;
    private ReportEntity reportEntity;
    /**
     * Read by buildReplies; when this is null or empty the page gets no comment section at all.
     */
    ArrayList<Comment> comments;
    boolean initialized = false;
    private ReportWebBridge jsBridge;
    private String avatarUrl;
    @Event(R.id.comment_write_linear) 
    private void comment_write_linearonClick(View view) {
    	showCommentDialog();
    }
    
    @Event(R.id.top_back_rl) 
    private void top_back_rlonClick(View view) {
    	// ClickUtils runs its back handling first, and finish() then closes this screen
    	// regardless.
    	new ClickUtils().handleBack(this);
    	finish();
    }
    
    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWidget(){
    	super.initWidget();
    	backArrowImg.setVisibility(View.VISIBLE);
    	titleText.setText("提问详情");
    	// The bridge captures infoId and catalogId at construction, so initParams must already
    	// have set them or the bridge holds nulls.
    	jsBridge = new ReportWebBridge(ReportDetailActivity.this, infoId, catalogId);
    	contentWebView.setVerticalScrollbarOverlay(true);
    	contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.setWebChromeClient(new WebChromeClient());
		contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		contentWebView.getSettings().setAllowFileAccess(false);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setAllowFileAccess(false);
		contentWebView.getSettings().setSavePassword(false);
		// The name "js1" must match the window.js1.method() and window.js1.method1() calls in the
		// generated HTML, or those links do nothing.
		contentWebView.addJavascriptInterface(jsBridge, "js1");
        // removeJavascriptInterface exists from API 11, so the three interfaces the system WebView
        // may inject on its own are removed only there.
        if (Build.VERSION.SDK_INT >= 11) {
            contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            contentWebView.removeJavascriptInterface("accessibility");
            contentWebView.removeJavascriptInterface("accessibilityTraversal");
        }

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
    	super.initData();
    	// One handler serves both loaders, so report and comment results are all delivered to the
    	// same ReportDetailHandler.
    	handler = new ReportDetailHandler(ReportDetailActivity.this);
    	reportLoader = new ReportDataManager(this, handler);
    	commentLoader = new CommentRequest(this, handler);
    	commentLoader.loadComments(infoId, catalogId, "0", "2", 0);

    }
    
    @Override
	public void initParams() {
		super.initParams();
		commentPosted = false;
		// The caller must put a ReportEntity under "listEntity"; without it reportEntity is null
		// and the next line throws a NullPointerException.
		reportEntity = (ReportEntity) getIntent().getSerializableExtra("listEntity");
		infoId = reportEntity.getId();
		catalogId = reportEntity.getClassify();
		userName = reportEntity.getName();
		avatarUrl = reportEntity.getHeadUrl();
		// An author with a null or empty name is shown with a fixed fallback display name;
		// buildReplies applies the same rule per comment.
		if(userName==null||"".equals(userName)){
			userName = "游客";
    	}
		userInfoDao = new UserManager(this, null);
		userInfo = new UserInfo();
        // The fresh UserInfo is replaced by the loaded one; when no user is logged in, userId
        // stays null.
        userInfo = userInfoDao.loadCurrentUser();
        if(null!= userInfo)
        {
        	userId = userInfo.getUserId();
        }
	}

    @Override
    public void onBackPressed() {
    	// Mode 0 is MODE_PRIVATE; a non-empty "nickname" in the "LOGIN" preferences marks
    	// commentPosted before the screen closes, and super.onBackPressed() is never called.
    	SharedPreferences share = getSharedPreferences("LOGIN", 0);
        String nickName = share.getString("nickname", "");
    	if(!TextUtils.isEmpty(nickName)){
    		commentPosted = true;
    	}
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView with the activity stops its page from running while the screen is
        // not visible.
        contentWebView.onPause();
    }

    /**
     * The open tags here are closed elsewhere: buildUserHeader closes the 'top' div, and
     * buildReplies closes the reply body div only when there are comments, then always closes body
     * and html.
     */
    public void loadHtmlContent(){
    	String content = "<!DOCTYPE><html><head><meta name='viewport' content='width=device-width, " +
				"minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>" +
				"<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>" +
				"<title>报料详情</title>"
				+"<style type='text/css'>body{"
				+"\tpadding:0;"
				+"\tmargin:0;"
				+"\tbackground: #EEEEEE;"
				+"}"
				+".top{"
				+"\tmargin-top:10px;"
				+"\tmargin-left:2%;"
				+"\tmargin-right:2%;"
				+"\theight: 40px;"
				+"\tbackground-color: white;"
				+"\tpadding:10px;"
				+"} "
				+".name{"
				+"\tpadding-left: 60px; "
				+"}"
				+".left{"
				+"\tfloat: left; "
				+"}"
				+".time{"	
				+"\tcolor: #7F7F7F;"
				+"}"
				+".body{"
				+"\tmargin-top:10px;"
				+"\tmargin-left:2%;"
				+"\tmargin-right:2%;"
				+"\tpadding:10px;"
				+"\tmin-height: 60px;"
				+"\tbackground-color: white; word-break:break-all;"
				+"}"
				+".hf{"
				+"\tmargin-left:2%;"
				+"\tmargin-right:2%;"
				+"\tpadding:10px; "
				+"\tpadding-bottom:0px;"
				+"\tbackground-color: #EEEEEE;"
				+"}"
				+".line{float: top; "
				+"}"
				+".hfc{"
				+"\tline-height: 25px;"
				+"}"
				+".reply{ "
				+"\tmargin-top:10px;"
				+"\tmargin-left:2%;"
				+"\tmargin-right:2%;"
				+"\tbackground-color: white;"
				+"\tpadding:10px; word-break:break-all;}"
				+" .more{font-family:微软雅黑;float: right; line-height:18px;}"
				+"</style> </head><body>"
				+"<div class='top'>  "
				+buildUserHeader()
				+"<div class='body'>"+replaceVideoTags(detailEntity.getContent())+"</div>"
				+"<div class='hf'> \t<img src='file:///android_asset/images/4.png' style='height: 20px;'/>  "
				+"</div><div class='body'>  \t<span class='time'>"+replyTime+"</span>"
				+" \t<div class='hfc'>"+replyContent+"\t</div>"
				+ buildReplies();
		
		// Clears the previous page before the new string is loaded, so a reload never shows the
		// old content first.
		contentWebView.clearView(); 
		contentWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }
    
    /**
     * Both branches emit the same markup and differ only in the image source: the escaped remote
     * avatar, or the bundled moren.png when avatarUrl is null or empty.
     */
    private String buildUserHeader(){
    	String avatarText = "";
    	if(avatarUrl!=null&&!"".equals(avatarUrl)){
    		
    		avatarText = "\t<div class='left'><img src='"+escapeHtml(avatarUrl)+"'/ " +
    						"style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;' " +
    						"class='tx'></div>"
    				+"\t<div class='name'>"+escapeHtml(userName)+"<br>" +
    						"<span class='time' style='display:block;font-size:12px;padding-top:5px'>"+commentTime+"</span></div> </div>";
    	}else{
    		avatarText = "\t<div class='left'><img src='file:///android_asset/images/moren.png'/ " +
    						"style='width: 40px;height: 40px;border-radius:50%; overflow:hidden;'" +
    						" class='tx'></div>"
    				+"\t<div class='name'>"+escapeHtml(userName)+"<br>" +
    						"<span class='time' style='display:block;font-size:12px;padding-top:5px'>"+commentTime+"</span></div> </div>";
    	}
    	return avatarText;
    }

    // Replaces the first matched video tag with a placeholder image that calls the JS bridge
    public static String replaceVideoTags(String content) {
    	// Null or empty content is returned unchanged without running the regex.
    	if(TextUtils.isEmpty(content)) return content;
		// The lazy quantifiers keep a match within one video element; for example, two different
		// video tags in a row give a match covering only the first.
		Pattern pattern = Pattern.compile("<video.*?src='[^\"]*'.*?></video>");
		Matcher matcher = pattern.matcher(content);
		boolean result = matcher.find();
		if (result) {
			// String.replace swaps every copy of the matched text, so two identical video tags
			// both become the image while a differing second tag stays.
			String video = matcher.group();
			content = content.replace(video, "<br/><img src='file:///android_asset/images/video_default.png' " +
					"onclick='window.js1.method1()' width='100%'/>");
		}
		return content;
	}
    
    private String buildReplies(){
    	String replies = "";
    	if(comments!=null&&comments.size()>0){
			// The leading </div> closes the reply body div opened in loadHtmlContent; the "more"
			// link calls window.js1.method().
			replies += "</div><div class='hf'> \t<img src='file:///android_asset/images/3.png' style='height: 20px;'/><span class='more'>" +
					"<a id='b' data-role='button' onclick='window.js1.method()'>更多>></a><span></div>";
    		for(int i = 0;i<comments.size();i++){
    			String userName = comments.get(i).getName();
    			String replyTime;
            	// The time must be a numeric millisecond string, since Long.valueOf throws
            	// NumberFormatException otherwise; null fails the second test and gives an empty
            	// time.
            	if(!"".equals(comments.get(i).getTime())&&comments.get(i).getTime()!=null){
        					replyTime = DateUtils.formatDate(Long.valueOf(comments.get(i).getTime()));
            	}else{
            		replyTime = "";
            	}
            	if(userName==null||"".equals(userName)){
            		userName = "游客";
            	}
    			// Name and content are escaped before concatenation, and the avatar comes from
    			// buildAvatarImg with its own fallback image.
    			replies += "<div class='reply' style='min-height:60px'> <div class='line' >" +
    					"<div class='left' style='height:40px;'>"+buildAvatarImg(comments.get(i).getNameImage())+"</div>" +
    					"<div class='name' style='height:40px;'>"+escapeHtml(userName)+
    					"<br><span class='time' style='display:block;font-size:12px;padding-top:5px'>"+replyTime+
    					"</span></div> </div><br><div class='hfc' style='padding-left:0px;'>"+
    					escapeHtml(comments.get(i).getContent())+"</div></div>";
    		}
    		
    	}
    	replies += "</body></html>";
    	return replies;
    }

    private String buildAvatarImg(String url){
    	String avatarImg = "";
    	if(url!=null&&!"".equals(url)){
    		avatarImg = "<img src='"+escapeHtml(url)+"' " +
    						"style='width: 40px;height: 40px;border-radius:50%; " +
    						"overflow:hidden;' class='tx'>";
    	}else{
    		avatarImg = "<img src='file:///android_asset/images/moren.png' " +
    						"style='width: 40px;height: 40px;border-radius:50%; " +
    						"overflow:hidden;' class='tx'>";
    	}
    	return avatarImg;
    }

    private static String escapeHtml(String text){
    	// TextUtils.htmlEncode escapes <, >, &, ' and "; null passes through and then appears as
    	// the text "null" when concatenated.
    	return text == null ? null : TextUtils.htmlEncode(text);
    }

    private void showCommentDialog(){
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace an earlier setContentView.
        commentDialog = new AlertDialog.Builder(this).create();
        commentDialog.setCanceledOnTouchOutside(true);
        Window window = commentDialog.getWindow();
        commentDialog.show();
        window.setContentView(R.layout.comment_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText take the soft keyboard, and
        // ADJUST_RESIZE shrinks the window so the bottom-anchored input stays above it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        InputMethodManager imService =
                (InputMethodManager) this.getSystemService (Context.INPUT_METHOD_SERVICE);
        imService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        commentDialog.setOnDismissListener(new ReportDetailDismissListener(this));
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Full display width combined with bottom gravity makes the dialog span the screen like a
        // bottom sheet.
        p.width = d.getWidth();

        window.setAttributes(p);
        ImageView cancel = (ImageView) window.findViewById(R.id.cancle);
		ImageView submit = (ImageView) window.findViewById(R.id.submit);
        EditText text = (EditText)window.findViewById(R.id.comment_edit);
        TextView changeText = (TextView)window.findViewById(R.id.change_text_num);
        // The submit listener receives the EditText to read the comment, and InputLimitWatcher
        // updates change_text_num as the user types.
        submit.setOnClickListener(new CommentSubmitListener(this, text));
        cancel.setOnClickListener(new DialogCloseListener(this));
        text.addTextChangedListener(new InputLimitWatcher(this, text, changeText));

    }


}

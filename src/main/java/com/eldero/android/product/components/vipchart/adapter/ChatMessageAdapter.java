/*
 * Binds a list of InfoSummary chat entries to a list view, inflating a new row on every getView
 * call rather than reusing convertView. Each row picks a host, own-post or other-user layout, then
 * fills avatar, name, a "who" label, message text and a shortened time. The current user is loaded
 * once in the constructor and decides which rows count as the viewer's own. Avatar bitmaps arrive
 * later through AvatarLoadCallback.
 */
package com.eldero.android.product.components.vipchart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.product.components.account.login.request.UserInfo;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.infocache.InfoSummary;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ChatMessageAdapter extends BaseAdapter {

    private ArrayList<InfoSummary> messages;
    private Activity activity;
    private UserManager userHelper;
    private UserInfo currentUser;
    /**
     * Set once from the display metrics in the constructor.
     */
    int screenWidth;

    public ChatMessageAdapter(ArrayList<InfoSummary> messages, Activity activity) {
        this.activity = activity;
        this.messages = messages;
        userHelper = new UserManager(activity, null);
        // May be null when no user is loaded, so each use below first checks for null.
        currentUser = userHelper.loadCurrentUser();
        initScreenMetrics();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Ten types are declared, but every row reports type 0.
        return 10;
    }


    @Override
    public int getItemViewType(int position) {
        InfoSummary info = messages.get(position);
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoSummary info = messages.get(position);
        String showType = info.getShowType();
        String headerImgUrl = info.getUserHeadImg();
        String name = info.getUserNickname();
        String hostName = info.getName();
        String text = info.getTitleText();
        String timeText = info.getTime().trim();
        // Keeps the text between the first space and the last colon: for "xx 14:25:30" the space
        // is at 2 and the last colon at 8, giving "14:25". Without a colon, lastIndexOf returns -1
        // and substring throws.
        if (!timeText.equals("") && timeText != null && !timeText.equals("null")) {
            int s = timeText.indexOf(" ");
            int e = timeText.lastIndexOf(":");
            timeText = timeText.substring(s + 1, e);
        }
        View view = null;
        // For showType, "0" is the host or preview item. Otherwise the user's own posts are
        // matched by name, and "1" is another user's post. Any other type is shown as another
        // user's post.
        if ("0".equals(showType)) {//预告/主持人
            view = LayoutInflater.from(activity).inflate(R.layout.vipchart_host_item, null);
        } else {
            if (currentUser != null && currentUser.getUserName().equals(hostName)) {
                view = LayoutInflater.from(activity).inflate(R.layout.vipchart_myself_item, null);
            } else if ("1".equals(showType)) {
                view = LayoutInflater.from(activity).inflate(R.layout.vipchart_others_item, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.vipchart_others_item, null);
            }
        }

        // Filled for this row only and not attached to the view, so it gives no reuse across
        // calls.
        ViewHolder holder = new ViewHolder();
        holder.headerView = (CircleImageView) view.findViewById(R.id.item_header);
        holder.contentImage = (ImageView) view.findViewById(R.id.item_img);
        holder.whoText = (TextView) view.findViewById(R.id.who_txt);
        holder.nameText = (TextView) view.findViewById(R.id.who_name);
        holder.timeText = (TextView) view.findViewById(R.id.item_time);
        holder.contentText = (TextView) view.findViewById(R.id.item_content);

        //显示头像和姓名
        CircleImageView headerView = holder.headerView;

        // The loader is handed contentImage, while the callback writes the decoded bitmap into the
        // round headerView.
        if (!"".equals(headerImgUrl)) {
            ImageLoader.display(headerImgUrl, holder.contentImage, new AvatarLoadCallback(this, headerView));
        } else {
            // 设置头像背景
            holder.headerView.setImageResource(R.drawable.product_right_user_avatar);
        }

        //名称
        if (TextUtils.isEmpty(hostName)) {
            holder.nameText.setText("");
        } else {
            String shortName = hostName;
            // Names over 20 characters are cut to 16 plus "...": a 25-character name shows as 19
            // characters.
            if (hostName.length() > 20) {
                shortName = hostName.substring(0, 16);
                shortName += "...";
            }
            holder.nameText.setText(shortName);
        }

        // Own posts get the fixed label "我" ("me") instead of the nickname.
        if (currentUser != null && currentUser.getUserName().equals(hostName)) {
            holder.whoText.setText("我");
        } else {
            holder.whoText.setText(name);
        }

        //文字
        if (TextUtils.isEmpty(text)) {
            holder.contentText.setText("");
        } else {
            holder.contentText.setText(text);
        }
        //时间
        if (TextUtils.isEmpty(timeText)) {
            holder.timeText.setText("");
        } else {
            holder.timeText.setText(timeText);
        }

        return view;
    }


    /**
     * Reads the window's default display metrics; the activity must already have a window manager.
     */
    private void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    /**
     * Plain holder of one row's child views, looked up by id in getView.
     */
    private class ViewHolder {
        private CircleImageView headerView;
        private ImageView contentImage;
        private TextView whoText;
        private TextView nameText;
        private TextView contentText;
        private TextView timeText;
    }
}

/*
 * Binds a list of Microblog posts to inflated row views. For each post it fills the avatar, name,
 * time, source and text, and it chooses between an own-picture layout and a repost block. Images
 * load asynchronously through ImageLoader using the callback classes in this package, which call
 * back into scaleBitmap. The click listeners send picture taps to openImages. The display density,
 * read once in the constructor, fixes the thumbnail size limit.
 */
package com.eldero.android.product.components.microblog.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.social.microblog.data.Microblog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboAdapter extends BaseAdapter {
    private Activity activity;
    private List<Microblog> items;
    /**
     * Screen density as a multiple of 160 dpi; for example, densityDpi 480 gives 3.0. scaleBitmap
     * multiplies it by 160 to get the size limit in pixels.
     */
    private double density;

    public WeiboAdapter(Activity activity, List<Microblog> items) {
        this.activity = activity;
        this.items = items;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = ((double) metrics.densityDpi) / 160d;
    }

    /**
     * 显示图片
     */
    final void openImages(String s) {
        // A semicolon-joined string becomes one entry per part, so "a.jpg;b.jpg" gives [a.jpg,
        // b.jpg]; String.split drops trailing empty parts. A string without a semicolon becomes a
        // single entry. s must not be null.
        ArrayList<String> imgs = new ArrayList<>();
        int loc = s.indexOf(";");
        if (loc != -1) {
            String[] picArr = s.split(";");
            for (int i = 0; i < picArr.length; i++) {
                imgs.add(picArr[i]);
            }
        } else {
            imgs.add(s);
        }
        // The list goes into a Bundle stored under the bundle extra, alongside an integer type
        // extra.
        Intent i = new Intent(activity, WrapFragmentActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("pic_imgs", imgs);
        i.putExtra("bundle", b);
        i.putExtra("type", 13);
        activity.startActivity(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Rows are recycled, so every branch below sets visibility and click listeners again;
        // otherwise state from an earlier post would carry over.
        if (null == convertView) {
            view = LayoutInflater.from(activity).inflate(R.layout.microblog_home_fragment_item, null);
        } else {
            view = convertView;
        }
        Microblog entity = items.get(position);
        final String headImg = entity.getHeadUrl();
        final String name = entity.getUserName();
        final Long time = entity.getWeiboTime();
        final String text = entity.getWeiboSubText();
        final String midPic = entity.getWeiboPic();
        final String source = entity.getWeiboFrom();
        final String bmiddlePic = entity.getWeiboBigPic();
        final String isTransform = entity.getIsTransform();
        final String rtext = entity.getWeiboContext();
        ImageView weibohead = (ImageView) ViewUtils.findView(view, R.id.weibohead_img);
        TextView weiboName = (TextView) ViewUtils.findView(view, R.id.weibo_name);
        TextView weiboTime = (TextView) ViewUtils.findView(view, R.id.weibo_time);
        TextView weiboContent = (TextView) ViewUtils.findView(view, R.id.weibo_content);
        ImageView weiboPic = (ImageView) ViewUtils.findView(view, R.id.weibo_pic);
        TextView weiboFrom = (TextView) ViewUtils.findView(view, R.id.weibo_source);
        RelativeLayout istransform = (RelativeLayout) ViewUtils.findView(view, R.id.istransform);
        TextView baseContent = (TextView) ViewUtils.findView(view, R.id.base_weibo_content);
        ImageView baseImage = (ImageView) ViewUtils.findView(view, R.id.base_weibo_pic);
        // Only the exact string true selects the repost layout; null or any other value takes the
        // own-picture branch.
        if ("true".equals(isTransform)) {
            istransform.setVisibility(View.VISIBLE);
            weiboPic.setVisibility(View.GONE);
            baseContent.setText(Html.fromHtml(highlightLinks(rtext)));
            // The middle-size picture loads into the repost image, which is hidden if no drawable
            // arrives, while taps open the large picture.
            ImageLoader.loadImage(midPic, baseImage, new WeiboHeadCallback(WeiboAdapter.this, baseImage));
            baseImage.setOnClickListener(new ImagePreviewClickListener(WeiboAdapter.this, bmiddlePic));
        } else {
            istransform.setVisibility(View.GONE);
            weiboPic.setVisibility(View.VISIBLE);
            // The bitmap goes to weiboPic. baseImage, already hidden with its block, only has its
            // visibility changed by the callback.
            ImageLoader.loadImage(midPic, weiboPic, new TransformImageCallback(WeiboAdapter.this, baseImage, weiboPic));
            weiboPic.setOnClickListener(new RepostImageClickListener(WeiboAdapter.this, bmiddlePic));
        }
        ImageLoader.loadImage(headImg, weibohead, new AvatarCallback(WeiboAdapter.this, weibohead));
        weiboName.setText(name);
        weiboTime.setText(DateUtils.formatTime(time));
        weiboContent.setText(Html.fromHtml(highlightLinks(text)));
        // Concatenating the Spanned result with a string keeps only its plain text, so the source
        // appears without HTML formatting.
        weiboFrom.setText("来自：" + Html.fromHtml(source));
        return view;
    }

    /**
     * 缩放图片
     */
    Bitmap scaleBitmap(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        float layoutWidth = (float) (160d * density / bmpWidth);
        float layoutHeight = (float) (160d * density / bmpHeight);
        Matrix matrix = new Matrix();
        if (layoutWidth <= 1 && layoutHeight <= 1) {
            // 宽高都不小于目标尺寸
            if (bmpWidth >= bmpHeight) {// 宽图，以宽缩放
                matrix.postScale(layoutWidth, layoutWidth);
            } else if (bmpWidth < bmpHeight) {
                matrix.postScale(layoutHeight, layoutHeight);
            }
        } else if (layoutWidth <= 1 && layoutHeight > 1) {// 仅宽度超出，以宽缩放
            matrix.postScale(layoutWidth, layoutWidth);
        } else if (layoutWidth > 1 && layoutHeight <= 1) {// 仅高度超出，以高缩放
            matrix.postScale(layoutHeight, layoutHeight);
        } else {
            return bmp;
        }
        return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    /**
     * 使用正则表达式匹配html
     */
    private String highlightLinks(String input) {
        String result = input;
        Pattern pTag = Pattern.compile("#[^#]*#"), pLink = Pattern.compile("http://[^ ]*"),
                pUser = Pattern.compile("@[^ ]*");
        Matcher mTopic = pTag.matcher(input), mLink = pLink.matcher(input), mUser = pUser.matcher(input);

        String match;

        while (mTopic.find()) {
            match = mTopic.group();

            result = result.replace(match, "<font color='#3B9AC6'>" + match + "</font>");
        }
        while (mLink.find()) {
            match = mLink.group();
            result = result.replace(match, "<font color='#3B9AC6'>" + match + "</font>");
        }
        while (mUser.find()) {
            match = mUser.group();
            result = result.replace(match, "<font color='#3B9AC6'>" + match + "</font>");
        }
        return result;
    }
}

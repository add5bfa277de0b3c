/*
 * Binds a list of BlogEntity posts to list rows, inflating a row only when no recycled one is
 * offered. For each row it fills in the name, time, text and source, and then picks between the
 * post's own picture and a nested repost block depending on whether istransform is "true".
 * Pictures, including the nested one, arrive asynchronously through XImageUtil.loadNetImage and
 * are shrunk by getNewBitmap, which relies on the screen density worked out once in the
 * constructor. Post text goes through getNewString before Html.fromHtml, and tapping a picture
 * calls goToPictureLook.
 */
package com.eldero.android.product.components.interaction.blog.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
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

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.interaction.blog.model.BlogEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;

/**
 * 微博适配器类
 *
 */
public class BlogAdapter extends BaseAdapter {

    private Activity activity;
    private List<BlogEntity> blogEntities;

    /**
     * Ratio of the screen's densityDpi to 160, so 160.0 * density is the pixel size of the square
     * box that getNewBitmap fits pictures into.
     */
    private double density;

    public BlogAdapter(Activity activity, List<BlogEntity> blogEntities) {
        this.activity = activity;
        // The list is kept by reference, so items the caller adds to or removes from it show up
        // after notifyDataSetChanged.
        this.blogEntities = blogEntities;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowDensity = dm.densityDpi;
        // densityDpi is an int, and dividing by 160.0 gives a double; for example 480 gives 3.0
        // and 240 gives 1.5.
        density = (windowDensity / 160.0);
    }

    @Override
    public int getCount() {
        return blogEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return blogEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent; when a row is reused, every view below is set
            // again, because it may still show another post's data.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.microblog_home_fragment_item, null);
        }
        BlogEntity blogEntity = blogEntities.get(position);
        String weiboheadimg = blogEntity.getHeadurl();
        String weiboname = blogEntity.getUsername();
        Long weibotime = blogEntity.getWeibotime();
        String weibotext = blogEntity.getWeibosubtext();
        String weibopic = blogEntity.getWeibopic();
        String weibosource = blogEntity.getWeibofrom();
        final String bigpicurl = blogEntity.getWeibobigpic();
        String istransform = blogEntity.getIstransform();
        String baseweibotext = blogEntity.getWeibotext();

        final ImageView weiboHeadimg = ViewHolder.get(convertView, R.id.weibohead_img);
        TextView weiboName = ViewHolder.get(convertView, R.id.weibo_name);
        TextView weiboTime = ViewHolder.get(convertView, R.id.weibo_time);
        TextView weiboText = ViewHolder.get(convertView, R.id.weibo_content);
        final ImageView weiboPic = ViewHolder.get(convertView, R.id.weibo_pic);
        TextView weiboSource = ViewHolder.get(convertView, R.id.weibo_source);
        RelativeLayout layout = ViewHolder.get(convertView, R.id.istransform);
        TextView baseweiboText = ViewHolder.get(convertView, R.id.base_weibo_content);
        final ImageView baseweiboPic = ViewHolder.get(convertView, R.id.base_weibo_pic);
        // Only the exact string "true" selects the repost layout; null or any other value takes
        // the plain-post branch.
        if ("true".equals(istransform)) {

            layout.setVisibility(View.VISIBLE);
            // In a repost the post's picture (weibopic) is shown inside the repost block, so the
            // row's own picture view is hidden.
            weiboPic.setVisibility(View.GONE);
            baseweiboText.setText(Html.fromHtml(getNewString(baseweibotext)));
            // The nested picture is made visible only when a non-null drawable arrives, after
            // being scaled; a null result hides it, and an error or cancel leaves its visibility
            // as it was.
            XImageUtil.loadNetImage(weibopic, baseweiboPic, new Callback.CommonCallback<Drawable>() {

                @Override
                public void onSuccess(Drawable img) {
                    if (img != null) {
                        Bitmap newbmp = getNewBitmap(XImageUtil.drawableToBitmap(img));
                        baseweiboPic.setVisibility(View.VISIBLE);
                        baseweiboPic.setImageBitmap(newbmp);
                    } else {
                        baseweiboPic.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }
                @Override
                public void onCancelled(Callback.CancelledException ex) {

                }
                @Override
                public void onFinished() {

                }
            });

            baseweiboPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPictureLook(bigpicurl);
                }
            });
        } else {
            layout.setVisibility(View.GONE);
            // Set back to visible because a reused row may still have it GONE from an earlier
            // repost or a failed load.
            weiboPic.setVisibility(View.VISIBLE);

            XImageUtil.loadNetImage(weibopic, weiboPic, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable img) {
                    if (img != null) {
                        Bitmap newbmp = getNewBitmap(XImageUtil.drawableToBitmap(img));
                        weiboPic.setVisibility(View.VISIBLE);
                        weiboPic.setImageBitmap(newbmp);
                    } else {
                        weiboPic.setVisibility(View.GONE);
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

            weiboPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goToPictureLook(bigpicurl);
                }
            });
        }

        //加载微博头像
        XImageUtil.loadNetImage(weiboheadimg, weiboHeadimg, new Callback.CommonCallback<Drawable>() {

            @Override
            public void onSuccess(Drawable result) {
                if (result != null) {
                    // The avatar is shown at its loaded size without getNewBitmap, and a null
                    // result leaves whatever image the view already had.
                    weiboHeadimg.setImageBitmap(XImageUtil.drawableToBitmap(result));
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

        weiboName.setText(weiboname);
        weiboTime.setText(TimeConvertUtil
                .formatDate1(weibotime));
        weiboText.setText(Html.fromHtml(getNewString(weibotext)));
        // Html.fromHtml(...).toString() strips any markup from the source, so only its plain text
        // follows the prefix.
        weiboSource.setText("来自："+Html.fromHtml(weibosource).toString());
        return convertView;
    }

    /**
     * 跳转到查看大图界面
     *
     */
    private void goToPictureLook(String bigpicurl) {
        // bigpicurl must not be null, because indexOf is called on it. A value like "a.jpg;b.jpg"
        // becomes two entries, and one without ";" is passed on as a single entry.
        ArrayList<String> picUrls = new ArrayList<String>();
        if (bigpicurl.indexOf(";") != -1) {
            String[] urls = bigpicurl.split(";");
            for (int i = 0; i < urls.length; i++) {
                picUrls.add(urls[i]);
            }
        } else {
            picUrls.add(bigpicurl);
        }
        Intent intent = new Intent(activity, WrapFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The list travels in a Bundle under "pic_imgs", which is itself stored as the "bundle"
        // extra, and type 13 goes with it for WrapFragmentActivity.
        bundle.putStringArrayList("pic_imgs", picUrls);
        intent.putExtra("bundle", bundle);
        intent.putExtra("type", 13);
        activity.startActivity(intent);
    }

    /**
     * 图片取得合适大小
     */
    private Bitmap getNewBitmap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // A scale at or below 1 means that side is at least as large as the box. With density 2
        // the box is 320 px, so a 640x480 bitmap gives scaleWidth 0.5 and scaleHeight about 0.667.
        float scaleWidth = (float) (160.0 * density / width);
        float scaleHeight = (float) (160.0 * density / height);
        Matrix matrix = new Matrix();
        if (scaleWidth <= 1 && scaleHeight <= 1) {
            // When both sides exceed the box, the scale of the longer side is used for both axes,
            // which keeps the aspect ratio. In the 640x480 example 0.5 is applied, giving 320x240.
            if(width>=height){
                matrix.postScale(scaleWidth, scaleWidth);
            }else if(width<height){

                matrix.postScale(scaleHeight, scaleHeight);
            }

        } else if (scaleWidth <= 1 && scaleHeight > 1) {
            // Only the width exceeds the box, so the whole image is scaled by the width factor.
            matrix.postScale(scaleWidth, scaleWidth);
        } else if (scaleWidth > 1 && scaleHeight <= 1) {
            matrix.postScale(scaleHeight, scaleHeight);
        } else {
            // A picture smaller than the box on both sides is returned unchanged, never enlarged.
            return bm;
        }
        // The final true asks for filtering while scaling, which gives smoother downsized images.
        Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return bmp;
    }

    /**
     * 设置高亮微博主题
     *
     */
    private String getNewString(String orstring) {
        // Hashtags are matched as text between a pair of '#', while links and @mentions run up to
        // the next space. orstring must not be null.
        Pattern p = Pattern.compile("#[^#]*#");
        Pattern p1 = Pattern.compile("http://[^ ]*");
        Pattern p2 = Pattern.compile("@[^ ]*");
        // The three matchers are bound to the input as given, so the font tags inserted by earlier
        // loops are never rescanned. String.replace wraps every occurrence of a match, not only
        // the one found.
        Matcher m = p.matcher(orstring);
        Matcher m1 = p1.matcher(orstring);
        Matcher m2 = p2.matcher(orstring);
        while (m.find()) {
            String flag = m.group();
            orstring = orstring.replace(flag, "<font color='#3B9AC6'>" + flag
                    + "</font>");
        }
        while (m1.find()) {
            String flag = m1.group();
            orstring = orstring.replace(flag, "<font color='#3B9AC6'>" + flag
                    + "</font>");
        }
        while (m2.find()) {
            String flag = m2.group();
            orstring = orstring.replace(flag, "<font color='#3B9AC6'>" + flag
                    + "</font>");
        }
        return orstring;
    }

}

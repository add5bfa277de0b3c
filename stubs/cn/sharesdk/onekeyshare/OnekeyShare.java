// A stand-in for ShareSDK's one-key share sheet (cn.sharesdk.onekeyshare.OnekeyShare), written for this app; no share service is reached.
// It collects what the app sets (title, link, text, image, url) and show() reports the share as done with a Toast on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String address;
    private boolean silent;
    private boolean ssoDisabled;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** Recorded only: the stand-in has no edit page to skip. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Recorded only: there is no platform client to sign in through. */
    public void disableSSOWhenAuthorize() {
        this.ssoDisabled = true;
    }

    /** Reports the share as done: a short Toast naming what was shared, posted to the main thread. */
    public void show(Context context) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Only the title, or the text when the title is blank, reaches the Toast; the title link,
        // image path, image url, url and address set above are stored but never read here, unlike
        // ShareSDK's one-key share, which puts them into the shared post.
        String what = title != null && !title.trim().isEmpty() ? title.trim() : text;
        final String message = "已分享" + (what != null && !what.trim().isEmpty() ? "：" + what.trim() : "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

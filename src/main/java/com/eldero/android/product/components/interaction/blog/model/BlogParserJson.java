/*
 * Turns one Sina or Tencent microblog JSON response into BlogEntity objects, caches them in the
 * shared database and reports to the Handler. Both parsers follow the same order. A body with both
 * modecode and message is shown as a toast and reported as REQUEST_FAIL. A body with the expected
 * key (statuses or data) first deletes this resource's cached rows when the page number is 0, then
 * builds the list, saves it (Sina on every page, Tencent only on page 0) and sends it with what
 * code 111. Any other body shows the server error toast and sends REQUEST_FAIL, and any exception
 * during parsing or database work is reported as an empty REQUEST_FAIL message.
 */
package com.eldero.android.product.components.interaction.blog.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

// 微博解析JSON
public class BlogParserJson {
    /**
     * Used only for toasts and string lookups.
     */
    private Context context;
    private Handler handler;
    /**
     * Database handle supplied by BlogBlf; all deletes and saves go through it.
     */
    private DbManager db;

    public BlogParserJson(Context context, Handler handler, DbManager db) {
        this.context = context;
        this.handler = handler;
        this.db = db;
    }

    // 解析第三方新浪微博的接口
    public void parserMicroBlogSina(String json, String resourceid, int nowpage) {
        JSONArray jsonArray;
        try {
            JSONObject statuseJson = new JSONObject(json);
            // isNull is true for a missing key or a JSON null, so both fields must be present and
            // non-null for the body to count as an error reply; this check runs before statuses is
            // looked at.
            if (!statuseJson.isNull("modecode") && !statuseJson.isNull("message")) {

                MyToast.getInstance().showToast(statuseJson.getString("message"), context);
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            } else if (!statuseJson.isNull("statuses")) {
                jsonArray = statuseJson.getJSONArray("statuses");
                // Page 0 is a refresh: all cached rows for this resource are removed before the
                // new page is saved, and later Sina pages are then added on top.
                if (nowpage == 0) {
                    db.delete(BlogEntity.class, WhereBuilder.b("weiboresid", "=", resourceid));
                }
                List<BlogEntity> list = new ArrayList<BlogEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    BlogEntity blogEntity = new BlogEntity();
                    JSONObject sinaJsonObject = jsonArray.getJSONObject(i);
                    // istransform 微博是否为转发的内容
                    if (!sinaJsonObject.isNull("retweeted_status")) {
                        blogEntity.setIstransform("true");
                        JSONObject jsonObject2 = sinaJsonObject
                                .getJSONObject("retweeted_status");
                        // text 微博的内容(转发的正文)
                        if (!jsonObject2.isNull("text")) {
                            blogEntity.setWeibotext(jsonObject2.getString("text"));
                        }
                        // weibopic 微博的小图片（转发正文）
                        if (!jsonObject2.isNull("bmiddle_pic")) {
                            blogEntity.setWeibopic(jsonObject2.getString("bmiddle_pic"));
                        } else if (!sinaJsonObject.isNull("bmiddle_pic")) {
                            blogEntity.setWeibopic(sinaJsonObject.getString("bmiddle_pic"));
                        }
                        // weibobigpic 微博的原图（转发正文）
                        if (!jsonObject2.isNull("original_pic")) {
                            blogEntity.setWeibobigpic(jsonObject2
                                    .getString("original_pic"));
                        } else if (!sinaJsonObject.isNull("original_pic")) {
                            blogEntity.setWeibobigpic(sinaJsonObject
                                    .getString("original_pic"));
                        }
                    } else {
                        // Plain posts take pictures only from the status itself and leave
                        // weibotext empty.
                        blogEntity.setIstransform("false");
                        // weibopic 微博的小图片
                        if (!sinaJsonObject.isNull("bmiddle_pic")) {
                            blogEntity.setWeibopic(sinaJsonObject
                                    .getString("bmiddle_pic"));
                        }
                        //weibobigpic 微博的原图
                        if (!sinaJsonObject.isNull("original_pic")) {
                            blogEntity.setWeibobigpic(sinaJsonObject
                                    .getString("original_pic"));
                        }
                    }
                    // weibo_id 微博的id
                    if (!sinaJsonObject.isNull("id")) {
                        blogEntity.setWeiboid(sinaJsonObject.getString("id"));
                    }
                    // weibo_from 微博的来源
                    if (!sinaJsonObject.isNull("source")) {
                        blogEntity.setWeibofrom(sinaJsonObject
                                .getString("source"));
                    }
                    // weibo_resid 微博的资源id
                    blogEntity.setWeiboresid(resourceid);
                    // weibo_subtext 微博的转发内容
                    if (!sinaJsonObject.isNull("text")) {
                        blogEntity.setWeibosubtext(sinaJsonObject
                                .getString("text"));
                    }
                    // weibo_time 微博的发博时间
                    if (!sinaJsonObject.isNull("created_at")) {
                        blogEntity.setWeibotime(TimeConvertUtil.formatTime(sinaJsonObject.getString("created_at")));
                    }
                    // user 微博的用户信息
                    if (!sinaJsonObject.isNull("user")) {
                        // user is read as a string and parsed again into its own object before the
                        // name and profile image are taken.
                        JSONObject jsonObjectUser = new JSONObject(sinaJsonObject.getString("user"));
                        // username 新浪微博的名称
                        if (!jsonObjectUser.isNull("name")) {
                            blogEntity.setUsername(jsonObjectUser.getString("name"));
                        }
                        // headurl 新浪微博的头像
                        if (!jsonObjectUser.isNull("profile_image_url")) {
                            blogEntity.setHeadurl(jsonObjectUser.getString("profile_image_url"));
                        }
                    }
                    list.add(blogEntity);
                }
                // Sina results are saved for every page, not only page 0.
                db.save(list);
                Message message = new Message();
                message.obj = list;
                message.what = 111;
                handler.sendMessage(message);
            } else {
                MyToast.getInstance().showToast(context.getString(R.string.server_error), context);
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON or database exception ends here with an empty REQUEST_FAIL message and no
            // toast.
            handler.sendEmptyMessage(BaseConfig.REQUEST_FAIL);
        }
    }

    // 解析第三方腾讯（最新）微博的接口
    public void parserMicroBlogQQ(String json, String resourceid, int pageflag) {
        JSONObject jsonObject;
        JSONArray jsonArray2;
        JSONObject tencentObject;
        try {
            jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("modecode") && !jsonObject.isNull("message")) {
                MyToast.getInstance().showToast(jsonObject.getString("message"), context);
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            } else if (!jsonObject.isNull("data")) {
                // pageflag 0 clears this resource's cache, as nowpage 0 does in the Sina parser.
                if (pageflag == 0) {
                    db.delete(BlogEntity.class, WhereBuilder.b("weiboresid", "=", resourceid));
                }
                List<BlogEntity> list = new ArrayList<BlogEntity>();
                tencentObject = jsonObject.getJSONObject("data");
                // With no info array an empty list is sent, although the cache for page 0 may
                // already be gone.
                if (!tencentObject.isNull("info")) {
                    jsonArray2 = tencentObject.getJSONArray("info");
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        BlogEntity blogEntity = new BlogEntity();
                        JSONObject tencentObject2 = jsonArray2.getJSONObject(j);
                        // Weibo_text 微博的内容(转发的)
                        if (!tencentObject2.isNull("text")) {
                            blogEntity.setWeibotext(tencentObject2.getString("text"));
                        }
                        // Weibo_subtext 微博的内容
                        if (!tencentObject2.isNull("origtext")) {

                            blogEntity.setWeibosubtext(tencentObject2.getString("origtext"));
                        }
                        // Weibo_from 微博的资源
                        if (!tencentObject2.isNull("from")) {
                            blogEntity.setWeibofrom(tencentObject2.getString("from"));
                        }
                        // usernamename 微博的名称
                        if (!tencentObject2.isNull("nick")) {
                            blogEntity.setUsername(tencentObject2.getString("nick"));
                        }
                        // weibopic 第一张图片，weibobigpic 以分号连接的全部图片
                        if (!tencentObject2.isNull("image")) {
                            String str = "";
                            StringBuffer imageUrls = new StringBuffer();
                            JSONArray jsonarrayImage = tencentObject2.getJSONArray("image");
                            // Each URL gets /460 appended, and str is set from the first element
                            // on every pass, so weibopic ends as the first image. For ["a","b"],
                            // weibopic is "a/460" and weibobigpic is "a/460;b/460"; an empty array
                            // sets both to empty strings.
                            for (int ii = 0; ii < jsonarrayImage.length(); ii++) {
                                str = String.valueOf(jsonarrayImage.get(0) + "/460");
                                if (ii == 0) {
                                    imageUrls.append(jsonarrayImage.get(0).toString() + "/460");
                                } else {
                                    imageUrls.append(";" + jsonarrayImage.get(ii).toString() + "/460");
                                }
                            }
                            blogEntity.setWeibopic(str);
                            blogEntity.setWeibobigpic(imageUrls.toString());
                        }
                        // weibo_resid 微博的资源id
                        blogEntity.setWeiboresid(resourceid);
                        // weiboid 微博id
                        if (!tencentObject2.isNull("id")) {
                            blogEntity.setWeiboid(tencentObject2.getString("id"));
                        }
                        if (!tencentObject2.isNull("head")) {
                            // headurl 腾讯微博的头像
                            String headUrl = tencentObject2.getString("head");
                            // An empty head gives an empty headurl instead of a bare "/100".
                            if (headUrl != null && !"".equals(headUrl)) {
                                // 取 100 尺寸的头像
                                blogEntity.setHeadurl(new StringBuilder().append(headUrl).append("/100").toString());
                            } else {
                                blogEntity.setHeadurl("");
                            }
                        }
                        // 腾讯微博的发博时间
                        if (!tencentObject2.isNull("timestamp")) {
                            // The timestamp is multiplied by 1000 before it is stored; for
                            // example, 1000 becomes 1000000.
                            blogEntity.setWeibotime(tencentObject2.getLong("timestamp") * 1000);
                        }
                        // Tencent entries are always marked as not reposted, so getWeiboContent
                        // shows weibosubtext and the picture but never weibotext for them.
                        blogEntity.setIstransform("false");
                        list.add(blogEntity);
                    }
                    // Only page 0 is written to the cache; later Tencent pages go to the Handler
                    // but are not stored.
                    if (pageflag == 0) {
                        db.save(list);
                    }
                    Message message = new Message();
                    message.obj = list;
                    message.what = 111;
                    handler.sendMessage(message);
                } else {
                    handler.sendMessage(handler.obtainMessage(111, list));
                }
            } else {
                // A body with neither an error pair nor data counts as a server error.
                MyToast.getInstance().showToast(context.getString(R.string.server_error), context);
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in the Sina parser, an exception gives an empty REQUEST_FAIL message without a
            // toast.
            handler.sendEmptyMessage(BaseConfig.REQUEST_FAIL);
        }

    }

}

/*
 * Backs a home-screen list with a fixed seven rows, and because each position is its own view
 * type, a recycled view always comes back with the layout its own case inflated. Row 0 flips
 * through the first three info entries, row 1 holds three shortcut tiles, rows 2 and 3 are
 * three-tile panels whose pictures and subtitles come from matching column entries, and rows 4 to
 * 6 each show one of info entries 3 to 5. Tile pictures load asynchronously through loadImage, and
 * tag names become badge drawables through getTagType. Taps start activities on the held activity,
 * reading the static channel list in ProductLeftOneColoum, the login flag in BaseConfig, and the
 * id and token given to the constructor.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.activity.CustomComponentActivity;
import com.eldero.android.product.application.control.fragment.ProductLeftOneColoum;
import com.eldero.android.product.components.ListIntentMethod;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Keeps the two lists by reference as passed in, so any change a caller makes to them shows on the
 * next getView or tap without a new adapter.
 */
public class CustomHomeAdapter extends BaseAdapter {
    private List<ColumnEntity> columnEntityList;
    private List<InfoListEntity> infoListEntityList;
    private Activity activity;
    /**
     * Scratch value, together with imgurl, overwritten just before each loadImage call in getView;
     * no other method reads either one, so nothing carries between rows.
     */
    private String saveName = "";
    private String imgurl = "";
    /**
     * Used only by the third tile of row 1, and only when the user is logged in.
     */
    private String id;
    private String token;

    private MaterialDialog md;


    /**
     * columnEntityList must be non-null before rows 2 and 3 are drawn, since those cases loop over
     * it without a null check; the other rows tolerate a null or empty list.
     */
    public CustomHomeAdapter(Activity activity, List<ColumnEntity> columnEntityList, List<InfoListEntity> infoListEntityList, String id, String token) {
        this.activity = activity;
        this.columnEntityList = columnEntityList;
        this.infoListEntityList = infoListEntityList;
        this.id = id;
        this.token = token;
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not follow either list's size, so rows are created even
        // when their data is missing and then keep the layout's default content.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // No single object stands behind a row, so callers must not rely on getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count; positions run
        // 0 to 6, so each fits.
        return 8;
    }

    /**
     * 返回View的position
     */
    @Override
    public int getItemViewType(int position) {
        // One type per position means the convertView handed back for a position was always
        // inflated by the same switch case, which is what lets each case cast findViewById results
        // to its own layout's widgets.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Here type equals position, so the case chosen is simply the row index.
        int type = getItemViewType(position);
        switch (type) {
            case 0: //viewpager头条
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.home_infolist_item_viewflipper, null);
                }
                // With a null or empty list, the row keeps whatever the inflated or recycled
                // flipper already holds.
                if (infoListEntityList != null && infoListEntityList.size() != 0) {
                    ViewFlipper viewFlipper = (ViewFlipper) convertView.findViewById(R.id.firstviewpager);
                    // Clears pages from an earlier bind so a recycled flipper does not collect
                    // three more pages on every redraw.
                    viewFlipper.removeAllViews();
                    // Needs at least three entries, since indexes 0 to 2 are read; with one or two
                    // entries the flipper has just been emptied and stays without pages.
                    if (infoListEntityList.size() >= 3) {
                        for (int i = 0; i < 3; i++) {
                            View view = LayoutInflater.from(activity).inflate(R.layout.home_infolist_item, null);
                            TextView title = (TextView) view.findViewById(R.id.first_title);
                            TextView time = (TextView) view.findViewById(R.id.first_time);
                            ImageView from_image = (ImageView) view.findViewById(R.id.info_from);
                            String tagname = infoListEntityList.get(i).getTagname();
                            int TagType = getTagType(tagname);
                            String titletext = infoListEntityList.get(i).getInfotitle();
                            // getTime must hold a decimal long; otherwise Long.parseLong throws
                            // NumberFormatException, which escapes getView.
                            String times = TimeConvertUtil.formatDate1(Long.parseLong(infoListEntityList.get(i).getTime()));
                            title.setText(titletext);
                            time.setText(times);
                            // Badge choice follows getTagType: for example a tag of "专题" gives 5
                            // and homegurd5, while any unknown or null tag gives 8 and homegurd8.
                            if (TagType == 1) {
                                from_image.setBackgroundResource(R.drawable.homegurd1);
                            } else if (TagType == 2) {
                                from_image.setBackgroundResource(R.drawable.homegurd2);

                            } else if (TagType == 3) {
                                from_image.setBackgroundResource(R.drawable.homegurd3);
                            } else if (TagType == 4) {
                                from_image.setBackgroundResource(R.drawable.homegurd4);
                            } else if (TagType == 5) {
                                from_image.setBackgroundResource(R.drawable.homegurd5);
                            } else if (TagType == 6) {
                                from_image.setBackgroundResource(R.drawable.homegurd6);
                            } else if (TagType == 7) {
                                from_image.setBackgroundResource(R.drawable.homegurd7);
                            } else {
                                from_image.setBackgroundResource(R.drawable.homegurd8);
                            }
                            // This runs before addView, while the flipper holds only i pages, so
                            // the index is at or past the end and ViewAnimator wraps it to 0; the
                            // first page stays the current one.
                            viewFlipper.setDisplayedChild(i);
                            viewFlipper.addView(view);
                            // Only the index is captured; the entry is looked up again from the
                            // list at tap time.
                            view.setOnClickListener(new ViewFlipClick(i));
                        }
                    }
                }
                break;

            case 1:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.home_infolist_item2_new, null);
                    }
                    if (columnEntityList != null && columnEntityList.size() != 0) {
                        String savepath = Constant.SYSTEM_INFOPICPATH + "res/";

                        LinearLayout rel_one = (LinearLayout) convertView.findViewById(R.id.rel_one);
                        LinearLayout rel_two = (LinearLayout) convertView.findViewById(R.id.rel_two);
                        LinearLayout rel_three = (LinearLayout) convertView.findViewById(R.id.rel_three);

                        ImageView img_bszn = (ImageView) convertView.findViewById(R.id.img_bszn);
                        ImageView img_zczx = (ImageView) convertView.findViewById(R.id.img_zczx);
                        ImageView img_qywh = (ImageView) convertView.findViewById(R.id.img_qywh);
                        // Each column whose resource name matches a tile label loads its
                        // cateimgUrl into that tile. Columns with no match are skipped, and a tile
                        // with no matching column keeps its layout image.
                        for (ColumnEntity entity : columnEntityList) {
                            if ("办事指南".equals(entity.getResourceName())) {
                                saveName = "bszn.png";
                                imgurl = entity.getCateimgUrl();
                                loadImage(img_bszn, imgurl, savepath, saveName);
                            } else if ("政策咨询".equals(entity.getResourceName())) {
                                saveName = "zczx.png";
                                imgurl = entity.getCateimgUrl();
                                loadImage(img_zczx, imgurl, savepath, saveName);
                            } else if ("权益维护".equals(entity.getResourceName())) {
                                saveName = "qywh.png";
                                imgurl = entity.getCateimgUrl();
                                loadImage(img_qywh, imgurl, savepath, saveName);
                            }
                        }

                        // On tap, scans the static channel list for the first entry named 办事服务 and
                        // opens it with type 0. If no entry matches, the tap does nothing. The
                        // static list must be non-null by then, or the loop throws.
                        rel_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ArrayList<IndexFrameEntity> mlist = ProductLeftOneColoum.list;
                                for (IndexFrameEntity one : mlist) {
                                    if (("办事服务").equals(one.getName())) {
                                        Intent it = new Intent(activity, CustomComponentActivity.class);
                                        it.putExtra("type", 0);
                                        it.putExtra("channelId", one.getId());
                                        activity.startActivity(it);
                                        break;
                                    }
                                }
                            }
                        });

                        // Same lookup as the first tile, but for the 12333互动 channel, passing type
                        // 1.
                        rel_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ArrayList<IndexFrameEntity> mlist = ProductLeftOneColoum.list;
                                for (IndexFrameEntity one : mlist) {
                                    if (("12333互动").equals(one.getName())) {
                                        Intent it = new Intent(activity, CustomComponentActivity.class);
                                        it.putExtra("type", 1);
                                        it.putExtra("channelId", one.getId());
                                        activity.startActivity(it);
                                        break;
                                    }
                                }
                            }
                        });


                        rel_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = null;

                                // A logged-out user is sent to the login page instead, with
                                // last_business_url naming the complaint page to return to after
                                // logon.
                                if(!BaseConfig.loginTag){

                                    url = "http://services.example/UnifiedPublicServicePlatform/mt/user/toLogon.action?last_business_url=/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action";


                                    // WrapFragmentActivity receives type 9 plus a bundle holding
                                    // title and hudongurl; the other web-page tiles in this
                                    // adapter use the same keys.
                                    Intent intent = new Intent(activity, WrapFragmentActivity.class);
                                    intent.putExtra("type", 9);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "劳动保障举报投诉");
                                    bundle.putString("hudongurl", url);
                                    intent.putExtra("bundle", bundle);
                                    activity.startActivity(intent);
                                }else{

                                    // A logged-in user with a null or empty token gets a toast and
                                    // no page opens.
                                    if (token != null && !"".equals(token)) {
                                        // The URL is built from the id and token passed to the
                                        // constructor; the fragment builds a new adapter once the
                                        // token arrives.
                                        url = BaseRequestUrl.getInstance().urllaodongbaozhang1(id, token);

                                        Log.i("CustomHome", "测试下有没有id值-->");



                                        Intent intent = new Intent(activity, WrapFragmentActivity.class);
                                        intent.putExtra("type", 9);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "劳动保障举报投诉");
                                        bundle.putString("hudongurl", url);
                                        intent.putExtra("bundle", bundle);
                                        activity.startActivity(intent);
                                    }else{

                                        MyToast.getInstance().showToast("token值请求失败", activity);
                                    }

                                }

                            }
                        });


                    }
                break;

            // Shares its layout with row 3, but the separate view types keep their recycled views
            // apart, so labels and listeners are simply set again on each bind.
            case 2://办事服务
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.home_infolist_item3, null);
                }
                TextView title = (TextView) convertView.findViewById(R.id.item_title);
                ImageView image1 = (ImageView) convertView.findViewById(R.id.left_img);
                ImageView image2 = (ImageView) convertView.findViewById(R.id.right_top_img);
                ImageView image3 = (ImageView) convertView.findViewById(R.id.right_down_img);
                TextView text1 = (TextView) convertView.findViewById(R.id.left_name);
                TextView text2 = (TextView) convertView.findViewById(R.id.right_top_name);
                TextView text3 = (TextView) convertView.findViewById(R.id.right_down_name);
                TextView subtext = (TextView) convertView.findViewById(R.id.left_subtext);
                LinearLayout item_left = (LinearLayout) convertView.findViewById(R.id.item_left);
                RelativeLayout item_right_top = (RelativeLayout) convertView.findViewById(R.id.item_right_top);
                RelativeLayout item_right_down = (RelativeLayout) convertView.findViewById(R.id.item_right_down);

                String savepath = Constant.SYSTEM_INFOPICPATH + "res/";
                // Labels are fixed text; only pictures and the left subtitle come from the column
                // list.
                title.setText("办事服务");
                text1.setText("成绩查询");
                text2.setText("证书查询");
                text3.setText("更多服务");

                //获取资源图片
                for (ColumnEntity entity : columnEntityList) {
                    // 成绩查询 supplies both the left picture and the left subtitle (its spec); 证书查询
                    // supplies only the top-right picture.
                    if ("成绩查询".equals(entity.getResourceName())) {
                        saveName = "cjcx.png";
                        imgurl = entity.getCateimgUrl();
                        loadImage(image1, imgurl, savepath, saveName);
                        Log.i("HomeList", "entity.getSpec()->" + entity.getSpec());
                        subtext.setText(entity.getSpec());
                    } else if ("证书查询".equals(entity.getResourceName())) {
                        saveName = "sbcx.png";
                        imgurl = entity.getCateimgUrl();
                        loadImage(image2, imgurl, savepath, saveName);
                    }
                }
                // The third picture is a bundled drawable, with no column lookup.
                image3.setBackgroundResource(R.drawable.rs_home_moreservice);

                // The left and top-right tiles open fixed pages that need no login, unlike the
                // third tile of row 1.
                item_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, WrapFragmentActivity.class);
                        intent.putExtra("type", 9);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "公务员考试成绩查询");
                        bundle.putString("hudongurl", "http://services.example/UnifiedPublicServicePlatform/mt/business/cjcx/toGwySearch.action");
                        intent.putExtra("bundle", bundle);
                        activity.startActivity(intent);

                    }
                });
                item_right_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, WrapFragmentActivity.class);
                        intent.putExtra("type", 9);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "职业资格证书查询");
                        bundle.putString("hudongurl", "http://services.example/UnifiedPublicServicePlatform/mt/business/cjcx/toZyzgSearch.action");
                        intent.putExtra("bundle", bundle);
                        activity.startActivity(intent);
                    }
                });
                // Repeats the 办事服务 channel lookup of row 1's first tile, so both open the same
                // screen.
                item_right_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<IndexFrameEntity> mlist = ProductLeftOneColoum.list;
                        for (IndexFrameEntity one : mlist) {
                            if (("办事服务").equals(one.getName())) {
                                Intent it = new Intent(activity, CustomComponentActivity.class);
                                it.putExtra("type", 0);
                                it.putExtra("channelId", one.getId());
                                activity.startActivity(it);
                                break;
                            }
                        }
                    }
                });
                break;

            case 3://咨询互动
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.home_infolist_item3, null);
                }
                TextView title2 = (TextView) convertView.findViewById(R.id.item_title);
                ImageView image11 = (ImageView) convertView.findViewById(R.id.left_img);
                ImageView image22 = (ImageView) convertView.findViewById(R.id.right_top_img);
                ImageView image33 = (ImageView) convertView.findViewById(R.id.right_down_img);
                TextView text11 = (TextView) convertView.findViewById(R.id.left_name);
                TextView text22 = (TextView) convertView.findViewById(R.id.right_top_name);
                TextView text33 = (TextView) convertView.findViewById(R.id.right_down_name);
                TextView subtext2 = (TextView) convertView.findViewById(R.id.left_subtext);

                LinearLayout item_left2 = (LinearLayout) convertView.findViewById(R.id.item_left);
                RelativeLayout item_right_top2 = (RelativeLayout) convertView.findViewById(R.id.item_right_top);
                RelativeLayout item_right_down2 = (RelativeLayout) convertView.findViewById(R.id.item_right_down);

                String savepath2 = Constant.SYSTEM_INFOPICPATH + "res/";
                // Same panel shape as row 2, but all three pictures come from columns, and the
                // taps pass column entries instead of URLs.
                title2.setText("12333互动");
                text11.setText("最新政策");
                text22.setText("热点解读");
                text33.setText("在线访谈");

                //获取资源图片
                for (ColumnEntity entity : columnEntityList) {
                    // The left subtitle comes from the spec of the 最新政策 column; if no column has
                    // that name, the recycled or inflated text stays.
                    if ("最新政策".equals(entity.getResourceName())) {
                        saveName = "zxzc.png";
                        imgurl = entity.getCateimgUrl();
                        loadImage(image11, imgurl, savepath2, saveName);
                        subtext2.setText(entity.getSpec());
                    } else if ("热点解读".equals(entity.getResourceName())) {
                        saveName = "rdjd.png";
                        imgurl = entity.getCateimgUrl();
                        loadImage(image22, imgurl, savepath2, saveName);
                    } else if ("在线访谈".equals(entity.getResourceName())) {
                        saveName = "zxft.png";
                        imgurl = entity.getCateimgUrl();
                        loadImage(image33, imgurl, savepath2, saveName);
                    }
                }
                // The loop has no break, so each column entry named 最新政策 starts its own activity;
                // with exactly one match, one activity starts. The entity goes in as an Intent
                // extra under classifyEntity with from set to classify.
                item_left2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //最新政策
                        for (ColumnEntity entity : columnEntityList) {
                            if ("最新政策".equals(entity.getResourceName())) {
                                Intent intent = new Intent(activity, WrapFragmentActivity.class);
                                intent.putExtra("from", "classify");
                                intent.putExtra("classifyEntity", entity);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
                // Same pattern for 热点解读: one activity per matching column entry.
                item_right_top2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //热点解读
                        for (ColumnEntity entity : columnEntityList) {
                            if ("热点解读".equals(entity.getResourceName())) {
                                Intent intent = new Intent(activity, WrapFragmentActivity.class);
                                intent.putExtra("from", "classify");
                                intent.putExtra("classifyEntity", entity);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
                // Same pattern for 在线访谈, the one tile in this panel whose picture also comes from
                // a column.
                item_right_down2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //在线访谈
                        for (ColumnEntity entity : columnEntityList) {
                            if ("在线访谈".equals(entity.getResourceName())) {
                                Intent intent = new Intent(activity, WrapFragmentActivity.class);
                                intent.putExtra("from", "classify");
                                intent.putExtra("classifyEntity", entity);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
                break;


            // Positions 4 to 6 share one layout and one body but keep separate view types.
            case 4:
            case 5:
            case 6:
                Log.i("HomeList", "type-->" + type);
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.home_infolist_item, null);
                }
                if (infoListEntityList != null && infoListEntityList.size() != 0) {
                    // The flags start at 0 and never change, so all three findViewById calls
                    // always run.
                    int titleFlag = 0, timeFlag = 0, imageFlag = 0;
                    TextView tv_title = null, tv_time = null;
                    ImageView from_image = null;
                    // Needs at least six entries, since indexes up to 5 are read; with fewer,
                    // nothing is set, and a recycled row keeps the text and listener from its last
                    // bind.
                    if (infoListEntityList.size() >= 6) {
                        if (titleFlag == 0) {
                            tv_title = (TextView) convertView.findViewById(R.id.first_title);
                        }
                        if (timeFlag == 0) {
                            tv_time = (TextView) convertView.findViewById(R.id.first_time);
                        }
                        if (imageFlag == 0) {
                            from_image = (ImageView) convertView.findViewById(R.id.info_from);
                        }
                        // Maps position to entry as type - 1: position 4 reads entry 3, 5 reads 4,
                        // and 6 reads 5, continuing after the flipper's entries 0 to 2.
                        String tagname = infoListEntityList.get(type - 1).getTagname();
                        int TagType = getTagType(tagname);
                        String titletext = infoListEntityList.get(type - 1).getInfotitle();
                        String times = TimeConvertUtil.formatDate1(Long.parseLong(infoListEntityList.get(type - 1).getTime()));
                        tv_title.setText(titletext);
                        tv_time.setText(times);
                        if (TagType == 1) {
                            from_image.setBackgroundResource(R.drawable.homegurd1);
                        } else if (TagType == 2) {
                            from_image.setBackgroundResource(R.drawable.homegurd2);

                        } else if (TagType == 3) {
                            from_image.setBackgroundResource(R.drawable.homegurd3);
                        } else if (TagType == 4) {
                            from_image.setBackgroundResource(R.drawable.homegurd4);
                        } else if (TagType == 5) {
                            from_image.setBackgroundResource(R.drawable.homegurd5);
                        } else if (TagType == 6) {
                            from_image.setBackgroundResource(R.drawable.homegurd6);
                        } else if (TagType == 7) {
                            from_image.setBackgroundResource(R.drawable.homegurd7);
                        } else {
                            from_image.setBackgroundResource(R.drawable.homegurd8);
                        }
                        // Sets a new listener on every bind, so the index always matches the
                        // position just drawn.
                        convertView.setOnClickListener(new CommItemClick(type - 1));
                    }
                }
                break;
        }
        // For positions outside 0 to 6, no case matches and convertView is returned as given,
        // which may be null.
        return convertView;

    }

    /**
     * 根据标签名称判断标签分类
     */
    private int getTagType(String tagname) {
        // Matching uses the literal's equals, so a null tag falls through to 8 without throwing.
        return ("要闻").equals(tagname) ? 1
                : ("图片").equals(tagname) ? 2
                : ("各地").equals(tagname) ? 3
                : ("公告").equals(tagname) ? 4
                : ("专题").equals(tagname) ? 5
                : ("访谈").equals(tagname) ? 6
                : ("直播").equals(tagname) ? 7 : 8;

    }

    /**
     * 图片加载
     */
    private void loadImage(ImageView imageView, String url, String savePath, final String saveName) {
        // Loads asynchronously. On success the drawable becomes a bitmap set as the image content,
        // on top of any background resource. The error and cancel callbacks do nothing, so a
        // failed load leaves the view's earlier image in place.
        XImageUtil.loadNetImage(url, imageView, new Callback.CommonCallback<Drawable>() {

            @Override
            public void onSuccess(Drawable result) {
                Bitmap bitmap = XImageUtil.drawableToBitmap(result);
                imageView.setImageBitmap(bitmap);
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
    }

    /**
     * Click target for a flipper page, keyed by the page's index in the info list.
     */
    class ViewFlipClick implements View.OnClickListener {
        private int i;

        ViewFlipClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View id) {
            // size >= i + 1 means index i exists at tap time; for example, page 2 needs at least
            // three entries, so a list that has shrunk since the bind makes the tap do nothing.
            if (infoListEntityList != null && infoListEntityList.size() >= i + 1) {
                // ListIntentMethod builds the intent for the tapped entry; the two trailing
                // arguments are passed as empty strings.
                Intent intent = ListIntentMethod.intentActivity(activity, infoListEntityList.get(i), "", "");
                activity.startActivity(intent);
            }
        }
    }

    //信息列表的点击事件类
    class CommItemClick implements View.OnClickListener {
        /**
         * Same tap handling as ViewFlipClick, used for rows 4 to 6 with indexes 3 to 5.
         */
        private int i;

        CommItemClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View view) {
            // Checks the bound again at tap time, since the list is shared and may have changed
            // after the row was drawn.
            if (infoListEntityList != null && infoListEntityList.size() >= i + 1) {
                Intent intent = ListIntentMethod.intentActivity(activity, infoListEntityList.get(i), "", "");
                activity.startActivity(intent);
            }
        }
    }
}

/*
 * Drives the route-guidance info panels. The constructor looks up the turn card, the next-turn
 * distance and progress bar, the road name, the remaining total distance and time, and the
 * satellite indicator from the given view, and attaches touch listeners that receive this object.
 * bindBundle and updateData take Bundles and write the turn icon, progress and formatted distance
 * and time text into those views, shrinking the non-numeric parts with size spans. show, hide and
 * the slide methods toggle panel visibility, attaching slide animations only when the road name's
 * visibility calls for it. When a via-point turn has a remaining distance below 120, bindBundle
 * removes that node from the shared RoutePlanModel.sNavNodeList and starts a thread running
 * ContinueHistoryRunnable.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.util.SysOSAPI;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuideInfoView extends BaseSubView {

    /**
     * Set to true by show and false by hide.
     */
    private boolean shown;
    HashMap<String, Integer> historyCache = new HashMap<String, Integer>();
    /**
     * These defaults of 15 are replaced in the constructor by 15 times the screen density, because
     * AbsoluteSizeSpan(int) treats its size as pixels.
     */
    private int totalTextSize = 15;
    private int nextDistTextSize = 15;

    /**
     * Every view field is looked up here from the passed view, so that view must contain all of
     * these ids.
     */
    public GuideInfoView(final Context context, final View view, final GuidePanel guidePanel) {
        this.context = context;
        parent = guidePanel;

        // 前方转向、路名、距离等
        turnInfoPanel = (RelativeLayout) view.findViewById(R.id.bnav_rg_turn_info_panel);

        cardAndProgress = (FrameLayout) view.findViewById(R.id.bnav_rg_turninfo_card_and_progress);

        turnInfoCard = (RelativeLayout) view.findViewById(R.id.bnav_rg_turninfo_card);
        hudEnter = (ImageView) view.findViewById(R.id.bnav_rg_hud_enter);
        // 剩余距离、时间panel
        remainInfoPanel = (RelativeLayout) view.findViewById(R.id.bnav_rg_remain_info_panel);
        // These three are searched inside remainInfoPanel, so it must be assigned before them.
        remainDist = (RelativeLayout) remainInfoPanel.findViewById(R.id.bnav_rg_remain_dist);
        remainTime = (RelativeLayout) remainInfoPanel.findViewById(R.id.bnav_rg_remain_time);

        gpsPanel = (RelativeLayout) remainInfoPanel.findViewById(R.id.bnav_rg_gps);

        // 当前转向图标（左转、右转等）
        turnIcon = (ImageView) view.findViewById(R.id.bnav_rg_turn_icon);
        // 下一个路口的距离
        nextDist = (TextView) view.findViewById(R.id.bnav_rg_next_dist);
        nextRoadProgress = (ProgressBar) view.findViewById(R.id.bnav_rg_nextroad_progress);
        // The bar starts empty until the first distance update arrives through bindBundle or
        // updateData.
        nextRoadProgress.setProgress(0);

        // Both touch listeners receive this object rather than a view.
        turnInfoCard.setOnTouchListener(new TurnCardTouchListener(this));
        // 路线信息面板
        routeInfoPanel = view.findViewById(R.id.bnav_rg_route_info_panel);
        nextRoadName = (TextView) view.findViewById(R.id.bnav_rg_next_road_name);
        remainTotalDist = (TextView) view.findViewById(R.id.bnav_rg_remain_total_dist);
        remainTotalTime = (TextView) view.findViewById(R.id.bnav_rg_remain_total_time);

        routeInfoPanel.setOnTouchListener(new RouteInfoTouchListener(this));

        /** 卫星图标 **/
        satelliteIcon = (ImageView) view.findViewById(R.id.bnav_rg_ic_satelite_num);
        satelliteNumText = (TextView) view.findViewById(R.id.bnav_rg_ic_satelite_num_text);
        // This must run after both satellite views are assigned, because it writes to them.
        updateSatelliteIcon();

        // For example, a density of 2.0 gives 30-pixel spans, while the int cast turns 1.5 × 15 =
        // 22.5 into 22.
        totalTextSize = (int) (15 * SysOSAPI.density);
        nextDistTextSize = (int) (15 * SysOSAPI.density);

        init();
    }

    private FrameLayout cardAndProgress;
    private RelativeLayout turnInfoPanel;
    private RelativeLayout turnInfoCard;
    ImageView hudEnter;
    private RelativeLayout remainInfoPanel;
    private ImageView turnIcon;
    private ProgressBar nextRoadProgress;
    private TextView nextDist;
    private View routeInfoPanel;
    TextView nextRoadName;
    private TextView remainTotalDist;
    private TextView remainTotalTime;
    private RelativeLayout remainDist;
    private RelativeLayout remainTime;

    private ImageView satelliteIcon;
    private TextView satelliteNumText;

    private RelativeLayout gpsPanel;

    Context context;

    /**
     * Empty, and the constructor calls it last.
     */
    public void init() {

    }

    /**
     * Locate mode 2 shows a gray icon and hides the count text. Any other mode starts with the red
     * icon and a visible count, which updateSatelliteCount then refines. The icon itself is made
     * visible in both cases.
     */
    private void updateSatelliteIcon() {
        if (BNavConfig.pRGLocateMode == 2) {
            satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_gray));
            satelliteNumText.setVisibility(View.GONE);
        } else {
            satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_red));
            satelliteNumText.setVisibility(View.VISIBLE);
        }
        satelliteIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 用剩余的途经点重建续航历史
     */
    final void rebuildHistory() {
        // 清除ContinueHistory
        ContinueNaviHistoryHelper.getInstance(context).clearAllHistories();
        // 重新添加ContinueHistory
        int nextIndex = 1;
        // The loop starts at index 1, so element 0 of sNavNodeList is never added. With five
        // nodes, indices 1 to 4 are added in order after all earlier histories were cleared.
        for (int i = nextIndex; i < RoutePlanModel.sNavNodeList.size(); i++) {
            ContinueNaviHistoryHelper.getInstance(context).addHistory(RoutePlanModel.sNavNodeList.get(i));
        }
    }

    /**
     * Shows only the turn panel; the route info panel keeps its current visibility.
     */
    public void showPanel() {
        turnInfoPanel.setVisibility(View.VISIBLE);
    }

    public void slideInRouteInfo() {

        if (routeInfoPanel == null) {
            return;
        }

        Animation animation = JarUtils.loadAnimation(context, R.anim.nsdk_anim_rg_routeinfo_slide_in_top);
        animation.setAnimationListener(new RouteInfoSlideInListener(this));


        // The slide-in animation is attached only while the road name is not on screen, so a panel
        // already showing it appears without replaying the animation. isShown also returns false
        // when an ancestor is hidden.
        if (!this.nextRoadName.isShown()) {
            routeInfoPanel.setAnimation(animation);
        }
        // The road name is made visible unconditionally here, unlike showRouteInfo, which leaves
        // it unchanged.
        this.nextRoadName.setVisibility(View.VISIBLE);
        routeInfoPanel.setVisibility(View.VISIBLE);

    }

    /**
     * Same as slideInRouteInfo, except that no animation listener is attached and the road name's
     * visibility is left alone.
     */
    public void showRouteInfo() {

        if (routeInfoPanel == null) {
            return;
        }
        Animation animation = JarUtils.loadAnimation(context, R.anim.nsdk_anim_rg_routeinfo_slide_in_top);


        if (!this.nextRoadName.isShown()) {
            routeInfoPanel.setAnimation(animation);
        }

        routeInfoPanel.setVisibility(View.VISIBLE);

    }

    public void slideOutRouteInfo() {

        if (routeInfoPanel == null) {
            return;
        }

        Animation animation = JarUtils.loadAnimation(context, R.anim.nsdk_anim_rg_routeinfo_slide_out_top);
        animation.setAnimationListener(new RouteInfoSlideOutListener(this));


        // The slide-out animation is attached only when the road name is currently shown. The
        // panel is still set VISIBLE below, so this method by itself never hides it.
        if (this.nextRoadName.isShown()) {
            routeInfoPanel.setAnimation(animation);
        }
        routeInfoPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 显示转向卡片并隐藏HUD入口
     */
    public void showTurnInfoCard() {

        // Does nothing if any of these three views was not found.
        if (turnInfoPanel == null || cardAndProgress == null || hudEnter == null) {
            return;
        }
        this.turnInfoPanel.setVisibility(View.VISIBLE);
        cardAndProgress.setVisibility(View.VISIBLE);
        // Cancels any running animation on the card area so that it shows at once.
        cardAndProgress.clearAnimation();
        hudEnter.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        LogUtil.e("RouteGuide", "show BEGIN");
        this.turnInfoPanel.setVisibility(View.VISIBLE);
        this.routeInfoPanel.setVisibility(View.VISIBLE);
        shown = true;
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the panels' layout space, unlike GONE.
        turnInfoPanel.setVisibility(View.INVISIBLE);
        routeInfoPanel.setVisibility(View.INVISIBLE);
        shown = false;
    }

    public void clearCache() {
        historyCache.clear();
    }

    /**
     * The pattern matches each run of characters other than digits, '.' and '<', and each run gets
     * the smaller span size while numbers keep the TextView's own size. For "1.2公里", only "公里" is
     * resized. Null or empty input leaves the previous text in place.
     */
    private void setNextDistText(String dist) {
        if (!TextUtils.isEmpty(dist)) {
            final SpannableString spannable = new SpannableString(dist);
            final Pattern pattern = Pattern.compile("[^0-9.<]+");
            final Matcher matcher = pattern.matcher(dist);

            while (matcher.find()) {
                spannable.setSpan(new AbsoluteSizeSpan(nextDistTextSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            nextDist.setText(spannable);
        }
    }

    /**
     * Each key is optional and handled on its own. r stays 0 and remain stays -1 when their keys
     * are absent, which keeps the via-point check at the end false.
     */
    public void bindBundle(Bundle b) {
        int r = 0;
        if (b.containsKey("resid")) {
            r = b.getInt("resid");
            turnIcon.setImageDrawable(JarUtils.getResources().getDrawable(r));
        }

        int remain = -1;
        if (b.containsKey("remain_dist")) {
            remain = b.getInt("remain_dist");
            // When start_dist is missing, getInt returns 0 and updateProgress then shows 100.
            int total = b.getInt("start_dist");
            updateProgress(remain, total);

            final StringBuffer buffer = new StringBuffer();
            RoutePlanUtil.formatDistance(remain, RoutePlanUtil.UnitLangEnum.ZH, buffer);
            setNextDistText(buffer.toString());
        }
        if (b.containsKey("road_name")) {
            String curRoadName = b.getString("road_name");
            nextRoadName.setText(curRoadName);
        }

        if (b.containsKey("totaldist")) {
            int totalDist = b.getInt("totaldist");
            final StringBuffer buffer = new StringBuffer();
            RoutePlanUtil.formatDistance(totalDist, RoutePlanUtil.UnitLangEnum.ZH, buffer);
            setTotalDistText(buffer.toString());

        }
        if (b.containsKey("totaltime")) {
            int totalTime = b.getInt("totaltime");
            String time = RoutePlanUtil.formatTime2(totalTime, 2);
            setTotalTimeText(time);
        }
        // This needs at least three nodes, a via-point turn icon, and a remaining distance from 0
        // up to 119. For instance, remain 80 with four nodes removes element 1 and leaves three
        // nodes before the history thread starts.
        if (RoutePlanModel.sNavNodeList.size() >= 3
                && (r == R.drawable.nsdk_drawable_rg_ic_turn_via_1 || r == R.drawable.nsdk_drawable_rg_ic_turn_via_1_s)
                && remain < 120 && remain >= 0) {
            // 剩余距离小于120时移除即将到达的途经点并重建历史
            RoutePlanModel.sNavNodeList.remove(1);
            final Thread thread = new Thread(new ContinueHistoryRunnable(this));
            thread.start();
        }
    }

    /**
     * Update type 1 refreshes next-turn data and type 2 the remaining totals; a missing updatetype
     * reads as 0 and is only logged. Unlike bindBundle, type 1 reads remain_dist and start_dist
     * unconditionally, so absent keys become 0.
     */
    public void updateData(Bundle b) {
        if (b == null) {
            return;
        }
        LogUtil.e("RouteGuide", "updateData");
        int type = b.getInt("updatetype");
        if (type == 1) {
            int remain = b.getInt("remain_dist");
            int total = b.getInt("start_dist");
            LogUtil.e("RouteGuide", "next road startDist = " + total + " Rem = " + remain);
            updateProgress(remain, total);
            StringBuffer buffer = new StringBuffer();
            RoutePlanUtil.formatDistance(remain, RoutePlanUtil.UnitLangEnum.ZH, buffer);
            setNextDistText(buffer.toString());

            if (b.containsKey("resid")) {
                int r = b.getInt("resid");
                turnIcon.setImageDrawable(JarUtils.getResources().getDrawable(r));
            }
            if (b.containsKey("road_name")) {
                String curRoadName = b.getString("road_name");
                LogUtil.e("RouteGuide", curRoadName);
                nextRoadName.setText(curRoadName);
            }
        } else if (type == 2) {

            int totalDist = b.getInt("totaldist");
            int totalTime = b.getInt("totaltime");

            StringBuffer buffer = new StringBuffer();
            RoutePlanUtil.formatDistance(totalDist, RoutePlanUtil.UnitLangEnum.ZH, buffer);
            setTotalDistText(buffer.toString());
            setTotalTimeText(RoutePlanUtil.formatTime2(totalTime, 2));
        } else {
            LogUtil.e("RouteGuide", "SimpleGuideModel updateType = " + type);
        }
    }

    /**
     * Progress is the percentage of the segment already travelled: total 500 and remain 200 give
     * (500 − 200) × 100 / 500 = 60. A remain above total gives 0, and a remain or total of 0 or
     * below shows 100.
     */
    private void updateProgress(int remain, int total) {
        int progress = 100;
        if (remain > 0 && total > 0) {
            if (remain > total) {
                progress = 0;
            } else {
                progress = (total - remain) * 100 / total;
            }
        }
        LogUtil.e("RouteGuide", "next road Pos = " + progress + " startDist = " + total + " Rem = " + remain);
        nextRoadProgress.setProgress(progress);
    }

    /**
     * Follows the same span rule as setNextDistText, but uses totalTextSize and writes to
     * remainTotalDist.
     */
    private void setTotalDistText(String dist) {
        if (!TextUtils.isEmpty(dist)) {
            final SpannableString spannable = new SpannableString(dist);
            final Pattern pattern = Pattern.compile("[^0-9.<]+");
            final Matcher matcher = pattern.matcher(dist);

            while (matcher.find()) {
                spannable.setSpan(new AbsoluteSizeSpan(totalTextSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            remainTotalDist.setText(spannable);
        }
    }

    /**
     * Outside locate mode 2, fewer than 3 satellites shows red, 3 to 5 shows yellow and more than
     * 5 shows green, and the count is shown as text. In mode 2 nothing changes, so the gray icon
     * from updateSatelliteIcon stays.
     */
    public void updateSatelliteCount(Integer satelliteCount) {

        if (BNavConfig.pRGLocateMode != 2) {
            int count = satelliteCount;
            if (count < 3) {
                satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_red));
            } else if (count >= 3 && count <= 5) {
                satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_yellow));
            } else if (count > 5) {
                satelliteIcon.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_satellite_green));
            }
            satelliteNumText.setText(satelliteCount.toString());
        }
    }

    private void setTotalTimeText(String time) {
        if (!TextUtils.isEmpty(time)) {
            final SpannableString spannable = new SpannableString(time);
            // Unlike the distance patterns, this one leaves out '.', so any dot is resized too. In
            // "1小时20分钟", the spans cover "小时" and "分钟".
            final Pattern pattern = Pattern.compile("[^0-9<]+");
            final Matcher matcher = pattern.matcher(time);

            while (matcher.find()) {
                spannable.setSpan(new AbsoluteSizeSpan(totalTextSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            remainTotalTime.setText(spannable);
        }
    }

    /**
     * The parameter is true for day styling: the card selector and dark gray text, otherwise the
     * night card and lighter text. Nothing changes unless the card, the route panel and the road
     * name views all exist.
     */
    public void setNightMode(boolean isDayMode) {

        if ((turnInfoCard != null) && (routeInfoPanel != null) && (nextRoadName != null)) {
            turnInfoCard.setBackgroundDrawable(isDayMode ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) : JarUtils.getResources().getDrawable(
                    R.drawable.nsdk_drawable_common_bg_prj_card_night));
            routeInfoPanel.setBackgroundDrawable(isDayMode ?
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector) :
                    JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_night)
            );
            nextRoadName.setTextColor(isDayMode ? 0xff4c535e : Color.WHITE);
            remainTotalDist.setTextColor(isDayMode ? 0xff4c535e : 0xffb3bcc1);
            remainTotalTime.setTextColor(isDayMode ? 0xff4c535e : 0xffb3bcc1);
            satelliteNumText.setTextColor(isDayMode ? 0xff4c535e : 0xffb3bcc1);
        }
    }
}

/*
 * Maintains up to three circular-progress icons for route-guide assist warnings, driven by bundles
 * that carry an update type, an assist type and a speed. onUpdateBundle unpacks a bundle, and
 * dispatchUpdate routes it to show, progress update or hide. The assistItems list and the
 * progressViews array share indexes, so item i is drawn in slot i. Showing picks a drawable
 * through getAssistIndex and puts it in a free, matching or displaced slot. Hiding first fills the
 * ring to 100 and posts a delayed message; a later call removes the item and redraws the rest
 * packed from slot 0. The constructor registers msgHandler with VMsg, and onDestroy unregisters
 * it.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.MsgHandler;
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.CircleProgressImageView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.vi.VMsg;

import java.util.ArrayList;

public class AssistGuideView extends BaseSubView {
    AssistGuideView.AssistListener listener;
    private View assistLayout;
    ImageView auxSwitch;
    ImageView auxGuide;
    /**
     * Three slots filled in the constructor from progressBarIds; slot i displays
     * assistItems.get(i).
     */
    private CircleProgressImageView[] progressViews;
    @SuppressLint({"HandlerLeak"})
    Handler handler = new HideViewHandler(this);
    private MsgHandler msgHandler = new GuideMsgHandler(this);
    private static final int[] progressBarIds = new int[]{R.id.bnav_rg_assist_top0_progressbar, R.id.bnav_rg_assist_top1_progressbar, R.id.bnav_rg_assist_top2_progressbar};
    /**
     * Active items in slot order, at most three. findIndexByType matches items by type, so each
     * type holds one slot.
     */
    private ArrayList<AssistGuideView.AssistItem> assistItems;
    /**
     * Maps each index of AssistIconRes.typeIcons to the same index of typeResIds. It is sized by
     * typeIcons.length, so typeResIds must be at least that long.
     */
    private SparseIntArray assistResIds;
    Context context;
    private RelativeLayout turnInfoPanel;

    public AssistGuideView(Context context, View container, GuidePanel parent) {
        this.context = context;
        // Paired with the unregister call in onDestroy.
        VMsg.registerMessageHandler(this.msgHandler);
        int resLength = AssistIconRes.typeIcons.length;
        this.assistResIds = new SparseIntArray(resLength);

        for(int i = 0; i < resLength; ++i) {
            this.assistResIds.put(i, AssistIconRes.typeResIds[i]);
        }

        this.assistItems = new ArrayList<>(3);
        this.turnInfoPanel = (RelativeLayout)container.findViewById(R.id.bnav_rg_turn_info_panel);
        this.assistLayout = (View)container.findViewById(R.id.bnav_rg_assistguide_layout);
        this.progressViews = new CircleProgressImageView[3];

        // Every slot starts hidden. All three ids must resolve, or setVisibility throws
        // NullPointerException.
        for(int i = 0; i < this.progressViews.length; ++i) {
            this.progressViews[i] = (CircleProgressImageView)container.findViewById(progressBarIds[i]);
            this.progressViews[i].setVisibility(View.GONE);
        }

        this.auxSwitch = (ImageView)container.findViewById(R.id.bnav_rg_main_auxiliary_switch);
        this.auxSwitch.setVisibility(View.GONE);
        this.auxSwitch.setOnClickListener(new CloseButtonClickListener(this));
        this.auxGuide = (ImageView)container.findViewById(R.id.bnav_rg_main_auxiliary_guide);
        this.auxGuide.setVisibility(View.GONE);
        this.auxGuide.setOnTouchListener(new HideOnTouchListener(this));
        super.parent = parent;
    }

    /**
     * Debug summary: the items as (type,speedLimit) pairs, then each slot's text and visibility
     * code.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("assist array list= " + this.assistItems.size() + "[");

        for(AssistGuideView.AssistItem item : this.assistItems) {
            buffer.append("(" + item.type + "," + item.speedLimit + ")");
        }

        buffer.append("]");
        buffer.append("text view = [");

        for(CircleProgressImageView item1 : this.progressViews) {
            buffer.append("(" + item1.getText() + ", " + item1.getVisibility() + ")");
        }

        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Two-phase hide. An unknown type does nothing. If the slot's ring is not yet full, it is set
     * to 100 and a message (what 2, arg1 type, arg2 speed) is posted 50 ms later to
     * RouteGuideViewManager's handler, and the item stays. Only a call that finds the ring already
     * at 100 removes the item.
     */
    private void hideAssistInfo(int resId, int type, int speed) {
        int i = this.findIndexByType(type);
        Message m;
        if (i != -1) {
            if (this.progressViews[i].getProgress() != 100) {
                this.progressViews[i].setProgress(100);
                m = RouteGuideViewManager.getInstance().handler.obtainMessage(2, type, speed);
                RouteGuideViewManager.getInstance().handler.sendMessageDelayed(m, 50L);
            } else {
                // Removing shifts later items down one index, so the slots are redrawn below to
                // keep slot i showing item i. For example, items of types [2,5,9] minus 5 leave
                // [2,9]: slots 0 and 1 are redrawn and slot 2 is hidden.
                this.assistItems.remove(i);
                this.progressViews[i].setProgress(100);
                this.progressViews[i].setVisibility(View.GONE);
                // With no items left there is nothing to repack; the removed slot was already
                // hidden above.
                if (this.assistItems.isEmpty()) {
                    return;
                }

                int count;
                int j;
                if (this.assistItems.size() <= 3) {
                    for(count = 0; count < this.assistItems.size(); ++count) {
                        // Type 0 takes its icon from jointIcons through
                        // RouteGuideParams.AssistType indexed by speedLimit. Other types index
                        // typeIcons directly. The resId parameter is overwritten here.
                        if (this.assistItems.get(count).type == 0) {
                            j = RouteGuideParams.AssistType[this.assistItems.get(count).speedLimit];
                            resId = AssistIconRes.jointIcons[j];
                        } else {
                            resId = AssistIconRes.typeIcons[this.assistItems.get(count).type];
                        }

                        this.progressViews[count].setImageDrawable(JarUtils.getResources().getDrawable(resId));
                        // Type 8 shows speedLimit divided by 1000 with integer division, e.g.
                        // 80000 gives "80"; other types clear the text.
                        if (this.assistItems.get(count).type == 8) {
                            this.progressViews[count].setText("" + this.assistItems.get(count).speedLimit / 1000);
                        } else {
                            this.progressViews[count].setText("");
                        }

                        // The ring is restored from the item's speed field, which only
                        // updateAssistSpeed writes, so it is 0 for an item never updated.
                        this.progressViews[count].setProgress(this.assistItems.get(count).speed);
                        this.progressViews[count].setVisibility(View.VISIBLE);
                    }
                }

                if (this.assistItems.size() == 3) {
                    return;
                }

                // Slots from the new size up to index 2 no longer have items and are hidden.
                for(count = this.assistItems.size(); count < 3; ++count) {
                    LogUtil.e("RouteGuide", "AssistantIconUpdate recieveHideInfo resid: " + resId + " mAssistProgressView" + count);
                    this.progressViews[count].setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Update type 1 shows, 2 updates progress and 3 hides; any other value is ignored. For show,
     * the value passed on as the first argument is a drawable resource id from getAssistIndex.
     */
    private void dispatchUpdate(int nUpdateType, int nAssistType, int nSpeed) {
        switch(nUpdateType) {
            case 1:
                int assistIndex = this.getAssistIndex(nAssistType, nSpeed);
                LogUtil.e("RouteGuide", "AssistantIconUpdate UPDATE_TYPE_SHOW! nAssistType:" + nAssistType + ",nSpeed:" + nSpeed);
                this.showAssistInfo(assistIndex, nAssistType, nSpeed);
                break;
            case 2:
                LogUtil.e("RouteGuide", "AssistantIconUpdate UPDATE_TYPE_UPDATE! nAssistType:" + nAssistType + ",nSpeed:" + nSpeed);
                this.updateAssist(0, nAssistType, nSpeed);
                break;
            case 3:
                LogUtil.e("RouteGuide", "AssistantIconUpdate UPDATE_TYPE_HIDE! nAssistType:" + nAssistType + ",nSpeed:" + nSpeed);
                this.hideAssistInfo(0, nAssistType, nSpeed);
        }

    }

    public void setListener(AssistGuideView.AssistListener l) {
        this.listener = l;
    }

    @Override
    public void hide() {
        if (this.assistLayout.getVisibility() == View.VISIBLE) {
            LogUtil.e("RouteGuide", "AssistantIconUpdate hide");
            this.assistLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void show() {
        if (this.assistLayout.getVisibility() != View.VISIBLE) {
            LogUtil.e("RouteGuide", "AssistantIconUpdate show");
            this.assistLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Forwards only the type and speed; the id argument goes nowhere.
     */
    private void updateAssist(int nAssistId, int nAssistType, int nSpeed) {
        this.updateAssistSpeed(nAssistType, nSpeed);
    }

    /**
     * Sets the matching item's speed and its ring progress. An unknown type, or an index outside
     * the slots or the list, changes nothing.
     */
    private void updateAssistSpeed(int assistType, int nSpeed) {
        int i = this.findIndexByType(assistType);
        if (i > -1 && i < this.progressViews.length && i < this.assistItems.size()) {
            this.assistItems.get(i).type = assistType;
            this.assistItems.get(i).speed = nSpeed;
            this.progressViews[i].setProgress(nSpeed);
        }

    }

    /**
     * Bundle.getInt returns 0 for a missing key, and an update type of 0 matches no case in
     * dispatchUpdate.
     */
    public void onUpdateBundle(Bundle bundle) {
        int updateType = bundle.getInt("updatetype");
        int assistType = bundle.getInt("assisttype");
        int speed = bundle.getInt("speed");
        this.dispatchUpdate(updateType, assistType, speed);
    }

    /**
     * Returns a drawable resource id. For types 0, 4, 5, 6 and 13, the speed argument indexes a
     * RouteGuideParams table, and that entry then indexes the type's icon array. For example, type
     * 5 with speed 2 reads SlopType[2] and uses it as an index into slopeIcons. Any other type
     * indexes typeIcons directly, so an out-of-range value throws ArrayIndexOutOfBoundsException.
     */
    private int getAssistIndex(int mAssistType, int mSpeed) {
        int assitindex;
        if (mAssistType == 0) {
            assitindex = RouteGuideParams.JointType[mSpeed];
            assitindex = AssistIconRes.jointIcons[assitindex];
        } else if (mAssistType == 4) {
            assitindex = RouteGuideParams.BlindBendType[mSpeed];
            assitindex = AssistIconRes.blindBendIcons[assitindex];
        } else if (mAssistType == 5) {
            assitindex = RouteGuideParams.SlopType[mSpeed];
            assitindex = AssistIconRes.slopeIcons[assitindex];
        } else if (mAssistType == 6) {
            assitindex = RouteGuideParams.RockFallType[mSpeed];
            assitindex = AssistIconRes.rockFallIcons[assitindex];
        } else if (mAssistType == 13) {
            assitindex = RouteGuideParams.NarrowType[mSpeed];
            assitindex = AssistIconRes.narrowIcons[assitindex];
        } else {
            assitindex = AssistIconRes.typeIcons[mAssistType];
        }

        return assitindex;
    }

    /**
     * Resets the ring to 0, shows the slot, sets text only for type 8 (speed / 1000) and clears it
     * otherwise, then loads the drawable. A position past the last slot is only logged.
     */
    private void showAssistView(int resId, int position, int mAssistType, int mSpeed) {
        if (position >= this.progressViews.length) {
            LogUtil.e("RouteGuide", "set assist view failed!");
        } else {
            LogUtil.e("RouteGuide", "AssistantIconUpdate resid: " + resId + " index:" + position);
            this.progressViews[position].setProgress(0);
            this.progressViews[position].setVisibility(View.VISIBLE);
            if (mAssistType == 8) {
                this.progressViews[position].setText("" + mSpeed / 1000);
            } else {
                this.progressViews[position].setText((String)null);
            }

            this.progressViews[position].setImageDrawable(JarUtils.getResources().getDrawable(resId));
        }

    }

    /**
     * An empty list uses slot 0. An existing item of the same type keeps its slot and takes the
     * new speed as speedLimit. With fewer than three items, the new one is appended at slot size.
     * With three, the first item whose type is larger is overwritten in place; if none is larger,
     * the new warning is dropped. For example, types [2,7,9] with a new type 5 replace slot 1,
     * giving [2,5,9], while a new type 10 changes nothing.
     */
    private void showAssistInfo(int resId, int mAssistType, int mSpeed) {
        int size = this.assistItems.size();
        LogUtil.e("RouteGuide", "recieveShowInfo  size=" + size);
        AssistGuideView.AssistItem item;
        int index;
        int position;
        if (size == 0) {
            this.showAssistView(resId, 0, mAssistType, mSpeed);
            item = new AssistGuideView.AssistItem();
            item.type = mAssistType;
            item.speedLimit = mSpeed;
            this.assistItems.add(item);
        } else {
            index = this.findIndexByType(mAssistType);
            if (index != -1) {
                this.showAssistView(resId, index, mAssistType, mSpeed);
                this.assistItems.get(index).type = mAssistType;
                this.assistItems.get(index).speedLimit = mSpeed;
            } else if (size < 3) {
                this.showAssistView(resId, size, mAssistType, mSpeed);
                AssistGuideView.AssistItem v = new AssistGuideView.AssistItem();
                v.type = mAssistType;
                v.speedLimit = mSpeed;
                this.assistItems.add(v);
            } else {
                for(position = 0; position < this.assistItems.size(); ++position) {
                    if (mAssistType < this.assistItems.get(position).type) {
                        this.showAssistView(resId, position, mAssistType, mSpeed);
                        this.assistItems.get(position).type = mAssistType;
                        this.assistItems.get(position).speedLimit = mSpeed;
                        return;
                    }
                }
            }
        }

    }

    /**
     * Empties the list and hides every slot, but leaves the assist layout's own visibility
     * unchanged.
     */
    public void clearAssist() {
        this.assistItems.clear();
        LogUtil.e("RouteGuide", "AssistantIconUpdate Clear");

        for(int i = 0; i < this.progressViews.length; ++i) {
            this.progressViews[i].setVisibility(View.GONE);
        }

    }

    public void onDestroy() {
        VMsg.unregisterMessageHandler(this.msgHandler);
    }

    /**
     * Linear search returning the index of the first item of the given type, or -1.
     */
    private int findIndexByType(int type) {
        for(int i = 0; i < this.assistItems.size(); ++i) {
            if (this.assistItems.get(i).type == type) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns early if any slot or the switch view is missing. The layout choice reads
     * RGCacheStatus.sOrientation.
     */
    public void updateLayoutForOrientation(Configuration newConfig) {
        for(int i = 0; i < this.progressViews.length; ++i) {
            if (null == this.progressViews[i]) {
                return;
            }
        }

        if (null == this.auxSwitch) {
            return;
        }

        RelativeLayout.LayoutParams params;
        // When sOrientation is 1, the switch sits below the assist layout with a 14 dp left
        // margin. Otherwise it sits right of the assist layout and below the turn info panel with
        // a 20 dp top margin. In RelativeLayout terms, -2 is WRAP_CONTENT, rule 3 is BELOW and
        // rule 1 is RIGHT_OF.
        if (RGCacheStatus.sOrientation == 1) {
            params = new RelativeLayout.LayoutParams(-2, -2);
            params.leftMargin = ScreenUtil.dip2px(this.context, 14);
            params.addRule(3, this.assistLayout.getId());
            this.auxSwitch.setLayoutParams(params);
        } else {
            params = new RelativeLayout.LayoutParams(-2, -2);
            params.leftMargin = ScreenUtil.dip2px(this.context, 0);
            params.topMargin = ScreenUtil.dip2px(this.context, 20);
            params.addRule(1, this.assistLayout.getId());
            params.addRule(3, this.turnInfoPanel.getId());
            this.auxSwitch.setLayoutParams(params);
        }

    }

    public interface AssistListener {
        void onAssistUpdate();
    }

    /**
     * Equality and hash code use type alone, which matches the one-item-per-type rule. compareTo
     * orders by ascending type through compareType, which returns -1, 0 or 1.
     */
    private static class AssistItem implements Comparable {
        public int type;
        public int speedLimit;
        public int speed;

        private AssistItem() {
        }

        public int compareType(AssistGuideView.AssistItem item) {
            int res = this.type - item.type;
            if (res > 0) {
                return 1;
            } else {
                return res < 0 ? -1 : 0;
            }
        }

        @Override
        public int compareTo(Object another) {
            AssistGuideView.AssistItem tmpOther = (AssistGuideView.AssistItem)another;
            return this.compareType(tmpOther);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null) {
                return false;
            } else if (this.getClass() != obj.getClass()) {
                return false;
            } else {
                AssistGuideView.AssistItem other = (AssistGuideView.AssistItem)obj;
                return this.type == other.type;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + this.type;
            return result;
        }

        @Override
        public String toString() {
            return "AssistType: " + this.type + " SpeedLimit: " + this.speedLimit;
        }
    }
}

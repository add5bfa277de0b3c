/*
 * Static tables of drawable ids for assist warnings. typeIcons maps a type number to its icon.
 * Each sub-type table repeats its type's icon once per sub-type, so any valid sub-type index lands
 * on the type's picture.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.R;

/**
 * Icons of the assist (road warning) types, indexed by the RouteGuideParams type numbers, and the
 * per-type tables that the sub-type tables of RouteGuideParams index into. Every sub-type of a
 * type is drawn with its type's icon.
 */
class AssistIconRes {
    /**
     * Position is meaning here: the index is the type number, so inserting an entry shifts the
     * icon of every later type.
     */
    static final int[] typeIcons = {
            R.drawable.nsdk_drawable_rg_assist_joint,
            R.drawable.nsdk_drawable_rg_assist_tunnel,
            R.drawable.nsdk_drawable_rg_assist_bridge,
            R.drawable.nsdk_drawable_rg_assist_railway,
            R.drawable.nsdk_drawable_rg_assist_blind_bend,
            R.drawable.nsdk_drawable_rg_assist_slope,
            R.drawable.nsdk_drawable_rg_assist_rockfall,
            R.drawable.nsdk_drawable_rg_assist_accident,
            R.drawable.nsdk_drawable_rg_assist_speed_camera,
            R.drawable.nsdk_drawable_rg_assist_traffic_light_camera,
            R.drawable.nsdk_drawable_rg_assist_peccanry_camera,
            R.drawable.nsdk_drawable_rg_assist_interval_camera,
            R.drawable.nsdk_drawable_rg_assist_children,
            R.drawable.nsdk_drawable_rg_assist_narrow};

    /**
     * This is the same array object as typeIcons, not a copy, so writing an element through either
     * name changes both.
     */
    static final int[] typeResIds = typeIcons;

    static final int[] jointIcons = {typeIcons[0], typeIcons[0], typeIcons[0]};
    static final int[] blindBendIcons = {typeIcons[4], typeIcons[4], typeIcons[4], typeIcons[4]};
    static final int[] slopeIcons = {typeIcons[5], typeIcons[5], typeIcons[5]};
    static final int[] rockFallIcons = {typeIcons[6], typeIcons[6]};
    static final int[] narrowIcons = {typeIcons[13], typeIcons[13], typeIcons[13]};

    private AssistIconRes() {
    }
}

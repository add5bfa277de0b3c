/*
 * Stand-in for the Baidu panorama SDK's PanoramaView, written for this app: street-view imagery
 * is a rendering service that is not rebuilt here. It is a plain FrameLayout that keeps the
 * position, image level and topology-link flag it is given, readable through the getters marked
 * stand-in.
 */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {

    public enum ImageDefinition {
        ImageDefinitionHigh
    }

    private double longitude = Double.NaN;
    private double latitude = Double.NaN;
    private ImageDefinition imageLevel;
    private boolean showTopoLink;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanoramaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        this.imageLevel = level;
    }

    public void setShowTopoLink(boolean show) {
        this.showTopoLink = show;
    }

    /** Shows the panorama at the given point; note the SDK's order, longitude first. */
    public void setPanorama(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /** Stand-in: the longitude last given to setPanorama, NaN before. */
    public double getPanoramaLongitude() {
        return longitude;
    }

    /** Stand-in: the latitude last given to setPanorama, NaN before. */
    public double getPanoramaLatitude() {
        return latitude;
    }

    /** Stand-in: the image level last set, or null. */
    public ImageDefinition getPanoramaImageLevel() {
        return imageLevel;
    }

    /** Stand-in: whether topology links were asked for. */
    public boolean isShowTopoLink() {
        return showTopoLink;
    }
}

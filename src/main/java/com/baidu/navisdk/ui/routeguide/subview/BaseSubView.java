/*
 * Base for sub views: show and hide set the visible flag first, then call the onShow or onHide
 * hook that a subclass may override.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public abstract class BaseSubView
{
    protected GuidePanel parent;

    private boolean     visible;

    public void show()
    {
        visible = true;
        onShow();
    }

    public void hide()
    {
        visible = false;
        onHide();
    }

    protected void onShow()
    {
    }

    protected void onHide()
    {
    }
}

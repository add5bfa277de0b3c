/*
 * Serializable group of ColumnItem rows under a title, subtitle and note. setSubItems keeps the
 * given list itself and getSubItems returns that same list, so callers share it. The list is null
 * until it is set.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnGroup implements Serializable
{
    private String groupTitle;
    private String groupSubtitle;
    private String groupNote;
    private ArrayList<ColumnItem> subItems;

    public ColumnGroup() {
    }

    public void setGroupTitle(String groupTitle)
    {
        this.groupTitle = groupTitle;
    }

    public void setGroupSubtitle(String groupSubtitle)
    {
        this.groupSubtitle = groupSubtitle;
    }

    public void setGroupNote(String groupNote)
    {
        this.groupNote = groupNote;
    }

    public ArrayList<ColumnItem> getSubItems()
    {
        return subItems;
    }

    public void setSubItems(ArrayList<ColumnItem> subItems)
    {
        this.subItems = subItems;
    }
}

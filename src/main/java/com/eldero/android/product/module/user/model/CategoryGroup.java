/*
 * Serializable holder for one category group: an id, name and remark plus its list of CategoryItem
 * entries. The list is stored and returned by reference, so changes made through getItems show in
 * the group.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryGroup  implements Serializable {
    private String groupId;
    private String groupName;
    private String groupRemark;
    private ArrayList<CategoryItem> items;


    public ArrayList<CategoryItem> getItems() {
        return items;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }
    public void setItems(ArrayList<CategoryItem> items) {
        this.items = items;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}

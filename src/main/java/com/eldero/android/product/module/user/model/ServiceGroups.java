/*
 * Serializable pair of lists, one of OrgInfo and one of FileItem. Each list is stored and returned
 * by reference and is null until set.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceGroups implements Serializable {
    private ArrayList<OrgInfo> orgItems;
    private ArrayList<FileItem> fileItems;

    public ArrayList<OrgInfo> getOrgItems() {
        return orgItems;
    }
    public ArrayList<FileItem> getFileItems() {
        return fileItems;
    }
    public void setOrgItems(ArrayList<OrgInfo> orgItems) {
        this.orgItems = orgItems;
    }
    public void setFileItems(ArrayList<FileItem> fileItems) {
        this.fileItems = fileItems;
    }
}

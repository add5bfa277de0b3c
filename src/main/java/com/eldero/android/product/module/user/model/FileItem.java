/*
 * Serializable description of one file: its name, URL, type and size, all kept as strings. Size is
 * text, not a number, so it is stored and returned exactly as given, with no unit conversion.
 */
package com.eldero.android.product.module.user.model;

import java.io.Serializable;

public class FileItem implements Serializable {
    private String name;
    private String url;
    private String type;
    private String size;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setSize(String size) {
        this.size = size;
    }
}

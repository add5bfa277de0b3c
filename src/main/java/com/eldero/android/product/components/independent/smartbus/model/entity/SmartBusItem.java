/*
 * Serializable value holder for a bus item's name, description and count, so it can be put into
 * bundles; name and description can be read back, while count has only a setter.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

import java.io.Serializable;

public class SmartBusItem implements Serializable {

    private String description;
    private Integer count;
    private String name;

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}

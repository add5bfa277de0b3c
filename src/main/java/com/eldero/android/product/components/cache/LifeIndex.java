/*
 * Holds one entry of the reply's index array. WeatherParser.parseWeather copies the title, zs,
 * tipt and des keys into the matching fields, each falling back to an empty string.
 */
package com.eldero.android.product.components.cache;

import java.io.Serializable;

public class LifeIndex implements Serializable {
    private String title;
    private String zs;
    private String tipt;
    private String des;

    public String getDes() {
        return des;
    }

    public String getTipt() {
        return tipt;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public void setTipt(String tipt) {
        this.tipt = tipt;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getZs() {
        return this.zs;
    }
}

/*
 * Holds one live message as a serializable, xUtils-mapped row in the "info" table, keyed by the
 * string titleid. It carries a name, a show type, a time, the title text and the sender's avatar
 * and nickname, and offers only field accessors.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "info")
public class VipLiveMessageEntity extends BaseEntity implements Serializable {
    @Column(name = "name")
    private String name;
    @Column(name = "showtype")
    private String showtype;
    @Column(name = "time")
    private String time;
    /**
     * The string primary key. Saving with an existing titleid refers to that same row.
     */
    @Column(isId = true, name = "titleid")
    private String titleid;
    @Column(name = "titletext")
    private String titletext;
    /**
     * The user_ fields keep their underscores both in the column names and in the accessor names.
     */
    @Column(name = "user_headimg")
    private String user_headimg;
    @Column(name = "user_nickname")
    private String user_nickname;

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    /**
     * Static accessor for the constant declared just below. Declaring it later is legal because
     * static members are resolved by name, not by their order in the class.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * A fixed serialVersionUID keeps serialized messages readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -5737070976028441031L;

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }


    public String getUser_headimg() {
        return user_headimg;
    }

    public void setUser_headimg(String user_headimg) {
        this.user_headimg = user_headimg;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }




    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitletext() {
        return titletext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }
}

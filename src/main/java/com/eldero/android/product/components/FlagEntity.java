/*
 * Maps one row of the xUtils "flags" table, keyed by an auto id and looked up by the pair of id
 * and type. Each row holds a flag string and an infonum string that FlagManager reads and writes.
 */
package com.eldero.android.product.components;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "flags")
public class FlagEntity {

    /**
     * Primary key column; the other columns default to empty strings, so a fresh entity starts
     * with empty text rather than null.
     */
    @Column(name = "tid", isId = true)
    public int tid;

    @Column(name = "id")
    public String id = "";

    @Column(name = "type")
    public String type = "";

    @Column(name = "flag")
    public String flag = "";


    @Column(name = "infonum")
    public String infonum = "";

    public String getFlag() {
        return flag;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FlagEntity{" +
                "tid=" + tid +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", flag='" + flag + '\'' +
                ", infonum='" + infonum + '\'' +
                '}';
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfonum() {
        return infonum;
    }
}

/*
 * Holds one row of a grouped card list: the CardTag group it belongs to, a type code placing it
 * within that group, and either one entity or, for a group cover, the leading entities of the
 * group. Being Serializable lets a list of these rows travel inside an Android Bundle.
 */
package com.eldero.android.product.components.infocard;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.io.Serializable;
import java.util.List;

public class CardItem implements Serializable {
    //1 - 分组封面 2 - 分组条目 3 - 分组单条 4 - 分组结束
    private int type;
    private CardTag tag;
    //单条
    private InfoListEntity entity;
    //多条 吸顶新闻
    private List<InfoListEntity> entities;

    public void setType(int type) {
        this.type = type;
    }

    public CardTag getTag() {
        return tag;
    }

    public List<InfoListEntity> getEntities() {
        return entities;
    }

    public int getType() {
        return type;
    }

    public void setTag(CardTag tag) {
        this.tag = tag;
    }

    public InfoListEntity getEntity() {
        return entity;
    }

    public void setEntity(InfoListEntity entity) {
        this.entity = entity;
    }

    public void setEntities(List<InfoListEntity> entities) {
        this.entities = entities;
    }

}

/*
 * Holds one row of the card list built from a tag and its items. initList sets infotype to choose
 * the row's form. The class is Serializable so a list of rows can be put into a Bundle.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.io.Serializable;
import java.util.List;

public class CardEntity implements Serializable {

    private CardTagEntity cardTagEntity; //标签
    private InfoListEntity cardInfoEntity;  // 单条数据
    /**
     * Set by initList: 1 is the header row that carries infolist, 3 is a tag's only item, 2 is a
     * middle item and 4 is the last item. Types 2, 3 and 4 use cardInfoEntity.
     */
    private int infotype;
    private List<InfoListEntity> infolist;

    public int getInfotype() {
        return infotype;
    }

    public void setInfotype(int infotype) {
        this.infotype = infotype;
    }
    public CardEntity() {
    }

    public CardTagEntity getCardTagEntity() {
        return cardTagEntity;
    }

    public void setCardTagEntity(CardTagEntity cardTagEntity) {
        this.cardTagEntity = cardTagEntity;
    }

    public InfoListEntity getCardInfoEntity() {
        return cardInfoEntity;
    }

    public void setCardInfoEntity(InfoListEntity cardInfoEntity) {
        this.cardInfoEntity = cardInfoEntity;
    }

    public List<InfoListEntity> getInfolist() {
        return infolist;
    }

    public void setInfolist(List<InfoListEntity> infolist) {
        this.infolist = infolist;
    }
}

/*
 * Maps one row of the city table for the xUtils DbManager. WeatherParser.parseCityList builds
 * these rows from a reply, and CityLoadThread reads all of them back.
 */
package com.eldero.android.product.components.cache;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.eldero.android.product.BaseBean;

/**
 * One row of the city table. parseCityList deletes all rows and saves a fresh set when the server
 * flag changes. spellName is computed from cityName with CharacterParser, not read from the reply.
 */
@Table(name = "city")
public class CityItem extends BaseBean implements Serializable {

    /**
     * Primary key, copied from the reply's cityid with an empty-string fallback.
     */
    @Column(name = "cityid", isId = true)
    private String cityId;
    @Column(name = "cityname")
    private String cityName;
    /**
     * This is a derived field: setCityName does not update it, so parseCityList sets both fields
     * together.
     */
    @Column(name = "spellname")
    private String spellName;
    /**
     * firstLetter and acronym are copied as-is from the reply's firstletter and acronym keys,
     * unlike spellName.
     */
    @Column(name = "firstletter")
    private String firstLetter;
    @Column(name = "acronym")
    private String acronym;

    public String getAcronym() {
        return acronym;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getSpellName() {
        return spellName;
    }

    @Override
    public String toString() {
        return "WeatherCityEntity{" +
                "cityid='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", spellName='" + spellName + '\'' +
                ", firstletter='" + firstLetter + '\'' +
                ", acronym='" + acronym + '\'' +
                '}';
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setSpellName(String spellName) {
        this.spellName = spellName;
    }
}

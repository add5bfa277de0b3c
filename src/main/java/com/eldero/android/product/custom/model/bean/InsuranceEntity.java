/*
 * Holds seven string fields and two nested entity objects as a plain mutable bean. Each getter
 * returns its field as stored, and each setter overwrites it without validation, copying or a null
 * check. Because the class is Serializable, a filled instance goes through Java serialization as a
 * whole, nested objects included.
 */
package com.eldero.android.product.custom.model.bean;

import java.io.Serializable;

public class InsuranceEntity implements Serializable{
	/**
	 * Fixed at 1, so a stream written before fields were added still passes the version check, and
	 * the added fields read back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String personsfzh;
	private String personQueryId;	
	private String personQueryPwd;
	private String personType;
	private String result;
	private String message;
	private String sysId;
	/**
	 * Default serialization also writes this field and the next one, so their classes must be
	 * Serializable, or writing a non-null instance fails with NotSerializableException.
	 */
	private EndowTxListEntity endowTxListEntity;
	private EndowListEntity endowListEntity;
	
	
	public String getPersonsfzh() {
		return personsfzh;
	}
	public void setPersonsfzh(String personsfzh) {
		this.personsfzh = personsfzh;
	}
	public String getPersonQueryId() {
		return personQueryId;
	}
	public void setPersonQueryId(String personQueryId) {
		this.personQueryId = personQueryId;
	}
	public String getPersonQueryPwd() {
		return personQueryPwd;
	}
	public void setPersonQueryPwd(String personQueryPwd) {
		this.personQueryPwd = personQueryPwd;
	}
	public String getPersonType() {
		return personType;
	}
	public void setPersonType(String personType) {
		this.personType = personType;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSysId() {
		return sysId;
	}
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
	public EndowTxListEntity getEndowTxListEntity() {
		return endowTxListEntity;
	}
	public void setEndowTxListEntity(EndowTxListEntity endowTxListEntity) {
		this.endowTxListEntity = endowTxListEntity;
	}
	public EndowListEntity getEndowListEntity() {
		return endowListEntity;
	}
	public void setEndowListEntity(EndowListEntity endowListEntity) {
		this.endowListEntity = endowListEntity;
	}
}

/*
 * Serializable data holder for a contact category: id, name, picture and a child flag, each a
 * String with a getter and setter.
 */
package com.eldero.android.product.components.contacts.model;

import java.io.Serializable;

/**
 * 通讯录分栏
 *
 *
 */
public class ContactClassItem implements Serializable {

	private String classId = "";
	private String className = "";
	private String classPic = "";
	/**
	 * Kept as text and defaults to "0"; every field starts non-null, so getters return a string
	 * until a setter passes null.
	 */
	private String hasChild = "0";

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getClassPic() {
		return classPic;
	}

	public String getHasChild() {
		return hasChild;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassPic(String classPic) {
		this.classPic = classPic;
	}

	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}

	@Override
	public String toString() {

		return "classid->" + classId + ",classname->" + className + ",classpic->" + classPic + ",hasChild->" + hasChild ;
	}

}

/*
 * Plain serializable holder for one contacts category: its id, name, picture address and whether
 * it has subcategories.
 */
package com.eldero.android.product.components.independent.numList.model;

import java.io.Serializable;

public class ContactsGridEntity implements Serializable {

	private String classid = ""; //栏目id
	private String classname = ""; //栏目名称
	private String classpic = ""; //栏目图片地址
	/**
	 * Defaults to "0", so an entity built by the no-argument constructor reads as having no
	 * children; the four-argument constructor stores whatever it is given, null included.
	 */
	private String hasChild = "0"; //1:有子栏目 其他：无子栏目

	public ContactsGridEntity() {
	}

	public ContactsGridEntity(String classid, String classname, String classpic, String hasChild) {
		super();
		this.classid = classid;
		this.classname = classname;
		this.classpic = classpic;
		this.hasChild = hasChild;
	}

	@Override
	public String toString() {
		return "classid->" + classid + ",classname->" + classname + ",classpic->" + classpic + ",hasChild->" + hasChild;
	}

	public String getHasChild() {
		return hasChild;
	}

	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClasspic() {
		return classpic;
	}

	public void setClasspic(String classpic) {
		this.classpic = classpic;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

}

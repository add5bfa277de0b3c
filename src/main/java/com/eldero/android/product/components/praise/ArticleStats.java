/*
 * Carries one article's visit, comment and praise counts and its already-praised flag as strings;
 * the statistics response handler fills them with optString, so a missing key arrives as an empty
 * string.
 */
package com.eldero.android.product.components.praise;

import java.io.Serializable;

/**
 * 文章 的统计信息
 * 
 * 
 */
public class ArticleStats implements Serializable {
	/**
	 * 访问数量
	 */
	private String visitNum;
	/**
	 * 评论数量
	 */
	private String commentNum;
	/**
	 * 赞的信息
	 */
	private String goodNum;
	/**
	 * 是否已经被赞了
	 */
	private String isGood;


	public String getCommentNum() {
		return commentNum;
	}

	public void setGoodNum(String goodNum) {
		this.goodNum = goodNum;
	}

	public void setIsGood(String isGood) {
		this.isGood = isGood;
	}

	public void setVisitNum(String visitNum) {
		this.visitNum = visitNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
}

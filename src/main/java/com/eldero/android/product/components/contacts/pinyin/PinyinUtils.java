/*
 * Converts text to uppercase, toneless pinyin with pinyin4j, one character at a time. toPinyin
 * does the conversion. getFirstLetter reduces the result to one index letter, and toPinyinOrHash
 * returns the whole string; both fall back to "#" on empty or failed input.
 */
package com.eldero.android.product.components.contacts.pinyin;

import android.text.TextUtils;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 转化中文汉字为拼音
 * 
 * 
 */
public class PinyinUtils {

	/** 获取拼音的首字母（大写） */
	public static String getFirstLetter(String chars) {
		try {
			String tmp = toPinyin(chars);
			if (tmp == null) {
				return "#";
			}
			if (tmp.trim().length() == 0) {
				return "#";
			}
			// Takes the first non-blank character: for 张三 toPinyin gives ZHANGSAN and the result
			// is Z; 3号 gives 3HAO, whose 3 fails the letter pattern and becomes #.
			char c = (tmp.trim()).substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				return (c + "").toUpperCase();
			} else {
				return "#";
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return "#";
	}

	/**
	 * 汉字转换为汉语拼音
	 * @throws BadHanyuPinyinOutputFormatCombination
	 */
	public static String toPinyin(String chars)
			throws BadHanyuPinyinOutputFormatCombination {
		// Null or empty input is returned unchanged, so callers must handle a null result.
		if (TextUtils.isEmpty(chars)) {
			return chars;
		}
		char[] c = chars.toCharArray();
		String pinyin = "";
		for (int i = 0; i < c.length; i++) {
			String[] temp = PinyinHelper.toHanyuPinyinStringArray(c[i],
					createPinyinFormat());
			// pinyin4j returns null for characters it has no reading for, such as Latin letters
			// and digits.
			if (temp == null) {
				// 非汉字字符，原样转为大写
				pinyin = pinyin + Character.toString(c[i]).toUpperCase();
			} else {
				// Polyphonic characters have several readings; only the first is used.
				pinyin = pinyin + temp[0];
			}
		}
		return pinyin;

	}

	/**
	 * 汉字转换为汉语拼音或 # 号，针对通讯录联系人
	 */
	public static String toPinyinOrHash(String chars) {
		String pinyin = "";
		try {
			pinyin = toPinyin(chars);
			if (pinyin == null) {
				return "#";
			}
			if (pinyin.trim().length() == 0) {
				return "#";
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			return "#";
		}
		return pinyin;
	}

	/**
	 * 汉字转拼音的设置，大写，不带音调
	 */
	private static HanyuPinyinOutputFormat createPinyinFormat() {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as U:, so 绿 becomes LU:.
		format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
		return format;
	}

}

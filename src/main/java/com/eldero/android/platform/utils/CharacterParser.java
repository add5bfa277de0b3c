/*
 * Converts Chinese text to toneless lower-case pinyin one character at a time through pinyin4j. A
 * single shared instance holds an output format that is set once in the constructor and reused by
 * every call.
 */
package com.eldero.android.platform.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin with pinyin4j.
 */
public class CharacterParser {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CharacterParser instance;

    private final HanyuPinyinOutputFormat format;

    private CharacterParser() {
        // Lower case, no tone marks and v for ü, so each reading is plain letters; for example lü
        // comes out as lv.
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * synchronized so that two threads calling it first at the same moment cannot build two
     * instances.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of text in lower case without tones and without separators, for example
     * "beijing" for "北京"; characters that are not Chinese are kept as they are, and for
     * characters with several readings the first one is used.
     */
    public String getSelling(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                // pinyin4j gives no readings for characters it does not know, such as Latin
                // letters or digits, and these fall to the else branch and are copied unchanged.
                // On the format exception, readings stays null and the character is copied as it
                // is.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

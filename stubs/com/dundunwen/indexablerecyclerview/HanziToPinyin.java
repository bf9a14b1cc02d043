/*
 * Stands in for the pinyin helper of the indexable-list library the code calls as
 * com.dundunwen.indexablerecyclerview.HanziToPinyin. The pinyin comes from the served pinyin4j.
 */
package com.dundunwen.indexablerecyclerview;

import net.sourceforge.pinyin4j.PinyinHelper;

public class HanziToPinyin {

    /**
     * The letter a name is filed under: for a Chinese first character the first letter of its
     * (first) pinyin reading, for a Latin letter the letter itself, both upper case; any other
     * first character is returned as it is, and a null or empty name gives "".
     */
    public static String getFirstPinYinChar(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        char first = name.charAt(0);
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(first);
        if (readings != null && readings.length > 0 && !readings[0].isEmpty()) {
            return String.valueOf(Character.toUpperCase(readings[0].charAt(0)));
        }
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        return String.valueOf(first);
    }
}

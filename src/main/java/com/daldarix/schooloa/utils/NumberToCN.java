/*
 * Formats a long amount in fen as a yuan string with BigDecimal, so no floating-point rounding
 * occurs.
 */
package com.daldarix.schooloa.utils;

import java.math.BigDecimal;

public class NumberToCN {
    private NumberToCN() {
    }

    /**
     * 以分为单位的金额转成元，保留两位小数，例如 1800 得 "18.00"，-5 得 "-0.05"
     */
    public static String LongToDouble(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }
}

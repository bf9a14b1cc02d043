/*
 * Holds one shared int constant, 1, marked as the success code.
 */
package com.daldarix.schooloa.utils;

public class ErrorUtils {

    public final static int HTTP_CODE_SUCCESS = 1;//成功

}

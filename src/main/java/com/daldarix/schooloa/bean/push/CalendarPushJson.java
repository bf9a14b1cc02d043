package com.daldarix.schooloa.bean.push;

/**
 * 日程推送
 * The calendar push is parsed and posted as is; nothing reads its fields yet.
 */
public class CalendarPushJson {
}

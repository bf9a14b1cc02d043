package com.daldarix.schooloa.bean.push;

/**
 * 动态通知推送
 * The dynamic notification is parsed and posted as is; nothing reads its fields yet.
 */
public class DynamicNotifyPushJson {
}

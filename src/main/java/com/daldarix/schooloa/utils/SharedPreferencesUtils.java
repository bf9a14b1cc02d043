/*
 * Reads and writes the app's session data, caches and counters as key-value pairs in private
 * SharedPreferences files. Every setter goes through apply, which updates the in-memory copy at
 * once and writes to disk in the background, so a getter called right after a save sees the new
 * value. Entries that belong to a user, group, conversation or version are stored under a constant
 * prefix plus that id, so each id gets its own key and can be removed alone. When a key was never
 * written, getters return the caller's default, or a fixed empty string or 0.
 */
package com.daldarix.schooloa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two preference files: SPNAME_USER_INFOMATION_SP holds the session and the caches, and
 * SPNAME_DYNAMIC_UNREAD holds the circle's unread counts. APPLogoutUtil removes KEY_USER_INFO_JSON,
 * KEY_USER_CONTACT, KEY_LAST_NOTICE_TITLE and KEY_ACCEPTE_TASK from the first one on logout.
 */
public class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
    }

    /**
     * These names identify the files on disk; renaming one would leave existing values behind
     * under the old name.
     */
    private static final String SPNAME_USER_INFOMATION_SP = "SPNAME_USER_INFOMATION_SP";
    private static final String SPNAME_DYNAMIC_UNREAD = "SPNAME_DYNAMIC_UNREAD";

    /**
     * Key strings are what is stored, so renaming one leaves data saved under the old key unread.
     * Constants ending in an underscore are prefixes that get an id appended.
     */
    private static final String KEY_USER_INFO_JSON = "KEY_USER_INFO_JSON";
    private static final String KEY_USER_CONTACT = "KEY_USER_CONTACT";
    private static final String KEY_LAST_NOTICE_TITLE = "KEY_LAST_NOTICE_TITLE";
    private static final String KEY_ACCEPTE_TASK = "KEY_ACCEPTE_TASK";
    private static final String KEY_LAST_LOGIN_USER_NAME = "KEY_LAST_LOGIN_USER_NAME";
    private static final String KEY_VERSION_RELOGIN = "KEY_VERSION_RELOGIN_";
    private static final String KEY_LAST_NOTICE_TIME = "KEY_LAST_NOTICE_TIME";
    private static final String KEY_SCHOOL_NOTICE = "KEY_SCHOOL_NOTICE_";
    private static final String KEY_GROUP_NOTICE = "KEY_GROUP_NOTICE_";
    private static final String KEY_MENTION = "KEY_MENTION_";
    private static final String KEY_CLASS_GROUP_DETIAL = "KEY_CLASS_GROUP_DETIAL_";
    private static final String KEY_CLASS_LIST_JSON = "KEY_CLASS_LIST_JSON";
    private static final String KEY_VOTE_OPTION_JSON = "KEY_VOTE_OPTION_JSON";

    public static SharedPreferences getSimpleSp(String spName, Context context) {
        // MODE_PRIVATE limits the file to this app. The system hands back one shared instance per
        // name, so every helper here works on the same in-memory copy.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSimpleEditor(String spName, Context context) {
        return getSimpleSp(spName, context).edit();
    }

    private static SharedPreferences userSp(Context context) {
        return getSimpleSp(SPNAME_USER_INFOMATION_SP, context);
    }

    private static void putString(Context context, String key, String value) {
        // apply does not wait for the disk write. Under the SharedPreferences contract, a null
        // value removes the key.
        userSp(context).edit().putString(key, value).apply();
    }

    private static void remove(Context context, String key) {
        // Removing a key that is not present has no effect.
        userSp(context).edit().remove(key).apply();
    }

    // 登录信息
    public static void saveUserInfoJson(Context context, String json) {
        putString(context, KEY_USER_INFO_JSON, json);
    }

    public static String getUserInfoJson(Context context, String defValue) {
        return userSp(context).getString(KEY_USER_INFO_JSON, defValue);
    }

    // 通讯录缓存
    public static void saveUserContact(Context context, String json) {
        putString(context, KEY_USER_CONTACT, json);
    }

    public static String getUserContact(Context context, String defValue) {
        return userSp(context).getString(KEY_USER_CONTACT, defValue);
    }

    // 上次登录的用户名，退出登录后仍保留
    public static void saveLastLoginUserName(Context context, String userName) {
        putString(context, KEY_LAST_LOGIN_USER_NAME, userName);
    }

    public static String getLastLoginUserName(Context context, String defValue) {
        return userSp(context).getString(KEY_LAST_LOGIN_USER_NAME, defValue);
    }

    /**
     * 每个版本名一个标记：该版本是否需要重新登录
     */
    public static void saveVersionReLogin(Context context, String versionName, boolean needReLogin) {
        // One boolean per version name: version name v is stored under KEY_VERSION_RELOGIN_v. A
        // version never saved returns the caller's default.
        userSp(context).edit().putBoolean(KEY_VERSION_RELOGIN + versionName, needReLogin).apply();
    }

    public static boolean getVersionReLogin(Context context, String versionName, boolean defValue) {
        return userSp(context).getBoolean(KEY_VERSION_RELOGIN + versionName, defValue);
    }

    // 最近一条通知的标题和时间
    public static void saveLastNoticeTitle(Context context, String title) {
        putString(context, KEY_LAST_NOTICE_TITLE, title);
    }

    public static String getLastNoticeTitle(Context context, String defValue) {
        return userSp(context).getString(KEY_LAST_NOTICE_TITLE, defValue);
    }

    public static void saveLastNoticeTime(Context context, long time) {
        // Stored as a plain long; the unit is whatever the caller passes.
        userSp(context).edit().putLong(KEY_LAST_NOTICE_TIME, time).apply();
    }

    public static long getLastNoticeTime(Context context, long defValue) {
        return userSp(context).getLong(KEY_LAST_NOTICE_TIME, defValue);
    }

    // 学校通知，按用户 id 保存
    public static void saveSchoolNotice(Context context, String userId, String json) {
        // The key is the prefix plus userId, e.g. user u1 gives KEY_SCHOOL_NOTICE_u1. A null id
        // becomes the text "null", so all null ids share one entry.
        putString(context, KEY_SCHOOL_NOTICE + userId, json);
    }

    public static String getSchoolNotice(Context context, String userId, String defValue) {
        return userSp(context).getString(KEY_SCHOOL_NOTICE + userId, defValue);
    }

    public static void removeSchoolNotice(Context context, String userId) {
        // Deletes only this user's entry; other users' notices stay.
        remove(context, KEY_SCHOOL_NOTICE + userId);
    }

    // 群公告，按群 id 保存
    public static void saveGroupNotice(Context context, String groupId, String json) {
        // Uses the same prefix-plus-id scheme as the school notices, keyed by group id.
        putString(context, KEY_GROUP_NOTICE + groupId, json);
    }

    public static String getGroupNotice(Context context, String groupId, String defValue) {
        return userSp(context).getString(KEY_GROUP_NOTICE + groupId, defValue);
    }

    public static void removeGroupNotice(Context context, String groupId) {
        remove(context, KEY_GROUP_NOTICE + groupId);
    }

    // @提醒，按会话 id 保存
    public static void saveMention(Context context, String targetId, String json) {
        // Keyed by conversation target id; removeMention deletes the same key.
        putString(context, KEY_MENTION + targetId, json);
    }

    public static String getMention(Context context, String targetId, String defValue) {
        return userSp(context).getString(KEY_MENTION + targetId, defValue);
    }

    public static void removeMention(Context context, String targetId) {
        remove(context, KEY_MENTION + targetId);
    }

    // 班级群详情，按群 id 保存；没有时为空串
    public static void saveClassGroupDetialJson(Context context, String groupId, String json) {
        putString(context, KEY_CLASS_GROUP_DETIAL + groupId, json);
    }

    public static String getClassGroupDetialJson(Context context, String groupId) {
        return userSp(context).getString(KEY_CLASS_GROUP_DETIAL + groupId, "");
    }

    // 班级列表（班级相册）
    public static void saveClassListJson(Context context, String json) {
        putString(context, KEY_CLASS_LIST_JSON, json);
    }

    public static String getClassListJson(Context context, String defValue) {
        return userSp(context).getString(KEY_CLASS_LIST_JSON, defValue);
    }

    // 最近查看的接收任务详情，分发任务时读取；没有时为空串
    public static void saveAccpectTask(Context context, String json) {
        // A single slot, so each save replaces the previous task.
        putString(context, KEY_ACCEPTE_TASK, json);
    }

    public static String getAccpectTask(Context context) {
        return userSp(context).getString(KEY_ACCEPTE_TASK, "");
    }

    // 查看的投票选项
    public static void saveVoteOptionJson(Context context, String json) {
        // A single slot, so each save replaces the previous options.
        putString(context, KEY_VOTE_OPTION_JSON, json);
    }

    public static String getVoteOptionJson(Context context, String defValue) {
        return userSp(context).getString(KEY_VOTE_OPTION_JSON, defValue);
    }

    // 工作圈未读数，按用户和校区分开保存
    public static void saveDynamicUnRead(Context context, String userId, String companyId, int count) {
        // Stored in the separate unread file under userId_companyId, e.g. u1 and c2 give u1_c2, so
        // each user and campus pair keeps its own count.
        getSimpleEditor(SPNAME_DYNAMIC_UNREAD, context).putInt(userId + "_" + companyId, count).apply();
    }

    public static Integer getDynamicUnRead(Context context, String userId, String companyId) {
        // A pair never written reads as 0, and the int is boxed, so the result is never null.
        return getSimpleSp(SPNAME_DYNAMIC_UNREAD, context).getInt(userId + "_" + companyId, 0);
    }
}

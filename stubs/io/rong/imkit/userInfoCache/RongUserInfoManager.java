// Stands in for RongCloud IMKit's user, group and discussion info cache, in-process.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.ImServer;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The kit's info caches, filled through RongIM.refresh*Cache. One instance, held by the nested
 * SingletonHolder's sInstance: replacing it (as the app does on logout) drops every cached entry.
 */
public class RongUserInfoManager {
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private boolean cacheUserInfo = true;
    private boolean cacheGroupUserInfo = true;

    private RongUserInfoManager() {
    }

    private static class SingletonHolder {
        private static RongUserInfoManager sInstance = new RongUserInfoManager();
    }

    public static RongUserInfoManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /** The cached info of an IM user, or null. */
    public synchronized UserInfo getUserInfo(String userId) {
        return users.get(userId);
    }

    /** The cached info of a group, or null. */
    public synchronized Group getGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    /** A discussion's current info from the IM server, or null when there is no such discussion. */
    public Discussion getDiscussionInfo(String discussionId) {
        return ImServer.discussionInfo(discussionId);
    }

    /** Whether refreshed user infos are kept (default true). */
    public synchronized void setIsCacheUserInfo(boolean cache) {
        cacheUserInfo = cache;
    }

    /** Whether refreshed group member infos are kept (default true). */
    public synchronized void setIsCacheGroupUserInfo(boolean cache) {
        cacheGroupUserInfo = cache;
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        if (cacheUserInfo && userInfo != null)
            users.put(userInfo.getUserId(), userInfo);
    }

    public synchronized void setGroupInfo(Group group) {
        if (group != null)
            groups.put(group.getId(), group);
    }

    public synchronized void setGroupUserInfo(GroupUserInfo info) {
        if (cacheGroupUserInfo && info != null)
            groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
    }

    /** A member's info within a group (its nickname there), or null. */
    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + "/" + userId);
    }
}

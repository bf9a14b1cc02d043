package com.daldarix.schooloa.bean;

/**
 * 群公告推送
 * GID is a primitive long, so it compares by value with a parsed group id.
 */
public class GroupNoticeJson {

    private String content;
    private CreateUserInfoBean createUserInfo;
    private long GID;
    private String groupName;
    private int versionId;

    public String getContent() {
        return content;
    }

    public CreateUserInfoBean getCreateUserInfo() {
        return createUserInfo;
    }

    public long getGID() {
        return GID;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getVersionId() {
        return versionId;
    }

    /**
     * The member who published the notice.
     */
    public static class CreateUserInfoBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}

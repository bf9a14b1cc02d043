package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.IFriend;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.bean.impls.UserInfoBean;

import java.util.List;

/**
 * 通讯录
 * Colleagues grouped by campus and department, friends, school groups and the customer service
 * account. It is also kept as JSON in the preferences, so every member type is a concrete class.
 */
public class NewContactListJson {

    int code;
    private List<ColleaguesBean> colleagues;
    private ColleaguesBean.SchoolUsers.UsersBean customerNo; // 客服，可能没有
    private List<FriendsBean> friends;
    private String msg;
    private List<SchoolGroupBean> schoolGroup;
    private int status;

    public int getCode() {
        return code;
    }

    public List<ColleaguesBean> getColleagues() {
        return colleagues;
    }

    /**
     * Null when the response names no customer service account.
     */
    public UserInfoBean getCustomerNo() {
        return customerNo;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public String getMsg() {
        return msg;
    }

    public List<SchoolGroupBean> getSchoolGroup() {
        return schoolGroup;
    }

    public int getStatus() {
        return status;
    }

    /**
     * One campus with its departments.
     */
    public static class ColleaguesBean {

        private String campuID;
        private String campuName;
        private List<SchoolUsers> users;

        public String getCampuID() {
            return campuID;
        }

        public String getCampuName() {
            return campuName;
        }

        public List<SchoolUsers> getUsers() {
            return users;
        }

        /**
         * One department with its users.
         */
        public static class SchoolUsers {

            private String deptName;
            private List<UsersBean> users;

            public String getDeptName() {
                return deptName;
            }

            public List<UsersBean> getUsers() {
                return users;
            }

            /**
             * A colleague. campusId is not in the JSON: the contact manager stamps it with the
             * campus the user is listed under. Equality and hashing use userID only, so a user
             * listed in several departments counts once in a hash set.
             */
            public static class UsersBean implements UserInfoBean, IUser {

                private String avatar;
                private String campusId;
                private String nick;
                private String userID;

                @Override
                public boolean equals(Object obj) {
                    if (!(obj instanceof UsersBean)) {
                        return false;
                    }
                    String otherID = ((UsersBean) obj).userID;
                    return userID == null ? otherID == null : userID.equals(otherID);
                }

                @Override
                public String getAvatar() {
                    return avatar;
                }

                @Override
                public String getCampusId() {
                    return campusId;
                }

                @Override
                public Pair<String, String> getHeaderIconWithName() {
                    // first is the nick, second the avatar
                    return new Pair<>(nick, avatar);
                }

                /**
                 * Same value as getUserID.
                 */
                @Override
                public String getIds() {
                    return userID;
                }

                @Override
                public String getNick() {
                    return nick;
                }

                /**
                 * The contact list carries no role, so this is always "".
                 */
                @Override
                public String getRoles() {
                    return "";
                }

                @Override
                public String getUserID() {
                    return userID;
                }

                @Override
                public int hashCode() {
                    return userID == null ? 0 : userID.hashCode();
                }

                public void setCampusId(String campusId) {
                    this.campusId = campusId;
                }
            }
        }
    }

    /**
     * A friend. relation 0 counts as a friend and 1 as not a friend.
     */
    public static class FriendsBean implements IFriend, IUser {

        private String avatar;
        private String nick;
        private int relation;
        private String userID;

        @Override
        public String getAvatar() {
            return avatar;
        }

        /**
         * Friends belong to no campus of this user, so this is always "".
         */
        @Override
        public String getCampusId() {
            return "";
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            // first is the nick, second the avatar
            return new Pair<>(nick, avatar);
        }

        /**
         * Same value as getUserID.
         */
        @Override
        public String getIds() {
            return userID;
        }

        @Override
        public String getNick() {
            return nick;
        }

        @Override
        public int getRelation() {
            return relation;
        }

        @Override
        public String getRoles() {
            return "";
        }

        @Override
        public String getUserID() {
            return userID;
        }
    }

    /**
     * A school group. groupType is "1" for a school group and "2" for a class group.
     */
    public static class SchoolGroupBean {

        private String avatar;
        private String campus;
        private String GID;
        private String groupType;
        private long memberCount;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getCampus() {
            return campus;
        }

        public String getGID() {
            return GID;
        }

        public String getGroupType() {
            return groupType;
        }

        public long getMemberCount() {
            return memberCount;
        }

        public String getTitle() {
            return title;
        }
    }
}

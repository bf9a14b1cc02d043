/*
 * Holds the login response for a user: status fields, the session and upload tokens, the user's
 * profile, the default campus, any other campuses, and the class groups the user belongs to.
 * Nested static classes model the campus, office, company, user and group records. It plugs into
 * the rest of the app through IToken for the token and UserInfoBean for the user record. Most
 * accessors just store or return a field. getCompany instead fills in and caches a company when
 * none is set, and it may post an event on EventBus while doing so.
 */
package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.IToken;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.event.MarkerH;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息
 */
public class UserLoginJson implements IToken {

    private List<CampusBean> campus; // 用户（教职工）同时在其他校区工作的信息
    /**
     * Package-private, unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    int code;
    private CompanyBean company;
    private CampusBean defaultCampus; // 用户所在校区信息
    private String msg;
    private OfficeBean office;
    private String qiniuDownLoadURL;
    private List<GroupBean> schoolGroup; // 用户所在班群信息
    private int status;
    private String token;
    private long ts;
    private String uptoken; // 上传文件所需要的token值
    private UserBean user;

    /**
     * Starts at 0 and changes only through setMoreCampus; nothing in this class derives it from
     * the campus list.
     */
    private int moreCampus = 0;

    public List<CampusBean> getCampus() {
        return campus;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored company, creating it on first need, so the result is never null. The
     * created object is stored back into the field, so later calls return the same instance. The
     * MarkerH event therefore fires at most once per instance, unless setCompany(null) clears the
     * field again. A later change to defaultCampus is not picked up once a company exists.
     */
    public CompanyBean getCompany() {
        // First fallback: copy the default campus. For example, with no company and a default
        // campus with campuID "12" and campuName "East", the result has companyID "12" and
        // companyName "East", and the office name is copied too.
        if (company == null && defaultCampus != null) {
            company = new CompanyBean();
            company.setCompanyID(defaultCampus.getCampuID());
            company.setCompanyName(defaultCampus.getCampuName());
            company.setOfficeName(defaultCampus.getOfficeName());
        }

        // Reached with a null company only when both company and defaultCampus were null on entry.
        if (company == null) {
            // 没有校区信息时发出通知，并使用占位的校区信息
            EventBus.getDefault().post(new MarkerH());

            company = new CompanyBean();
            company.setCompanyID("-1");
            company.setCompanyName("未知");
            company.setOfficeName("未知");
        }

        // Non-null here, because one of the two branches above fills the field whenever it was
        // null.
        return company;
    }

    public CampusBean getDefaultCampus() {
        return defaultCampus;
    }

    public int getMoreCampus() {
        return moreCampus;
    }

    public String getMsg() {
        return msg;
    }

    public OfficeBean getOffice() {
        return office;
    }

    public String getQiniuDownLoadURL() {
        return qiniuDownLoadURL;
    }

    public List<GroupBean> getSchoolGroups() {
        return schoolGroup;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getToken() {
        return token;
    }

    public long getTs() {
        return ts;
    }

    public String getUptoken() {
        return uptoken;
    }

    public UserBean getUser() {
        return user;
    }

    public String get_key() {
        return _key;
    }

    public void setCampus(List<CampusBean> campus) {
        this.campus = campus;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setDefaultCampus(CampusBean defaultCampus) {
        this.defaultCampus = defaultCampus;
    }

    public void setMoreCampus(int moreCampus) {
        this.moreCampus = moreCampus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOffice(OfficeBean office) {
        this.office = office;
    }

    public void setQiniuDownLoadURL(String qiniuDownLoadURL) {
        this.qiniuDownLoadURL = qiniuDownLoadURL;
    }

    /**
     * The accessor pair uses the plural name while the field is schoolGroup. The list is stored as
     * given, so later changes the caller makes to it show through getSchoolGroups.
     */
    public void setSchoolGroups(List<GroupBean> group) {
        this.schoolGroup = group;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void set_key(String _key) {
        this._key = _key;
    }

    private String _key;

    /**
     * A campus record. getCompany copies its ID, name and office name into a CompanyBean when no
     * company has been set.
     */
    public static class CampusBean {

        private String campuID;
        private String campuName;
        private String officeName;

        public String getCampuID() {
            return campuID;
        }

        public String getCampuName() {
            return campuName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setCampuID(String campuID) {
            this.campuID = campuID;
        }

        public void setCampuName(String campuName) {
            this.campuName = campuName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }
    }

    public static class OfficeBean {

        private String officeID;
        private String officeName;

        public String getOfficeID() {
            return officeID;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeID(String officeID) {
            this.officeID = officeID;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }
    }

    /**
     * Either set directly through setCompany or built by getCompany from the default campus or
     * from the placeholder values.
     */
    public static class CompanyBean {

        private String companyID; // 默认为用户校区
        private String companyName; // 默认为校区名称
        private String officeName; // 默认为部门名称

        public String getCompanyID() {
            return companyID;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setCompanyID(String companyID) {
            this.companyID = companyID;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }
    }

    /**
     * The user's profile, which also serves as the app's UserInfoBean. Through that interface,
     * getIds yields userID and getHeaderIconWithName supplies the name and avatar.
     */
    public static class UserBean implements UserInfoBean {

        private String userID;
        private String name;
        private String phone;
        private String subject;
        private String num;
        private String position;
        private String avatar;
        private String loginName;
        private String qrCard;
        private String campusId;

        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getCampusId() {
            return null;
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            // The pair holds the name first and the avatar URL second; callers read them as first
            // and second in that order.
            return new Pair<>(name, avatar);
        }

        @Override
        public String getIds() {
            return userID;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getQrCard() {
            return qrCard;
        }

        @Override
        public String getRoles() {
            return "";
        }

        public String getSubject() {
            return subject;
        }

        public String getUserID() {
            return userID;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCampusId(String campusId) {
            this.campusId = campusId;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setQrCard(String qrCard) {
            this.qrCard = qrCard;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

    /**
     * A class group the user belongs to, as listed in schoolGroup.
     */
    public static class GroupBean {

        private String GID; // 班级ID
        private String campus; // 班级所在校区
        private String title; // 班级名称
        private long memberCount; // 班级人数
        private String avatar;
        private int groupType; //群类型

        public String getAvatar() {
            return avatar;
        }

        public String getCampus() {
            return campus;
        }

        public String getGID() {
            return GID;
        }

        /**
         * groupType is stored as an int but returned as its decimal text. For example, 3 gives
         * "3", and an unset field gives "0".
         */
        public String getGroupType() {
            return "" + groupType;
        }

        public long getMemberCount() {
            return memberCount;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCampus(String campus) {
            this.campus = campus;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public void setMemberCount(long memberCount) {
            this.memberCount = memberCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}

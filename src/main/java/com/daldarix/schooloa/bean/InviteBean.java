package com.daldarix.schooloa.bean;

import android.util.Pair;

import com.daldarix.schooloa.bean.impls.IInviteUserBean;
import com.daldarix.schooloa.bean.impls.UserInfoBean;

/**
 * A contact in a pick list. It wraps the contact and adds whether it may be picked and whether it
 * is checked; the user members come from the wrapped contact.
 */
public class InviteBean implements IInviteUserBean {

    private boolean checkable;
    private boolean checked = false;
    private UserInfoBean userInfo;

    public InviteBean(boolean checkable, UserInfoBean userInfo) {
        this.checkable = checkable;
        this.userInfo = userInfo;
    }

    @Override
    public boolean checkable() {
        return checkable;
    }

    @Override
    public String getCampusId() {
        return userInfo.getCampusId();
    }

    @Override
    public Pair<String, String> getHeaderIconWithName() {
        return userInfo.getHeaderIconWithName();
    }

    @Override
    public String getIds() {
        return userInfo.getIds();
    }

    /**
     * The pick lists show no phone, position or subject, so these stay null.
     */
    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getPosition() {
        return null;
    }

    @Override
    public String getRoles() {
        return userInfo.getRoles();
    }

    @Override
    public String getTeachSubject() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

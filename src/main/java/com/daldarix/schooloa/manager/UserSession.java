/*
 * Holds the logged-in user's UserLoginJson in a lazily created singleton. setUserInfo stores the
 * data and returns a validation message, which is empty when the data is valid. getUserInfo
 * restores the data from SharedPreferences when none is held, and posts InvalidUserInfoEvent when
 * the restored data fails validation. setDefaultCampus and selectCompanyByCampus change the held
 * data and save it back as JSON.
 */
package com.daldarix.schooloa.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldarix.schooloa.MainApplication;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.event.InvalidUserInfoEvent;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.rong.eventbus.EventBus;

public class UserSession {
    private static UserSession instance;

    public static UserSession getInstance(){
        if(instance == null){
            synchronized (UserSession.class){
                if (instance == null){
                    instance = new UserSession();
                }
            }

        }
        return instance;
    }
    public UserSession(){

    }
    /**
     * The checks run in order: the data, its school groups, its company, then its user. The first
     * null found returns its message, and an empty string means all are present.
     */
    private String validateLogin(UserLoginJson data){
        if(data==null){
            return "登录失败。";
        }
        if (data.getSchoolGroups()==null){
            return "账号学校群为空。";
        }
        if(data.getCompany()==null){
            return "账号校区为空。";
        }
        if(data.getUser()==null){
            return "账号信息为空。";
        }
        return "";
    }
    UserLoginJson userInfo;

    private void saveUserInfo(){
        String json = new Gson().toJson(userInfo);
        SharedPreferencesUtils.saveUserInfoJson(MainApplication.appContext,json);
    }
    public String setUserInfo(UserLoginJson data){
        // The data is stored even when invalid, so getUserInfo returns it as it is.
        userInfo = data;
        return validateLogin(data);
    }

    public String setUserInfoFromJson(String json){
        try{
            UserLoginJson user = new Gson().fromJson(json,UserLoginJson.class);
            return setUserInfo(user);
        }
        catch (Exception ex){
            // A parse failure returns null rather than a message. getUserInfo's isEmpty check
            // treats null as no error, so no event is posted.
            return null;
        }
    }

    public void setDefaultCampus(String id, String name){
        UserLoginJson.CampusBean defaultCampus = new UserLoginJson.CampusBean();
        defaultCampus.setCampuID(id);
        defaultCampus.setCampuName(name);
        // Requires userInfo to be set. Like selectCompanyByCampus, the change is stored.
        userInfo.setDefaultCampus(defaultCampus);
        saveUserInfo();
    }

    public UserLoginJson getUserInfo(){
        // While nothing is held, each call reads the stored JSON again.
        if(userInfo==null){
            // Restore from the stored JSON; report when the stored login is invalid
            String json = SharedPreferencesUtils.getUserInfoJson(MainApplication.appContext,"");
            String error = setUserInfoFromJson(json);
            if(!(TextUtils.isEmpty(error)))
                EventBus.getDefault().post(new InvalidUserInfoEvent());
        }
        return userInfo;
    }

    public void selectCompanyByCampus(String id){
        // The first campus with a matching id is copied into a new company, with the campus id as
        // the company ID, and saved. When no campus matches, nothing changes. Requires userInfo to
        // be set.
        for(UserLoginJson.CampusBean bean : userInfo.getCampus()){
            if(bean.getCampuID().equals(id)){
                UserLoginJson.CompanyBean company = new UserLoginJson.CompanyBean();
                company.setCompanyID(bean.getCampuID());
                company.setCompanyName(bean.getCampuName());
                company.setOfficeName(bean.getOfficeName());
                userInfo.setCompany(company);
                saveUserInfo();
                return;
            }
        }
    }

    public void clear(){
        userInfo = null;
        // The stored JSON is not removed here, so a later getUserInfo on the new instance restores
        // it.
        instance = null;
    }
}

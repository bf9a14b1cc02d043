/*
 * Supplies class-group details and keeps RongIM's per-group member info (user id and role name) in
 * step with them. getClassGroupInfo reads the JSON saved in shared preferences, parses it and
 * pushes every member into RongIM's group-user cache. When nothing is stored or parsing fails, it
 * returns null and starts fetchClassGroupInfo. On success the fetch saves the response as JSON on
 * an io thread and caches the members. On error it retries one second later on the main thread.
 */
package com.daldarix.schooloa.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldarix.schooloa.MainApplication;
import com.daldarix.schooloa.bean.ClassGroupInformationJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import java.util.concurrent.TimeUnit;

public class ClassGroupManager {
    private static ClassGroupManager instance;
    private ClassGroupInformationJson classGroupInfo;
    /**
     * Set true when a fetch succeeds, and false when a fetch starts or clear runs. Nothing shown
     * here reads it.
     */
    boolean loaded=false;

    public static ClassGroupManager getInstance() {
        if (instance == null) {
            instance = new ClassGroupManager();
        }
        return instance;
    }

    //Reads cached class group information, fetching it when absent or unreadable
    public ClassGroupInformationJson getClassGroupInfo(String classGroup) {
        // Preferences are read on every call, so a fetched response is only returned by later
        // calls, once the io-thread save has written it.
        String json = SharedPreferencesUtils.getClassGroupDetialJson(MainApplication.appContext, classGroup);

        if(TextUtils.isEmpty(json)){
            classGroupInfo = null;
            fetchClassGroupInfo(classGroup);
        }else{
                  try{
            classGroupInfo  = new Gson().fromJson(json, ClassGroupInformationJson.class);
                      cacheMembers(classGroup, classGroupInfo);
                  } catch (Exception ex) {
                      classGroupInfo = null;
                      fetchClassGroupInfo(classGroup);
                  }
          }


        return classGroupInfo;
    }

    /**
     * Returns "" when no details are available yet or userID is not among the members; otherwise
     * it returns the role of the first member whose id matches.
     */
    public String getRoleName(String classGroup, String userID) {
        String roleName = "";
        ClassGroupInformationJson classGroupInformationJson = getClassGroupInfo(classGroup);
        if (classGroupInformationJson != null) {
            for (ClassGroupInformationJson.MembersBean membersBean : classGroupInformationJson.getMembers()) {
                if (membersBean.getUserID().equals(userID)) {
                    roleName = membersBean.getRoleName();
                    break;
                }
            }
        }

        return roleName;
    }

    public void cacheMembers(final String classGroup, ClassGroupInformationJson classDetail) {
        if (classDetail != null) {
            for (ClassGroupInformationJson.MembersBean user : classDetail.getMembers()) {
                GroupUserInfo userInfo = new GroupUserInfo(classGroup, user.getUserID(), user.getRoleName());
                RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
            }
        }
    }

    /**
     * Dropping the singleton makes the next getInstance build a fresh manager with no details and
     * loaded false.
     */
    public void clear() {
        loaded = false;
        instance = null;
    }

//fetch classGroupDetail
    public void fetchClassGroupInfo(final String classGroup) {
        loaded = false;
        // A null or empty class group returns before any request is sent.
        if (classGroup == null || TextUtils.isEmpty(classGroup)) return;
        ApiRequests.fetchClassGroupInformation(classGroup, new ApiRequests.ResultCallback<ClassGroupInformationJson>() {
            @Override
            public void onSuccess(ClassGroupInformationJson response) {
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        //save class group json to local
                        SharedPreferencesUtils.saveClassGroupDetialJson(MainApplication.appContext, classGroup, new Gson().toJson(response));
                        cacheMembers(classGroup, response);
                    }
                });
                // The field is set at once on the callback thread, while the preferences write
                // runs later on the io scheduler.
                loaded = true;
                classGroupInfo= response;
            }

            @Override
            public void onError(String message, int statusCode, Throwable throwable) {
                // Each failure schedules another full fetch one second later, so retries continue
                // until a request succeeds.
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        //failed to load class group,try again
                        fetchClassGroupInfo(classGroup);
                    }
                }, 1, TimeUnit.SECONDS);
            }
        });
    }
}

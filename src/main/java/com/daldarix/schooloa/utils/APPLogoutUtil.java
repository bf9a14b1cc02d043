/*
 * Signs the user out by ending the RongIM session, replacing RongIM's cached user-info singleton
 * by reflection, and emptying the app's in-memory managers and its stored user keys. It then
 * restarts the app at ActivityRouter in a fresh task. logout is the only entry point, and it calls
 * hook right after the RongIM logout.
 */
package com.daldarix.schooloa.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daldarix.schooloa.ActivityRouter;
import com.daldarix.schooloa.manager.ClassGroupManager;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.RongImManager;
import com.daldarix.schooloa.manager.UserInfoLoader;
import com.daldarix.schooloa.manager.UserSession;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class APPLogoutUtil {

    /**
     * 通过反射重新创建RongUserInfoManager的单例，丢弃融云缓存的用户信息
     */
    private static void hook(){

        try {
            Constructor<RongUserInfoManager> constructor = RongUserInfoManager.class.getDeclaredConstructor();
            constructor.setAccessible(true);

            // Any nested class whose name contains SingletonHolder gets its sInstance field
            // replaced with a new object from the private no-argument constructor. If no nested
            // class matches, nothing changes.
            Class<?>[] classes = RongUserInfoManager.class.getDeclaredClasses();
            for (Class<?> clazz : classes) {
                if (clazz.getName().contains("SingletonHolder")) {
                    Field field = clazz.getDeclaredField("sInstance");
                    field.setAccessible(true);
                    field.set("",constructor.newInstance());
                }
            }
        } catch (NoSuchMethodException e) {
            // Reflective failures are only printed, so logout still goes on with the remaining
            // clearing steps.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void logout(Context context){
        RongIM.getInstance().logout();
        hook();
        ContactManager.getInstance().clear();
        RongImManager.getInstance().release();
        UserInfoLoader.getInstance().clear();
        UserSession.getInstance().clear();
        ClassGroupManager.getInstance().clear();
        SharedPreferences.Editor editor = SharedPreferencesUtils.getSimpleEditor("SPNAME_USER_INFOMATION_SP", context);
        editor.remove("KEY_USER_INFO_JSON");
        editor.remove("KEY_USER_CONTACT");
        editor.remove("KEY_LAST_NOTICE_TITLE");
        editor.remove("KEY_ACCEPTE_TASK");
        // commit writes synchronously, so the removed keys are gone before the next activity
        // starts.
        editor.commit();

        Intent intent = new Intent(context, ActivityRouter.class);
        // CLEAR_TASK together with NEW_TASK removes the task's existing activities, so Back cannot
        // return to logged-in screens. NEW_TASK also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

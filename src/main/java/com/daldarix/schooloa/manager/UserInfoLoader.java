/*
 * Resolves a user id to a UserInfoBean through a callback. With no session nothing is reported and
 * a do-nothing Disposable is returned. A hit in the in-memory cache is reported synchronously and
 * null is returned. Otherwise a locally stored ContactDBBean, if there is one, is pushed to RongIM
 * and reported. A server fetch also runs; on success it caches the user, reports it and saves a
 * ContactDBBean row on an io thread. On the fetch path the callback can therefore run twice, once
 * with the stored copy and once with the server result.
 */
package com.daldarix.schooloa.manager;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.raizlabs.android.dbflow.e.a.o;
import com.daldarix.schooloa.bean.UserInfoJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.sql.ContactDBBean;
import com.daldarix.schooloa.sql.ContactDBBean_Table;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoLoader {

    private UserInfoLoader() {
    }

    public interface UserInfoCallback {
        void onResult(UserInfoBean info, Exception ex);
    }

    private static UserInfoLoader instance;

    public static UserInfoLoader getInstance() {
        if (instance == null) {
            instance = new UserInfoLoader();
        }
        return instance;
    }

    /**
     * Static, so it outlives the singleton. Only server results are stored, so a user who has only
     * a local row triggers a server fetch on every call. clear empties it.
     */
    private static final Map<String, UserInfoBean> userCache = new ConcurrentHashMap<>();

    public io.reactivex.disposables.Disposable loadUserInfo(final String uid, final UserInfoCallback callback) {
        io.reactivex.disposables.Disposable disposable = null;
        if (UserSession.getInstance().getUserInfo() == null) {
            // Its isDisposed always returns false and dispose does nothing. No callback is made in
            // this branch.
            disposable = new io.reactivex.disposables.Disposable() {
                @Override
                public void dispose() {

                }

                @Override
                public boolean isDisposed() {
                    return false;
                }
            };
        } else if (userCache.containsKey(uid)) {
            // The callback runs before the method returns, and the returned disposable stays null
            // in this branch.
            callback.onResult(userCache.get(uid), null);
        } else {
            //serve the locally stored copy first, then refresh from the server
            o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(ContactDBBean.class).a(ContactDBBean_Table.id.a(uid)).e()
                    .a(new com.raizlabs.android.dbflow.f.b.a.f.d_2<ContactDBBean>() {
                @Override
                public void a(com.raizlabs.android.dbflow.f.b.a.f transaction, @Nullable ContactDBBean dbUser) {
                    if (dbUser != null) {
                        // A stored null avatar is passed as an empty string, so the Uri is never
                        // parsed from null.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(dbUser.getId(),
                                dbUser.getName(),
                                Uri.parse(dbUser.getAvatar() == null ? "" : dbUser.getAvatar())));

                        // The bean built from the stored row has an empty campus id and takes its
                        // roles from the stored position.
                        callback.onResult(new UserInfoBean() {
                            @Override
                            public String getCampusId() {
                                return "";
                            }

                            @Override
                            public String getIds() {
                                return dbUser.getId();
                            }

                            @Override
                            public Pair<String, String> getHeaderIconWithName() {
                                return new Pair<>(dbUser.getName(), dbUser.getAvatar());
                            }

                            @Override
                            public String getRoles() {
                                return dbUser.getPostion();
                            }
                        }, null);

                    }
                }
            }).b();

            // The third argument is "1" when ContactManager does not list uid as a contact, and
            // empty otherwise. The session's company must be present.
            io.reactivex.disposables.Disposable disp = ApiRequests.fetchUserInfo(uid,
                    UserSession.getInstance().getUserInfo().getCompany().getCompanyID(),
                    ContactManager.getInstance().isNotContact(uid) ? "1" : "", new ApiRequests.ResultCallback<UserInfoJson>() {
                        @Override
                        public void onSuccess(UserInfoJson response) {
                            // The user is cached before the callback runs, so a lookup made inside
                            // the callback is already a cache hit.
                            userCache.put(uid, response.getUser());
                            callback.onResult(response.getUser(), null);
                            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    ContactDBBean contactDBBean = new ContactDBBean();
                                    // A non-contact's row gets blank position and teaching
                                    // subject. A contact's row copies both from the response. Both
                                    // kinds of row are keyed by uid.
                                    if (ContactManager.getInstance().isNotContact(uid)) {
                                        contactDBBean.setId(uid);
                                        contactDBBean.setAvatar(response.getUser().getAvatar());
                                        contactDBBean.setName(response.getUser().getName());
                                        contactDBBean.setPhone(response.getUser().getPhone());
                                        contactDBBean.setPostion("");
                                        contactDBBean.setTeachSubject("");
                                        contactDBBean.save();

                                    } else {
                                        contactDBBean.setId(uid);
                                        contactDBBean.setAvatar(response.getUser().getAvatar());
                                        contactDBBean.setName(response.getUser().getName());
                                        contactDBBean.setPhone(response.getUser().getPhone());
                                        contactDBBean.setPostion(response.getUser().getPostion());
                                        contactDBBean.setTeachSubject(response.getUser().getTeachSubject());
                                        contactDBBean.save();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String message, int statusCode, Throwable throwable) {
                            // On failure nothing is cached, and the callback gets a null user with
                            // an Exception that wraps the message and the cause.
                            callback.onResult(null, new Exception(message, throwable));
                        }
                    });
            disposable = disp;
        }
        return disposable;
    }

    public void clear() {
        // The cache is static and would otherwise survive the reset of the singleton.
        userCache.clear();
        instance = null;
    }
}

/*
 * Keeps the signed-in user's contact directory: colleagues grouped by campus and department, plus
 * a friends list. The data comes from the contact JSON cached in shared preferences, or from the
 * server. loadContactGroups parses the cached JSON off the main thread and hands the grouped map
 * to a callback. refreshContacts fetches a new list, stores it and feeds names and avatars to
 * RongIM, rebuilds the session's school groups, replaces the in-memory state, marks it loaded and
 * posts RefreshContactEvent. contactList, campusDepartments, friends and loaded are shared by
 * these paths and read by lookups such as findUser, checkRelation and isNotContact.
 */
package com.daldarix.schooloa.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.daldarix.schooloa.MainApplication;
import com.daldarix.schooloa.bean.NewContactListJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.IFriend;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ContactManager {
    private static ContactManager instance;
    /**
     * Insertion-ordered by campus name, then department name. A map whose only key is "*" marks
     * cached JSON that could not be turned into contacts.
     */
    private Map<String/* campus name */, Map<String/* school or class or group */, List<UserInfoBean>>> campusDepartments = new LinkedHashMap<>();
    /**
     * Refilled wholesale by each parseContacts run; loadFriends reads it.
     */
    private List<UserInfoBean> friends = new ArrayList<>();
    /**
     * Becomes true only when refreshContacts succeeds. While it is false, every loadContactGroups
     * call re-reads and re-parses the cache.
     */
    boolean loaded=false;
    /**
     * The parsed response itself. findUser, getCampusUsers and getSchoolGroupType search it, and
     * parseContacts changes its department user lists in place.
     */
    private NewContactListJson contactList;

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    //Build campus -> department -> users map from the contact list, without the current user
    private Map<String/* campus name */, Map<String/* school or class or group */, List<UserInfoBean>>> parseContacts(NewContactListJson contactList) {
        // The user lists put into this map are filled from the department objects of contactList
        // itself. A campus or department name that repeats replaces the list stored under the
        // earlier entry.
        Map<String/* campus name */, Map<String/* school name*/, List<UserInfoBean>>> contacts = new LinkedHashMap<>();
        for (NewContactListJson.ColleaguesBean campus : contactList.getColleagues()) {
            String campusName = campus.getCampuName();
                Map<String/* department name */, List<UserInfoBean>> contactOriginal = new LinkedHashMap<>();
                contacts.put(campusName, contactOriginal);
            for (NewContactListJson.ColleaguesBean.SchoolUsers department : campus.getUsers()) {

                    List<UserInfoBean> users = new ArrayList<>();
                    contactOriginal.put(department.getDeptName(), users);
                NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean currentUser = null;
                // Needs a signed-in session, because it dereferences the current user's record.
                String currentUserId = UserSession.getInstance().getUserInfo().getUser().getUserID();
                for (NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean user : department.getUsers()) {
                        // The loop breaks before anything is removed, so the list is not changed
                        // while it is being iterated. Only the first entry with the current user's
                        // id is dropped.
                        if (currentUserId.equals(user.getIds())) {
                            currentUser = user;
                            break;
                        }
                    }
                    if (currentUser != null) {
                        // This removal changes contactList too, so the signed-in user disappears
                        // from the raw data as well as from the grouped map.
                        department.getUsers().remove(currentUser);
                    }

                for (NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean user : department.getUsers()) {
                    // Stamps the owning campus id onto every remaining colleague, so later readers
                    // of the beans can tell which campus each one came from.
                    user.setCampusId(campus.getCampuID());
                    }
                    users.addAll(department.getUsers());
                }
            }
        this.friends.clear();
        this.friends.addAll(contactList.getFriends());
        return contacts;
    }
    /**
     * Gathers the users of every campus whose id equals campusID, across all of its departments.
     * The HashSet merges entries their equals and hashCode treat as the same, and the order of the
     * result is not kept. An empty list comes back when no contact list can be obtained.
     */
    public ArrayList<UserInfoBean> getCampusUsers(String campusID){
        NewContactListJson contactListJson=getContactList();
        HashSet<UserInfoBean> temps=new HashSet<>();
        ArrayList<UserInfoBean> out=new ArrayList<>();
        if (contactListJson == null) return out;
        for(NewContactListJson.ColleaguesBean campus: contactListJson.getColleagues())
            if(campus.getCampuID().equals(campusID)) {
                for (NewContactListJson.ColleaguesBean.SchoolUsers department : campus.getUsers()) {
                    temps.addAll(department.getUsers());
                }
            }
        out.addAll(temps);
        return out;
    }
    public interface ContactCollectionCallback{
        void onResult(boolean fromCache,List<UserInfoBean> users);
    }
    //collect all colleagues and friends to fast search; without contacts the list is empty
    public void collectAllUsers(ContactCollectionCallback callback) {
        HashSet<UserInfoBean> usersCollection=new HashSet<>();
        List<UserInfoBean> campusPersons =new ArrayList<>();
        if (contactList != null) {
            for (NewContactListJson.ColleaguesBean devCampusUsers : contactList.getColleagues()) {
                for (NewContactListJson.ColleaguesBean.SchoolUsers departmantUsers : devCampusUsers.getUsers()) {
                    for (NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean user : departmantUsers.getUsers())
                        usersCollection.add(user);
                }
            }
            for (NewContactListJson.FriendsBean friend : contactList.getFriends()) {
                usersCollection.add(friend);
            }
            campusPersons.addAll(usersCollection);
        }
        callback.onResult(false,campusPersons);
    }


    public interface ContactListCallback {
        void onResult(boolean fromCache, Map<String/* campus name */, Map<String/* school or class or group */, List<UserInfoBean>>>  departments);
    }

    //load contacts from the local cache and convert to local data
    public void loadContactGroups(ContactListCallback callback) {
        // When loaded is true, the map is returned synchronously with fromCache true. Otherwise
        // the cache is parsed on the io scheduler and the result is delivered on the main thread,
        // with fromCache false.
        if(!loaded) {
            Observable.just("").map(new io.reactivex.functions.Function<String, Map<String, Map<String, List<UserInfoBean>>>>() {
                @Override
                public Map<String, Map<String, List<UserInfoBean>>> apply(String s) throws Exception {
                    String json = SharedPreferencesUtils.getUserContact(MainApplication.appContext, "");
                    // The field is replaced from the io thread, so each cache read swaps the map
                    // that other methods search.
                    campusDepartments = parseContactJson(json);
                    return campusDepartments;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
                public void handleResult(Map<String, Map<String, List<UserInfoBean>>> ret) throws Exception {
                    // The "*" sentinel from parseContactJson is reported to callers as null
                    // instead of as a map.
                    if (ret.size() == 1 && ret.keySet().contains("*")) {
                        callback.onResult(false, null);
                    } else {
                        callback.onResult(false, campusDepartments);
                    }
                }

                @Override
                public void accept(Object o) throws Exception {
                    // The Consumer is declared without a type parameter, so the emitted map
                    // arrives as Object and is cast back here.
                    handleResult((Map) o);
                }
            });
        }else{
            callback.onResult(true,campusDepartments);
        }
    }

    private Map<String/* campus name */, Map<String/* school or class or group */, List<UserInfoBean>>> parseContactJson(String json) {
        Map<String/* campus name */, Map<String/* school or class or group */, List<UserInfoBean>>> ret;

        try {
            // contactList is assigned before parseContacts runs. If parsing of the contacts then
            // throws, contactList keeps this value while the result is the "*" sentinel.
            contactList = new Gson().fromJson(json, NewContactListJson.class);
            ret = parseContacts(contactList);
        } catch (Exception ex) {
            // Any failure, from Gson or from parseContacts, such as having no signed-in session,
            // yields a one-entry map keyed "*" whose department map is empty.
            ret = new ConcurrentHashMap<>();
            ret.put("*", new LinkedHashMap<String, List<UserInfoBean>>());
        }
        return ret;
    }

    public interface FriendListCallback {
        void onResult(boolean fromCache, List<IFriend> friends);
    }

    /**
     * Waits for loadContactGroups, so friends has been refilled by a parse, then ignores the
     * departments. Each friend entry is expected to implement IFriend, because it is cast without
     * a check. After a failed parse, friends keeps whatever an earlier parse left.
     */
    public void loadFriends(FriendListCallback callback) {
        loadContactGroups(new ContactListCallback() {
            @Override
            public void onResult(boolean fromCache, Map<String, Map<String, List<UserInfoBean>>> departments) {

                List<IFriend> ret = new ArrayList<>();
                for (UserInfoBean userInfoBean : friends) {
                    ret.add((IFriend) userInfoBean);
                }
                callback.onResult(fromCache, ret);
            }
        });
    }
    //return contact json
    public NewContactListJson getContactList(){
        // The cache is parsed lazily, only when no list is held yet. This path skips
        // parseContacts, so the current user is not removed and campus ids are not stamped. Parse
        // errors are ignored and leave the result null.
        if (contactList ==null) {
            String json = SharedPreferencesUtils.getUserContact(MainApplication.appContext, "");
            try {
                contactList = new Gson().fromJson(json, NewContactListJson.class);
            } catch (Exception ex) {
            }
        }
        return contactList;

    }

    /**
     * The search order is colleagues, then friends, then the customer-number entry, and the first
     * id match wins. Null comes back for an empty userId, when no contact list can be loaded, or
     * when nothing matches.
     */
    public UserInfoBean findUser(String userId) {
        getContactList();
        if (campusDepartments == null||contactList == null|| TextUtils.isEmpty(userId)) return null;

        for (NewContactListJson.ColleaguesBean campus : contactList.getColleagues()) {
            for (NewContactListJson.ColleaguesBean.SchoolUsers department : campus.getUsers()) {
                for (NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean user : department.getUsers()) {
                    if (user.getIds().equals(userId)) {
                        return user;
                    }
                }
            }
        }


        for (NewContactListJson.FriendsBean friendsBean : contactList.getFriends()) {
            if (friendsBean.getIds().equals(userId)) {
                return friendsBean;
            }
        }
        if(userId.equals(contactList.getCustomerNo().getIds()))
            return contactList.getCustomerNo();
        return null;
    }

    /*first: contained in the contact groups, second: is a friend with relation 0*/
    public Pair<Boolean, Boolean> checkRelation(String userId) {
        if (campusDepartments == null|| friends == null)
            return new Pair<>(false, false);

        boolean contained = false;
        for (Map<String/* school or class or group */, List<UserInfoBean>> departments : campusDepartments.values()) {
            for (List<UserInfoBean> userInfoBeen : departments.values()) {
                for (UserInfoBean userInfoBean : userInfoBeen) {
                    if (userInfoBean.getIds().equals(userId))
                        contained=true;
                }
            }
        }

        boolean friend = false;
        for (UserInfoBean userInfoBean : friends) {
            boolean is = userInfoBean.getIds().equals(userId);
            if (is && userInfoBean instanceof IFriend) {
                if (userInfoBean.getIds().equals(userId)) {
                    friend = ((IFriend) userInfoBean).getRelation() == 0;
                }
            }
        }
        return new Pair<>(contained,friend);
    }

    /**
     * Does nothing when there is no session. Calling it sets loaded to false at once, so until it
     * succeeds, loadContactGroups goes back to the cached JSON.
     */
    public void refreshContacts() {
        loaded=false;
        if (UserSession.getInstance().getUserInfo() != null) {
            ApiRequests.fetchContactListWithFriends(new ApiRequests.ResultCallback<NewContactListJson>() {
                @Override
                public void onSuccess(NewContactListJson response) {
                    // Serialising here, before parseContacts changes the response further down,
                    // means the stored JSON and the io-thread work still include the signed-in
                    // user.
                    final String json = new Gson().toJson(response);
                    io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SharedPreferencesUtils.saveUserContact(MainApplication.appContext, json);
                                // The io work uses its own parsed copy instead of response, which
                                // parseContacts changes on the calling thread at the same time.
                                NewContactListJson snapshot = new Gson().fromJson(json, NewContactListJson.class);

                                for (NewContactListJson.ColleaguesBean campus: snapshot.getColleagues()) {
                                    for (NewContactListJson.ColleaguesBean.SchoolUsers department: campus.getUsers()) {
                                        for (NewContactListJson.ColleaguesBean.SchoolUsers.UsersBean user: department.getUsers()) {
                                            // An empty avatar gives a null Uri rather than a
                                            // parsed empty one.
                                            UserInfo userInfo = new UserInfo(user.getUserID(), user.getNick(), TextUtils.isEmpty(user.getAvatar()) ? null : Uri.parse(user.getAvatar()));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                        }
                                    }
                                }
                                for (NewContactListJson.FriendsBean friend : snapshot.getFriends()) {
                                    UserInfo userInfo = new UserInfo(friend.getUserID(), friend.getNick(), TextUtils.isEmpty(friend.getAvatar()) ? null : Uri.parse(friend.getAvatar()));
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                }
                                List<UserLoginJson.GroupBean> groups = new ArrayList<>();
                                for (NewContactListJson.SchoolGroupBean group: snapshot.getSchoolGroup()) {
                                    UserLoginJson.GroupBean newGroup = new UserLoginJson.GroupBean();
                                    newGroup.setGID(group.getGID());
                                    newGroup.setTitle(group.getTitle());
                                    newGroup.setAvatar(group.getAvatar());
                                    // A non-numeric group type leaves out only that group.
                                    try {
                                        newGroup.setGroupType(Integer.parseInt(group.getGroupType()));
                                    } catch (NumberFormatException e) {
                                        continue;
                                    }
                                    newGroup.setMemberCount(group.getMemberCount());
                                    newGroup.setCampus(group.getCampus());
                                    groups.add(newGroup);
                                }
                                // Replaces the session's school groups with those rebuilt from
                                // this snapshot. Groups whose type is not numeric are left out.
                                UserSession.getInstance().getUserInfo().setSchoolGroups(groups);
                            }catch (Exception ex) {

                            }
                        }
                    });
                    contactList = response;
                    // The in-memory state is updated, marked loaded and announced right away on
                    // the callback thread, while persistence may still be running on the io
                    // scheduler.
                    campusDepartments = parseContacts(contactList);
                    loaded=true;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshContactEvent());
                }

                @Override
                public void onError(String message, int statusCode, Throwable throwable) {
                    // Retries the whole refresh every 30 seconds on the main thread until a
                    // request succeeds.
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            //failed to load contacts,try again
                            refreshContacts();
                        }
                    }, 30, TimeUnit.SECONDS);
                }
            });
        }
    }

    public void clear() {
        // The map is emptied in place, so any reference to it that a callback handed out earlier
        // also becomes empty.
        campusDepartments.clear();
        loaded = false;
        instance = null;
    }

    /**
     * Returns false when userId matches a grouped colleague or the signed-in user. UserInfoLoader
     * uses the answer to choose the extra argument for its server request.
     */
    public boolean isNotContact(String userId) {
        boolean notContact = true;
        if (campusDepartments != null) {
            for (Map<String/* school or class or group */, List<UserInfoBean>> departments : campusDepartments.values()) {
                for (List<UserInfoBean> userInfoBeen : departments.values()) {
                    for (UserInfoBean userInfoBean : userInfoBeen) {
                        if (userInfoBean.getIds().equals(userId) || (UserSession.getInstance().getUserInfo().getUser().getUserID().equals(userId)))//the current user also counts as a contact
                            notContact = false;
                    }
                }
            }
        }
        return notContact;
    }

    /**
     * Returns "" when GID is unknown or there are no contacts or school groups.
     */
    public String getSchoolGroupType(String GID) {
        NewContactListJson contactList = getInstance().getContactList();
        if (contactList != null && contactList.getSchoolGroup() != null) {
            for (NewContactListJson.SchoolGroupBean schoolGroupBean : contactList.getSchoolGroup()) {
                if (GID.equals(schoolGroupBean.getGID())) {
                    return schoolGroupBean.getGroupType();
                }
            }
        }
        return "";
    }
}

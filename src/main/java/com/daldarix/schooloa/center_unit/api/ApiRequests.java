/*
 * Wraps each backend call of the Apis service in a static helper that subscribes at once and
 * reports the outcome through a two-method callback. Each helper takes the request arguments and a
 * ResultCallback, runs the request work on the io scheduler, delivers results on the Android main
 * thread, and returns the Disposable so the caller can stop delivery. A response first goes
 * through hasData, which reports a null result as an error itself; a non-null response with status
 * 1 goes to onSuccess, and any other status goes to onError with the server's message. Transport
 * failures, and exceptions thrown while handling a response, reach a second consumer and are
 * reported with code -1. The class has no fields, so helpers share no state and can be called in
 * any order.
 */
package com.daldarix.schooloa.center_unit.api;

import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.bean.AcceptTaskJson;
import com.daldarix.schooloa.bean.ApplyListJson;
import com.daldarix.schooloa.bean.ApplyPreviewJson;
import com.daldarix.schooloa.bean.ApplyTypeJson;
import com.daldarix.schooloa.bean.BackLogListJson;
import com.daldarix.schooloa.bean.BannerListJson;
import com.daldarix.schooloa.bean.CalendarListJson;
import com.daldarix.schooloa.bean.ChangePasswordJson;
import com.daldarix.schooloa.bean.CheckUpdatajson;
import com.daldarix.schooloa.bean.ClassGroupInformationJson;
import com.daldarix.schooloa.bean.CloudPictureListJson;
import com.daldarix.schooloa.bean.CommonJson;
import com.daldarix.schooloa.bean.CreateReplyNewCommentJson;
import com.daldarix.schooloa.bean.DiscussionMemberJson;
import com.daldarix.schooloa.bean.DynamicListJson;
import com.daldarix.schooloa.bean.EventDetialJson;
import com.daldarix.schooloa.bean.GroupInformationJson;
import com.daldarix.schooloa.bean.HistoryNoticeJson;
import com.daldarix.schooloa.bean.NewContactListJson;
import com.daldarix.schooloa.bean.NewFriendListJson;
import com.daldarix.schooloa.bean.NoticeDetialJson;
import com.daldarix.schooloa.bean.NoticeListJson;
import com.daldarix.schooloa.bean.OrderTaskJson;
import com.daldarix.schooloa.bean.PreviewSecretJson;
import com.daldarix.schooloa.bean.RecoverJson;
import com.daldarix.schooloa.bean.ScheduleCalendarList;
import com.daldarix.schooloa.bean.ShowCampusCardJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.TaskListJson;
import com.daldarix.schooloa.bean.UserInfoJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.VerifyDetailJson;
import com.daldarix.schooloa.bean.VerifyListJson;
import com.daldarix.schooloa.bean.VerifyProcessJson;
import com.daldarix.schooloa.bean.VerifyUnDoJson;
import com.daldarix.schooloa.bean.circle.CreateNewCommentJson;
import com.daldarix.schooloa.bean.circle.DynamicDetialJson;
import com.daldarix.schooloa.bean.class_gallery.AblumDetialListJson;
import com.daldarix.schooloa.bean.class_gallery.AlbumListJson;
import com.daldarix.schooloa.bean.class_gallery.CreateAblumJson;
import com.daldarix.schooloa.bean.head_teacher_office.AddLeaveJson;
import com.daldarix.schooloa.bean.head_teacher_office.ClassLogDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.ClassLogListJson;
import com.daldarix.schooloa.bean.head_teacher_office.ClassPayDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.ClassPayListJson;
import com.daldarix.schooloa.bean.head_teacher_office.LeaveDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.LeaveListJson;
import com.daldarix.schooloa.bean.head_teacher_office.MorningCheckDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.StudentListJson;
import com.daldarix.schooloa.bean.head_teacher_office.StudentLogDetialJson;
import com.daldarix.schooloa.bean.head_teacher_office.StudentLogListJson;
import com.daldarix.schooloa.bean.head_teacher_office.UpdateLeaveStuJson;
import com.daldarix.schooloa.bean.home.InformationJson;
import com.daldarix.schooloa.bean.homework.HomeworkDataJson;
import com.daldarix.schooloa.bean.homework.HomeworkDetialJson;
import com.daldarix.schooloa.bean.homework.HomeworkListJson;
import com.daldarix.schooloa.bean.message.ClassVoteListJson;
import com.daldarix.schooloa.bean.message.CreateVoteJson;
import com.daldarix.schooloa.bean.message.VoteDetialJson;
import com.daldarix.schooloa.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Api统一类
 */
public class ApiRequests {
    /**
     * Receives the outcome of one request made by a helper in this class: onSuccess gets only
     * non-null responses whose status is 1, and onError gets a message, a code and a throwable for
     * everything else, including a null response.
     */
    public interface ResultCallback<T> {
        /**
         * Runs on the Android main thread because of observeOn; if this method throws, RxJava's
         * lambda observer catches the exception and hands it to the error consumer, so the same
         * callback then also receives onError with code -1.
         */
        void onSuccess(T result);

        /**
         * errCode is the server's code when most helpers get a rejected response, and -1 for a
         * null response, a transport or handling failure, and for the helpers that pass -1 instead
         * of the server code; throwable is either the real exception or a new empty Throwable with
         * no message or cause.
         */
        void onError(String errMsg, int errCode, Throwable throwable);
    }

    /**
     * Fetches the new-friend list and takes no arguments. Every method below has the same shape:
     * the service call, two chain calls, then a success handler and an error handler that both
     * report only through the callback. The returned Disposable is whatever the last call in the chain
     * returns.
     */
    public static Disposable fetchNewFriends(final ResultCallback<NewFriendListJson> callback) {
        // observeOn moves only the downstream delivery to the main thread, while subscribeOn
        // affects where the subscription and upstream work start regardless of where it sits in
        // the chain, so the request runs on the io scheduler even though subscribeOn is written
        // second and both callback methods run on the main thread.
        return Apis.ApiClient.getService().newFrientList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Reached only through accept below; hasData is checked first so that a null
                    // response is reported once as an error and never reaches the getStatus call,
                    // which would otherwise throw a NullPointerException.
                    public void handleSuccess(NewFriendListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            // Status 1 is the only value treated as success; for example a
                            // response with status 0, message "m" and code 7 becomes onError("m",
                            // 7, new Throwable()) and onSuccess is not called.
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // A fresh Throwable is passed so the third argument is non-null on
                                // this path, but it carries no message or stack from the server;
                                // callers must read errMsg and errCode to learn what was rejected.
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    // The Consumer is used as a raw type, so accept receives Object and casts it;
                    // a value of another type would throw ClassCastException here, which RxJava
                    // routes to the error consumer as a code -1 failure.
                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((NewFriendListJson) value);
                    }
                }, new Consumer() {
                    // Replaces any detail with the fixed failure text and code -1, passing the
                    // original throwable through so callers can still inspect it; this error
                    // handler has no null check.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        // After this delivery RxJava ends the subscription, so no onSuccess can
                        // follow an onError from this consumer.
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads group information for the given puid and returns a GroupInformationJson through the
     * callback; it follows the same chain as fetchNewFriends, and its error handler reports
     * failures with the fixed text and code -1 without a null check or stack trace.
     */
    public static Disposable fetchGroupInformation(String puid, final ResultCallback<GroupInformationJson> callback) {
        // puid is forwarded unchanged to getGroupInformation; this helper does no validation, so
        // an empty or null puid reaches the service as given.
        return Apis.ApiClient.getService().getGroupInformation(puid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // For a non-null response, status 1 gives onSuccess and any other status gives
                    // onError with the response's own message and code.
                    public void handleSuccess(GroupInformationJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((GroupInformationJson) value);
                    }
                }, new Consumer() {
                    // A transport failure or an exception from handleSuccess arrives here and is
                    // reported to the caller as code -1.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one page of homework history for ac and ruid; page is sent as an int without any
     * bounds check, so page numbering is whatever the service expects. The error handler prints
     * the stack trace before reporting code -1.
     */
    public static Disposable fetchHistoryHomework(String ac, String ruid, final int page, final ResultCallback<HomeworkListJson> callback) {
        // The three arguments are passed to getHistoryHomework in the same order they are
        // received.
        return Apis.ApiClient.getService().getHistoryHomework(ac, ruid, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData with code -1; otherwise status 1
                    // delivers the HomeworkListJson and other statuses deliver its message and
                    // code.
                    public void handleSuccess(HomeworkListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((HomeworkListJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace writes the throwable to standard error first; it is called
                    // on the throwable directly, so this line assumes result is not null.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one page of the notice list filtered by targets for the given ac and ruid; the page
     * index is an int and the argument order of the service call is ac, targets, page, ruid,
     * matching this method's parameters. Failures print their stack trace before the code -1
     * callback.
     */
    public static Disposable fetchNoticeList(String ac, String targets, int page, String ruid, final ResultCallback<NoticeListJson> callback) {
        return Apis.ApiClient.getService().getNoticeList(ac, targets, page, ruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 gives onSuccess with the NoticeListJson; any other status forwards
                    // the response's message and code.
                    public void handleSuccess(NoticeListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((NoticeListJson) value);
                    }
                }, new Consumer() {
                    // Stack trace first, then the fixed failure text with code -1 and the original
                    // throwable.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Searches for a user matching q on behalf of ac and returns the match as a UserInfoJson, the
     * same response type that fetchUserInfo uses. The error handler reports failures with code -1
     * and no null check.
     */
    public static Disposable searchFriend2(String ac, String q, final ResultCallback<UserInfoJson> callback) {
        // q is sent as given; empty or blank queries are not filtered here.
        return Apis.ApiClient.getService().searchFriend(ac, q)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported once by hasData; otherwise status decides
                    // between onSuccess and onError with the server's code.
                    public void handleSuccess(UserInfoJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((UserInfoJson) value);
                    }
                }, new Consumer() {
                    // Any thrown failure, including one raised inside onSuccess, ends up here as
                    // code -1.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one page of verification entries filtered by state and sc for the given ac, passing
     * page as an int; the error handler skips the callback when the throwable is null and
     * otherwise reports code -1.
     */
    public static Disposable fetchVerifyList(String ac, String state, String sc, final int page, final ResultCallback<VerifyListJson> callback) {
        // Arguments go to getVerifyList in the order ac, state, sc, page, the same order as this
        // method's parameters.
        return Apis.ApiClient.getService().getVerifyList(ac, state, sc, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Non-null responses split on status: 1 delivers the VerifyListJson, other
                    // values deliver the server's message and code.
                    public void handleSuccess(VerifyListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((VerifyListJson) value);
                    }
                }, new Consumer() {
                    // The callback is only invoked when a throwable is present; if result were
                    // null, the caller would receive neither onSuccess nor onError for this
                    // request.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads a user's profile from an rcuid by first converting it with
     * UserUtils.getTargetIdByRongId and then calling getUserInfo with that id, ac and ts; the
     * result is a UserInfoJson.
     */
    public static Disposable fetchUserInfo(String rcuid, String ac, String ts, final ResultCallback<UserInfoJson> callback) {
        // The conversion runs synchronously on the calling thread before the chain is built, so it
        // is not moved to the io scheduler, and whatever it returns, including null, is sent as
        // the target id.
        String targetId = UserUtils.getTargetIdByRongId(rcuid);
        return Apis.ApiClient.getService().getUserInfo(targetId, ac, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the profile; other statuses deliver the server's message
                    // and code.
                    public void handleSuccess(UserInfoJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((UserInfoJson) value);
                    }
                }, new Consumer() {
                    // Failures are reported with code -1; there is no null check or stack trace
                    // here.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Posts a group notice with content for puid using ac and token, and returns a
     * StatusWithTsJson.
     */
    public static Disposable addGroupNotice2(String ac, String content, String puid, String token, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().addGroupNotice(ac, content, puid, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // Unlike most helpers, a rejected response is reported with code
                                // -1 instead of result.getCode(), so callers cannot tell a server
                                // rejection from a transport failure by errCode alone; only the
                                // empty throwable and the server message differ.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Transport failures also use code -1, together with the fixed failure text.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Submits an application with a message, built from tuid and btid, for ac and token; the
     * response type is CommonJson, which must expose getStatus, getMsg and getCode for the checks
     * below. The error handler is null-checked.
     */
    public static Disposable saveApply2(String ac, String token, String tuid, String btid, String msg, final ResultCallback<CommonJson> callback) {
        // Arguments reach saveApply in the order ac, token, tuid, btid, msg, matching this
        // method's parameters.
        return Apis.ApiClient.getService().saveApply(ac, token, tuid, btid, msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null CommonJson is turned into an error by hasData; otherwise status 1
                    // means success.
                    public void handleSuccess(CommonJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CommonJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable produces an onError call.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sends a verification decision for atid, with status, type and msg, on behalf of ac and
     * token, and reports the StatusWithTsJson outcome. status and type are Strings passed through
     * without checking their values.
     */
    public static Disposable dealVerify2(String ac, String token, String atid, String status, String type, String msg, final ResultCallback<StatusWithTsJson> callback) {
        // Argument order to dealVerify is ac, token, atid, status, type, msg, the same as the
        // parameters.
        return Apis.ApiClient.getService().dealVerify(ac, token, atid, status, type, msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Here "status" in the request and getStatus() in the response are separate:
                    // only the response's status of 1 counts as success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Skips the callback for a null throwable; otherwise reports code -1.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sends the login request with account, password, device and system details and ts, returning
     * a UserLoginJson; a rejected login arrives through onError with the server's message and
     * code, so callers can show the server text directly.
     */
    public static Disposable login2(String ac, String pwd, String did, String caid, String syst, String sysv, String ts, final ResultCallback<UserLoginJson> callback) {
        // The seven strings are forwarded in parameter order; this helper does not hash, trim or
        // validate any of them.
        return Apis.ApiClient.getService().login(ac, pwd, did, caid, syst, sysv, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is the only successful login outcome; every other status, including
                    // the server's own error codes, becomes onError.
                    public void handleSuccess(UserLoginJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((UserLoginJson) value);
                    }
                }, new Consumer() {
                    // A network failure during login is reported as code -1 with the fixed failure
                    // text, not with a login-specific message.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Saves a class log for ldate with cuids, puid, name, paths and ruid on behalf of ac and
     * token; cuids and paths are single Strings, so any list they carry must already be joined by
     * the caller. Failures print their stack trace before the code -1 callback.
     */
    public static Disposable saveClassLog2(String ac, String token, String ldate, String cuids, String puid, String name, String paths, String ruid, final ResultCallback<StatusWithTsJson> callback) {
        // Eight arguments are passed to saveClassLog in exactly the order received.
        return Apis.ApiClient.getService().saveClassLog(ac, token, ldate, cuids, puid, name, paths, ruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A non-null response with status 1 delivers success; other statuses deliver
                    // the server's message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // The stack trace is printed before reporting; this line dereferences result
                    // without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Creates an event with title, detial, start and end times, puid, millis, token and ruids on
     * behalf of ac, returning a StatusWithTsJson; time values are Strings and are not parsed or
     * compared here.
     */
    public static Disposable addEvent2(String ac, String title, String detial, String start, String end, String puid, String millis, String token, String ruids, final ResultCallback<StatusWithTsJson> callback) {
        // The nine arguments reach addEvent in parameter order.
        return Apis.ApiClient.getService().addEvent(ac, title, detial, start, end, puid, millis, token, ruids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 means the event was accepted; any other status forwards the
                    // server's message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // A null throwable produces no callback; otherwise code -1 with the fixed
                    // text.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Looks up discussion members for a list of Rong ids by turning each into a system id, joining
     * them into one comma-separated string and requesting getDiscussionMember with it; unlike the
     * other helpers the service call is built inside flatMap, so the id conversion happens on the
     * io scheduler as part of the chain.
     */
    public static Disposable fetchDiscussionMembers(List<String> rongIds, final ResultCallback<DiscussionMemberJson> callback) {
        // Observable.just emits the given list once, so the flatMap body runs exactly once per
        // call with the same list object the caller passed.
        return Observable.just(rongIds)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<String>, Observable<DiscussionMemberJson>>() {
                    // flatMap is used because the service call itself returns an Observable; its
                    // single emission becomes the one value delivered to the success consumer.
                    @Override
                    public Observable<DiscussionMemberJson> apply(List<String> strings) throws Exception {
                        // Example: ids ["r1", "r2"] that convert to "s1" and "s2" build "s1,s2,"
                        // in the loop, and the trailing comma is then removed to give "s1,s2".
                        StringBuilder builder = new StringBuilder();
                        // Order of the input list is kept, and duplicates are not removed, so a
                        // repeated id appears twice in the joined string.
                        for (String string : strings) {
                            // Each Rong id goes through the same conversion that fetchUserInfo
                            // uses; its return value is appended as is, so a null result would be
                            // written as the text "null".
                            String sysId = UserUtils.getTargetIdByRongId(string);
                            builder.append(sysId);
                            // A comma follows every id, including the last one, which is why the
                            // final character is deleted afterwards.
                            builder.append(",");
                        }
                        // For an empty list the builder is empty, so deleteCharAt(-1) throws
                        // StringIndexOutOfBoundsException; RxJava passes it to the error consumer,
                        // and the callback gets onError with code -1 without any request being
                        // sent.
                        builder.deleteCharAt(builder.length() - 1);
                        // The joined string is the only thing sent to the service; the original
                        // list is not passed on.
                        String sysIds = builder.toString();
                        // The subscribeOn calls after flatMap both use io, and the one closest to
                        // the source takes effect, so this lookup and request start on an io
                        // thread while observeOn still moves delivery to the main thread.
                        return Apis.ApiClient.getService().getDiscussionMember(sysIds);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    // Status 1 delivers the member list; other statuses forward the server's
                    // message and code.
                    public void handleSuccess(DiscussionMemberJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((DiscussionMemberJson) value);
                    }
                }, new Consumer() {
                    // This also receives a failure thrown while building the id string, such as
                    // the empty-list case, as code -1.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads the contact list that includes friends, with no request arguments, and returns a
     * NewContactListJson; the error handler is null-checked.
     */
    public static Disposable fetchContactListWithFriends(final ResultCallback<NewContactListJson> callback) {
        return Apis.ApiClient.getService().getContactListWithFriends()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // hasData covers the null case; status 1 is success and other statuses forward
                    // the server's message and code.
                    public void handleSuccess(NewContactListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((NewContactListJson) value);
                    }
                }, new Consumer() {
                    // A null throwable leads to no callback at all.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one notice by id and returns a NoticeDetialJson; the id string is passed to
     * getNoticeDetial without checks.
     */
    public static Disposable fetchNoticeDetail(String id, final ResultCallback<NoticeDetialJson> callback) {
        return Apis.ApiClient.getService().getNoticeDetial(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the detail; other statuses deliver the server's message
                    // and code.
                    public void handleSuccess(NoticeDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((NoticeDetialJson) value);
                    }
                }, new Consumer() {
                    // Any failure is reported with code -1 and no null check.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one page of information entries for ac limited to auids, with page as an int,
     * returning an InformationJson; failures print their stack trace before the code -1 callback.
     */
    public static Disposable fetchInformationList(String ac, String auids, int page, final ResultCallback<InformationJson> callback) {
        // Arguments go to getInformationList in the order ac, auids, page.
        return Apis.ApiClient.getService().getInformationList(ac, auids, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(InformationJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((InformationJson) value);
                    }
                }, new Consumer() {
                    // The stack trace is printed first; result is dereferenced here without a null
                    // check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sends the old and new password to changePassword and returns a ChangePasswordJson; no
     * comparison or strength check is done here, so any rule about the new password is left to the
     * server's response.
     */
    public static Disposable changePassword2(String oPass, String nPass, final ResultCallback<ChangePasswordJson> callback) {
        // oPass and nPass are passed in that order.
        return Apis.ApiClient.getService().changePassword(oPass, nPass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A wrong old password or any other rejection arrives as onError with the
                    // server's message and code.
                    public void handleSuccess(ChangePasswordJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ChangePasswordJson) value);
                    }
                }, new Consumer() {
                    // Transport failures give code -1 with the fixed text.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches verification detail; the method takes tuid, atid, ac but calls getVerifyDetail with
     * atid, tuid, ac, so callers must pass values in this method's parameter order and the swap
     * happens here. The error handler is null-checked.
     */
    public static Disposable fetchVerifyDetail(String tuid, String atid, String ac, final ResultCallback<VerifyDetailJson> callback) {
        // The first two arguments are swapped relative to this method's parameters.
        return Apis.ApiClient.getService().getVerifyDetail(atid, tuid, ac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the VerifyDetailJson; other statuses forward message and
                    // code.
                    public void handleSuccess(VerifyDetailJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((VerifyDetailJson) value);
                    }
                }, new Consumer() {
                    // No callback is made for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Reports progress for the task btid on behalf of ac and token by calling taskProgress, and
     * returns a StatusWithTsJson; progress is a String passed without range checking.
     */
    public static Disposable updateTaskProgress(String ac, String btid, String progress, String token, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments are forwarded as ac, btid, progress, token.
        return Apis.ApiClient.getService().taskProgress(ac, btid, progress, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 means the progress was accepted; other statuses forward the
                    // server's message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported, with code -1.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Saves a task for tuid and btid with a days value on behalf of ac and token; days is a String
     * and is not parsed here. The error handler is null-checked.
     */
    public static Disposable saveTask2(String ac, String tuid, String btid, String token, String days, final ResultCallback<StatusWithTsJson> callback) {
        // Argument order to saveTask is ac, tuid, btid, token, days, matching the parameters.
        return Apis.ApiClient.getService().saveTask(ac, tuid, btid, token, days)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // A null throwable produces no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Creates a distribution item with title, detial, puid and millis on behalf of ac and token,
     * returning a StatusWithTsJson; its error handler both null-checks and prints the stack trace.
     */
    public static Disposable addDistribute2(String ac, String title, String detial, String puid, String millis, String token, final ResultCallback<StatusWithTsJson> callback) {
        // Six arguments are forwarded in parameter order.
        return Apis.ApiClient.getService().addDistribute(ac, title, detial, puid, millis, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // The null check guards both the stack trace print and the callback, so a null
                    // throwable produces neither.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            result.printStackTrace();
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Saves a reply with pro, tuid, content, pid, token and cnt on behalf of ac, returning a
     * StatusWithTsJson; cnt is a String and is not used for any counting here.
     */
    public static Disposable saveReply2(String ac, String pro, String tuid, String content, String pid, String token, String cnt, final ResultCallback<StatusWithTsJson> callback) {
        // Seven arguments reach saveReply in the order received.
        return Apis.ApiClient.getService().saveReply(ac, pro, tuid, content, pid, token, cnt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward the server's message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Skips the callback for a null throwable; otherwise reports code -1.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Updates the event aeuid with a new title, detial, start, end, puid, millis and token on
     * behalf of ac; it takes the same fields as addEvent2 plus aeuid and minus ruids.
     */
    public static Disposable updateEvent2(String ac, String aeuid, String title, String detial, String start, String end, String puid, String millis, String token, final ResultCallback<StatusWithTsJson> callback) {
        // Nine arguments go to updateEvent in parameter order.
        return Apis.ApiClient.getService().updateEvent(ac, aeuid, title, detial, start, end, puid, millis, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 means the update was accepted; other statuses forward message and
                    // code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // A null throwable gives no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Shared by every success handler: it returns true for any non-null object and, for null,
     * reports the error itself and returns false, so the caller only needs to skip its own branch.
     * The callback parameter is a raw ResultCallback, which lets every helper pass its typed
     * callback here.
     */
    private static boolean hasData(Object obj, ResultCallback callback) {
        // Starts as true so a non-null object falls straight through to the return.
        boolean has = true;
        if (obj == null) {
            has = false;
            // A new Throwable with no message is created so onError receives a non-null throwable
            // even though nothing was thrown.
            Throwable throwable = new Throwable();
            // This message has no trailing full stop, unlike the text used by the error consumers,
            // so the two failure sources can be told apart by their text as well as by the
            // throwable.
            callback.onError("获取数据失败", -1, throwable);
        }
        // False means the callback has already been told about the failure and the caller must not
        // call it again.
        return has;
    }

    /**
     * Requests a secret preview with no arguments through previewScret and returns a
     * PreviewSecretJson; the error handler is null-checked.
     */
    public static Disposable previewSecret(final ResultCallback<PreviewSecretJson> callback) {
        return Apis.ApiClient.getService().previewScret()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the preview; other statuses forward message and code.
                    public void handleSuccess(PreviewSecretJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((PreviewSecretJson) value);
                    }
                }, new Consumer() {
                    // No callback is made for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the verification process for atid and returns a VerifyProcessJson; the error handler
     * is null-checked.
     */
    public static Disposable fetchVerifyProcess(String atid, final ResultCallback<VerifyProcessJson> callback) {
        return Apis.ApiClient.getService().getVerifyProcess(atid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(VerifyProcessJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((VerifyProcessJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Checks for an update for ac and did, returning a CheckUpdatajson; it differs from the other
     * helpers in reading the rejection text through getMessage and in using its own failure text
     * on transport errors.
     */
    public static Disposable checkUpdate2(String ac, String did, final ResultCallback<CheckUpdatajson> callback) {
        return Apis.ApiClient.getService().checkUpdate(ac, did)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is treated as a successful check; whether an update exists must be
                    // read from the returned CheckUpdatajson.
                    public void handleSuccess(CheckUpdatajson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // getMessage is used here instead of getMsg, so the text comes
                                // from that field of the response.
                                callback.onError(result.getMessage(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CheckUpdatajson) value);
                    }
                }, new Consumer() {
                    // Reports its own fixed text with code -1 rather than the shared data-failure
                    // text; hasData can still report a null response with the shared text.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("检查更新失败", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Deletes the reply crid under cid on behalf of ac and returns a StatusWithTsJson; the error
     * handler null-checks and then prints the stack trace.
     */
    public static Disposable deleteReply2(String ac, String crid, String cid, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments go to deleteReply as ac, crid, cid.
        return Apis.ApiClient.getService().deleteReply(ac, crid, cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is a successful delete; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Both the print and the callback are skipped for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            result.printStackTrace();
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Publishes circle content to tuids on behalf of ac and token; the response is a
     * DynamicListJson, the same type the list fetches use, so the success callback gets a
     * list-shaped result.
     */
    public static Disposable sendCircle2(String ac, String content, String tuids, String token, final ResultCallback<DynamicListJson> callback) {
        // tuids is one String, so any list of targets must be joined by the caller.
        return Apis.ApiClient.getService().sendCircle(ac, content, tuids, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the returned list; other statuses forward message and
                    // code.
                    public void handleSuccess(DynamicListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((DynamicListJson) value);
                    }
                }, new Consumer() {
                    // A null throwable gives no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Edits the distribution auid with a new title, content and millis on behalf of ac; unlike
     * addDistribute2 it takes no token. The error handler null-checks and prints the stack trace.
     */
    public static Disposable editDistribute2(String ac, String title, String content, String auid, String millis, final ResultCallback<StatusWithTsJson> callback) {
        // Five arguments are forwarded in parameter order.
        return Apis.ApiClient.getService().editDistribute(ac, title, content, auid, millis)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // The print and the callback are both inside the null check.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            result.printStackTrace();
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Saves homework with title, content and pics for suid on behalf of ac and token; pics is one
     * String. Failures print their stack trace before the code -1 callback.
     */
    public static Disposable saveHomework2(String ac, String suid, String pics, String content, String token, String title, final ResultCallback<StatusWithTsJson> callback) {
        // Argument order to saveHomework is ac, suid, pics, content, token, title, matching the
        // parameters.
        return Apis.ApiClient.getService().saveHomework(ac, suid, pics, content, token, title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced by printStackTrace without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Records an uploaded file through saveUpLoadFile with age, suid, type, capability, frt and
     * millis on behalf of ac; the file itself is not a parameter, only these descriptive strings
     * are sent.
     */
    public static Disposable uploadFile(String ac, String age, String suid, String type, String capability, String frt, String millis, final ResultCallback<StatusWithTsJson> callback) {
        // Seven strings are forwarded in the order received.
        return Apis.ApiClient.getService().saveUpLoadFile(ac, age, suid, type, capability, frt, millis)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads campus card data with no arguments and returns a ShowCampusCardJson; the error handler
     * is null-checked.
     */
    public static Disposable showCampusCard2(final ResultCallback<ShowCampusCardJson> callback) {
        return Apis.ApiClient.getService().showCampusCard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the card data; other statuses forward message and code.
                    public void handleSuccess(ShowCampusCardJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ShowCampusCardJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported, with code -1.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the count of pending verifications for sc and returns a VerifyUnDoJson; the count
     * must be read from the response, as this helper only checks status.
     */
    public static Disposable fetchVerifyUnDoCount(String sc, final ResultCallback<VerifyUnDoJson> callback) {
        return Apis.ApiClient.getService().getVerifyUnDoCount(sc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(VerifyUnDoJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((VerifyUnDoJson) value);
                    }
                }, new Consumer() {
                    // A null throwable gives no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the application list for ac and token and returns an ApplyListJson; the error
     * handler is null-checked.
     */
    public static Disposable fetchApplyList(String ac, String token, final ResultCallback<ApplyListJson> callback) {
        return Apis.ApiClient.getService().getApplyList(ac, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(ApplyListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ApplyListJson) value);
                    }
                }, new Consumer() {
                    // No callback is made for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Marks the task btid as handled on behalf of ac and token through handleTask and returns a
     * StatusWithTsJson; the error handler null-checks and prints the stack trace.
     */
    public static Disposable handleTask2(String ac, String token, String btid, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments go to handleTask as ac, token, btid.
        return Apis.ApiClient.getService().handleTask(ac, token, btid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Both the print and the callback require a non-null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            result.printStackTrace();
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the dynamic list of one person given by tuid within puid, filtered by sc, on behalf
     * of ac; the result is a DynamicListJson, like fetchDynamicList. The error handler null-checks
     * and prints.
     */
    public static Disposable fetchPersonalDynamicList(String ac, String tuid, String puid, String sc, final ResultCallback<DynamicListJson> callback) {
        // Argument order to getPersonalDynamicList is ac, tuid, puid, sc.
        return Apis.ApiClient.getService().getPersonalDynamicList(ac, tuid, puid, sc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(DynamicListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((DynamicListJson) value);
                    }
                }, new Consumer() {
                    // Print and callback are skipped for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            result.printStackTrace();
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Adds or modifies a record with remark, add_date, recid and os on behalf of ac and token; the
     * choice between adding and modifying is made by the server from the values sent, not here.
     * Failures print their stack trace first.
     */
    public static Disposable addOrModifyRecord2(String ac, String token, String remark, String add_date, String recid, String os, final ResultCallback<StatusWithTsJson> callback) {
        // Six arguments are forwarded in parameter order.
        return Apis.ApiClient.getService().addOrModifyRecord(ac, token, remark, add_date, recid, os)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads the backlog list with no arguments and returns a BackLogListJson; the error handler is
     * null-checked.
     */
    public static Disposable fetchBackLogList(final ResultCallback<BackLogListJson> callback) {
        return Apis.ApiClient.getService().getBackLogList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(BackLogListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((BackLogListJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sends a new avatar value to editAvatar and returns a StatusWithTsJson; avatar is a String,
     * so any image must already be uploaded or encoded by the caller.
     */
    public static Disposable editAvatar2(String avatar, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().editAvatar(avatar)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 means the avatar change was accepted; other statuses forward
                    // message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads the application preview for ac and token and returns an ApplyPreviewJson; the error
     * handler is null-checked.
     */
    public static Disposable fetchApplyPreview(String ac, String token, final ResultCallback<ApplyPreviewJson> callback) {
        return Apis.ApiClient.getService().getApplyPreview(ac, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the preview; other statuses forward message and code.
                    public void handleSuccess(ApplyPreviewJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ApplyPreviewJson) value);
                    }
                }, new Consumer() {
                    // A null throwable gives no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Changes a secret setting for ruid with ac and ts through editSecretSet, returning a
     * StatusWithTsJson; ts is a String passed without parsing.
     */
    public static Disposable editSecretSet2(String ac, String ts, String ruid, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments are forwarded as ac, ts, ruid.
        return Apis.ApiClient.getService().editSecretSet(ac, ts, ruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Skips the callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one page of leave entries of type t for ac and token; unlike the other paged
     * helpers, page is a String here, so callers convert the number themselves. Failures print
     * their stack trace first.
     */
    public static Disposable fetchLeaveList(String ac, String token, String t, String page, final ResultCallback<LeaveListJson> callback) {
        // Arguments go to getLeaveList as ac, token, t, page.
        return Apis.ApiClient.getService().getLeaveList(ac, token, t, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(LeaveListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((LeaveListJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check before the callback.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Submits a leave request from start to end with type and remark on behalf of ac and token,
     * returning an AddLeaveJson; start and end are Strings and their order is not checked here.
     */
    public static Disposable addLeave2(String ac, String token, String start, String end, String type, String remark, final ResultCallback<AddLeaveJson> callback) {
        // Six arguments are forwarded in parameter order.
        return Apis.ApiClient.getService().addLeave(ac, token, start, end, type, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(AddLeaveJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((AddLeaveJson) value);
                    }
                }, new Consumer() {
                    // The stack trace is printed before the code -1 callback.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads the schedule calendar with no arguments; the response type ScheduleCalendarList is
     * passed through hasData and the status check like the Json types. The error handler is
     * null-checked.
     */
    public static Disposable fetchScheduleCalendarList(final ResultCallback<ScheduleCalendarList> callback) {
        return Apis.ApiClient.getService().getScheduleCalendarList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the calendar; other statuses forward message and code.
                    public void handleSuccess(ScheduleCalendarList result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ScheduleCalendarList) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the detail of the accepted task with the given id and returns an AcceptTaskJson; the
     * error handler is null-checked.
     */
    public static Disposable fetchAcceptTaskDetail(String id, final ResultCallback<AcceptTaskJson> callback) {
        return Apis.ApiClient.getService().getAcceptTaskDetial(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(AcceptTaskJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((AcceptTaskJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads the available application types for ac and token and returns an ApplyTypeJson; the
     * error handler is null-checked.
     */
    public static Disposable fetchApplyType(String ac, String token, final ResultCallback<ApplyTypeJson> callback) {
        return Apis.ApiClient.getService().getApplyType(ac, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the types; other statuses forward message and code.
                    public void handleSuccess(ApplyTypeJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ApplyTypeJson) value);
                    }
                }, new Consumer() {
                    // A null throwable gives no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the dynamic list for ac filtered by sc, with ts sent alongside, and returns a
     * DynamicListJson; the error handler null-checks and prints the stack trace.
     */
    public static Disposable fetchDynamicList(String ac, String sc, String ts, final ResultCallback<DynamicListJson> callback) {
        // Arguments go to getDynamicList as ac, sc, ts.
        return Apis.ApiClient.getService().getDynamicList(ac, sc, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(DynamicListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((DynamicListJson) value);
                    }
                }, new Consumer() {
                    // Print and callback both need a non-null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            result.printStackTrace();
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sends class pictures for ruid with ac and ts; pics is one String, so any list must already
     * be joined. Failures print their stack trace first.
     */
    public static Disposable uploadClassPic2(String ruid, String pics, String ac, String ts, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments are forwarded as ruid, pics, ac, ts, matching the parameters.
        return Apis.ApiClient.getService().uploadClassPic(ruid, pics, ac, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // No null check guards the print here.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Saves tracking information with location, content and pictures described by picPaths and
     * picIds on behalf of ac and token; the picture lists are single Strings that must line up as
     * the caller built them.
     */
    public static Disposable saveTrackingInfo2(String location, String content, String ac, String token, String picPaths, String picIds, final ResultCallback<StatusWithTsJson> callback) {
        // Six arguments go to saveTrackingInfo in parameter order.
        return Apis.ApiClient.getService().saveTrackingInfo(location, content, ac, token, picPaths, picIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Prints the stack trace before reporting code -1.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads the banner list with no arguments and returns a BannerListJson; failures print their
     * stack trace before the code -1 callback.
     */
    public static Disposable fetchBannerList(final ResultCallback<BannerListJson> callback) {
        return Apis.ApiClient.getService().getBannerList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the banners; other statuses forward message and code.
                    public void handleSuccess(BannerListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((BannerListJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the detail of the ordered task btid and returns an OrderTaskJson; the error handler
     * is null-checked.
     */
    public static Disposable fetchOrderTaskDetail(String btid, final ResultCallback<OrderTaskJson> callback) {
        return Apis.ApiClient.getService().getOrderTaskDetial(btid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the detail; other statuses forward message and code.
                    public void handleSuccess(OrderTaskJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((OrderTaskJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sets the avatar of group puid from auid through editGroupAvatar and returns a
     * StatusWithTsJson; the error handler is null-checked.
     */
    public static Disposable editGroupAvatar2(String puid, String auid, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments are forwarded as puid, auid.
        return Apis.ApiClient.getService().editGroupAvatar(puid, auid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Posts a new comment with content on cuid for ac and returns a CreateNewCommentJson; a
     * rejected comment is reported with code -1, not the server code.
     */
    public static Disposable createNewComment2(String ac, String cuid, String content, final ResultCallback<CreateNewCommentJson> callback) {
        // Arguments go to createNewComment as ac, cuid, content.
        return Apis.ApiClient.getService().createNewComment(ac, cuid, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void handleSuccess(CreateNewCommentJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // The server's code is not forwarded here, so errCode is -1 for
                                // both rejection and transport failure; errMsg still carries the
                                // server's text.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CreateNewCommentJson) value);
                    }
                }, new Consumer() {
                    // No null check before reporting code -1.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Saves a student log for recid on date ldate with content and datas on behalf of ac and
     * token; datas is one String. Failures print their stack trace first.
     */
    public static Disposable saveStudentLog2(String ac, String token, String recid, String content, String ldate, String datas, final ResultCallback<StatusWithTsJson> callback) {
        // Six arguments are forwarded in parameter order.
        return Apis.ApiClient.getService().saveStudentLog(ac, token, recid, content, ldate, datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called without checking result for null.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Reads the notice status of puid and returns a StatusWithTsJson; setNoticeStatus below is the
     * matching write, and this helper only reads.
     */
    public static Disposable fetchNoticeStatus(String puid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().getNoticeStatus(puid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the status response; the status value the caller wants
                    // must be read from the StatusWithTsJson.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // A null throwable gives no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the task list for ac with ts and returns a TaskListJson; the error handler is
     * null-checked.
     */
    public static Disposable fetchTaskList(String ac, String ts, final ResultCallback<TaskListJson> callback) {
        return Apis.ApiClient.getService().getTaskList(ac, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(TaskListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((TaskListJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Creates a reply comment to id addressed to at_uid for ac and returns a
     * CreateReplyNewCommentJson; like createNewComment2, a rejection is reported with code -1.
     */
    public static Disposable createReplyNewComment2(String ac, String at_uid, String id, final ResultCallback<CreateReplyNewCommentJson> callback) {
        // Arguments go to createReplyNewComment as ac, at_uid, id.
        return Apis.ApiClient.getService().createReplyNewComment(ac, at_uid, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void handleSuccess(CreateReplyNewCommentJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // errCode is -1 on rejection, so the server's code is not
                                // available to the caller.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CreateReplyNewCommentJson) value);
                    }
                }, new Consumer() {
                    // Reports code -1 without a null check.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Creates a vote for ruid with title, content, type and uids on behalf of ac and returns a
     * CreateVoteJson; uids is one String, so voter lists must be joined by the caller. Failures
     * print their stack trace first.
     */
    public static Disposable createVote2(String ac, String ruid, String title, String content, String type, String uids, final ResultCallback<CreateVoteJson> callback) {
        // Six arguments are forwarded in parameter order.
        return Apis.ApiClient.getService().createVote(ac, ruid, title, content, type, uids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(CreateVoteJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CreateVoteJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Removes the friend ruid through delFriends and returns a StatusWithTsJson; the error handler
     * is null-checked.
     */
    public static Disposable delFriends2(String ruid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().delFriends(ruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 means the removal was accepted; other statuses forward message and
                    // code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads the history of notices for ac and rid and returns a HistoryNoticeJson; the error
     * handler is null-checked.
     */
    public static Disposable fetchHistoryNoticeList(String ac, String rid, final ResultCallback<HistoryNoticeJson> callback) {
        return Apis.ApiClient.getService().getHistoryNoticeList(ac, rid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the history; other statuses forward message and code.
                    public void handleSuccess(HistoryNoticeJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((HistoryNoticeJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the cloud picture list for ruid on behalf of ac and token and returns a
     * CloudPictureListJson; the error handler is null-checked.
     */
    public static Disposable fetchCloudPicList(String ac, String token, String ruid, final ResultCallback<CloudPictureListJson> callback) {
        // Arguments go to getCloudPicList as ac, token, ruid.
        return Apis.ApiClient.getService().getCloudPicList(ac, token, ruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(CloudPictureListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CloudPictureListJson) value);
                    }
                }, new Consumer() {
                    // A null throwable gives no callback.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one event by aeuid, the same id that updateEvent2 takes, and returns an
     * EventDetialJson; the error handler is null-checked.
     */
    public static Disposable fetchEventDetail(String aeuid, final ResultCallback<EventDetialJson> callback) {
        return Apis.ApiClient.getService().getEventDetial(aeuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(EventDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((EventDetialJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sends a friend request to ruid on behalf of ac and returns a StatusWithTsJson;
     * handleAddRequest2 below handles the receiving side by request id.
     */
    public static Disposable sendAddFriendRequest2(String ac, String ruid, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments go to sendAddFriendRequest as ac, ruid.
        return Apis.ApiClient.getService().sendAddFriendRequest(ac, ruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 means the request was sent; other statuses forward message and
                    // code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches homework data for sc between sdate and edate and returns a HomeworkDataJson; the
     * dates are Strings and their order is not checked. Failures print their stack trace first.
     */
    public static Disposable fetchHomeworkData(String sc, String sdate, String edate, final ResultCallback<HomeworkDataJson> callback) {
        // Arguments are forwarded as sc, sdate, edate.
        return Apis.ApiClient.getService().getHomeworkData(sc, sdate, edate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the data; other statuses forward message and code.
                    public void handleSuccess(HomeworkDataJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((HomeworkDataJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace runs before the code -1 callback and without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Writes the notice status of puid through setNoticeStatu, the write counterpart of
     * fetchNoticeStatus, and returns a StatusWithTsJson; no status value is sent, only puid.
     */
    public static Disposable setNoticeStatus(String puid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().setNoticeStatu(puid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Handles the add request rid on behalf of ac and returns a StatusWithTsJson; no accept or
     * reject flag is sent, only the request id.
     */
    public static Disposable handleAddRequest2(String ac, String rid, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments go to handleAddRequest as ac, rid.
        return Apis.ApiClient.getService().handleAddRequest(ac, rid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Only a non-null throwable is reported.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the morning check detail for auid with ac and ts and returns a
     * MorningCheckDetialJson; failures print their stack trace first.
     */
    public static Disposable fetchMorningCheckDetail(String ac, String auid, String ts, final ResultCallback<MorningCheckDetialJson> callback) {
        // Arguments are forwarded as ac, auid, ts.
        return Apis.ApiClient.getService().getMorningCheckDetial(ac, auid, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(MorningCheckDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((MorningCheckDetialJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one dynamic entry by aucuid and returns a DynamicDetialJson; the error handler
     * null-checks and prints the stack trace.
     */
    public static Disposable fetchDynamicDetail(String aucuid, final ResultCallback<DynamicDetialJson> callback) {
        return Apis.ApiClient.getService().getDynamicDetial(aucuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the detail; other statuses forward message and code.
                    public void handleSuccess(DynamicDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((DynamicDetialJson) value);
                    }
                }, new Consumer() {
                    // Print and callback both require a non-null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            result.printStackTrace();
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches calendar events for ac with ts and returns a CalendarListJson; the error handler is
     * null-checked.
     */
    public static Disposable fetchCalendarEvent(String ac, String ts, final ResultCallback<CalendarListJson> callback) {
        // Arguments go to getCalendarEvent as ac, ts.
        return Apis.ApiClient.getService().getCalendarEvent(ac, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the events; other statuses forward message and code.
                    public void handleSuccess(CalendarListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CalendarListJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sets status on the leave record lruid on behalf of ac and returns an UpdateLeaveStuJson;
     * status is a String passed without checking its value. Failures print their stack trace
     * first.
     */
    public static Disposable updateLeave2(String ac, String lruid, String status, final ResultCallback<UpdateLeaveStuJson> callback) {
        // Arguments are forwarded as ac, lruid, status.
        return Apis.ApiClient.getService().updateLeave(ac, lruid, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // The request's status argument and the response's getStatus are separate;
                    // only a response status of 1 is success.
                    public void handleSuccess(UpdateLeaveStuJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((UpdateLeaveStuJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Deletes the item ruid through delCommon and returns a StatusWithTsJson; a rejection is
     * reported with code -1 rather than the server code.
     */
    public static Disposable delCommon2(String ruid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().delCommon(ruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // errCode is -1 here, so only errMsg tells the caller what the
                                // server said.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Reports code -1 without a null check.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Likes the circle entry cuid on behalf of ac and returns a StatusWithTsJson; rejections use
     * code -1.
     */
    public static Disposable likeCircle2(String ac, String cuid, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments go to likeCircle as ac, cuid.
        return Apis.ApiClient.getService().likeCircle(ac, cuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // The server's code is replaced by -1, matching the
                                // transport-failure code below.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // No null check before the callback.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches student logs for date and curid with action and returns a StudentLogListJson;
     * failures print their stack trace first.
     */
    public static Disposable fetchStudentLogList(String date, String curid, String action, final ResultCallback<StudentLogListJson> callback) {
        // Arguments are forwarded as date, curid, action.
        return Apis.ApiClient.getService().getStudentLogList(date, curid, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(StudentLogListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StudentLogListJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Deletes the reply recid through delReplyCommon and returns a StatusWithTsJson; rejections
     * use code -1.
     */
    public static Disposable delReplyCommon2(String recid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().delReplyCommon(recid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // Only the server's message is forwarded; its code is replaced by
                                // -1.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Reports code -1 without a null check.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Uploads pictures for ac; the method takes file before ac but calls upLoadPics with ac first,
     * so callers follow this method's order and the swap happens here. The error handler is
     * null-checked.
     */
    public static Disposable upLoadPics2(String file, String ac, final ResultCallback<StatusWithTsJson> callback) {
        // The two arguments are passed in the reverse of this method's parameter order.
        return Apis.ApiClient.getService().upLoadPics(ac, file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches class logs of type for puid on date and returns a ClassLogListJson; failures print
     * their stack trace first.
     */
    public static Disposable fetchClassLogList(String type, String puid, String date, final ResultCallback<ClassLogListJson> callback) {
        // Arguments are forwarded as type, puid, date.
        return Apis.ApiClient.getService().getClassLogList(type, puid, date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(ClassLogListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ClassLogListJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace runs without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Deletes the circle entry cuid through delCircle and returns a StatusWithTsJson; rejections
     * use code -1.
     */
    public static Disposable delCircle2(String cuid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().delCircle(cuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // errCode is -1 for a rejected delete, the same code as a
                                // transport failure.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Reports code -1 without a null check.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Shares a process note with content for atuid and returns a StatusWithTsJson; failures print
     * their stack trace first.
     */
    public static Disposable shareProcess2(String atuid, String content, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments go to shareProcess as atuid, content.
        return Apis.ApiClient.getService().shareProcess(atuid, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the class log clruid with ac and ts and returns a ClassLogDetialJson; failures print
     * their stack trace first.
     */
    public static Disposable fetchClassLogDetail(String clruid, String ac, String ts, final ResultCallback<ClassLogDetialJson> callback) {
        // Arguments are forwarded as clruid, ac, ts.
        return Apis.ApiClient.getService().getClassLogDetial(clruid, ac, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the detail; other statuses forward message and code.
                    public void handleSuccess(ClassLogDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ClassLogDetialJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called before the code -1 callback.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Sets a cover for puid through setCover and returns a StatusWithTsJson; rejections use code
     * -1. No image is sent, only puid.
     */
    public static Disposable setCover2(String puid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().setCover(puid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                // The server's code is replaced by -1, so callers rely on errMsg.
                                callback.onError(result.getMsg(), -1, new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // Reports code -1 without a null check.
                    public void handleError(Throwable result) throws Exception {
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the student log recid for ac and returns a StudentLogDetialJson; failures print
     * their stack trace first.
     */
    public static Disposable fetchStudentLogDetail(String recid, String ac, final ResultCallback<StudentLogDetialJson> callback) {
        // Arguments go to getStudentLogDetial as recid, ac.
        return Apis.ApiClient.getService().getStudentLogDetial(recid, ac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the detail; other statuses forward message and code.
                    public void handleSuccess(StudentLogDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StudentLogDetialJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the photo list of album al for ruid on behalf of ac through getAblumDetialJson and
     * returns an AblumDetialListJson; failures print their stack trace first.
     */
    public static Disposable fetchAblumDetialList(String al, String ruid, String ac, final ResultCallback<AblumDetialListJson> callback) {
        // Arguments are forwarded as al, ruid, ac.
        return Apis.ApiClient.getService().getAblumDetialJson(al, ruid, ac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(AblumDetialListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((AblumDetialListJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace runs without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the recovery list selected by rencent and returns a RecoverJson; the parameter is
     * passed to getRecoveryList unchanged. The error handler is null-checked.
     */
    public static Disposable fetchRecoveryList(String rencent, final ResultCallback<RecoverJson> callback) {
        return Apis.ApiClient.getService().getRecoveryList(rencent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(RecoverJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((RecoverJson) value);
                    }
                }, new Consumer() {
                    // No callback for a null throwable.
                    public void handleError(Throwable result) throws Exception {
                        if (result != null) {
                            callback.onError("获取数据失败。", -1, result);
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the album list of puid for ac and returns an AlbumListJson; album contents are
     * loaded separately by fetchAblumDetialList. Failures print their stack trace first.
     */
    public static Disposable fetchAlbumList(String puid, String ac, final ResultCallback<AlbumListJson> callback) {
        // Arguments go to getAlbumList as puid, ac.
        return Apis.ApiClient.getService().getAlbumList(puid, ac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the albums; other statuses forward message and code.
                    public void handleSuccess(AlbumListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((AlbumListJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the class payment cpuid with ac and ts and returns a ClassPayDetialJson; failures
     * print their stack trace first.
     */
    public static Disposable fetchClassPayDetail(String cpuid, String ac, String ts, final ResultCallback<ClassPayDetialJson> callback) {
        // Arguments are forwarded as cpuid, ac, ts.
        return Apis.ApiClient.getService().getClassPayDetial(cpuid, ac, ts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the detail; other statuses forward message and code.
                    public void handleSuccess(ClassPayDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ClassPayDetialJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called before the code -1 callback.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Loads class group information for puid and returns a ClassGroupInformationJson; it mirrors
     * fetchGroupInformation but uses its own endpoint and prints failures before reporting them.
     */
    public static Disposable fetchClassGroupInformation(String puid, final ResultCallback<ClassGroupInformationJson> callback) {
        return Apis.ApiClient.getService().getClassGroupInformation(puid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(ClassGroupInformationJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ClassGroupInformationJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Creates an album for puid on behalf of ac and returns a CreateAblumJson; no title is sent,
     * and editAblumName2 sets one afterwards by album id. Failures print their stack trace first.
     */
    public static Disposable createAblum2(String puid, String ac, final ResultCallback<CreateAblumJson> callback) {
        // Arguments go to createAblum as puid, ac.
        return Apis.ApiClient.getService().createAblum(puid, ac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the created album; other statuses forward message and
                    // code.
                    public void handleSuccess(CreateAblumJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((CreateAblumJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace runs without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches class votes of type for puid on behalf of ac and returns a ClassVoteListJson;
     * failures print their stack trace first.
     */
    public static Disposable fetchClassVoteList(String puid, String ac, String type, final ResultCallback<ClassVoteListJson> callback) {
        // Arguments are forwarded as puid, ac, type.
        return Apis.ApiClient.getService().getClassVoteList(puid, ac, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(ClassVoteListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ClassVoteListJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches one homework item by suid and returns a HomeworkDetialJson; suid is the same id that
     * saveHomework2, deletePic2 and repealHomework2 take. Failures print their stack trace first.
     */
    public static Disposable fetchHomeworkDetail(String suid, final ResultCallback<HomeworkDetialJson> callback) {
        return Apis.ApiClient.getService().getHomeworkDetial(suid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(HomeworkDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((HomeworkDetialJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called before the code -1 callback.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Removes the pictures listed in pics from the homework suid and returns a StatusWithTsJson;
     * pics is one String, so several pictures must be joined by the caller. Failures print their
     * stack trace first.
     */
    public static Disposable deletePic2(String suid, String pics, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments go to deletePic as suid, pics.
        return Apis.ApiClient.getService().deletePic(suid, pics)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Withdraws the homework suid through repealHomework and returns a StatusWithTsJson; failures
     * print their stack trace first.
     */
    public static Disposable repealHomework2(String suid, final ResultCallback<StatusWithTsJson> callback) {
        return Apis.ApiClient.getService().repealHomework(suid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace runs without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Renames the album auid to title and returns a StatusWithTsJson; the title is sent as given,
     * without trimming or length checks. Failures print their stack trace first.
     */
    public static Disposable editAblumName2(String auid, String title, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments are forwarded as auid, title.
        return Apis.ApiClient.getService().editAblumName(auid, title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 is success; other statuses forward message and code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called before reporting code -1.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the students of puid and returns a StudentListJson; failures print their stack trace
     * first.
     */
    public static Disposable fetchStudentList(String puid, final ResultCallback<StudentListJson> callback) {
        return Apis.ApiClient.getService().getStudentList(puid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the list; other statuses forward message and code.
                    public void handleSuccess(StudentListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StudentListJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches class payments for cuid on behalf of ac and returns a ClassPayListJson; each entry's
     * detail is loaded separately by fetchClassPayDetail. Failures print their stack trace first.
     */
    public static Disposable fetchClassPayList(String cuid, String ac, final ResultCallback<ClassPayListJson> callback) {
        // Arguments go to getClassPayList as cuid, ac.
        return Apis.ApiClient.getService().getClassPayList(cuid, ac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success.
                    public void handleSuccess(ClassPayListJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((ClassPayListJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace runs without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the leave record lruid, the same id updateLeave2 takes, and returns a
     * LeaveDetialJson; failures print their stack trace first.
     */
    public static Disposable fetchLeaveDetail(String lruid, final ResultCallback<LeaveDetialJson> callback) {
        return Apis.ApiClient.getService().getLeaveDetial(lruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 delivers the detail; other statuses forward message and code.
                    public void handleSuccess(LeaveDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((LeaveDetialJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Casts a vote in vruid with the chosen options and returns a StatusWithTsJson; options is one
     * String, so several choices must be joined by the caller. Failures print their stack trace
     * first.
     */
    public static Disposable vote2(String vruid, String options, final ResultCallback<StatusWithTsJson> callback) {
        // Arguments are forwarded as vruid, options.
        return Apis.ApiClient.getService().vote(vruid, options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // Status 1 means the vote was recorded; other statuses forward message and
                    // code.
                    public void handleSuccess(StatusWithTsJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((StatusWithTsJson) value);
                    }
                }, new Consumer() {
                    // printStackTrace is called before the code -1 callback.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }

    /**
     * Fetches the vote vruid, the same id vote2 takes, and returns a VoteDetialJson; failures
     * print their stack trace first.
     */
    public static Disposable fetchVoteDetail(String vruid, final ResultCallback<VoteDetialJson> callback) {
        return Apis.ApiClient.getService().getVoteDetial(vruid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    // A null response is reported by hasData; status 1 is success and other
                    // statuses forward the server's message and code.
                    public void handleSuccess(VoteDetialJson result) throws Exception {
                        if (hasData(result, callback)) {
                            if (result.getStatus() == 1) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(result.getMsg(), result.getCode(), new Throwable());
                            }
                        }
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleSuccess((VoteDetialJson) value);
                    }
                }, new Consumer() {
                    // result is dereferenced without a null check before the fixed failure text
                    // and code -1 are reported.
                    public void handleError(Throwable result) throws Exception {
                        result.printStackTrace();
                        callback.onError("获取数据失败。", -1, result);
                    }

                    @Override
                    public void accept(Object value) throws Exception {
                        handleError((Throwable) value);
                    }
                });
    }
}

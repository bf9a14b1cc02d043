/*
 * Declares the teacher-facing server API as Retrofit endpoints, and a nested ApiClient that builds
 * the one shared service and uploads files through the Qiniu UploadManager. Every API call passes
 * through an OkHttp interceptor. The interceptor appends the session key plus app and device
 * parameters to the URL, watches each reply for the text 未登录, and turns any exception into a JSON
 * reply with status 0. Uploads come in three forms: a batch shown in a modal dialog with a
 * progress row per file, a single file with progress callbacks, and an RxJava zip that runs
 * blocking puts in parallel. The Retrofit service and the upload manager are both created on first
 * use and take their server from the BASE_URL_PROPERTY system property at that moment. Every
 * upload needs the UserSession's user info, which supplies the upload token and the download URL
 * prefix.
 */
package com.daldarix.schooloa;

import okhttp3.Interceptor;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.Retrofit;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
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
import com.daldarix.schooloa.bean.ContactListJson;
import com.daldarix.schooloa.bean.CreateReplyNewCommentJson;
import com.daldarix.schooloa.bean.DiscussionMemberJson;
import com.daldarix.schooloa.bean.DynamicListJson;
import com.daldarix.schooloa.bean.EventDetialJson;
import com.daldarix.schooloa.bean.GroupInformationJson;
import com.daldarix.schooloa.bean.HistoryNoticeJson;
import com.daldarix.schooloa.bean.HistoryReplyJson;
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
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.UserInfoJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.VerifyDetailJson;
import com.daldarix.schooloa.bean.VerifyListJson;
import com.daldarix.schooloa.bean.VerifyProcessJson;
import com.daldarix.schooloa.bean.VerifyUnDoJson;
import com.daldarix.schooloa.bean.circle.CommentListJson;
import com.daldarix.schooloa.bean.circle.CreateNewCommentJson;
import com.daldarix.schooloa.bean.circle.DynamicDetialJson;
import com.daldarix.schooloa.bean.class_gallery.AblumDetialListJson;
import com.daldarix.schooloa.bean.class_gallery.AlbumListJson;
import com.daldarix.schooloa.bean.class_gallery.ClassListJson;
import com.daldarix.schooloa.bean.class_gallery.ClassPhotoListJson;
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
import com.daldarix.schooloa.bean.message.VoteUserListJson;
import com.daldarix.schooloa.event.NotLoggedInEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.AndroidUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit service definition; ApiClient.getService() creates the implementation. Each method
 * returns a cold Observable that performs its request when subscribed, and performs it again on
 * each new subscription. Every path starts with "/", so Retrofit resolves it against the host root
 * of the base URL and ignores any path the base URL has. Query and field values are
 * percent-encoded by Retrofit, and a null argument leaves its key out of the request.
 */
public interface Apis {
    /**
     * Form-encoded POST, so the seven arguments travel in the body. The interceptor still appends
     * its own platform, device_code, device_model and sys_version to the URL, so those values
     * reach the server twice. At login time there is usually no user info yet, so no _key is
     * added.
     */
    @POST("/yxy/teacher/login")
    @FormUrlEncoded
    Observable<UserLoginJson> login(@Field("login_name") String login_name,
                                @Field("auth_str") String auth_str,
                                @Field("campus") String campus,
                                @Field("sys_version") String sys_version,
                                @Field("device_code") String device_code,
                                @Field("device_model") String device_model,
                                @Field("platform") String platform
    );

    /**
     * The Java parameter newPassword is sent under the field name "new", which is a Java keyword
     * and can't be used as a parameter name. The server only learns whose password to change from
     * the interceptor's _key, which is added only while UserSession holds user info.
     */
    @POST("/yxy/teacher/pwd/change")
    @FormUrlEncoded
    Observable<ChangePasswordJson> changePassword(@Field("old") String old,
                                              @Field("new") String newPassword
    );

    /**
     * Keys are sent exactly as annotated, so this endpoint takes campusId in camel case, while
     * most others take campus_id.
     */
    @GET("/yxy/teacher/detail")
    Observable<UserInfoJson> getUserInfo(@Query("user_id") String user_id,
                                     @Query("campusId") String campusId,
                                     @Query("type") String type
    );

    /**
     * Paged list. start is passed through as text, while count is an int that Retrofit writes in
     * decimal; for example, count 20 becomes count=20 in the query.
     */
    @GET("/yxy/teacher/information/list")
    Observable<InformationJson> getInformationList(@Query("campus_id") String campus_id,
                                               @Query("start") String start,
                                               @Query("count") int count
    );

    /**
     * Takes no arguments. Everything the server receives comes from the interceptor: _key when
     * logged in, app_version, api_version, market_id, platform, device_code, device_model and
     * sys_version.
     */
    @GET("/yxy/teacher/sys/startup")
    Observable<StatusWithTsJson> startup();

    /**
     * device_code is passed here, and the interceptor adds another device_code.
     * HttpUrl.Builder.addQueryParameter appends rather than replaces, so the URL carries the key
     * twice: first the caller's value, then the interceptor's.
     */
    @GET("/yxy/teacher/sys/version/check")
    Observable<CheckUpdatajson> checkUpdate(@Query("device_code") String device_code,
                                        @Query("device_token") String device_token
    );

    @GET("/yxy/teacher/friends/contact/list")
    Observable<NewContactListJson> getContactListWithFriends();

    /**
     * A null campus_id leaves the key out of the query entirely rather than sending an empty
     * value.
     */
    @GET("/yxy/teacher/contact/list")
    Observable<ContactListJson> getContactList(@Query("campus_id") String campus_id
    );

    /**
     * A state-changing call made as a GET. The info text goes into the query string, where
     * Retrofit percent-encodes it.
     */
    @GET("/yxy/teacher/friend/add")
    Observable<StatusWithTsJson> sendAddFriendRequest(@Query("user_ids") String user_ids,
                                                  @Query("info") String info
    );

    @GET("/yxy/teacher/new/friend/list")
    Observable<NewFriendListJson> newFrientList();

    /**
     * user_ids and action are sent as given. The meaning of the action values is decided by the
     * server, not by this code.
     */
    @GET("/yxy/teacher/friend/add/handle")
    Observable<StatusWithTsJson> handleAddRequest(@Query("user_ids") String user_ids,
                                              @Query("action") String action
    );

    @GET("/yxy/teacher/discussion/member/list")
    Observable<DiscussionMemberJson> getDiscussionMember(@Query("user_ids") String user_ids
    );

    @GET("/yxy/teacher/school/class/list")
    Observable<ClassListJson> getClassList(@Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/homework/detail")
    Observable<HomeworkDetialJson> getHomeworkDetial(@Query("homework_id") String homework_id
    );

    /**
     * Unlike getInformationList, count is a String here, so callers pass it already formatted.
     */
    @GET("/yxy/teacher/cloud/photo/list")
    Observable<CloudPictureListJson> getCloudPicList(@Query("campus_id") String campus_id,
                                                 @Query("start") String start,
                                                 @Query("count") String count
    );

    /**
     * No file body is sent. Only value and campus_id go in the query string, so picture bytes have
     * to reach storage through ApiClient's upload methods.
     */
    @GET("/yxy/teacher/cloud/photo/upload")
    Observable<StatusWithTsJson> upLoadPics(@Query("value") String value,
                                        @Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/banner/list")
    Observable<BannerListJson> getBannerList();

    /**
     * count is an int written in decimal, while start and screening pass through as text. A null
     * screening omits that key.
     */
    @GET("/yxy/teacher/notice/list")
    Observable<NoticeListJson> getNoticeList(
            @Query("type") String type,
            @Query("start") String start,
            @Query("count") int count,
            @Query("screening") String screening
    );

    /**
     * Same paging pattern as getInformationList: start as text and count as an int.
     */
    @GET("/yxy/teacher/homework/list")
    Observable<HomeworkListJson> getHistoryHomework(
            @Query("campus_id") String campus_id,
            @Query("start") String start,
            @Query("count") int count
    );

    @GET("/yxy/teacher/notice/detail")
    Observable<NoticeDetialJson> getNoticeDetial(@Query("notify_id") String notify_id
    );

    /**
     * Sends notify_id to the notice status path and parses the reply as StatusWithTsJson.
     */
    @GET("/yxy/teacher/notice/status")
    Observable<StatusWithTsJson> getNoticeStatus(@Query("notify_id") String notify_id
    );

    /**
     * Issues exactly the same GET, to the same path with the same single key, as getNoticeStatus.
     * The two differ only in their Java names.
     */
    @GET("/yxy/teacher/notice/status")
    Observable<StatusWithTsJson> setNoticeStatu(@Query("notify_id") String notify_id);

    /**
     * Six query parameters. Any argument left null is dropped from the URL, so optional ones such
     * as images or timing_recovery can be passed as null instead of an empty string.
     */
    @GET("/yxy/teacher/task/distribute/add")
    Observable<StatusWithTsJson> addDistribute(
            @Query("task_id") String task_id,
            @Query("value") String value,
            @Query("campus_id") String campus_id,
            @Query("rec_id") String rec_id,
            @Query("timing_recovery") String timing_recovery,
            @Query("images") String images
    );

    @GET("/yxy/teacher/dynamic/message/list")
    Observable<RecoverJson> getRecoveryList(@Query("campus_id") String campus_id
    );

    /**
     * type and campus_id select the list; both are passed to the server as-is.
     */
    @GET("/yxy/teacher/task/list")
    Observable<TaskListJson> getTaskList(
            @Query("type") String type,
            @Query("campus_id") String campus_id
    );

    /**
     * The Java parameter task_id is sent under the key taskID, matching getAcceptTaskDetial below
     * rather than the task_id key used by handleTask.
     */
    @GET("/yxy/teacher/task/order/detail")
    Observable<OrderTaskJson> getOrderTaskDetial(@Query("taskID") String task_id
    );

    @GET("/yxy/teacher/task/accept/detail")
    Observable<AcceptTaskJson> getAcceptTaskDetial(@Query("taskID") String taskID
    );

    /**
     * Saves a task entirely through query parameters, so content and images are percent-encoded
     * into the URL.
     */
    @GET("/yxy/teacher/task/save")
    Observable<StatusWithTsJson> saveTask(
            @Query("content") String content,
            @Query("timing_recovery") String timing_recovery,
            @Query("value") String value,
            @Query("campus_id") String campus_id,
            @Query("images") String images
    );

    @GET("/yxy/teacher/task/order/handle")
    Observable<StatusWithTsJson> handleTask(
            @Query("task_id") String task_id,
            @Query("type") String type,
            @Query("campus_id") String campus_id
    );


    /**
     * Returns ApplyListJson for the given type and campus. Paging parameters are not part of this
     * endpoint.
     */
    @GET("/yxy/teacher/process/list")
    Observable<ApplyListJson> getApplyList(
            @Query("type") String type,
            @Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/process/realtime")
    Observable<VerifyProcessJson> getVerifyProcess(@Query("process_id") String process_id
    );

    @GET("/yxy/teacher/process/apply/type")
    Observable<ApplyTypeJson> getApplyType(
            @Query("campus_id") String campus_id,
            @Query("type") String type
    );

    /**
     * Unlike most write calls here, the reply is parsed as CommonJson rather than
     * StatusWithTsJson.
     */
    @GET("/yxy/teacher/process/apply/save")
    Observable<CommonJson> saveApply(
            @Query("process_id") String process_id,
            @Query("file") String file,
            @Query("extend") String extend,
            @Query("approver_id") String approver_id,
            @Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/process/apply/preview")
    Observable<ApplyPreviewJson> getApplyPreview(
            @Query("process_id") String process_id,
            @Query("campus_id") String campus_id
    );

    /**
     * Paged: start is text and count is an int written in decimal.
     */
    @GET("/yxy/teacher/process/approve/list")
    Observable<VerifyListJson> getVerifyList(
            @Query("type") String type,
            @Query("campus_id") String campus_id,
            @Query("start") String start,
            @Query("count") int count
    );

    @GET("/yxy/teacher/process/unaudit")
    Observable<VerifyUnDoJson> getVerifyUnDoCount(@Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/process/detail")
    Observable<VerifyDetailJson> getVerifyDetail(
            @Query("type") String type,
            @Query("process_id") String process_id,
            @Query("campus_id") String campus_id
    );

    /**
     * Six parameters, each dropped from the URL when null. Callers may therefore leave approver_id
     * or cc_people null when a step doesn't need them.
     */
    @GET("/yxy/teacher/process/handle")
    Observable<StatusWithTsJson> dealVerify(
            @Query("type") String type,
            @Query("sub_str") String sub_str,
            @Query("process_id") String process_id,
            @Query("approver_id") String approver_id,
            @Query("opinion") String opinion,
            @Query("cc_people") String cc_people
    );

    @GET("/yxy/teacher/process/share")
    Observable<StatusWithTsJson> shareProcess(
            @Query("process_id") String process_id,
            @Query("cc_people") String cc_people
    );

    @GET("/yxy/teacher/stu/list")
    Observable<StudentListJson> getStudentList(@Query("class_id") String class_id
    );

    /**
     * All six leave fields go in the query string, including the free-text describe, which is
     * percent-encoded.
     */
    @GET("/yxy/teacher/stuleave/apply")
    Observable<AddLeaveJson> addLeave(
            @Query("leave_type") String leave_type,
            @Query("student_id") String student_id,
            @Query("leave_time") String leave_time,
            @Query("back_time") String back_time,
            @Query("abnormal_condition") String abnormal_condition,
            @Query("describe") String describe
    );

    @GET("/yxy/teacher/avatar/edit")
    Observable<StatusWithTsJson> editAvatar(@Query("avatar") String avatar
    );

    @GET("/yxy/teacher/schedule/backlog/list")
    Observable<BackLogListJson> getBackLogList();

    @GET("/yxy/teacher/schedule/calendar/list")
    Observable<ScheduleCalendarList> getScheduleCalendarList();

    /**
     * type, homework_id and campus_id are sent together. The reply shape is HomeworkDataJson
     * whatever the type.
     */
    @GET("/yxy/teacher/homework/data")
    Observable<HomeworkDataJson> getHomeworkData(
            @Query("type") String type,
            @Query("homework_id") String homework_id,
            @Query("campus_id") String campus_id
    );

    /**
     * Has a start parameter but no count, so the page size is chosen by the server.
     */
    @GET("/yxy/teacher/stuleave/list")
    Observable<LeaveListJson> getLeaveList(
            @Query("type") String type,
            @Query("campus_id") String campus_id,
            @Query("class_id") String class_id,
            @Query("start") String start
    );

    @GET("/yxy/teacher/claLogging/list")
    Observable<ClassLogListJson> getClassLogList(
            @Query("class_id") String class_id,
            @Query("campus_id") String campus_id,
            @Query("type") String type
    );

    @GET("/yxy/teacher/claLogging/detail")
    Observable<ClassLogDetialJson> getClassLogDetial(
            @Query("record_id") String record_id,
            @Query("class_id") String class_id,
            @Query("type") String type
    );

    @GET("/yxy/teacher/pay/list")
    Observable<ClassPayListJson> getClassPayList(
            @Query("class_id") String class_id,
            @Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/pay/classList")
    Observable<ClassPayDetialJson> getClassPayDetial(
            @Query("class_id") String class_id,
            @Query("paycostsingle_id") String paycostsingle_id,
            @Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/stuLogging/list")
    Observable<StudentLogListJson> getStudentLogList(
            @Query("class_id") String class_id,
            @Query("campus_id") String campus_id,
            @Query("type") String type
    );

    @GET("/yxy/teacher/stuLogging/detailList")
    Observable<StudentLogDetialJson> getStudentLogDetial(
            @Query("student_id") String student_id,
            @Query("type") String type
    );

    @GET("/yxy/teacher/stuleave/detail")
    Observable<LeaveDetialJson> getLeaveDetial(@Query("leave_id") String leave_id
    );

    /**
     * Eight query parameters, in this order. Positional callers must keep the order, because every
     * parameter is a String and the compiler cannot catch a swap.
     */
    @GET("/yxy/teacher/claLogging/save")
    Observable<StatusWithTsJson> saveClassLog(
            @Query("type") String type,
            @Query("class_id") String class_id,
            @Query("event") String event,
            @Query("measures") String measures,
            @Query("results") String results,
            @Query("executor") String executor,
            @Query("supervisor") String supervisor,
            @Query("time") String time
    );

    /**
     * Same shape as saveClassLog, but keyed by student_id, and with no executor or supervisor.
     */
    @GET("/yxy/teacher/stuLogging/save")
    Observable<StatusWithTsJson> saveStudentLog(
            @Query("type") String type,
            @Query("student_id") String student_id,
            @Query("event") String event,
            @Query("measures") String measures,
            @Query("results") String results,
            @Query("time") String time
    );

    /**
     * Returns UpdateLeaveStuJson. back_time may be null, and is then left out of the query.
     */
    @GET("/yxy/teacher/stuleave/update")
    Observable<UpdateLeaveStuJson> updateLeave(
            @Query("type") String type,
            @Query("leave_id") String leave_id,
            @Query("back_time") String back_time
    );

    /**
     * Six tracking fields, all Strings. Null ones are omitted from the URL.
     */
    @GET("/yxy/teacher/stuleave/tracking")
    Observable<StatusWithTsJson> saveTrackingInfo(
            @Query("leave_id") String leave_id,
            @Query("is_heal") String is_heal,
            @Query("hospital") String hospital,
            @Query("results") String results,
            @Query("prove") String prove,
            @Query("note") String note
    );

    /**
     * file_size and del_after_days are Strings, so callers convert numbers to text before calling.
     */
    @GET("/yxy/teacher/chat/file/save")
    Observable<StatusWithTsJson> saveUpLoadFile(
            @Query("file_url") String file_url,
            @Query("receiver") String receiver,
            @Query("type") String type,
            @Query("file_type") String file_type,
            @Query("file_name") String file_name,
            @Query("file_size") String file_size,
            @Query("del_after_days") String del_after_days
    );

    @GET("/yxy/teacher/privacy/preview")
    Observable<PreviewSecretJson> previewScret();

    /**
     * type, submit_value and submit_key are passed straight into the query string.
     */
    @GET("/yxy/teacher/privacy/edit")
    Observable<StatusWithTsJson> editSecretSet(
            @Query("type") String type,
            @Query("submit_value") String submit_value,
            @Query("submit_key") String submit_key
    );

    @GET("/yxy/teacher/privacy/card")
    Observable<ShowCampusCardJson> showCampusCard();

    /**
     * Paged with both start and count as Strings, unlike getNoticeList, where count is an int.
     */
    @GET("/yxy/teacher/dynamic/list")
    Observable<DynamicListJson> getDynamicList(
            @Query("campus_id") String campus_id,
            @Query("start") String start,
            @Query("count") String count
    );

    /**
     * Same paging as getDynamicList, plus target_user_id to choose whose entries are listed.
     */
    @GET("/yxy/teacher/dynamic/personal/list")
    Observable<DynamicListJson> getPersonalDynamicList(
            @Query("target_user_id") String target_user_id,
            @Query("campus_id") String campus_id,
            @Query("start") String start,
            @Query("count") String count
    );

    /**
     * flag is passed through as text. The server decides what each flag value means.
     */
    @GET("/yxy/teacher/dynamic/like")
    Observable<StatusWithTsJson> likeCircle(
            @Query("dynamic_id") String dynamic_id,
            @Query("flag") String flag
    );

    @GET("/yxy/teacher/dynamic/detail")
    Observable<DynamicDetialJson> getDynamicDetial(@Query("dynamic_id") String dynamic_id);

    @GET("/yxy/teacher/dynamic/comment/list")
    Observable<CommentListJson> getCommentList(
            @Query("dynamic_id") String dynamic_id,
            @Query("start") String start,
            @Query("count") String count
    );

    /**
     * ref_comment_id can be null for a comment that refers to no other, in which case the key is
     * absent from the URL.
     */
    @GET("/yxy/teacher/dynamic/comment/create")
    Observable<CreateNewCommentJson> createNewComment(
            @Query("text") String text,
            @Query("dynamic_id") String dynamic_id,
            @Query("ref_comment_id") String ref_comment_id
    );

    @GET("/yxy/teacher/dynamic/comment/delete")
    Observable<StatusWithTsJson> delCommon(@Query("comment_id") String comment_id);

    @GET("/yxy/teacher/dynamic/delete")
    Observable<StatusWithTsJson> delCircle(@Query("dynamic_id") String dynamic_id);

    @GET("/yxy/teacher/dynamic/cover/update")
    Observable<StatusWithTsJson> setCover(@Query("wall_paper_cus") String wall_paper_cus);

    @GET("/yxy/teacher/task/comment/delete")
    Observable<StatusWithTsJson> delReplyCommon(@Query("rep_comment_id") String rep_comment_id);

    /**
     * The record key is sent as recod_id, exactly as written. ref_comment_id behaves as in
     * createNewComment.
     */
    @GET("/yxy/teacher/task/comment/create")
    Observable<CreateReplyNewCommentJson> createReplyNewComment(
            @Query("text") String text,
            @Query("recod_id") String recod_id,
            @Query("ref_comment_id") String ref_comment_id
    );

    /**
     * classes and picture_url are single Strings, so callers build any combined value themselves
     * before calling.
     */
    @GET("/yxy/teacher/homework/save")
    Observable<StatusWithTsJson> saveHomework(
            @Query("subject_id") String subject_id,
            @Query("content") String content,
            @Query("picture_url") String picture_url,
            @Query("finish_time") String finish_time,
            @Query("classes") String classes,
            @Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/homework/undo")
    Observable<StatusWithTsJson> repealHomework(@Query("homework_id") String homework_id);

    /**
     * Parameter order differs from saveTask: task_id comes last here, and there is no images
     * parameter.
     */
    @GET("/yxy/teacher/task/distribute/edit")
    Observable<StatusWithTsJson> editDistribute(
            @Query("content") String content,
            @Query("timing_recovery") String timing_recovery,
            @Query("value") String value,
            @Query("campus_id") String campus_id,
            @Query("task_id") String task_id
    );

    /**
     * The reply is parsed as DynamicListJson, the same bean the list endpoints use.
     */
    @GET("/yxy/teacher/dynamic/create")
    Observable<DynamicListJson> sendCircle(
            @Query("text") String text,
            @Query("images") String images,
            @Query("campus_id") String campus_id,
            @Query("activity_id") String activity_id
    );

    @GET("/yxy/teacher/group/detail")
    Observable<GroupInformationJson> getGroupInformation(@Query("group_id") String group_id);

    @GET("/yxy/teacher/class/group/detail")
    Observable<ClassGroupInformationJson> getClassGroupInformation(@Query("group_id") String group_id
    );

    /**
     * The group is identified by the key gid here, while the other group endpoints use group_id.
     */
    @GET("/yxy/teacher/group/update")
    Observable<StatusWithTsJson> editGroupAvatar(
            @Query("avatar") String avatar,
            @Query("gid") String gid
    );

    @GET("/yxy/teacher/group/notice/create")
    Observable<StatusWithTsJson> addGroupNotice(
            @Query("group_id") String group_id,
            @Query("campus_id") String campus_id,
            @Query("title") String title,
            @Query("content") String content
    );

    @GET("/yxy/teacher/group/notice/list")
    Observable<HistoryNoticeJson> getHistoryNoticeList(
            @Query("group_id") String group_id,
            @Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/task/accept/member/list")
    Observable<NewContactListJson> getNewContactList(@Query("campus_id") String campus_id
    );

    @GET("/yxy/teacher/calendar/list")
    Observable<CalendarListJson> getCalendarEvent(
            @Query("campus_id") String campus_id,
            @Query("time") String time
    );

    /**
     * Nine event fields; any null one is omitted.
     */
    @GET("/yxy/teacher/calendar/event/save")
    Observable<StatusWithTsJson> addEvent(
            @Query("event_name") String event_name,
            @Query("is_day") String is_day,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("alarm_open") String alarm_open,
            @Query("alarm_time") String alarm_time,
            @Query("campus_id") String campus_id,
            @Query("color") String color,
            @Query("describe") String describe
    );

    @GET("/yxy/teacher/calendar/event/detail")
    Observable<EventDetialJson> getEventDetial(@Query("event_id") String event_id);

    @GET("/yxy/teacher/calendar/event/delete")
    Observable<StatusWithTsJson> deleteEvent(@Query("event_id") String event_id);

    /**
     * Takes the same fields as addEvent plus event_id, but describe comes before color here.
     * Arguments copied positionally from an addEvent call would put each value under the other
     * key.
     */
    @GET("/yxy/teacher/calendar/event/update")
    Observable<StatusWithTsJson> updateEvent(
            @Query("event_id") String event_id,
            @Query("event_name") String event_name,
            @Query("is_day") String is_day,
            @Query("start_date") String start_date,
            @Query("end_date") String end_date,
            @Query("alarm_open") String alarm_open,
            @Query("alarm_time") String alarm_time,
            @Query("describe") String describe,
            @Query("color") String color
    );

    @GET("/yxy/teacher/task/accept/history/reply/list")
    Observable<HistoryReplyJson> getHistoryReply(
            @Query("campus_id") String campus_id,
            @Query("rec_id") String rec_id
    );

    /**
     * Same reply bean as getHistoryReply, with an extra user_id to narrow the list.
     */
    @GET("/yxy/teacher/task/reply/list")
    Observable<HistoryReplyJson> replyList(
            @Query("campus_id") String campus_id,
            @Query("rec_id") String rec_id,
            @Query("user_id") String user_id
    );

    /**
     * attachs and attachs_name are separate Strings, so callers must keep them aligned themselves.
     */
    @GET("/yxy/teacher/task/accept/reply/add")
    Observable<StatusWithTsJson> saveReply(
            @Query("campus_id") String campus_id,
            @Query("type") String type,
            @Query("rec_id") String rec_id,
            @Query("text") String text,
            @Query("images") String images,
            @Query("attachs") String attachs,
            @Query("attachs_name") String attachs_name
    );

    @GET("/yxy/teacher/morningcheck/detail")
    Observable<MorningCheckDetialJson> getMorningCheckDetial(
            @Query("class_id") String class_id,
            @Query("check_date") String check_date,
            @Query("campus_id") String campus_id
    );

    /**
     * One endpoint for both adding and modifying a record. record_id may be null, and is then left
     * out of the URL.
     */
    @GET("/yxy/teacher/morningcheck/record")
    Observable<StatusWithTsJson> addOrModifyRecord(
            @Query("type") String type,
            @Query("date") String date,
            @Query("class_id") String class_id,
            @Query("record_id") String record_id,
            @Query("laters") String laters,
            @Query("truanters") String truanters
    );

    /**
     * The restriction key is sent as restricats_choose, exactly as written. The reply is parsed as
     * CreateVoteJson.
     */
    @GET("/yxy/teacher/vote/create")
    Observable<CreateVoteJson> createVote(
            @Query("group_id") String group_id,
            @Query("title") String title,
            @Query("options") String options,
            @Query("restricats_choose") String restricats_choose,
            @Query("by_the_time") String by_the_time,
            @Query("is_anonymous") String is_anonymous
    );

    /**
     * Paged with start and count as Strings.
     */
    @GET("/yxy/teacher/vote/list")
    Observable<ClassVoteListJson> getClassVoteList(
            @Query("group_id") String group_id,
            @Query("start") String start,
            @Query("count") String count
    );

    @GET("/yxy/teacher/vote/detail")
    Observable<VoteDetialJson> getVoteDetial(@Query("vote_id") String vote_id);

    /**
     * Sends vote_id and option_id together to the voting path.
     */
    @GET("/yxy/teacher/vote/voting")
    Observable<StatusWithTsJson> vote(
            @Query("vote_id") String vote_id,
            @Query("option_id") String option_id
    );

    @GET("/yxy/teacher/vote/user/view")
    Observable<VoteUserListJson> getOptionVoteUserList(@Query("option_id") String option_id);

    @GET("/yxy/teacher/album/list")
    Observable<AlbumListJson> getAlbumList(
            @Query("class_id") String class_id,
            @Query("campus_id") String campus_id
    );

    /**
     * Returns CreateAblumJson. Only name and class_id are sent.
     */
    @GET("/yxy/teacher/album/create")
    Observable<CreateAblumJson> createAblum(
            @Query("name") String name,
            @Query("class_id") String class_id
    );

    @GET("/yxy/teacher/class/photo/list")
    Observable<ClassPhotoListJson> getClassPhotoList(
            @Query("class_id") String class_id,
            @Query("start") String start,
            @Query("count") String count
    );

    /**
     * images and file_size are Strings, so callers build and format them before calling.
     */
    @GET("/yxy/teacher/class/photo/create")
    Observable<StatusWithTsJson> uploadClassPic(
            @Query("images") String images,
            @Query("file_size") String file_size,
            @Query("class_id") String class_id,
            @Query("album_id") String album_id
    );

    @GET("/yxy/teacher/album/update")
    Observable<StatusWithTsJson> editAblumName(
            @Query("album_id") String album_id,
            @Query("name") String name
    );

    /**
     * Paged album contents, with start and count as Strings.
     */
    @GET("/yxy/teacher/album/detailList")
    Observable<AblumDetialListJson> getAblumDetialJson(
            @Query("album_id") String album_id,
            @Query("start") String start,
            @Query("count") String count
    );

    /**
     * One of the three form-encoded POSTs. album_id and file_id travel in the request body, which
     * the interceptor keeps by passing request.body() into the rebuilt request.
     */
    @FormUrlEncoded
    @POST("/yxy/teacher/album/photo/del")
    Observable<StatusWithTsJson> deletePic(
            @Field("album_id") String album_id,
            @Field("file_id") String file_id
    );

    @POST("/servlet/upload")
    @Multipart
    Observable<UploadFileJson> upLoadFile(@Part MultipartBody.Part file);

    /**
     * campus_id, task_id and reply_id are all sent to identify the reply to delete.
     */
    @GET("/yxy/teacher/task/accept/reply/delete")
    Observable<StatusWithTsJson> deleteReply(
            @Query("campus_id") String campus_id,
            @Query("task_id") String task_id,
            @Query("reply_id") String reply_id
    );

    @GET("/yxy/teacher/friend/delete")
    Observable<StatusWithTsJson> delFriends(@Query("user_ids") String user_ids);

    /**
     * completeness is passed as text alongside type and rec_id.
     */
    @GET("/yxy/teacher/task/accept/handle")
    Observable<StatusWithTsJson> taskProgress(
            @Query("campus_id") String campus_id,
            @Query("rec_id") String rec_id,
            @Query("type") String type,
            @Query("completeness") String completeness
    );

    /**
     * The reply is parsed as UserInfoJson, the same bean getUserInfo returns.
     */
    @GET("/yxy/teacher/friend/search")
    Observable<UserInfoJson> searchFriend(@Query("type") String type,
                                      @Query("sub_str") String sub_str
    );

    /**
     * Default server for getBaseUrl. Interface fields are implicitly public static final, so this
     * is a shared constant.
     */
    String baseUrl = "https://api.campus.example/";

    /**
     * Interface constant, public static final like baseUrl.
     */
    String upLoadFileUrl = "https://upload.campus.example/servlet/uploadQiniu?pathStr=/";

    /**
     * Setting (a Java system property): when set, its value is the base URL of the server that
     * answers the API and the picture uploads in place of baseUrl and the upload service.
     */
    String BASE_URL_PROPERTY = "schooloa.server";

    /**
     * A class nested in an interface is implicitly public and static. All client state lives in
     * static fields: the lazily built Retrofit service and the shared upload manager.
     */
    class ApiClient {
        /**
         * Reads BASE_URL_PROPERTY only when called. When it is unset, the SDK's default
         * configuration is used. When it is set, both ServiceAddress arguments of the FixedZone
         * point at that one server. Calling it again replaces uploadManager with a new instance.
         */
        public static void initUploadManager(){
            String server = System.getProperty(BASE_URL_PROPERTY);
            uploadManager = server == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new ServiceAddress(server), new ServiceAddress(server))).build());
        }
        /**
         * Public and shared by all three upload methods. Each method calls initUploadManager only
         * while this is still null, so a manager assigned from outside is used as it is.
         */
        public static UploadManager uploadManager;
        /**
         * Used by uploadFile. onProgress gets whole percents from 0 to 100, and onSuccess gets the
         * full download URL: the session's download prefix, then "/", then the stored key.
         */
        public interface SingleUploadCallback{
            void onSuccess(String url);
            void onProgress(int percent);
            void onFailure(String message);
        }
        /**
         * onSuccess receives results keyed by local file path. onFailure receives either a fixed
         * message or a Throwable's message, which can be null.
         */
        public interface MultiUploadCallback {
            void onSuccess(Map<String,UploadFileJson> results);
            void onFailure(String message);
        }
        /**
         * Starts one put per file inside the loop, then shows a modal dialog with one progress row
         * per file. files and keys are matched by index, so keys needs at least as many entries as
         * files. The callback fires once the success count equals files.size(), on the first
         * reported failure, or when the cancel button is pressed.
         */
        public static void uploadFiles(Context context, List<String> files, List<String> keys, MultiUploadCallback callback) {
            // The upload manager is created on first use, so BASE_URL_PROPERTY is read at that
            // moment.
            if (uploadManager == null){
                initUploadManager();
            }
            // One-element arrays, because anonymous callbacks can only capture effectively final
            // locals. The arrays let every completion handler share and update the same counter
            // and flags.
            final int[] batchSuccessCount = {0};
            final boolean[] batchFailed = {false};
            // Read in two places: by each completion handler, and by the UpCancellationSignal that
            // the SDK polls during a put.
            final boolean[] cancelled = {false};
            // Built before the dialog so that rows can be added in the loop after create() and
            // before show().
            LinearLayout containerLayout = new LinearLayout(context);
            containerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            containerLayout.setOrientation(LinearLayout.VERTICAL);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("正在上传文件")
                    .setView(containerLayout)
                    // Only 取消 closes it before the end, so publish can't be tapped again meanwhile
                    .setCancelable(false)
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Setting the flag first makes the SDK's isCancelled poll stop the
                            // pending puts, and makes any completion that still arrives return
                            // early. The callback therefore hears only this onFailure.
                            cancelled[0] = true;
                            dialog.dismiss();
                            callback.onFailure("已取消上传");
                        }
                    })
                    .create();
            // Filled by the completion handlers in arrival order. A HashMap keeps no order, which
            // is why the success path rebuilds an ordered map from files.
            Map<String,UploadFileJson> results = new HashMap<>();
            for (int i = 0; i < files.size(); i ++){
                String localFile = files.get(i);
                // The row title is the last path segment; for example, "/sdcard/DCIM/a.jpg" gives
                // "a.jpg". A path with no "/" is shown whole.
                String[] parts = localFile.split("/");
                String title = parts[parts.length-1];
                // Inflated with containerLayout as parent but not attached, so the row gets
                // LinearLayout layout params. It is then added explicitly below.
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, containerLayout, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.pb_title);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.dialog_pb);
                tvTitle.setText(title);
                containerLayout.addView(view);
                // getUserInfo() is dereferenced directly for the token, so this needs a logged-in
                // session. Each file is stored under keys.get(i).
                uploadManager.put(localFile, keys.get(i), UserSession.getInstance().getUserInfo().getUptoken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // After cancel, the view is left alone and no callback fires, because the
                        // cancel button already reported.
                        if (cancelled[0]) {
                            return;
                        }
                        // Set to full for both outcomes, so a failed row also shows 100.
                        progressBar.setProgress(100);
                        try {
                            UploadFileJson json = new UploadFileJson();
                            if (info.isOK()){
                                // Counted before the key is read from the response. The entry is
                                // keyed by the local path, so the same path given twice counts
                                // twice but fills only one map entry.
                                batchSuccessCount[0]++;
                                json.setStatus(1);
                                // The download URL is the session's download prefix, then "/",
                                // then the key the upload reply returns; a prefix P and key k give
                                // P/k.
                                json.setUrl(UserSession.getInstance().getUserInfo().getQiniuDownLoadURL() + "/" + response.getString("key"));
                                results.put(localFile,json);
                            }else{
                                // Only the first failure closes the dialog and reports back
                                if (!batchFailed[0]){
                                    // Setting batchFailed stops later failures from dismissing and
                                    // reporting again. Uploads already running are not cancelled
                                    // and their successes still count. The total can no longer
                                    // reach files.size(), so onSuccess never follows a failure.
                                    batchFailed[0] = true;
                                    dialog.dismiss();
                                    callback.onFailure("上传失败");
                                    json.setStatus(0);
                                }
                                return;
                            }
                        } catch (Exception e) {
                            // Reached when reading the response throws, for example on a reply
                            // with no key. This path reports failure directly, independently of
                            // the batchFailed flag.
                            dialog.dismiss();
                            callback.onFailure("上传失败");
                            return;
                        }
                        // Only the completion that brings the count to files.size() closes the
                        // dialog. With 3 files, for instance, the first two successes just fill
                        // their rows and the third fires onSuccess.
                        if (batchSuccessCount[0] == files.size()){
                            dialog.dismiss();
                            // Rebuilt in files order, so callers see entries in input order; files
                            // [b.jpg, a.jpg] yields keys b.jpg then a.jpg.
                            Map<String,UploadFileJson> map = new LinkedHashMap<>();
                            for (String file:files) {
                                map.put(file,results.get(file));
                            }
                            callback.onSuccess(map);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // The options carry no custom params or MIME type and turn off the CRC check.
                    // They wire this row's progress bar and the shared cancel flag into the put.
                    @Override
                    public void progress(String s, double v) {
                        // v is a fraction from 0 to 1, and the cast truncates; 0.456 shows as 45.
                        progressBar.setProgress((int) (v * 100));
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Polled by the SDK while the put runs. Returns true once the cancel
                        // button has been pressed.
                        return cancelled[0];
                    }
                }));
            }
            // Shown only after every put has started. With an empty files list there are no rows
            // and no puts, and the dialog stays until cancel is pressed, which is then the only
            // callback.
            dialog.show();
        }
        /**
         * Uploads one file under remoteKey with the session's token, with no dialog and no
         * cancellation signal. Each completion calls exactly one of onSuccess or onFailure.
         */
        public static void uploadFile(String localFile, String remoteKey, SingleUploadCallback callback){
            // Same lazy creation as uploadFiles, so the first upload of either kind fixes the
            // upload server.
            if (uploadManager == null){
                initUploadManager();
            }
            uploadManager.put(localFile, remoteKey, UserSession.getInstance().getUserInfo().getUptoken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()){
                        try {
                            // Builds the URL the same way as uploadFiles: download prefix, "/",
                            // then the key taken from the reply.
                            callback.onSuccess(UserSession.getInstance().getUserInfo().getQiniuDownLoadURL() + "/" + response.getString("key"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that reports success but has no readable key is still
                            // reported as a failure.
                            callback.onFailure("上传失败");
                        }
                    }else{
                        callback.onFailure("上传失败");
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String s, double percent) {
                    // percent is a fraction from 0 to 1, truncated to an int; 0.999 reports 99 and
                    // 1.0 reports 100.
                    callback.onProgress( (int)(percent * 100));
                }
            }, null));
        }

        /**
         * Returns immediately; the uploads start when the zip below is subscribed. There is no
         * dialog and no progress, and keys are matched to files by index.
         */
        public static void uploadFilesConcurrently(List<String> files, List<String> keys, MultiUploadCallback callback){
            if (uploadManager == null){
                initUploadManager();
            }
            // One Observable per file. Observable.zip over an empty list completes without
            // emitting, so an empty files list calls neither callback.
            List<Observable<UploadFileJson>> uploads = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                String f = files.get(i);
                // A copy of i, because the anonymous Function can only capture effectively final
                // locals, and the loop variable changes.
                int index = i;
                // map runs syncPut, which blocks until the upload ends.
                // subscribeOn(Schedulers.io()) gives each file its own io thread, so the uploads
                // run in parallel once zip subscribes to all of them.
                Observable<UploadFileJson> upload = Observable.just(f).map(new Function<String, UploadFileJson>() {
                    @Override
                    public UploadFileJson apply(String s) throws Exception {
                        // The options argument is null, so there is no progress reporting and no
                        // cancellation for these puts.
                        ResponseInfo info = uploadManager.syncPut(f, keys.get(index), UserSession.getInstance().getUserInfo().getUptoken(), null);
                        UploadFileJson json = new UploadFileJson();
                        if (info.isOK()){
                            json.setStatus(1);
                            // info.response is the reply JSON. A missing key throws here and
                            // reaches the error consumer below.
                            json.setUrl(UserSession.getInstance().getUserInfo().getQiniuDownLoadURL() + "/" + info.response.getString("key"));
                        }else{
                            // Status 0 marks this file as failed. The zip function checks for it.
                            json.setStatus(0);
                        }
                        return json;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                uploads.add(upload);
            }
            // Any failed upload empties the result map, which is then reported as a failure
            Observable.zip(uploads, new Function<Object[], Map<String, UploadFileJson>>() {
                @Override
                public Map<String, UploadFileJson> apply(Object[] objects) throws Exception {
                    // Walks objects in source order, so objects[i] belongs to files.get(i). The
                    // first status 0 replaces results with an empty map and stops; with 3 files
                    // where the second fails, the map comes back empty.
                    Map<String,UploadFileJson> results = new HashMap<>();
                    for (int i = 0; i < objects.length; i++) {
                        UploadFileJson json = (UploadFileJson) objects[i];
                        if (json.getStatus() == 1){
                            results.put(files.get(i),json);
                        }else{
                            results = new HashMap<>(); break;
                        }
                    }
                    return results;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map<String, UploadFileJson>>() {
                        @Override
                        public void accept(Map<String, UploadFileJson> uploadFileJsonMap) throws Exception {
                            // Any size mismatch is reported as failure. Besides a failed upload,
                            // this includes a duplicate path in files: equal paths share one key,
                            // so the map ends up one smaller than files.size() even when every
                            // upload succeeded.
                            if (uploadFileJsonMap.size() != files.size()){
                                callback.onFailure("上传失败");
                            }else{
                                callback.onSuccess(uploadFileJsonMap);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Receives any exception thrown inside a map, such as a reply without
                            // a key. getMessage() may be null.
                            callback.onFailure(throwable.getMessage());
                        }
                    });
        }

        /**
         * Created once by getService and reused. getBaseUrl is read only at that creation, so
         * setting the property afterwards does not move the existing service.
         */
        private static Apis service;
        /**
         * Builds the OkHttp client, with its interceptor and the Retrofit service, on the first
         * call only. Every later call returns the same instance.
         */
        public static Apis getService(){
            if (service == null){
                // Registered with addInterceptor, so it runs once per call on the application's
                // original request, before OkHttp's own redirects and retries.
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            // Adds session and device parameters to every request; network failures become a status 0 JSON response
                            @Override
                            public Response intercept(Chain chain) throws IOException, RuntimeException {
                                Request request = chain.request();
                                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                                // The session key is added only while user info exists. Requests
                                // made before login, such as the login call itself, go out without
                                // _key.
                                if (UserSession.getInstance().getUserInfo() != null) {
                                    urlBuilder.addQueryParameter("_key", UserSession.getInstance().getUserInfo().get_key());
                                }
                                // Looked up from the package manager on every request. The name is
                                // "unknow" if the package can't be found.
                                urlBuilder.addQueryParameter("app_version", getAppVersionName());
                                // Fixed values sent on every request, independent of the caller.
                                urlBuilder.addQueryParameter("api_version", "11");
                                urlBuilder.addQueryParameter("market_id", "1001a");
                                urlBuilder.addQueryParameter("platform", "2");
                                // Needs MainApplication.appContext to be set before the first
                                // request is made.
                                urlBuilder.addQueryParameter("device_code", AndroidUtil.getDeviceId(MainApplication.appContext));
                                urlBuilder.addQueryParameter("device_model", Build.MODEL);
                                urlBuilder.addQueryParameter("sys_version", Build.VERSION.RELEASE);
                                // Rebuilding with the original method and body keeps POST form and
                                // multipart bodies intact while swapping in the extended URL.
                                Request r = request.newBuilder()
                                        .method(request.method(), request.body())
                                        .url(urlBuilder.build()).build();
                                // Captured from the original request, so the log line shows the
                                // URL without the added parameters. It is logged only when the
                                // call succeeds.
                                String str = request.toString();
                                Response response;
                                try {
                                    response = chain.proceed(r);
                                    // The content type is saved before the body is read, because
                                    // string() consumes and closes the original body.
                                    MediaType mediaType = response.body().contentType();
                                    String result = response.body().string();
                                    // A plain substring test on the raw reply, so any reply
                                    // containing 未登录 anywhere posts NotLoggedInEvent. The response
                                    // is still returned to the caller as normal.
                                    if (result.contains("未登录")){
                                        EventBus.getDefault().post(new NotLoggedInEvent());
                                    }
                                    com.orhanobut.logger.Logger.d(str);
                                    // A fresh body is built from the same text and media type, so
                                    // Retrofit's Gson converter can read it after the original was
                                    // consumed.
                                    response = response.newBuilder().body(ResponseBody.create(mediaType, result)).build();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception in the try lands here, whether from the
                                    // network, from reading the body, or from the event post. The
                                    // code 200 makes Retrofit treat this as a success and hand the
                                    // JSON to Gson, so callers get a bean built from status 0,
                                    // code 0 and the msg text instead of onError. Response.Builder
                                    // needs a request, protocol, code and message, which is why
                                    // all four are set.
                                    response = new Response.Builder()
                                            .body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), "{\n" +
                                                    "\t\"status\":0,\n" +
                                                    "\t\"code\":0,\n" +
                                                    "\t\"msg\":\"网络连接失败。\"\n" +
                                                    "}"))
                                            .request(r)
                                            .protocol(Protocol.HTTP_1_1)
                                            .message("")
                                            .code(200).build();
                                }
                                return response;
                            }
                        }).build();
                // RxJava2CallAdapterFactory.create() gives synchronous calls that run on the
                // subscribing thread, so callers must subscribe on a background scheduler. The
                // Gson converter maps each reply body onto the declared bean.
                service = new Retrofit.Builder()
                        .client(httpClient)
                        .baseUrl(getBaseUrl())
                        .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                        .build().create(Apis.class);
            }
            return service;
        }

        /** The API server's base URL: baseUrl, or the server that BASE_URL_PROPERTY names. */
        public static String getBaseUrl() {
            // A property value whose URL has a path must end in "/", or Retrofit's builder throws
            // when getService first runs.
            return System.getProperty(BASE_URL_PROPERTY, baseUrl);
        }

        /**
         * Reads the versionName of this app's own package, using MainApplication.appContext. The
         * interceptor calls this for every request.
         */
        public static String getAppVersionName() {
            String versionName;
            try {
                PackageInfo packageInfo = MainApplication.appContext.getPackageManager().getPackageInfo(MainApplication.appContext.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Fallback value sent as app_version when the app's own package info can't be
                // found.
                versionName = "unknow";
            }
            return versionName;
        }

        /**
         * Certificate in PEM text form, kept as one Java string with a line break after each line.
         */
        static String serverCertificate = "-----BEGIN CERTIFICATE-----\n" +
                "MIIFiTCCBHGgAwIBAgIQLB7F4PD6g672AaRx2kCmCTANBgkqhkiG9w0BAQsFADCB\n" +
                "lDELMAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8w\n" +
                "HQYDVQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4g\n" +
                "VmFsaWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENB\n" +
                "IC0gRzEwHhcNMTcwMjA4MDAwMDAwWhcNMTgwMjA4MjM1OTU5WjAhMR8wHQYDVQQD\n" +
                "DBZ1cGxvYWQuc2VuZG9uZ3dhbmcuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8A\n" +
                "MIIBCgKCAQEAjykIKa/vjWoFHmNGmHW3WC6m6h00DP7kse6Vh/DAvyvHohRhkKhv\n" +
                "65ctO+UX1olkRyZtkaskxIInlEVYFvavFxgOKKA8QvVpPU6/caNRbbT+fVAWju3y\n" +
                "nsDeO+zFs0Dn9eFqxqOlofSpCfecj2odOZ5+KlwFGRkwLORaB3hYSrY5emKRVByC\n" +
                "CYvr4KJO5fe5NcoY+qu0VwC6Gpvq3Y1G+r1x6lx9ZLtYA5936iwZ6IepSGw/6HEM\n" +
                "RmUICzaYvFZiTjPb9Z606c2etfUqPhKtCb3mZ9B9MnCICfvtoLsuTvwVMcOhTTdj\n" +
                "YEZY2lmM/E4v3pJWL9ON6Z9v5JkdTuyfmQIDAQABo4ICRzCCAkMwIQYDVR0RBBow\n" +
                "GIIWdXBsb2FkLnNlbmRvbmd3YW5nLmNvbTAJBgNVHRMEAjAAMGEGA1UdIARaMFgw\n" +
                "VgYGZ4EMAQIBMEwwIwYIKwYBBQUHAgEWF2h0dHBzOi8vZC5zeW1jYi5jb20vY3Bz\n" +
                "MCUGCCsGAQUFBwICMBkMF2h0dHBzOi8vZC5zeW1jYi5jb20vcnBhMB8GA1UdIwQY\n" +
                "MBaAFFxhnrB2QalqqkML4cduMClusc02MA4GA1UdDwEB/wQEAwIFoDAdBgNVHSUE\n" +
                "FjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwVwYIKwYBBQUHAQEESzBJMB8GCCsGAQUF\n" +
                "BzABhhNodHRwOi8vaGMuc3ltY2QuY29tMCYGCCsGAQUFBzAChhpodHRwOi8vaGMu\n" +
                "c3ltY2IuY29tL2hjLmNydDCCAQUGCisGAQQB1nkCBAIEgfYEgfMA8QB3AN3rHSt6\n" +
                "DU+mIIuBrYFocH4ujp0B1VyIjT0RxM227L7MAAABWhu/AV8AAAQDAEgwRgIhALJr\n" +
                "4xkmc5LxlfVadZvK5dpSgTnCVkwURqTIhPkVQvepAiEAwAEEICTjaOVo1Ht7sXyt\n" +
                "NfxkZ7MoAUMi2Q2CA74WBI8AdgCkuQmQtBhYFIe7E6LMZ3AKPDWYBPkb37jjd80O\n" +
                "yA3cEAAAAVobvwGaAAAEAwBHMEUCIFIE5qXUt+2Y0U8kX9PSRlGe9cMz0rucs5Kd\n" +
                "drVs9ixkAiEAvPYMQlLS+dvGtVCYoCTD0hnAMdNmBJUwRoZMWcThAH4wDQYJKoZI\n" +
                "hvcNAQELBQADggEBAFpomoznhvM7F5o4drJCE1Sg/FtD9gJu6Z8arsEY73OG0UCY\n" +
                "Bwe7QKbvDN/CiA7P0QUkeQecNVIxm3KDx2YjndCCaOCV4pKT6vxTGZ2bB0pXlk7c\n" +
                "NGxwuAlGKEkH36ej0S446QTqmKr90oo0qOgJ+9JpslPBoT/DDZVGczU2578Juy/2\n" +
                "I+YW/PP1ds7UcsVhvfT9wHh6WdJqXyNd2Hw0b0OukVdmrWs+rJkApx9mMR5z8vSi\n" +
                "jU71T6Rjyo0Jj3nyEKz3MT+zFgWk7OTRpiScdCJ5egDoHZvnh9FSZqGW19G1IQXB\n" +
                "aP8XqoG3RSA5RGEOHsBEA/rAQLutYVKYieaFzDc=\n" +
                "-----END CERTIFICATE-----\n";

        /**
         * Second certificate in the same PEM string form as serverCertificate.
         */
        static String intermediateCertificate = "-----BEGIN CERTIFICATE-----\n" +
                "MIIFYjCCBEqgAwIBAgIQTEzYoPxP6q4VVKh/CQ7ahzANBgkqhkiG9w0BAQsFADCB\n" +
                "yjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQL\n" +
                "ExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJp\n" +
                "U2lnbiwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxW\n" +
                "ZXJpU2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0\n" +
                "aG9yaXR5IC0gRzUwHhcNMTYwNjA3MDAwMDAwWhcNMjYwNjA2MjM1OTU5WjCBlDEL\n" +
                "MAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8wHQYD\n" +
                "VQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4gVmFs\n" +
                "aWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENBIC0g\n" +
                "RzEwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCkN8hYylrZCZihZgN2\n" +
                "5FsiT+qfOv8rKi3MbRIsZ2TUqsS5e1eDLPXI8IP4XXUZLWt9hlqmDpqiZa5mLSBj\n" +
                "KDX3iWq/FaOc8l1AsbeOhr9ZESCoEorqm6S9wAL+HX7hLY/7p03SSNSAO+/gr2o7\n" +
                "ciWu3jhd+H4dzGNNDN0nCuRIOX7rTGYI5mOb8QWJRC6H/3MlUYpBt9VV+l2FVNhB\n" +
                "LJuofF3TNJojVHximZnTEkybg/r9AZc2TkDHJX1BA6rNjXG8l5iSCL9ICJCBUPB5\n" +
                "z/s3hQBQkOALXN88QTIrlj53XpWpqxYdQJrOFbtWi18WW3ZAnGAscd8vZ5UIg3KL\n" +
                "AmoBAgMBAAGjggF2MIIBcjASBgNVHRMBAf8ECDAGAQH/AgEAMC8GA1UdHwQoMCYw\n" +
                "JKAioCCGHmh0dHA6Ly9zLnN5bWNiLmNvbS9wY2EzLWc1LmNybDAOBgNVHQ8BAf8E\n" +
                "BAMCAQYwLgYIKwYBBQUHAQEEIjAgMB4GCCsGAQUFBzABhhJodHRwOi8vcy5zeW1j\n" +
                "ZC5jb20wYQYDVR0gBFowWDBWBgZngQwBAgEwTDAjBggrBgEFBQcCARYXaHR0cHM6\n" +
                "Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIwGRoXaHR0cHM6Ly9kLnN5bWNi\n" +
                "LmNvbS9ycGEwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMCkGA1UdEQQi\n" +
                "MCCkHjAcMRowGAYDVQQDExFTeW1hbnRlY1BLSS0yLTU1NTAdBgNVHQ4EFgQUXGGe\n" +
                "sHZBqWqqQwvhx24wKW6xzTYwHwYDVR0jBBgwFoAUf9Nlp8Ld7LvwMAnzQzn6Aq8z\n" +
                "MTMwDQYJKoZIhvcNAQELBQADggEBAGHqRXEvjeE/CpuVSPHyPKJYFsqWxP/a4quX\n" +
                "cRCRsy+ki4EP8qT7NfPnkEogxZvlMctHsWgdtTbp9ShXbqCnqXPCw575BZH2rEKN\n" +
                "xI30CWr6U47n4h2hSnaJxJeeA+xKsA1Vk4v8eLu7xwRlBwhZEsYNFAVpD3YEToek\n" +
                "H877QzZrZ6EdG/3Vg6sdtHDQ4i/U87syTmyM2l8vXOGIZDd1Wr6dqee2FtCfhvAc\n" +
                "WMbvh/J6sBOHMq0Vn5G8Tp6iUwsRlY1z7LaQKAlnlOiiZVhhe+1gvzJBHC0t+Hr2\n" +
                "2YHwaoKDLhSB0F/gGkziNQ+py1hFne4MEOuvzOxJpjn0+wRIbBk=\n" +
                "-----END CERTIFICATE-----\n";
    }
}

/*
 * Builds the work tab and keeps its counters current. onCreateView sets the header to the current
 * company, attaches adapters over the two lists offices and processes, and wires every entry to
 * its screen. onViewCreated registers for bus events and calls loadCampusData, which fetches the
 * banner and the apply types and then refreshes the approval and circle counts. onResume refreshes
 * the two counts again, and the bus handlers update them when a dynamic push, a cleared unread or
 * an approval change arrives. Switching campus reruns loadCampusData, so everything tied to the
 * campus is reloaded.
 */
package com.daldarix.schooloa.main_unit.unit_verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ProcessAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.ApplyTypeJson;
import com.daldarix.schooloa.bean.BannerListJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.VerifyUnDoJson;
import com.daldarix.schooloa.bean.impls.IProcess;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.DynamicUnreadClearedEvent;
import com.daldarix.schooloa.event.NewDynamicNoticeEvent;
import com.daldarix.schooloa.event.VerifyChangeEvent;
import com.daldarix.schooloa.main_unit.mission.distribute.DistributeListActivity;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskListActivity;
import com.daldarix.schooloa.main_unit.unit_common.CommonWebActivity;
import com.daldarix.schooloa.main_unit.unit_verify.apply.AddApplyActicity;
import com.daldarix.schooloa.main_unit.unit_verify.apply.ApplyListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.CalendarActivity;
import com.daldarix.schooloa.main_unit.unit_verify.class_gallery.ClassGalleryActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log.ClassLogListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.class_log.HeadTeacherLogListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.class_pay.ClassPayListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.morning_check.MorningRegisterActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave.LeaveListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.head_office.student_log.StudentLogListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.homework.AddHomeworkActivity;
import com.daldarix.schooloa.main_unit.unit_verify.verify.VerifyListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.CircleListActivity;
import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.gallery.YxyGalleryActivity;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.widget.ImageCycleView;
import com.daldarix.schooloa.widget.MyGridView;
import com.daldarix.schooloa.widget.MySmartImageCycle;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The work tab: the campus title and switch, the banner, the approvals count, the quick-apply and
 * head-teacher grids, and the entries to the office screens, homework, the galleries, the circle
 * and the calendar.
 */
public class VerifyFragment extends BaseFragment {

    TextView tv_header;
    View iv_back;
    View ll_apply;
    View ll_approval;
    ImageView header_more;
    RelativeLayout rl_title;
    TextView tv_tv_approval_count;
    TextView tv_order_count;
    TextView tv_header_oa;
    GridView gv_view_oa;
    TextView tv_qickly_apply;
    MyGridView gv_view;
    LinearLayout ll_receive;
    RelativeLayout ll_order;
    RelativeLayout ll_yaoxiao_circle;
    LinearLayout ll_photo;
    TextView tv_dynamicUnRead;
    MySmartImageCycle imageCycle;

    /** The head-teacher modules (gv_view_oa) and the quick-apply processes (gv_view). */
    final List<IProcess> offices = new ArrayList<>();
    final List<IProcess> processes = new ArrayList<>();
    /** Each head-teacher module's screen, by moduleID "1" to "6". */
    static final Class<?>[] OFFICE_SCREENS = {HeadTeacherLogListActivity.class, StudentLogListActivity.class,
            MorningRegisterActivity.class, ClassPayListActivity.class, LeaveListActivity.class, ClassLogListActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        // The header shows the company of the current login; onClickTitle sets it again after a
        // campus switch.
        tv_header.setText(UserSession.getInstance().getUserInfo().getCompany().getCompanyName());
        // Both adapters are made over the fields themselves, so loadCampusData refills those lists
        // in place and calls notifyDataSetChanged instead of making new adapters.
        gv_view_oa.setAdapter(new ProcessAdapter(getContext(), offices));
        gv_view.setAdapter(new ProcessAdapter(getContext(), processes));
        gv_view_oa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                int module = Integer.parseInt(offices.get(position).getModuleID());
                // moduleID maps to OFFICE_SCREENS by its value minus one, e.g. "3" opens
                // OFFICE_SCREENS[2], MorningRegisterActivity; ids outside 1 to 6 are ignored and
                // open nothing.
                if (module >= 1 && module <= OFFICE_SCREENS.length) {
                    startActivity(new Intent(getContext(), OFFICE_SCREENS[module - 1]));
                }
            }
        });
        gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes processes directly, which matches because gv_view's adapter
                // was built over the same list.
                IProcess process = processes.get(position);
                // Each quick-apply process opens a new application of its own type, passing its
                // name and id; the last argument is always 1 here.
                startActivity(AddApplyActicity.createIntent(getContext(), process.getModuleName(), process.getModuleID(), 1));
            }
        });
        open(ll_apply, ApplyListActivity.class);
        open(ll_approval, VerifyListActivity.class);
        open(ll_receive, ReceiveTaskListActivity.class);
        open(ll_order, DistributeListActivity.class);
        open(ll_yaoxiao_circle, CircleListActivity.class);
        open(ll_photo, YxyGalleryActivity.class);
        // The header's more button is made visible and used as the calendar entry.
        header_more.setVisibility(View.VISIBLE);
        header_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar opens on today's date, as a string in DateUtil's YYYY_MM_DD style.
                startActivity(CalendarActivity.createIntent(getContext(),
                        DateUtil.DateToString(new Date(), DateUtil.DateStyle.YYYY_MM_DD)));
            }
        });
        imageCycle.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                // Tapping a banner page opens CommonWebActivity with the text and value from that
                // page's ImageInfo.
                startActivity(CommonWebActivity.getCallingIntent(getContext(), imageInfo.text, imageInfo.value));
            }
        });
        return view;
    }

    /**
     * Each fixed entry opens its screen with a plain Intent and no extras; screen is final so that
     * the listener can capture it.
     */
    private void open(View entry, final Class<?> screen) {
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), screen));
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Loading waits until the view exists, because the callbacks write to the grids, the
        // banner and the count views.
        loadCampusData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts are read again on each return to the tab, so changes made on other screens
        // show even without a bus event.
        loadApprovalCount();
        showDynamicUnread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** What depends on the campus: the banner, the two grids and the counts. */
    void loadCampusData() {
        // campusId is read when loading starts, so a campus switch made later needs a new call,
        // which onClickTitle makes.
        String campusId = UserSession.getInstance().getUserInfo().getCompany().getCompanyID();
        disposableList.add(ApiRequests.fetchBannerList(new ApiRequests.ResultCallback<BannerListJson>() {
            @Override
            public void onSuccess(BannerListJson result) {
                // Each banner becomes one ImageInfo built from its id, image, title and link.
                List<ImageCycleView.ImageInfo> images = new ArrayList<>();
                for (BannerListJson.BannerBean banner : result.getBanner()) {
                    images.add(new ImageCycleView.ImageInfo(banner.getBannerID(), banner.getImg(), banner.getTitle(), banner.getUrl(), null));
                }
                imageCycle.loadData(images, new ImageCycleView.LoadImageCallBack() {
                    @Override
                    public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                        // Every page gets a fresh center-cropped ImageView, whose picture
                        // ImageLoader fills in asynchronously with the no-radius display options.
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().displayImage((String) imageInfo.image, imageView, LoadPictureUtil.getNoRoundRadisOptions());
                        return imageView;
                    }
                });
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                showToast(message);
            }
        }));
        disposableList.add(ApiRequests.fetchApplyType(campusId, "", new ApiRequests.ResultCallback<ApplyTypeJson>() {
            @Override
            public void onSuccess(ApplyTypeJson result) {
                // Both lists are cleared before refilling, so a campus switch replaces the grids'
                // items rather than adding to them.
                offices.clear();
                offices.addAll(result.getClassDirectorOffices());
                processes.clear();
                processes.addAll(result.getProcessTypes());
                // The head-teacher title and grid are hidden together when this campus gives no
                // offices; the quick-apply grid stays visible even when empty.
                tv_header_oa.setVisibility(offices.isEmpty() ? View.GONE : View.VISIBLE);
                gv_view_oa.setVisibility(offices.isEmpty() ? View.GONE : View.VISIBLE);
                ((ProcessAdapter) gv_view_oa.getAdapter()).notifyDataSetChanged();
                ((ProcessAdapter) gv_view.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                showToast(message);
            }
        }));
        // The counts are refreshed right away rather than after the requests above, since neither
        // depends on their results.
        loadApprovalCount();
        showDynamicUnread();
    }

    void loadApprovalCount() {
        String campusId = UserSession.getInstance().getUserInfo().getCompany().getCompanyID();
        disposableList.add(ApiRequests.fetchVerifyUnDoCount(campusId, new ApiRequests.ResultCallback<VerifyUnDoJson>() {
            @Override
            public void onSuccess(VerifyUnDoJson result) {
                // A count of 0 or less clears the badge text instead of showing "0"; e.g. a count
                // of 5 shows "5".
                tv_tv_approval_count.setText(result.getCount() > 0 ? String.valueOf(result.getCount()) : "");
            }

            // A failed count request leaves the badge as it was and shows nothing.
            @Override
            public void onError(String message, int code, Throwable e) {
            }
        }));
    }

    /** The circle's unread count, kept per teacher and campus. */
    void showDynamicUnread() {
        UserLoginJson login = UserSession.getInstance().getUserInfo();
        // The count comes from preferences keyed by user id and campus id, so each campus a
        // teacher works in keeps its own badge.
        int count = SharedPreferencesUtils.getDynamicUnRead(getContext(), login.getUser().getUserID(), login.getCompany().getCompanyID());
        tv_dynamicUnRead.setText(count > 0 ? String.valueOf(count) : "");
    }

    /** A circle push: one more unread for this teacher and campus. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewDynamicNotice(NewDynamicNoticeEvent event) {
        UserLoginJson login = UserSession.getInstance().getUserInfo();
        String userId = login.getUser().getUserID();
        String campusId = login.getCompany().getCompanyID();
        // Read, add one and write back, so a stored 2 becomes 3; the badge is then redrawn from
        // the stored value.
        SharedPreferencesUtils.saveDynamicUnRead(getContext(), userId, campusId, SharedPreferencesUtils.getDynamicUnRead(getContext(), userId, campusId) + 1);
        showDynamicUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicUnreadCleared(DynamicUnreadClearedEvent event) {
        // The stored count has already been reset by whoever posted this, so only the badge needs
        // redrawing.
        showDynamicUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyChange(VerifyChangeEvent event) {
        // An approval agreed or rejected elsewhere changes the pending count, so it is fetched
        // again.
        loadApprovalCount();
    }

    /**
     * A teacher who works in more than one campus picks the campus the office entries work in.
     */
    public void onClickTitle() {
        final UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
        // Nothing happens unless getMoreCampus() returns 1 and the login carries a campus list.
        if (userInfo.getMoreCampus() != 1 || userInfo.getCampus() == null) {
            return;
        }
        // The dialog lists campus names in list order, so which in the click handler indexes the
        // same campus list.
        String[] names = new String[userInfo.getCampus().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = userInfo.getCampus().get(i).getCampuName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle("切换校区")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen campus's id is handed to UserSession; the header is then read
                        // back from the login's company, and every campus-bound request is rerun.
                        UserSession.getInstance().selectCompanyByCampus(userInfo.getCampus().get(which).getCampuID());
                        tv_header.setText(userInfo.getCompany().getCompanyName());
                        loadCampusData();
                    }
                }).show();
    }

    public void onClickHomework() {
        // A new homework; its screen leads on to the history.
        startActivity(AddHomeworkActivity.newIntent(getContext(), null));
    }

    public void onClickClassGallery() {
        startActivity(new Intent(getContext(), ClassGalleryActivity.class));
    }
}

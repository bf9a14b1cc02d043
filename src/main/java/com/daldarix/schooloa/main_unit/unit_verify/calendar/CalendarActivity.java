/*
 * Shows a month calendar whose days are tinted by how many events they hold, with a list of the
 * selected day's events and courses below it. onCreate takes the selected day from the KEY_DATE
 * extra, or today, sets up the calendar, then asks loadEvents for that day's month. Each fetched
 * month is cached in monthCache under its month string, its per-day colors go into colorMap for
 * the adapter, and refreshDayEvents rebuilds the list. Picking a day only redraws from the cache,
 * while turning the page loads the new month. A MarkerP posted on EventBus drops every cached
 * month and color and reloads the month in view.
 */
package com.daldarix.schooloa.main_unit.unit_verify.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.CalendarListJson;
import com.daldarix.schooloa.bean.impls.ICalendarEvent;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.MarkerP;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.CalendarUtil;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.DateUtil.DateStyle;
import com.daldarix.schooloa.widget.material_calendar.ExpressionMonthAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarActivity extends BaseActivity {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.calendar_corse_course_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_date_and_sum)
    TextView tv_date_and_sum;
    /**
     * Built in setupCalendarView around colorMap. It must exist before any load finishes, since
     * applyEventColors calls notifyDataSetChanged on it.
     */
    ExpressionMonthAdapter adapter;
    /**
     * Day colors keyed by the day in DateStyle.YYYY_MM_DD form. applyEventColors fills it, and
     * only a forced reload empties it.
     */
    Map<String, Integer> colorMap = new HashMap<>();

    /**
     * Day whose events are listed, as a DateStyle.YYYY_MM_DD string. refreshDayEvents parses it
     * back and falls back to today when it is empty.
     */
    String selectedDate;
    /**
     * Short label of the selected day, written by refreshDayEvents and shown with the row count in
     * parentheses.
     */
    String dateLabel;

    /**
     * Fetched month data keyed by the month string passed to loadEvents. refreshDayEvents looks a
     * month up with DateStyle.YYYY_MM, so both must give the same text or the list is never drawn.
     */
    Map<String, CalendarListJson> monthCache = new HashMap<>();

    /**
     * The date extra is read back in onCreate and must parse with DateUtil.StringToDate; null or
     * empty means today.
     */
    public static Intent createIntent(Context context, String date) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra("KEY_DATE", date);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so calendarChangeEvent is delivered only
        // between the two.
        EventBus.getDefault().register(this);
        String date = "";

        if (getIntent().getExtras() != null) {
            date = getIntent().getExtras().getString("KEY_DATE");
        }

        if (TextUtils.isEmpty(date)) {
            selectedDate = DateUtil.DateToString(new Date(System.currentTimeMillis()),
                    DateStyle.YYYY_MM_DD);
        } else {
            selectedDate = date;
        }

        // Runs before loadEvents so the adapter exists when the first response reaches
        // applyEventColors.
        setupCalendarView();
        if (!TextUtils.isEmpty(selectedDate)) {
            // Month of the selected day. onMonthChanged later overwrites it with the page in view,
            // and that is the month a forced reload fetches.
            currentMonth = DateUtil.DateToString(DateUtil.StringToDate(selectedDate),
                    DateStyle.YYYY_MM);
        }
        // Not forced, so a month already in monthCache is not fetched again.
        loadEvents(currentMonth, false);
    }


    /**
     * Reused across refreshes and cleared at the start of each rebuild.
     */
    List<View> eventViews = new ArrayList<>();

    String currentMonth = "";

    // Shows the events of the selected day and the courses that fall on its weekday.
    private void refreshDayEvents() {
        Date date;

        if (TextUtils.isEmpty(selectedDate)) {
            date = new Date(System.currentTimeMillis());
        } else {
            date = DateUtil.StringToDate(selectedDate);
        }

        dateLabel = DateUtil.DateToString(date, DateStyle.MM_DD_CN);
        String month = DateUtil.DateToString(date, DateStyle.YYYY_MM);

        final List<ICalendarEvent> events = new ArrayList<>();
        // If the selected day's month is not loaded yet, nothing is redrawn and the old list
        // stays. The refresh that runs after that month's load draws it.
        if (monthCache.get(month) != null) {
            CalendarListJson monthEvents = monthCache.get(month);
            List<CalendarListJson.ListBean> dailyEvens = monthEvents.getList();
            if (dailyEvens != null) {
                for (CalendarListJson.ListBean listBeen : dailyEvens) {

                    // Entries are matched to the day by their createTime, and their events are
                    // added in list order.
                    if (DateUtil.isTheDay(new Date(listBeen.getCreateTime()), date)) {
                        events.addAll(listBeen.getEvents());
                    }
                }
            }

            if (monthEvents.getCourseList() != null) {
                // Courses are grouped by a weekday type. CalendarUtil.getCourseType gives the
                // selected day's type, turned into a string to compare with bean.getType().
                String type = "" + CalendarUtil.getCourseType(date);
                long time = date.getTime();
                for (CalendarListJson.CourseListBean listBeen : monthEvents.getCourseList()) {
                    // A term covers the day when its start and end bracket the day's time, with
                    // both ends inclusive.
                    if (listBeen.getCourses().getStartTime() <= time &&
                            listBeen.getCourses().getEndTime() >= time) {

                        for (CalendarListJson.CourseListBean.CoursesBean.CoursBean bean : listBeen
                                .getCourses().getCours()) {
                            if (type.equals(bean.getType())) {
                                for (CalendarListJson.CourseListBean.CoursesBean.CoursBean.CourseBean courseBean : bean
                                        .getCourse()) {
                                    // Copies the campus name onto the cached course bean so
                                    // getSchool has it when the row is drawn.
                                    courseBean.setSchoolName(listBeen.getCampusName());
                                    events.add(courseBean);
                                }
                            }
                        }
                    }
                }
            }


            eventViews.clear();

            for (final ICalendarEvent event : events) {
                View v = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_calendar, ll_content, false);
                TextView header = v.findViewById(R.id.item_calendar_header);
                LinearLayout ll_bg = v.findViewById(R.id.item_calendar_image_bg);
                ImageView imageView = v.findViewById(R.id.item_calendar_image);
                TextView tv_type = v.findViewById(R.id.item_calendar_title);
                TextView tv_school = v.findViewById(R.id.item_calendar_school);
                TextView tv_date = v.findViewById(R.id.item_calendar_data);
                header.setVisibility(View.GONE);
                header.setText(event.getTitle());
                tv_school.setText(event.getSchool());

                // Type 1 shows a range with month and day. Any other type is read as a course and
                // shows its number plus hours, so such an event has to be a CourseBean or the cast
                // throws.
                if (event.getEventType() == 1) {
                    String start = DateUtil.DateToString(new Date(event.getBeginTime()),
                            DateStyle.MM_DD_HH_MM);

                    String end = DateUtil
                            .DateToString(new Date(event.getEndTime()), DateStyle.MM_DD_HH_MM);
                    tv_date.setText(start + "~" + end);
                } else {
                    String d = DateUtil.DateToString(new Date(event.getBeginTime()),
                            DateStyle.HH_MM);
                    String d1 = DateUtil.DateToString(new Date(event.getEndTime()), DateStyle.HH_MM);
                    tv_date.setText(((CalendarListJson.CourseListBean.CoursesBean.CoursBean.CourseBean) event).getNum()
                            + " " + d + "~" + d1);
                }
                tv_type.setText(event.getTitle());
                // Courses get a fixed blue background and no click handler. Other entries use
                // their color index into AddEventActivity.colors and open EventDetialActivity with
                // their id.
                if (event.getEventType() == 2) {
                    ll_bg.setBackgroundColor(0xFF00B5F8);
                    imageView.setImageResource(R.mipmap.ic_course);
                } else {
                    ll_bg.setBackgroundColor(AddEventActivity.colors[event.getColor()]);
                    imageView.setImageResource(R.mipmap.ic_event);
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(EventDetialActivity
                                    .createIntent(getContext(), event.getId()));
                        }
                    });
                }
                eventViews.add(v);
            }

            // With no entries, a single placeholder row is shown and the count reads 0, so the
            // list area is not left empty once a month is cached.
            if (eventViews.size() == 0) {
                View v = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_event_or_course, ll_content, false);
                TextView tv_tap = v.findViewById(R.id.message_btn_tip);
                TextView tv_name = v.findViewById(R.id.item_event_or_course_title);
                tv_tap.setVisibility(View.INVISIBLE);
                tv_name.setText("暂无事件课程");
                tv_date_and_sum.setText(dateLabel + " (0)");
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                eventViews.add(v);
            } else {
                // The count is the number of rows; for example, two events and one course show "
                // (3)".
                tv_date_and_sum.setText(dateLabel + " (" + eventViews.size() + ")");
            }

            // Old rows are removed before the new ones are added so repeated refreshes don't stack
            // lists.
            ll_content.removeAllViews();
            for (View ev : eventViews) {
                ll_content.addView(ev);
            }
        }
    }

    /**
     * Accumulates colors across months, because entries are only dropped on a forced refresh.
     * Like refreshDayEvents, this skips a null getList().
     */
    private void applyEventColors(CalendarListJson events) {
        if (events.getList() != null) {
            for (CalendarListJson.ListBean listBeen : events.getList()) {
                // A later entry for the same day overwrites the earlier color.
                String key = DateUtil.DateToString(new Date(listBeen.getCreateTime()),
                        DateStyle.YYYY_MM_DD);
                Integer color = CalendarUtil.getColorByEventCount(getContext(), listBeen.getNumber());
                colorMap.put(key, color);
            }
        }

        // Called even when getList() is null, so the calendar redraws with whatever colors remain.
        adapter.notifyDataSetChanged();
    }


    /**
     * Fetches one month and, on success, caches it, recolors the calendar and redraws the day
     * list. Without forceRefresh, a cached month returns at once. With it, the cache is replaced
     * and every color dropped first, so other months are fetched again when next shown.
     */
    private void loadEvents(final String month, boolean forceRefresh) {
        if (forceRefresh) {
            // colorMap is cleared in place rather than replaced, so it stays the same instance
            // handed to the adapter.
            monthCache = new HashMap<>();
            colorMap.clear();
        } else {
            if (monthCache.get(month) != null) {
                return;
            }
        }

        String schoolId = UserSession.getInstance().getUserInfo().getCompany().getCompanyID();
        ApiRequests
                .fetchCalendarEvent(schoolId, month, new ApiRequests.ResultCallback<CalendarListJson>() {
                    @Override
                    public void onSuccess(CalendarListJson data) {
                        // Stored under the requested month even if another month is now in view.
                        // refreshDayEvents still draws only the selected day's month.
                        monthCache.put(month, data);
                        applyEventColors(data);
                        refreshDayEvents();
                    }

                    @Override
                    public void onError(String msg, int code, Throwable e) {
                    }
                });
    }

    private void setupCalendarView() {

        adapter = new ExpressionMonthAdapter(calendarView, colorMap);
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(selectedDate)) {
            // Highlights the selected day and shows its month.
            calendarView.setSelectedDate(DateUtil.StringToDate(selectedDate));
            calendarView.setCurrentDate(DateUtil.StringToDate(selectedDate));

        }

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
                    boolean selected) {
                // Only selections count, and picking the same day again is ignored. The list is
                // redrawn from the cache without a fetch.
                if (selected) {
                    String formatDate =
                            DateUtil.DateToString(date.getCalendar().getTime(), DateStyle.YYYY_MM_DD);
                    if (!formatDate.equals(selectedDate)) {
                        selectedDate = formatDate;
                        refreshDayEvents();
                    }
                }
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, final CalendarDay date) {
                // Load the newly shown month after a short delay.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The code treats getMonth() as zero-based, so index 2 becomes 3 and is
                        // padded to "03", while index 10 becomes "11" unpadded. This gives the
                        // year-month text for loadEvents.
                        int month = date.getMonth() + 1;
                        currentMonth = date.getYear() + "-" + (month < 10 ? ("0" + month)
                                : month);
                        loadEvents(currentMonth, false);
                    }
                }, 100L, TimeUnit.MILLISECONDS);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Subscribe
    public void calendarChangeEvent(MarkerP notifyMarker) {
        loadEvents(currentMonth, true);
    }

    @OnClick(R.id.header_more)
    public void onClickAddEvent() {
        startActivity(AddEventActivity.newIntent(getContext(), ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}

/*
 * Builds an expandable contact list inside a scroll view from the nested map the contact manager
 * returns. A load starts when the view is created and runs again on every refresh event, and each
 * load replaces all rows. With one school its departments are shown directly; otherwise each
 * school gets a header row wrapping its departments. Rows open and close by animating their
 * content height between 0 and its measured size. A department list also resizes the view two
 * levels above it, so the surrounding plate grows and shrinks with the list.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.UserAddressBookAdapter;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.utils.AndroidUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows contacts as collapsible sections, grouped by school, then department, then user. It
 * reloads whenever a RefreshContactEvent is posted while registered.
 */
public class NewAddressBookFragment extends BaseFragment {

    /**
     * Container for every school or department row; cleared before each render.
     */
    @BindView(R.id.address_book_content)
    LinearLayout ll_content;
    @BindView(R.id.address_book_hint)
    TextView tv_hint;
    @BindView(R.id.address_book_scroll_view)
    NestedScrollView scrollView;

    /**
     * Contacts keyed by school name, then by department name. fetchContacts sets it and the render
     * methods read it, so it stays null until the first non-null result.
     */
    Map<String, Map<String, List<UserInfoBean>>> schools;

    /**
     * Inflates one department row whose user list starts hidden. viewGroup only supplies layout
     * params, and null falls back to ll_content. The view is not attached here, so the caller must
     * add it.
     */
    private View createDepartmentView(final List<UserInfoBean> departmentContracts, ViewGroup viewGroup, String departmentName) {
        View departmentView = LayoutInflater.from(getContext()).inflate(R.layout.plate_address_book,
                viewGroup == null ? ll_content : viewGroup, false);
        TextView tvTitle = departmentView.findViewById(R.id.plate_addressbook_title);
        final ImageView ivGo = departmentView.findViewById(R.id.plate_addressbook_go);
        final RecyclerView rcvContract = departmentView.findViewById(R.id.plate_addressbook_rcv);
        TextView tvCount = departmentView.findViewById(R.id.plate_addressbook_count);
        tvTitle.setText(departmentName);

        // Shows the number of users in the department.
        tvCount.setText(departmentContracts.size() + "");
        UserAddressBookAdapter adapter = new UserAddressBookAdapter(departmentContracts);
        adapter.setClickListener(new ItemClickListener<UserInfoBean>() {
            @Override
            public void onItemClick(View view, int position, UserInfoBean data) {
                // Opens the user's detail screen, passing the id as a string along with the campus
                // id.
                Intent mIntent = UserInformationActivity.newIntent(getContext(), data.getIds() + "", data.getCampusId());
                startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, int i, UserInfoBean addressBooksListModel) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        rcvContract.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvContract.setAdapter(adapter);

        // The list starts collapsed, and the row click below expands it.
        rcvContract.setVisibility(View.GONE);
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole page instead of
        // the inner list.
        rcvContract.setNestedScrollingEnabled(false);
        departmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departmentContracts.size();
                // measure(0, 0) passes an unspecified spec, which gives the list's full content
                // height even while it is GONE. That height is the target when expanding and the
                // start when collapsing.
                rcvContract.measure(0, 0);
                int height = rcvContract.getMeasuredHeight();
                // Visibility decides the direction. A visible list collapses and the arrow turns
                // back to 0 degrees; a hidden one expands and the arrow turns to 90. Both take 300
                // ms, the same as the height animators.
                if (rcvContract.getVisibility() == View.VISIBLE) {
                    ViewCompat.animate(ivGo).rotation(0).setDuration(300).start();
                    collapse(rcvContract, height);
                } else {
                    ViewCompat.animate(ivGo).rotation(90).setDuration(300).start();
                    expand(rcvContract, height);
                }
            }
        });
        return departmentView;
    }

    /**
     * Inflates a school header and builds one row for each department up front. The rows stay
     * hidden until the header is clicked.
     */
    private View createSchoolView(Map<String, List<UserInfoBean>> schoolContracts, String schoolName) {
        schoolContracts.size();
        View schoolView = LayoutInflater.from(getContext()).inflate(R.layout.plate_contact_school_header, ll_content, false);
        TextView tvSchoolHeaderTitle = schoolView.findViewById(R.id.plate_school_header_title);
        TextView tvCount = schoolView.findViewById(R.id.plate_school_header_count);
        final ImageView ivSchoolHeaderGo = schoolView.findViewById(R.id.plate_school_header_go);
        final LinearLayout llSchoolHeaderContent = schoolView.findViewById(R.id.plate_school_header_content);
        // The count is the number of departments in the school, not the number of users.
        tvCount.setText(schoolContracts.size() + "");
        tvSchoolHeaderTitle.setText(schoolName);
        Set<String> departments = schoolContracts.keySet();
        for (String department : departments) {
            List<UserInfoBean> departmentContracts = schoolContracts.get(department);
            View departmentView = createDepartmentView(departmentContracts, llSchoolHeaderContent, department);
            // 10 dp of left padding indents departments under their school header.
            departmentView.setPadding(AndroidUtil.dip2px(getContext(), 10), 0, 0, 0);
            llSchoolHeaderContent.addView(departmentView);
        }
        llSchoolHeaderContent.setVisibility(View.GONE);
        schoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same toggle as a department row. Because this content is a LinearLayout,
                // collapse and expand animate only its height and no parent plate.
                llSchoolHeaderContent.measure(0, 0);
                int height = llSchoolHeaderContent.getMeasuredHeight();
                if (llSchoolHeaderContent.getVisibility() == View.VISIBLE) {
                    ViewCompat.animate(ivSchoolHeaderGo).rotation(0).setDuration(300).start();
                    collapse(llSchoolHeaderContent, height);
                } else {
                    ViewCompat.animate(ivSchoolHeaderGo).rotation(90).setDuration(300).start();
                    expand(llSchoolHeaderContent, height);
                }
            }
        });
        return schoolView;
    }

    /**
     * Shrinks view from startHeight to 0 over 300 ms by rewriting its layout height on each frame,
     * then hides it.
     */
    private void collapse(final View view, final int startHeight) {
        final ValueAnimator animator = ValueAnimator.ofInt(startHeight, 0);
        final View plateView;
        final int parentpreviousheight;
        // Only a department's RecyclerView resizes its plate, the view two levels up. The plate is
        // measured once, before the first frame.
        if (view instanceof RecyclerView) {
            plateView = ((View) view.getParent().getParent());
            plateView.measure(0, 0);
            parentpreviousheight = plateView.getMeasuredHeight();
        } else {
            plateView = null;
            parentpreviousheight = 0;
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int hh = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = hh;
                view.setLayoutParams(lp);

                // The plate keeps its height minus the list's, plus the list's current frame
                // height. With a plate of 500 and a list of 400, it goes from 500 down to 100.
                if (plateView != null) {
                    ViewGroup.LayoutParams lParams = plateView.getLayoutParams();
                    lParams.height = hh + (parentpreviousheight - startHeight);//新高度 = 高度差+动画移动的高度
                    plateView.setLayoutParams(lParams);//刷新整体高度
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE once the height reaches 0, so the next click's visibility check
                // treats the row as closed.
                view.setVisibility(View.GONE);
                // Half a second later, on the main thread, the scroll view jumps back to the top.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                }, 500, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    private void initData() {
        fetchContacts();
    }

    /**
     * Opens view from 0 to height over 300 ms. The layout height is zeroed and the view made
     * visible first, so the first frame starts from nothing.
     */
    private void expand(final View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = 0;
        view.setLayoutParams(lp);
        view.setVisibility(View.VISIBLE);
        final ValueAnimator animator = ValueAnimator.ofInt(0, height);
        final View plateView;
        final int parentpreviousheight;
        // For a department list, the plate is measured after that zeroing, and each frame adds the
        // list's animated height to it. A plate of 100 with a list of 400 ends at 500.
        if (view instanceof RecyclerView) {
            plateView = ((View) view.getParent().getParent());
            plateView.measure(0, 0);
            parentpreviousheight = plateView.getMeasuredHeight();
        } else {
            plateView = null;
            parentpreviousheight = 0;
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int hh = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = hh;
                view.setLayoutParams(lp);

                if (plateView != null) {
                    ViewGroup.LayoutParams lParams = plateView.getLayoutParams();
                    lParams.height = hh + parentpreviousheight;//新高度 = 原高度+动画移动的高度
                    plateView.setLayoutParams(lParams);//刷新整体高度
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Asks the contact manager for the grouped contacts. The callback checks only result, so a
     * null result leaves schools and the current views as they are, whatever success says.
     */
    private void fetchContacts() {
        ContactManager.getInstance().loadContactGroups(new ContactManager.ContactListCallback() {
            @Override
            public void onResult(boolean success, Map<String, Map<String, List<UserInfoBean>>> result) {
                if (result != null) {
                    schools = result;
                    // An empty map hides the scroll view, shows the hint text and skips rendering.
                    if (result.size() == 0) {
                        tv_hint.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        tv_hint.setText("暂无联系人");
                    } else {
                        renderContacts();
                        tv_hint.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Old rows are cleared first so a reload does not append duplicates.
     */
    private void renderContacts() {
        ll_content.removeAllViews();
        // A single school gets no header. Its departments go straight into ll_content, with null
        // passed so ll_content supplies the layout params.
        if (schools.values().size() == 1) {
            Map<String, List<UserInfoBean>> departmentContrats = schools.values().iterator().next();
            Set<String> departments = departmentContrats.keySet();
            for (String department : departments) {
                List<UserInfoBean> contractBeans = departmentContrats.get(department);
                View departmentView = createDepartmentView(contractBeans, null, department);
                ll_content.addView(departmentView);
            }
        } else {
            renderSchools();
        }
    }

    /**
     * Adds one header per school, in the map's key order.
     */
    private void renderSchools() {
        Set<String> schoolNames = schools.keySet();
        for (String school : schoolNames) {
            Map<String, List<UserInfoBean>> schoolContracts = schools.get(school);
            View schoolView = createSchoolView(schoolContracts, school);
            ll_content.addView(schoolView);
        }
    }

    /**
     * No thread mode is given, so EventBus runs this on the posting thread. Each event triggers a
     * full reload.
     */
    @Subscribe
    public void onContactFetch(RefreshContactEvent event) {
        fetchContacts();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_addressbook, container, false);
    }

    /**
     * Views are bound before registering and loading because the load callback writes to tv_hint,
     * scrollView and ll_content.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
    }


    /**
     * Unregisters to match the register in onViewCreated, so refresh events stop reaching the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

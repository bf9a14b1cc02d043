/*
 * Lets the user pick one class and returns it to the calling screen as the "KEY_SELECT_CLASS"
 * extra with RESULT_OK. onCreate binds the views and calls loadClasses, which parses a stored JSON
 * class list into teachClasses and a grade-keyed map, switches the empty-state views, then calls
 * renderClasses. renderClasses puts teachClasses into a grid and adds one collapsible section per
 * grade, built by createGradeSection. Tapping a section header runs expandList or collapseList,
 * which animate the list's height and its container's height together. A tap on a class in the
 * grid or in any section list ends the activity with that class.
 */
package com.daldarix.schooloa.main_unit.unit_verify.class_gallery;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.AddressBookAdapter3;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.class_gallery.AlbumListJson;
import com.daldarix.schooloa.bean.impls.IClass;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.widget.MyGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SelectClassActivity extends BaseActivity {

    @BindView(R.id.gv_teach_class)
    MyGridView gv_teach_class;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.class_scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.select_class_hint)
    TextView select_class_hint;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_teach_class)
    TextView tv_teach_class;

    // 老师班级
    private List<IClass> teachClasses = new ArrayList<>();
    // 按年级分组的班级
    private Map<String, List<IClass>> classesByGrade = new LinkedHashMap<>();


    /**
     * Builds one grade section: a header showing the grade name and class count, with the grade's
     * classes in a list below it. The view is inflated with attachToRoot false, so the caller must
     * add it to ll_class. When status is false the list starts hidden; when true it starts shown
     * with the arrow already turned 90 degrees.
     */
    private View createGradeSection(List<IClass> classes, String gradeName, boolean status) {
        final View convertView = LayoutInflater.from(getContext()).inflate(R.layout.plate_class_header, ll_class, false);
        TextView headerTitle = (TextView) convertView.findViewById(R.id.plate_school_header_title);
        final ImageView go = (ImageView) convertView.findViewById(R.id.plate_school_header_go);
        final RecyclerView rcv = (RecyclerView) convertView.findViewById(R.id.plate_addressbook_rcv);
        TextView mTvCount = (TextView) convertView.findViewById(R.id.plate_school_header_count);
        headerTitle.setText(gradeName);
        mTvCount.setText(classes.size() + "");
        // 点击班级即返回选中的班级
        AddressBookAdapter3 adapter = new AddressBookAdapter3(classes);

        adapter.setListener(new ItemClickListener<IClass>() {
            @Override
            public void onItemClick(View view, int position, IClass data) {
                Intent intent = new Intent();
                intent.putExtra("KEY_SELECT_CLASS", data);
                setResult(RESULT_OK, intent);
                // setResult must come before finish so the caller receives the chosen class.
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, int position, IClass data) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(adapter);
        // Measuring with both specs at 0 (MeasureSpec.UNSPECIFIED) gives the list's full content
        // height. It runs after setAdapter so every row is counted. That height is captured once
        // here and reused by every later expand or collapse.
        rcv.measure(0, 0);
        final int height = rcv.getMeasuredHeight();
        if (!status) {
            rcv.setVisibility(View.GONE);
        } else {
            go.setRotation(90);
        }
        // 防止滚动冲突
        rcv.setNestedScrollingEnabled(false);
        // The current visibility decides the direction. A visible list turns the arrow to 0 and
        // collapses; a hidden list turns it to 90 and expands. Both take 300 ms, the same as the
        // height animation.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rcv.getVisibility() == View.VISIBLE) {
                    ViewCompat.animate(go).rotation(0).setDuration(300).start();
                    collapseList(rcv, height);
                } else {
                    ViewCompat.animate(go).rotation(90).setDuration(300).start();
                    expandList(rcv, height);
                }
            }
        });

        return convertView;
    }

    /**
     * 加载班级
     */
    private void loadClasses() {
        String json = SharedPreferencesUtils.getClassListJson(getContext(), "");
        // A parse failure is swallowed and leaves this null. Both lists then stay empty and the
        // "no classes" hint is shown.
        AlbumListJson albumListJson = null;
        try {
            Gson gson = new Gson();
            albumListJson = gson.fromJson(json, AlbumListJson.class);
        } catch (Exception e) {
        }

        // 老师班级
        teachClasses.clear();
        if (albumListJson != null && albumListJson.getTeachClasses() != null) {
            teachClasses.addAll(albumListJson.getTeachClasses());
        }
        // The teach-class grid and its label are hidden together when there are no teach classes.
        if (teachClasses.size() == 0) {
            gv_teach_class.setVisibility(View.GONE);
            tv_teach_class.setVisibility(View.GONE);
        } else {
            gv_teach_class.setVisibility(View.VISIBLE);
            tv_teach_class.setVisibility(View.VISIBLE);
        }

        // 按年级分组的班级
        classesByGrade.clear();
        // With no parsed data, an empty list lets the loop below add nothing.
        List<AlbumListJson.ClassesBean> classes = albumListJson != null
                ? albumListJson.getClasses() : new ArrayList<AlbumListJson.ClassesBean>();
        for (AlbumListJson.ClassesBean classesBean : classes) {
            // A LinkedHashMap keeps grades in JSON order. A repeated grade name replaces the
            // earlier class list but keeps the grade's first position.
            classesByGrade.put(classesBean.getGradeName(), classesBean.getClassInfos());
        }

        if (classesByGrade.size() == 0) {
            select_class_hint.setText("暂无班级");
            select_class_hint.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            select_class_hint.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        // Runs even when both lists are empty, so any old sections are still cleared.
        renderClasses();
    }

    /**
     * Shrinks the list from height to 0 over 300 ms, then hides it. For a RecyclerView, the
     * grandparent is taken as the section root and measured while the list is still expanded. Each
     * frame sets that root to value + (tempHeight - height), which is the fixed header part plus
     * the shrinking list. Example: root 260, list 200; the root goes from 260 to 60 as value goes
     * from 200 to 0.
     */
    private void collapseList(final View view, final int height) {
        ValueAnimator va = ValueAnimator.ofInt(height, 0);
        final View parentView;
        int tempHeight = 0;
        if (view instanceof RecyclerView) {
            parentView = (View) view.getParent().getParent();
            parentView.measure(0, 0);
            tempHeight = parentView.getMeasuredHeight();
        } else {
            parentView = null;
        }

        final int finalTempHeight = tempHeight;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, which are unboxed here.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                if (parentView != null) {
                    ViewGroup.LayoutParams lp = parentView.getLayoutParams();
                    lp.height = value + (finalTempHeight - height);
                    parentView.setLayoutParams(lp);
                }
            }
        });
        va.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE makes the next header tap take the expand branch.
                view.setVisibility(View.GONE);

                // 延迟滚动到顶部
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
        });
        va.setDuration(300);
        va.start();
    }

    /**
     * Each call builds a new grid adapter over the shared teachClasses list. A grid position
     * therefore indexes teachClasses directly in the click handler.
     */
    private void renderClasses() {
        ClassListAdapter teachClassAdapter = new ClassListAdapter(teachClasses);
        gv_teach_class.setAdapter(teachClassAdapter);
        gv_teach_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("KEY_SELECT_CLASS", teachClasses.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Clearing first keeps repeated calls from stacking duplicate grade sections.
        ll_class.removeAllViews();
        Set<String> gradeNames = classesByGrade.keySet();
        for (String gradeName : gradeNames) {
            List<IClass> classes = classesByGrade.get(gradeName);
            // Every grade section starts collapsed.
            ll_class.addView(createGradeSection(classes, gradeName, false));
        }
    }

    /**
     * Grows the list from 0 to height over 300 ms. The list is set to 0 height before VISIBLE so
     * it never shows at full size for a frame. The grandparent is then measured with the list at
     * 0, so tempHeight is the section without the list, and each frame sets the root to value +
     * tempHeight. Example: header 60, list 200; the root goes from 60 to 260. The list ends at a
     * fixed pixel height rather than wrap_content.
     */
    private void expandList(final View view, final int height) {
        // 先将高度置为0
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);

        view.setVisibility(View.VISIBLE);

        ValueAnimator va = ValueAnimator.ofInt(0, height);
        final View parentView;
        int tempHeight = 0;
        if (view instanceof RecyclerView) {
            parentView = (View) view.getParent().getParent();
            parentView.measure(0, 0);
            tempHeight = parentView.getMeasuredHeight();
        } else {
            parentView = null;
        }
        final int finalTempHeight = tempHeight;

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                if (parentView != null) {
                    ViewGroup.LayoutParams lp = parentView.getLayoutParams();
                    lp.height = value + finalTempHeight;
                    parentView.setLayoutParams(lp);
                }
            }
        });
        va.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        va.setDuration(300);
        va.start();
    }


    /**
     * Bound to header_back. It finishes without setResult, so the caller gets the default
     * RESULT_CANCELED.
     */
    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * setContentView must come before ButterKnife.bind so the bound views exist. loadClasses must
     * run after bind because it touches those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        tv_title.setText("选择班级");
        // 加载班级
        loadClasses();
    }

    /**
     * Grid adapter that holds the given list by reference, so it shows whatever that list
     * contains. Each item id is simply the item's position.
     */
    class ClassListAdapter extends BaseAdapter {

        private List<IClass> classes;
        private LayoutInflater inflater;

        public ClassListAdapter(List<IClass> classes) {
            this.classes = classes;
            this.inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public Object getItem(int position) {
            return classes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A null convertView gets a new row and a ViewHolder stored in its tag. A recycled
            // view reuses the holder from its tag, skipping findViewById.
            if (convertView == null) {
                // With a null root, layout params declared on the item layout's root are ignored.
                convertView = inflater.inflate(R.layout.item_teach_class_list, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.tv_class_name));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.classNameView.setText(classes.get(position).getClassName());

            return convertView;
        }

        class ViewHolder {

            protected TextView classNameView;

            public ViewHolder(TextView nameView) {
                this.classNameView = nameView;
            }

        }
    }
}

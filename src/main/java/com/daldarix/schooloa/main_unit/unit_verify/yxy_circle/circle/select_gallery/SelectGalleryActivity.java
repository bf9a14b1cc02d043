/*
 * Hosts two tabs, a local and a cloud picture picker, and tracks the pictures chosen across both
 * through PicSelectionHolder events on the EventBus. When the count reaches the limit given to
 * createIntent, it posts EnabledHolder(false) so the pickers stop taking new picks. It posts
 * EnabledHolder(true) when a pick is removed at the limit. The header shows the running count, and
 * the more button returns the chosen list as the activity result.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.select_gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.gallery.PicItem;
import com.daldarix.schooloa.event.EnabledHolder;
import com.daldarix.schooloa.event.PicSelectionHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectGalleryActivity extends AppCompatActivity {
    @BindView(R.id.tab_gallery) TabLayout mTabLayout;
    @BindView(R.id.vp_gallery) ViewPager mViewPager;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_more)
    TextView tv_more;

    /**
     * One title per fragment, in the order setupViewPager adds them; getPageTitle looks titles up
     * by position.
     */
    String[] tabTitles = {"本地相册", "云相册"};

    List<Fragment> fragments;
    GalleryPagerAdapter pagerAdapter;
    /**
     * Holds the chosen items across both tabs, in the order they were selected.
     */
    ArrayList<PicItem> selectedPics = new ArrayList<>();

    private static final String KEY_CAN_SELECT_COUNT = "KEY_CAN_SELECT_COUNT";
    /**
     * Stays 9 when the intent carries no extras, and getInt falls back to 9 when the key is
     * absent.
     */
    private int maxSelectCount = 9;     // the max number of pics that can be selected

    public static Intent createIntent(Context context, int canSelectCount) {
        Intent intent = new Intent(context, SelectGalleryActivity.class);
        intent.putExtra(KEY_CAN_SELECT_COUNT, canSelectCount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gallery);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        if (getIntent().getExtras() != null) {
            maxSelectCount = getIntent().getExtras().getInt(KEY_CAN_SELECT_COUNT, 9);
        }
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupViewPager() {
        tv_title.setText("相册");
        fragments = new ArrayList<>();
        fragments.add(new SelectLocalGalleryFragment());
        fragments.add(new SelectCloudGalleryFragment());
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Subscribe
    public void onSelectedPic(PicSelectionHolder picSelectionHolder) {
        if (picSelectionHolder.selected) {  // when pic is selected
            selectedPics.add(picSelectionHolder.picItem);
            // With a limit of 9, the ninth pick brings the size to 9, which reaches the limit and
            // disables further picks.
            if (selectedPics.size() >= maxSelectCount) { // when the maximum is reached, disable further selection
                EventBus.getDefault().post(new EnabledHolder(false));
            }
        } else {    // when pic gets unchecked
            // The check runs before the removal, so it sees the full count: at 9 of 9, unchecking
            // a pick re-enables picking and the list then drops to 8.
            if (selectedPics.size() == maxSelectCount) {    // when reach maxCount and a pic gets unchecked, reactivate the click(check) listener
                EventBus.getDefault().post(new EnabledHolder(true));
            }
            // List.remove(Object) uses equals to find the entry to drop.
            selectedPics.remove(picSelectionHolder.picItem);
        }
        // Shows the count and the limit; for example, 3 picks out of 9 put (3/9) in the label.
        tv_more.setText("确定(" + selectedPics.size() + "/" + maxSelectCount + ")");
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        Intent intent = new Intent();
        // The list is sent back as an extra under EXTRA_RETURN_RESULT together with RESULT_OK;
        // leaving through onClickBack sets no result.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, selectedPics);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Serves the fragments list and the titles array by position; getPageTitle reads titles for
     * every position up to getCount, so both must have the same length.
     */
    class GalleryPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<Fragment> fragments;

        public GalleryPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

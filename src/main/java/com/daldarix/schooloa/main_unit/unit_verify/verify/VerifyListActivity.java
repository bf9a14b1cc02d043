/*
 * Shows approval lists in five swipeable tabs. Each tab is a VerifyCommonFragment built from a
 * type string and a campus id. The campus id comes from the KEY_VERIFY_LIST extra, or else the
 * session company. The fragments are added in the type order 0, 2, 3, 1, 4, so a tab's position is
 * not its type. The titles array labels positions in that same order, and onClickMore maps the
 * current position back to the matching type for VerifyCopyToActivity. The pager keeps all five
 * pages alive and scales pages as they slide.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

public class VerifyListActivity extends BaseActivity {
    private int requestCode = 1001;
    List<Fragment> fragments;
    /**
     * Indexed by pager position, so its order and length must match fragments; getPageTitle
     * indexes both with the same position.
     */
    String[] titles = {" 待审核",  "已审核", "已通过", "已驳回", "抄送"};
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_more)
    TextView head_more;
    @BindView(R.id.tab_verify)
    TabLayout tab_verify;
    @BindView(R.id.vp_verify)
    ViewPager vp_verify;

    String campusId;

    private void setupViews(){
        tv_title.setText("审批");
        fragments = new ArrayList<>();
        Fragment fragment1 = VerifyCommonFragment.newInstance("0",campusId);
        Fragment fragment2 = VerifyCommonFragment.newInstance("1",campusId);
        Fragment fragment3 = VerifyCommonFragment.newInstance("2",campusId);
        Fragment fragment4 = VerifyCommonFragment.newInstance("3",campusId);
        Fragment fragment5 = VerifyCommonFragment.newInstance("4",campusId);
        // The add order sets the tab order: position 1 holds type "2", position 2 type "3" and
        // position 3 type "1".
        fragments.add(fragment1);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment2);
        fragments.add(fragment5);
        // The adapter reads fragments, so the list has to be filled before setAdapter.
        VerifyPagerAdapter adapter = new VerifyPagerAdapter(getSupportFragmentManager());
        vp_verify.setAdapter(adapter);
        tab_verify.setupWithViewPager(vp_verify);
        // With five pages, a limit of 4 keeps every fragment alive, so switching tabs does not
        // recreate them.
        vp_verify.setOffscreenPageLimit(4);
        vp_verify.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages between -1 and 1 shrink linearly with their distance from the center. For
                // example, ±0.5 gives scale 0.95 by 0.9. Pages farther out stay at 0.9 by 0.8, the
                // same values reached at ±1.
                if (position >= -1 && position <= 0) {
                    page.setScaleX(1 + 0.1f * position);
                    page.setScaleY(1 + 0.2f * position);
                } else if (position > 0 && position <= 1) {
                    page.setScaleX(1 - 0.1f * position);
                    page.setScaleY(1 - 0.2f * position);
                } else {
                    page.setScaleX(0.9f);
                    page.setScaleY(0.8f);
                }
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickMore() {
        // The default "1" applies only to a position outside 0 to 4, which five pages never
        // produce.
        String type = "1";
        // This mapping mirrors the order in which setupViews adds the fragments; changing one
        // requires changing the other.
        switch (vp_verify.getCurrentItem()){
            case 0:
                type = "0";
                break;
            case 1:
                type = "2";
                break;
            case 2:
                type = "3";
                break;
            case 3:
                type = "1";
                break;
            case 4:
                type = "4";
                break;
        }
        startActivity(VerifyCopyToActivity.newIntent(getContext(),type,campusId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        // A non-null KEY_VERIFY_LIST extra is used as the campus id; otherwise the company id of
        // the signed-in user is used.
        if (getIntent().getStringExtra("KEY_VERIFY_LIST") != null){
            campusId = getIntent().getStringExtra("KEY_VERIFY_LIST");
        }else {
            campusId = UserSession.getInstance().getUserInfo().getCompany().getCompanyID();
        }
        setupViews();
    }

    /**
     * Serves the outer activity's fragments list and titles array by position, with the page count
     * taken from the fragments list.
     */
    class VerifyPagerAdapter extends FragmentPagerAdapter {

        public VerifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}

/*
 * Shows a list of picture strings full screen, one per page, starting at the index passed in the
 * intent. getCallingIntent packs both values as extras, and onCreate reads them back. The pager's
 * adapter builds a GalleryItemFragment for each position, and every page change rewrites the
 * "current/total" counter at the top.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;

import java.util.ArrayList;

/**
 * 查看大图: 左右滑动逐张显示图片(网络地址或本地路径), 每页是一个GalleryItemFragment,
 * 点击图片关闭. 顶部显示"当前/总数".
 */
public class PictureActivity extends BaseActivity {

    /**
     * The extra keys, shared by getCallingIntent and onCreate.
     */
    private static final String KEY_PICTURES = "KEY_PICTURES";
    private static final String KEY_INDEX = "KEY_INDEX";

    @BindView(R.id.picture_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.picture_tv_index)
    TextView tv_index;

    /**
     * Never null after onCreate, because a missing extra becomes an empty list.
     */
    private ArrayList<String> pictures;

    /**
     * index is the picture shown first, counted from 0.
     */
    public static Intent getCallingIntent(Context context, ArrayList<String> pictures, int index) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putStringArrayListExtra(KEY_PICTURES, pictures);
        intent.putExtra(KEY_INDEX, index);
        return intent;
    }

    private void showIndex(int position) {
        // Shown counting from 1. Example: position 0 of 5 pictures reads "1/5".
        tv_index.setText((position + 1) + "/" + pictures.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // Must run before the views are used, since the bound fields are filled here.
        ButterKnife.bind(this);

        pictures = getIntent().getStringArrayListExtra(KEY_PICTURES);
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(KEY_INDEX, 0);

        // FragmentStatePagerAdapter destroys fragments that are far from the current page and
        // keeps their saved state, so a long list does not hold every fragment.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GalleryItemFragment.newInstance(pictures.get(position));
            }

            @Override
            public int getCount() {
                return pictures.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps an out-of-range index to the valid pages, so the counter below reads
        // getCurrentItem instead of index.
        mViewPager.setCurrentItem(index);
        // One picture needs no counter.
        tv_index.setVisibility(pictures.size() > 1 ? View.VISIBLE : View.GONE);
        // Set directly because staying on page 0 does not raise onPageSelected.
        showIndex(mViewPager.getCurrentItem());
    }
}

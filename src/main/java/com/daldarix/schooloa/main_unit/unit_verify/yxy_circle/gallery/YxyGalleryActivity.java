/*
 * Hosts the local and cloud gallery fragments in a tabbed ViewPager and lets the user take a photo
 * from the header. The camera result arrives in onActivityResult: the bitmap is inserted into the
 * media store, a media-scan broadcast is sent, and its file path is posted on EventBus as a
 * LabelHolder. LocalGalleryFragment.takePhotoEvent turns that into a new grid item.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.event.LabelHolder;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.SelectPicUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YxyGalleryActivity extends BaseActivity{
    @BindView(R.id.tab_gallery)
    TabLayout mTabLayout;
    @BindView(R.id.vp_gallery)
    ViewPager mViewPager;
    @BindView(R.id.header_title)
    TextView tv_title;

    GalleryPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    /**
     * Titles match by index the fragments added in initViews, so both lists must stay in the same
     * order.
     */
    String[] tabTitles={"本地相册","云相册"};

    private void initViews(){
        tv_title.setText("相册");
        fragments=new ArrayList<>();
        fragments.add(new LocalGalleryFragment());
        fragments.add(new CloudGalleryFragment());
        pagerAdapter=new GalleryPagerAdapter(getSupportFragmentManager(),tabTitles,fragments);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectPicUtil.onActivityResult(YxyGalleryActivity.this,
                requestCode, resultCode, data,
                new SelectPicUtil.CropCallBack() {
                    @Override
                    public void callBack(Bitmap bmp, String imgPath) {
                        // A null bitmap, or an insert that returns null, ends the callback with
                        // nothing broadcast or posted.
                        if (bmp != null) {
                            String url = MediaStore.Images.Media.insertImage(
                                    getContentResolver(),
                                    bmp, "", "");
                            if (url == null) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // The returned content URI is turned into a file path when possible;
                            // the scan uses the file URI, or the content URI if no path is found.
                            // In that case the path posted in LabelHolder is null.
                            String realPath = AndroidUtil.getPathByUri(getContext(),
                                    Uri.parse(url));
                            intent.setData(realPath!=null?Uri.fromFile(new File(realPath))
                                    :Uri.parse(url));
                            getContext().sendBroadcast(intent);
                            EventBus.getDefault().post(new LabelHolder(realPath));
                        }
                    }
                });
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickHeader(){
        // Starts camera capture; the result comes back through onActivityResult.
        SelectPicUtil.getByCamera(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yxy_gallery);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Serves the fragments and titles by position; the page count is the fragment list size, so
     * titles must have at least as many entries.
     */
    class GalleryPagerAdapter extends FragmentPagerAdapter{
        private String[] titles;
        private List<Fragment> fragments;
        public GalleryPagerAdapter(FragmentManager fm,String[] titles,List<Fragment> fragments) {
            super(fm);
            this.titles=titles;
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

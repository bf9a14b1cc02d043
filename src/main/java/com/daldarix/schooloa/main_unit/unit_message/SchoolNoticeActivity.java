package com.daldarix.schooloa.main_unit.unit_message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.event.NameCountHolder;
import com.daldarix.schooloa.event.StringPairHolder;
import com.daldarix.schooloa.main_unit.unit_message.fragment.SchoolNoticeFragment;
import com.daldarix.schooloa.manager.BadgeCounter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolNoticeActivity extends BaseActivity {
    String[] tabTitles={"校内","任务","审批","系统"};
    int currentPosition=0;

    String[] shortMenuItems={"未读","全部"};
    String[] fullMenuItems={"未读","全部","审批","抄送","我的申请"};
    @BindView(R.id.tab_school_notice)
    TabLayout tab_school_notice;
    @BindView(R.id.vp_school_notice)
    ViewPager vp_school_notice;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    List<Fragment> fragments;
    NoticePagerAdapter pagerAdapter;

    PopupWindow popupWindow;
    private void setupPager(){
        tv_title.setText("通知消息");
        fragments=new ArrayList<>();
        Fragment fragment1= SchoolNoticeFragment.newInstance("0");
        Fragment fragment2=SchoolNoticeFragment.newInstance("1");
        Fragment fragment3=SchoolNoticeFragment.newInstance("2");
        Fragment fragment4=SchoolNoticeFragment.newInstance("3");
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        pagerAdapter=new NoticePagerAdapter(getSupportFragmentManager(),tabTitles,fragments);
        vp_school_notice.setAdapter(pagerAdapter);
        tab_school_notice.setupWithViewPager(vp_school_notice);
        vp_school_notice.setOffscreenPageLimit(3);
        vp_school_notice.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position >= -1 && position <= 0) {
                    page.setScaleX(1 + position * 0.10f);
                    page.setScaleY(1 + position * 0.20f);
                } else if (position > 0 && position <= 1) {
                    page.setScaleX(1 - position * 0.10f);
                    page.setScaleY(1 - position * 0.20f);
                } else {
                    page.setScaleX(0.9f);
                    page.setScaleY(0.8f);
                }
            }
        });
        vp_school_notice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
              currentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        int firstNotReadPosition= BadgeCounter.getInstance().firstNonZeroIndex();
        vp_school_notice.setCurrentItem(firstNotReadPosition,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.header_back)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickHeaderMore(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
       if( currentPosition==0||currentPosition==1||currentPosition==3){
          showMenu(1);
       }else {
           showMenu(2);
       }
    }

    @Subscribe
    public void onGetUnRead(NameCountHolder holder){
        TabLayout.Tab tab= tab_school_notice.getTabAt(Integer.parseInt(holder.name));
        tab.setCustomView(pagerAdapter.getTabView(Integer.parseInt(holder.name),holder.count,tab.getCustomView()));
    }

    private void showMenu(int which){
      View popView=  LayoutInflater.from(getContext()).inflate(R.layout.menu_pupopwindow,null);
      LinearLayout menuContainer= (LinearLayout) popView.findViewById(R.id.menu_pupopwindow);
      if(which==1){
          fillMenu(shortMenuItems,menuContainer);
      }else {
          fillMenu(fullMenuItems,menuContainer);
      }
      popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //设置菜单可点击
        popupWindow.setTouchable(true);
        //设置点击菜单以外其他地方以及返回键菜单消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.showAsDropDown(rl_title,rl_title.getWidth(),0);
    }
    public void fillMenu(String[] items,ViewGroup parent){
        parent.removeAllViews();
       for(int i=0;i<items.length;i++){
           View itemView=LayoutInflater.from(getContext()).inflate(R.layout.item_menu_pupopwindow,null);
           TextView menuNameView= (TextView) itemView.findViewById(R.id.menu_name);
           menuNameView.setText(items[i]);
           final int index=i;
          itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  popupWindow.dismiss();
                  EventBus.getDefault().post(new StringPairHolder(""+currentPosition,""+index));
              }
          });
           parent.addView(itemView);
       }
    }

    class NoticePagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        private List<Fragment> fragments;

        public NoticePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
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


        public View getTabView(int position,int readCount,View existView) {
            TabViewHolder holder;
            if (existView == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_view, null);
                holder=new TabViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                holder.unreadView = (TextView) view.findViewById(R.id.tv_un_read);
                view.setTag(holder);
                existView=view;
            } else {
                holder= (TabViewHolder) existView.getTag();
            }
            holder.titleView.setText(titles[position]);
            if(readCount<=0){
                holder.unreadView.setVisibility(View.GONE);
            }else {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText(""+readCount);
            }
            return existView;
        }

        class TabViewHolder{
           TextView titleView;
           TextView unreadView;
        }

    }
    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("学校通知");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("学校通知");
        super.onResume();
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }
}

package com.daldarix.schooloa.main_unit.unit_verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.main_unit.unit_verify.class_gallery.ClassGalleryActivity;
import com.daldarix.schooloa.main_unit.unit_verify.homework.HistoryHomeworkActivity;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.widget.MyGridView;
import com.daldarix.schooloa.widget.MySmartImageCycle;

/**
 * The work tab: the campus title, the office entries, homework and the class gallery.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        tv_header.setText(UserSession.getInstance().getUserInfo().getCompany().getCompanyName());
        return view;
    }

    /**
     * A teacher who works in more than one campus picks the campus the office entries work in.
     */
    public void onClickTitle() {
        final UserLoginJson userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo.getMoreCampus() != 1 || userInfo.getCampus() == null) {
            return;
        }
        String[] names = new String[userInfo.getCampus().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = userInfo.getCampus().get(i).getCampuName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle("切换校区")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserSession.getInstance().selectCompanyByCampus(userInfo.getCampus().get(which).getCampuID());
                        tv_header.setText(userInfo.getCompany().getCompanyName());
                    }
                }).show();
    }

    public void onClickHomework() {
        startActivity(new Intent(getContext(), HistoryHomeworkActivity.class));
    }

    public void onClickClassGallery() {
        startActivity(new Intent(getContext(), ClassGalleryActivity.class));
    }
}

/*
 * Lists campuses, each with a show/hide icon, and sends each toggle to the server. onCreate loads
 * the list through ApiRequests.showCampusCard2. addCampusViews then inflates one item_campus_card
 * row per campus into ll_show_campus_card, showing ic_close for status "0" and ic_open otherwise.
 * Tapping an icon flips that row's status between "0" and "1", swaps the icon immediately and
 * calls updateCampusStatus. updateCampusStatus sends the new status and the campus ID through
 * editSecretSet2. Each request's Disposable is added to the inherited disposableList.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.ShowCampusCardJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;

import io.reactivex.disposables.Disposable;

public class ShowCampusCardActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.ll_show_campus_card)
    LinearLayout ll_show_campus_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_campus_card);
        ButterKnife.bind(this);
        title.setText("对外显示校区名片");
        loadCampusCards();

    }

    /**
     * On error only a toast appears, and the container keeps no rows.
     */
    private void loadCampusCards() {
        Disposable disposable = ApiRequests.showCampusCard2(new ApiRequests.ResultCallback<ShowCampusCardJson>() {
            @Override
            public void onSuccess(ShowCampusCardJson result) {
                addCampusViews(result);
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    private void addCampusViews(ShowCampusCardJson result){
        // Rows are appended in list order, so the screen follows the order the server returned.
        for (int i = 0; i < result.getCampus().size(); i++) {
            final  ShowCampusCardJson.CampusBean campusBean = result.getCampus().get(i);
            // The row is inflated without a parent; addView at the end of the loop attaches it to
            // the container.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_campus_card, null);
            TextView tv_campus_name = (TextView) view.findViewById(R.id.tv_campus_name);
            final  ImageView img_show = (ImageView) view.findViewById(R.id.img_show);
            tv_campus_name.setText(campusBean.getCampusName());
            // Any status other than "0", including null, shows the open icon.
            if ("0".equals(campusBean.getStatus())) {
                img_show.setImageResource(R.mipmap.ic_close);
            }else {
                img_show.setImageResource(R.mipmap.ic_open);
            }
            // Example: a campus that starts at "0" switches to "1" with ic_open on the first tap
            // and sends "1". The second tap sends "0". Only the listener's copy changes;
            // campusBean keeps the value it was loaded with.
            img_show.setOnClickListener(new View.OnClickListener() {
                // each campus keeps its own display status
                String campusStatus = campusBean.getStatus();

                @Override
                public void onClick(View v) {
                    if ("0".equals(campusStatus)) {
                        campusStatus = "1";
                        img_show.setImageResource(R.mipmap.ic_open);
                        updateCampusStatus(campusStatus,campusBean.getCampusID());
                    }else {
                        campusStatus = "0";
                        img_show.setImageResource(R.mipmap.ic_close);
                        updateCampusStatus(campusStatus,campusBean.getCampusID());
                    }
                }
            });
            ll_show_campus_card.addView(view);
        }
    }

    private void updateCampusStatus(String status,String campusID){
        // The first argument is the fixed string "2" on every call. The icon has already changed
        // before this request is sent, and an error is shown as a toast with the server message.
        Disposable disposable = ApiRequests.editSecretSet2("2",status,campusID,new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {

            }

            @Override
            public void onError(String message, int code, Throwable e) {
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }
}

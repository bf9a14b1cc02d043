/*
 * Lets the user choose a default campus from the campuses in UserSession, shown as a checked list
 * in a RecyclerView through CampusSelectAdapter. Checking an item makes it the only checked one,
 * redraws the list and sends the campus id through ApiRequests.editSecretSet2. On success the
 * session default is updated and the campus name is set as this activity's result for
 * SecretActivity. On failure the checks are restored from the session's default campus. The screen
 * does not close by itself after a change.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.CampusSelectAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.CampusBeanWithChecked;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置默认校区
 */
public class SetDefaultCampusActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.rcv_campus)
    RecyclerView rcv_campus;

    /**
     * Backing list shared with the adapter; the listener and the error path change its checked
     * flags in place and then notify the adapter.
     */
    List<CampusBeanWithChecked> campusList = new ArrayList<>();

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_campus);
        ButterKnife.bind(this);

        initCampusList();
    }

    private void initCampusList() {
        title.setText("默认校区");

        // If the session has campuses, the current default starts checked. With none, the list
        // holds only the session's default campus, checked.
        if (UserSession.getInstance().getUserInfo().getCampus() != null && UserSession.getInstance().getUserInfo().getCampus().size() > 0) {
            // Checks compare campus ids: with campuses "a" and "b" and default "b", the flags are
            // false, true.
            for (int i = 0; i < UserSession.getInstance().getUserInfo().getCampus().size(); i++) {
                UserLoginJson.CampusBean item = UserSession.getInstance().getUserInfo().getCampus().get(i);
                campusList.add(new CampusBeanWithChecked(item.getCampuID(), item.getCampuName(),
                        item.getCampuID().equals(UserSession.getInstance().getUserInfo().getDefaultCampus().getCampuID())));
            }
        } else {
            campusList.add(new CampusBeanWithChecked(
                    UserSession.getInstance().getUserInfo().getDefaultCampus().getCampuID(),
                    UserSession.getInstance().getUserInfo().getDefaultCampus().getCampuName(),
                    true));
        }

        CampusSelectAdapter adapter = new CampusSelectAdapter(campusList);
        rcv_campus.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_campus.setAdapter(adapter);

        adapter.setCheckListener(new CampusSelectAdapter.OnCampusCheckedListener() {
            @Override
            public void onCampusChecked(boolean isChecked, final int int_position, final CampusBeanWithChecked campusBeanWithChecked) {
                // Uncheck events from the adapter are ignored.
                if (isChecked) {
                    // Checking position 2 in a three-item list leaves the flags false, false,
                    // true.
                    for (int i = 0; i < campusList.size(); i++) {
                        if (i == int_position)
                            campusList.get(i).setChecked(true);
                        else {
                            campusList.get(i).setChecked(false);
                        }
                    }
                    rcv_campus.getAdapter().notifyDataSetChanged();
                    // The list changes before the server replies and is restored to the session's
                    // default campus if the request fails.
                    setDefaultCampus(campusBeanWithChecked.getCampuName(), campusBeanWithChecked.getCampuID());
                }
            }
        });
    }

    private void setDefaultCampus(final String campusName, final String campusId) {
        Disposable disposable = ApiRequests.editSecretSet2("1", campusId, "", new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson data) {
                // The session default changes only here, and the error path relies on that to
                // restore the previous choice.
                UserSession.getInstance().setDefaultCampus(campusId, campusName);
                showToast("设置成功");
                Intent it = new Intent();
                it.putExtra("CAMPUS_NAME", campusName);
                // The result is set but the activity stays open, so SecretActivity receives the
                // last successful name when the user leaves.
                setResult(RESULT_OK, it);
            }

            @Override
            public void onError(String msg, int ret, Throwable throwable) {
                // Restores the checks from the session's default id, which still holds the last
                // successful choice, so a failed tap returns the list to that choice.
                String defaultId = UserSession.getInstance().getUserInfo().getDefaultCampus().getCampuID();
                for (int i = 0; i < campusList.size(); i++) {
                    campusList.get(i).setChecked(campusList.get(i).getCampuID().equals(defaultId));
                }
                rcv_campus.getAdapter().notifyDataSetChanged();
                showToast(msg);
            }
        });
        // Tracked in the inherited disposableList, like the other requests on these screens.
        disposableList.add(disposable);
    }
}

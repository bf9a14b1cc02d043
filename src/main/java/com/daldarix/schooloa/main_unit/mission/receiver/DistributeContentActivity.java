/*
 * Screen that inflates the distribute-content layout, binds its header views through ButterKnife
 * and sets the header title; the header's back button closes it.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;

public class DistributeContentActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;

    private void initTitle() {
        title.setText("分发内容");
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.header_more)
    public void onClickSubmit() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_content);
        // Binding runs after setContentView so the header views exist, and before initTitle, which
        // writes to title.
        ButterKnife.bind(this);
        initTitle();
    }
}

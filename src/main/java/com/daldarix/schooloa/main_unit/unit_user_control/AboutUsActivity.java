/*
 * Shows a fixed title and the site address under the logo, with header_back closing the screen.
 */
package com.daldarix.schooloa.main_unit.unit_user_control;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;

/**
 * 关于我们: 标题和网址.
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * The site shown under the logo, on the same placeholder domain as Apis.baseUrl.
     */
    private static final String ABOUT_US_URL = "www.campus.example";

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.about_us_url)
    TextView tv_url;

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView, so that the annotated views exist to be found.
        ButterKnife.bind(this);
        title.setText("关于我们");
        // The text is set once from the constant; nothing here makes it clickable.
        tv_url.setText(ABOUT_US_URL);
    }
}

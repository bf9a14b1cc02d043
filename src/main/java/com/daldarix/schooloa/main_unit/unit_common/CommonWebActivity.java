package com.daldarix.schooloa.main_unit.unit_common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.utils.UserUtils;

public class CommonWebActivity extends BaseActivity {
    String url;
    String title;

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progress;

    public static Intent getCallingIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url",url);
        return intent;
    }

    private void initViews() {
        tv_title.setText(title);

        // Loading the URL here and returning true keeps every link inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings setting = webView.getSettings();
        // setMixedContentMode exists only from Lollipop on, so older devices skip the call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setJavaScriptEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // The bar is hidden at 100 percent and shown with the current value for any lower
                // progress.
                if(newProgress == 100 )
                {
                    progress.setVisibility(View.GONE);
                }
                else
                {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }
        });
        url = UserUtils.getActualUrl(url);
        webView.loadUrl(url.startsWith("http") ? url : "http://" + url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);

        // The keys match getCallingIntent. The URL must be non-null, because initViews calls
        // startsWith on the value getActualUrl returns.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        initViews();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}

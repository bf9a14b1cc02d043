package com.daldarix.schooloa;

import android.os.Bundle;

import com.daldarix.schooloa.base.BaseActivity;

/**
 * The app's main screen, opened after login.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

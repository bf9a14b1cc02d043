/*
 * Sets up process-wide services once at start: keeps the application context in a static field,
 * then initializes the image loader with its default configuration, the DBFlow database and the
 * RongIM manager.
 */
package com.daldarix.schooloa;

import android.app.Application;
import android.content.Context;

import com.daldarix.schooloa.manager.RongImManager;
import com.daldarix.schooloa.sql.AppDataBaseHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MainApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FlowManager.init(this, new AppDataBaseHolder());
        RongImManager.getInstance().init(this);
    }
}

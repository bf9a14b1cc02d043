/*
 * Sets up one database definition when constructed; its Definition constructor adds an adapter for
 * each of the four bean tables, and it reports the name and version constants from AppDataBase.
 */
package com.daldarix.schooloa.sql;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.config.d_2;

/**
 * Registers the app's database (AppDataBase.NAME, AppDataBase.VERSION) and its four tables.
 * MainApplication hands it to FlowManager.init.
 */
public class AppDataBaseHolder extends d_2 {

    public AppDataBaseHolder() {
        // The Definition is not kept in a field; this holder is passed to it and to every adapter
        // call.
        new Definition(this);
    }

    static class Definition extends c_2 {

        Definition(d_2 holder) {
            addModelAdapter(new ClassPhotoBean_Table(holder, this), holder);
            addModelAdapter(new SendCircleBean_Table(holder, this), holder);
            addModelAdapter(new UpLoadFileBean_Table(holder, this), holder);
            addModelAdapter(new ContactDBBean_Table(holder, this), holder);
        }

        @Override
        public String getDatabaseName() {
            return AppDataBase.NAME;
        }

        @Override
        public int getDatabaseVersion() {
            return AppDataBase.VERSION;
        }
    }
}

/*
 * Keeps the application context in a static field for code without a Context, and starts
 * NotificationSetup when the app process starts.
 */
package com.quavalix.winprice.kbc2018.constants;

import android.app.Application;
import android.content.Context;

import unnamed.NotificationSetup;

public class MyApp extends Application {
    public int count = 0;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        NotificationSetup.start(this).displayMode(NotificationSetup.DisplayMode.Notification).setEnabled(true).init();
    }
}

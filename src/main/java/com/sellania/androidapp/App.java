package com.sellania.androidapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import app.chat2.AppPreferences;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

/** The application: holds the Kodein container that every screen injects from. */
public class App extends Application implements KodeinAware {

    /** The store that installs licensed copies of the app. */
    private static final String LICENSED_INSTALLER = "com.android.vending";

    private static boolean foreground;
    public static boolean inBackground;
    public static boolean isExistsChannel;
    public static int baseOnline;

    private Kodein kodein;
    private final StringBuilder logBuffer = new StringBuilder();

    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { foreground = ++startedActivities > 0; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { foreground = --startedActivities > 0; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    @Override
    public synchronized Kodein getKodein() {
        if (kodein == null) {
            kodein = AppContainerKt.appKodein(this);
        }
        return kodein;
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    public AppPreferences getKeyStorage() {
        return AppContainerKt.appPreferences(this);
    }

    public AppPreferences getKeyStorage4() {
        return getKeyStorage();
    }

    public AppPreferences getAppState() {
        return getKeyStorage();
    }

    public StringBuilder getLogBuffer() {
        return logBuffer;
    }

    /** True only for a copy installed by the licensed store; nothing else makes it pass. */
    public boolean isLicenseValid() {
        try {
            PackageManager pm = getPackageManager();
            return LICENSED_INSTALLER.equals(pm.getInstallSourceInfo(getPackageName()).getInstallingPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean isAppInForeground() {
        return foreground;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static void setInBackground(boolean value) {
        inBackground = value;
    }
}

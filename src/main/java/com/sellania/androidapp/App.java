package com.sellania.androidapp;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import app.chat2.AppPreferences;

import com.amplitude.android.Amplitude;
import com.amplitude.android.Configuration;
import com.cyvebex.atribution.AttributionComponent;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.FirebaseApp;
import com.sellania.androidapp.data.model.Profile;
import com.tiktok.TikTokBusinessSdk;

import java.util.HashMap;
import java.util.Map;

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
    private Amplitude amplitudeClient;
    private final Map<Integer, SimpleExoPlayer> players = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        // The balance notification posts on the "Banner" channel (CallNotificationHelper.showBannerNotification).
        isExistsChannel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).getNotificationChannel("Banner") != null;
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

    public AttributionComponent getAttributionComponent2() {
        return AppContainerKt.attributionComponent(this);
    }

    /** The analytics client, built on first use. */
    public Amplitude getAmplitudeClient() {
        if (amplitudeClient == null) {
            initAnalytics();
        }
        return amplitudeClient;
    }

    /** Builds a new analytics client (the service key is not part of the tree). */
    public void initAnalytics() {
        amplitudeClient = new Amplitude(new Configuration("", this));
    }

    /** Starts the outside services the paywalls rest on: the analytics client; force builds it again. */
    public void initServices(boolean force) {
        if (force || amplitudeClient == null) {
            initAnalytics();
        }
    }

    /** Names the signed-in profile to the ads SDK. */
    public void onProfileLoaded(Profile profile) {
        TikTokBusinessSdk.identify(profile.getId(), profile.getName(), null, profile.getEmail().isEmpty() ? null : profile.getEmail());
    }

    /** Drops the analytics client of the signed-out user; the next event builds a fresh one. */
    public void clearUserProperties() {
        amplitudeClient = null;
    }

    /** The id the app is known by to the billing service: the stored profile's id, or "" before sign-up. */
    public String fetchProfileId() {
        Profile profile = getKeyStorage().getProfile();
        return profile == null ? "" : profile.getId();
    }

    /** A new player for the item at position; the one handed out before for that position is released. */
    public SimpleExoPlayer getPlayer(Context context, int position) {
        SimpleExoPlayer old = players.get(position);
        if (old != null) {
            old.release();
        }
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        players.put(position, player);
        return player;
    }

    public StringBuilder getLogBuffer() {
        return logBuffer;
    }

    /** True only for a copy installed by the licensed store; nothing else makes it pass. */
    public boolean isLicenseValid() {
        try {
            PackageManager pm = getPackageManager();
            // getInstallSourceInfo exists from API 30; below it the installer is asked the older way.
            return LICENSED_INSTALLER.equals(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? pm.getInstallSourceInfo(getPackageName()).getInstallingPackageName()
                    : pm.getInstallerPackageName(getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isDarkTheme() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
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

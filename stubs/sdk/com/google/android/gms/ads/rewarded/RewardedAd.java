// Stands in for Google Mobile Ads (the served 19.0.1 lacks this newer rewarded-ad API).
// No ad is served here: a load answers "no fill" unless `inventory` has been given a reward (which only a
// test does). Showing a loaded ad reports shown, the reward, then dismissed. Callbacks arrive on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Gives the reward of the next ad for an ad unit, or null for no fill. */
    public interface Inventory {
        RewardItem fill(String adUnitId);
    }

    public static volatile Inventory inventory = adUnitId -> null;

    private final RewardItem reward;
    private FullScreenContentCallback callback;

    private RewardedAd(RewardItem reward) {
        this.reward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardItem reward = inventory.fill(adUnitId);
            if (reward == null) loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            else loadCallback.onAdLoaded(new RewardedAd(reward));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(reward);
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}

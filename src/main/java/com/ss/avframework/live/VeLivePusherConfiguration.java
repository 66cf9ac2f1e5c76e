/*
 * Collects push settings into a LiveSdkSetting and turns them into a pusher. The typed setters and
 * the JSON setter all write into that one settings object, and build then adjusts the parameters
 * and creates a VeLivePusherImp from this configuration. The static initializer loads the media
 * engine's native library when the class is first initialized, before any instance exists. Setters
 * return this so calls can be chained before build.
 */
package com.ss.avframework.live;

import android.content.Context;
import android.util.Log;

import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.live.sdkparams.LiveSdkSetting;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.TransportContextUtils;

import org.json.JSONObject;

public class VeLivePusherConfiguration {
    private Context mContext;

    /**
     * This field is final, so every setter and each build call work on the same settings instance.
     */
    private final LiveSdkSetting mExtraParams = new LiveSdkSetting();

    public VeLivePusherConfiguration() {
    }

    public VeLivePusher build() {
        // adjustParameters runs on every build, after whatever setters came before, so the pusher
        // sees adjusted values.
        mExtraParams.adjustParameters();

        return new VeLivePusherImp(this);
    }

    public VeLivePusherDef.VeLiveAudioCaptureConfiguration getAudioCaptureConfig() {
        return mExtraParams.captureBase.audioCapture.getAudioCaptureConfig();
    }

    public Context getContext() {
        return mContext;
    }

    public LiveSdkSetting getExtraParams() {
        return mExtraParams;
    }

    public int getReconnectCount() {
        return mExtraParams.mPushBase.retryConnectCount;
    }

    public int getReconnectIntervalSeconds() {
        return mExtraParams.mPushBase.rtmpReconnectIntervalSeconds;
    }

    public VeLivePusherDef.VeLiveVideoCaptureConfiguration getVideoCaptureConfig() {
        return mExtraParams.captureBase.videoCapture.getVideoCaptureConfig();
    }

    public VeLivePusherConfiguration setAudioCaptureConfig(VeLivePusherDef.VeLiveAudioCaptureConfiguration audioCapConfig) {
        mExtraParams.captureBase.audioCapture.setAudioCaptureConfig(audioCapConfig);
        return this;
    }

    public VeLivePusherConfiguration setContext(Context context) {
        // Keeps the application context rather than the one passed in. A null is stored as null
        // and is still passed to TransportContextUtils.initContext.
        mContext = (context != null) ? context.getApplicationContext() : null;
        TransportContextUtils.initContext(mContext);
        return this;
    }

    public VeLivePusherConfiguration setExtraParameters(String params) {
        try {
            // A malformed string throws here and is caught below, before any setting changes.
            JSONObject sdkParams = new JSONObject(params);
            // 将 JSON 参数填充到 mExtraParams 中
            ph.g_2.a(sdkParams, LiveSdkSetting.class, mExtraParams);
            // originParams is set only after filling succeeds, and applyParams then runs on the
            // filled settings.
            mExtraParams.originParams = sdkParams;
            mExtraParams.applyParams();
        } catch (Exception e) {
            e.printStackTrace();
            AVLog.logKibana(Log.ERROR, "TinyJson", "parse sdkParams json failed", e);
        }
        return this;
    }

    public VeLivePusherConfiguration setReconnectCount(int count) {
        // Written directly with no range check; adjustParameters in build is the next step to see
        // the value.
        mExtraParams.mPushBase.retryConnectCount = count;
        return this;
    }

    public VeLivePusherConfiguration setReconnectIntervalSeconds(int seconds) {
        mExtraParams.mPushBase.rtmpReconnectIntervalSeconds = seconds;
        return this;
    }

    public VeLivePusherConfiguration setVideoCaptureConfig(VeLivePusherDef.VeLiveVideoCaptureConfiguration videoCapConfig) {
        mExtraParams.captureBase.videoCapture.setVideoCaptureConfig(videoCapConfig);
        return this;
    }

    static {
        MediaEngineFactory.loadLibrary();
    }
}

// Stands in for the BytePlus RTC engine (a proprietary native SDK, not served): no media, no network. It records
// the login token it is given and answers login and logout through the event handler on the main thread.
package com.ss.bytertc.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;

import org.json.JSONObject;

public class RTCVideo {
    private final IRTCVideoEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    public final String appId;
    private volatile String loginToken;

    private RTCVideo(String appId, IRTCVideoEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static RTCVideo createRTCVideo(Context context, String appId, IRTCVideoEventHandler handler,
                                          Object eglContext, JSONObject parameters) {
        return new RTCVideo(appId, handler);
    }

    public String getLoginToken() {
        return loginToken;
    }

    public long login(String token, String uid) {
        loginToken = token;
        main.post(() -> { if (handler != null) handler.onLoginResult(uid, 0, 0); });
        return 0;
    }

    public void logout() {
        main.post(() -> { if (handler != null) handler.onLogout(); });
    }

    public void updateLoginToken(String token) {
        loginToken = token;
    }
}

// Stands in for the BytePlus RTC engine (a proprietary native SDK, not served): no media, no network. It records
// the login token it is given and answers login and logout through the event handler on the main thread. A
// message sent outside the room reaches the engine in this process that is logged in as its receiver.
package com.ss.bytertc.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.bytertc.engine.data.CameraId;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;
import com.ss.bytertc.engine.type.MessageConfig;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class RTCVideo {
    private final IRTCVideoEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    public final String appId;
    private volatile String loginToken;
    private static final Map<String, RTCVideo> loggedIn = new ConcurrentHashMap<>();
    private static final AtomicLong messageIds = new AtomicLong();
    private volatile String uid;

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
        this.uid = uid;
        loggedIn.put(uid, this);
        main.post(() -> { if (handler != null) handler.onLoginResult(uid, 0, 0); });
        return 0;
    }

    public void logout() {
        if (uid != null) loggedIn.remove(uid, this);
        uid = null;
        main.post(() -> { if (handler != null) handler.onLogout(); });
    }

    public void updateLoginToken(String token) {
        loginToken = token;
    }

    /** Delivers [message] to the engine logged in as [uid]; the result is 0 when it got there, else 1 (not logged in or no receiver). */
    public long sendUserMessageOutsideRoom(String uid, String message, MessageConfig config) {
        long id = messageIds.incrementAndGet();
        String from = this.uid;
        RTCVideo to = loggedIn.get(uid);
        boolean sent = from != null && to != null;
        if (sent) to.main.post(() -> { if (to.handler != null) to.handler.onUserMessageReceivedOutsideRoom(from, message); });
        main.post(() -> { if (handler != null) handler.onUserMessageSendResultOutsideRoom(id, sent ? 0 : 1); });
        return id;
    }

    /** No camera: the choice takes effect on no capture. */
    public int switchCamera(CameraId cameraId) {
        return 0;
    }
}

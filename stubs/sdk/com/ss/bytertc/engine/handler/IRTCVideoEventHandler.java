// Stands in for the BytePlus RTC engine's event handler: every callback does nothing unless overridden.
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.VideoFrameInfo;

public abstract class IRTCVideoEventHandler {
    public void onWarning(int warn) {}

    public void onError(int err) {}

    public void onLoginResult(String uid, int errorCode, int elapsed) {}

    public void onLogout() {}

    public void onGetPeerOnlineStatus(String peerUserId, int status) {}

    public void onUserMessageReceivedOutsideRoom(String uid, String message) {}

    public void onUserMessageSendResultOutsideRoom(long msgid, int error) {}

    public void onFirstRemoteVideoFrameDecoded(RemoteStreamKey remoteStreamKey, VideoFrameInfo frameInfo) {}
}

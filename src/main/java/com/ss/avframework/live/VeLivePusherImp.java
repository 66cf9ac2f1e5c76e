/*
 * Implements the live pusher as a facade. The constructor sets up the log file and global GL
 * settings, then starts four handler threads (work, video capture, audio capture, misc) and puts
 * their handlers into one objects bundle. It builds each component (audio device, mixer,
 * capturers, media stream, recorders, filters, player manager, observer and log services) from the
 * same configuration and bundle. Most public methods pass straight through to one component.
 * setOrientation, setProperty and release add their own ordering and translation logic, and
 * release tears everything down, threads and GL manager last.
 */
package com.ss.avframework.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.live.capture.VeLiveMediaProjection;
import com.ss.avframework.live.capture.audio.VeLiveAudioCapture;
import com.ss.avframework.live.capture.audio.VeLiveAudioDeviceImp;
import com.ss.avframework.live.capture.audio.VeLiveSystemAudioRecorder;
import com.ss.avframework.live.capture.video.VeLiveScreenRecorder;
import com.ss.avframework.live.capture.video.VeLiveVideoCapture;
import com.ss.avframework.live.filter.video.VeLiveVideoFrameFilterManager;
import com.ss.avframework.live.filter.video.bmf.VeLiveBmfFilterMgr;
import com.ss.avframework.live.mediastream.VeLiveMediaStreamWrapper;
import com.ss.avframework.live.mixer.VeLiveMixerManagerImp;
import com.ss.avframework.live.player.VeLiveMediaPlayerManager;
import com.ss.avframework.live.recorder.VeLiveFileRecorder;
import com.ss.avframework.live.recorder.VeLiveFileRecorderFactory;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.live.statistics.VeLiveLogService;
import com.ss.avframework.live.statistics.VeLiveObserverWrapper;
import com.ss.avframework.live.utils.CommonStatus;
import com.ss.avframework.live.utils.YuvConverterManager;
import com.ss.avframework.opengl.GLThreadManager;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.DebugHelper;
import com.ss.avframework.utils.GlobalControler;
import com.ss.avframework.utils.SafeHandlerThread;
import com.ss.avframework.utils.SafeHandlerThreadPoolExecutor;
import com.ss.avframework.utils.TEBundle;
import com.ss.optimizer.live.sdk.dns.IDns;

import org.json.JSONObject;

class VeLivePusherImp implements VeLivePusher {
    private static final String TAG = "VeLivePusherImp";
    /**
     * Shared with every component; setOrientation changes its extra params in place, so the new
     * orientation is seen by everything built from it.
     */
    private final VeLivePusherConfiguration mConfig;
    /**
     * Carries the four thread handlers and a reference back to this pusher, and is handed to every
     * component and to the file recorder factory.
     */
    private final VeLiveObjectsBundle mObjBundle;

    /**
     * Taken from the pooled executor in initThreads and handed back in quitThreads, which also
     * sets these thread fields to null.
     */
    private SafeHandlerThread mWorkThread;
    private Handler mWorkThreadHandler;
    private SafeHandlerThread mVideoCaptureThread;
    private Handler mVideoCaptureThreadHandler;
    private SafeHandlerThread mAudioCaptureThread;
    private Handler mAudioCaptureThreadHandler;
    private SafeHandlerThread mMiscThread;
    private Handler mMiscThreadHandler;

    private final VeLiveAudioDeviceImp mAudioDevice;
    private final YuvConverterManager mYuvConverterManager;
    private final VeLiveMixerManagerImp mMixerManager;
    /**
     * At most one recorder at a time: it is created lazily by startFileRecording and set back to
     * null by stopFileRecording.
     */
    private VeLiveFileRecorder mFileRecorder;

    private final VeLiveScreenRecorder mScreenRecorder;
    private final VeLiveSystemAudioRecorder mSystemAudioRecorder;
    private final VeLiveVideoCapture mVideoCapturer;
    private final VeLiveAudioCapture mAudioCapturer;
    private final VeLiveMediaStreamWrapper mMediaStream;
    private final VeLiveMediaPlayerManager mMediaPlayerManager;
    private final VeLiveVideoFrameFilterManager mVideoFilterManager;
    private final VeLiveBmfFilterMgr mBmfFilterMgr;
    private final VeLiveObserverWrapper mObserverWrapper;
    private final VeLiveLogService mLogService;

    /**
     * The order matters. The log file is opened first so that later log lines reach it. The GL and
     * thread pool settings are applied before any thread is locked. The threads must exist before
     * the bundle, because the bundle takes their handlers. The pusher is put in the bundle before
     * any component is built from it. The log service is told about init only once every component
     * exists.
     */
    VeLivePusherImp(VeLivePusherConfiguration config) {
        mConfig = config;
        initLogFile(config.getContext());
        AVLog.ioi(TAG, "create VeLivePusher " + this);
        initGLManager();
        initThreads();
        mObjBundle = new VeLiveObjectsBundle(mWorkThreadHandler, mVideoCaptureThreadHandler, mAudioCaptureThreadHandler, mMiscThreadHandler);
        mObjBundle.setPusher(this);
        mAudioDevice = new VeLiveAudioDeviceImp(config, mObjBundle);
        mYuvConverterManager = new YuvConverterManager(mObjBundle);
        mMixerManager = new VeLiveMixerManagerImp(config, mObjBundle);
        mScreenRecorder = new VeLiveScreenRecorder(config, mObjBundle);
        mSystemAudioRecorder = new VeLiveSystemAudioRecorder(config, mObjBundle);
        mVideoCapturer = new VeLiveVideoCapture(config, mObjBundle);
        mAudioCapturer = new VeLiveAudioCapture(config, mObjBundle);
        mMediaStream = new VeLiveMediaStreamWrapper(config, mObjBundle);
        mMediaPlayerManager = new VeLiveMediaPlayerManager(config, mObjBundle);
        mVideoFilterManager = new VeLiveVideoFrameFilterManager(config, mObjBundle);
        mBmfFilterMgr = new VeLiveBmfFilterMgr(config, mObjBundle);
        mObserverWrapper = VeLiveObserverWrapper.CreateInstance(config, mObjBundle);
        mLogService = new VeLiveLogService(config, mObjBundle);

        mLogService.onVeLivePusherInitOrDestroy(true);
    }

    /**
     * Counterpart of initGLManager. The global GL thread manager is disposed only when the auto
     * recycler is off, which is the same case in which initGLManager added a reference.
     */
    private void destroyGLManager() {
        if (!mConfig.getExtraParams().mPushBase.enableGlobalGLSharedContextRecycler) {
            AVLog.iow(TAG, "GLThreadManager dispose. The singleton shall be destroyed if this is the last VeLivePusher instance.");
            GLThreadManager.dispose();
            AVLog.iow(TAG, "GLThreadManager dispose done");
        }
    }

    /**
     * These calls set static, process-wide state, so the flags from the latest pusher's
     * configuration also apply to any other pusher alive in the process.
     */
    private void initGLManager() {
        PushBase pushBase =  mConfig.getExtraParams().mPushBase;
        GLThreadManager.enableForceGLFinish(pushBase.forceGlFinish);
        GLThreadManager.enableForceGLFence(pushBase.enableGlFenceAfterEffect, pushBase.fenceUsingClientWait);
        GlobalControler.setYuvConverterBufferPoolCnt(pushBase.yuvConverterUseBufferCnt);

        boolean enableAutoGlRecycler = pushBase.enableGlobalGLSharedContextRecycler;
        AVLog.iow(TAG, "GLThreadManager using auto recycler " + enableAutoGlRecycler);
        // A reference is added only when auto recycling is disabled; destroyGLManager releases it
        // under the same condition, so the two stay balanced.
        if (!enableAutoGlRecycler) {
            GLThreadManager.addRefWithEnableAutoGlRecycler(enableAutoGlRecycler);
        }
    }

    /**
     * The binary log file is opened only when a context is given and the switch does not disable
     * it. Its limit is 10 * 1024 * 1024 = 10,485,760 bytes. disableLogFile is still called in
     * every case, so the switch also takes effect when no context was given.
     */
    private void initLogFile(Context context) {
        boolean disableLiveCoreBinLog = mConfig.getExtraParams().switchParams.getDisableLiveCoreBinLog();
        if (context != null && !disableLiveCoreBinLog) {
            AVLog.initLogFile(context, 10 * 1024 * 1024);
        }
        AVLog.ioi(TAG, "SDK version: 14.3.0.103/release, native SDK version: " + MediaEngineFactory.getVersion());
        AVLog.ioi(TAG, "Android OS: " + Build.VERSION.SDK_INT + "("+ Build.VERSION.RELEASE+ ")");
        AVLog.ioi(TAG, "DevicesName: " + Build.MODEL);
        AVLog.disableLogFile(disableLiveCoreBinLog);
    }

    /**
     * The pool mode has to be set before the first lockThread call, so that the threads locked
     * below follow the configured mode.
     */
    private void initThreads() {
        PushBase pushBase =  mConfig.getExtraParams().mPushBase;
        SafeHandlerThreadPoolExecutor.setThreadPoolMode(pushBase.TPEnableThreadPoolMode,
                pushBase.TPUsingNativeThread, pushBase.TPThreadAliveTimeMs,
                pushBase.TPCrashLooperWhiteList, pushBase.TPCheckLeakWhenRef0);

        mWorkThread = SafeHandlerThreadPoolExecutor.lockThread("VeLiveWorkThread");
        mWorkThread.start();
        mWorkThreadHandler = mWorkThread.getHandler();

        // Video capture is the only thread locked through lockGLThread, which suits the GL work
        // done on it.
        mVideoCaptureThread = SafeHandlerThreadPoolExecutor.lockGLThread("VeLiveVideoCaptureThread");
        mVideoCaptureThread.start();
        mVideoCaptureThreadHandler = mVideoCaptureThread.getHandler();

        mAudioCaptureThread = SafeHandlerThreadPoolExecutor.lockThread("VeLiveAudioCaptureThread");
        // Audio capture runs at the highest thread priority and the misc thread at the lowest.
        mAudioCaptureThread.setPriority(Thread.MAX_PRIORITY);
        mAudioCaptureThread.start();
        mAudioCaptureThreadHandler = mAudioCaptureThread.getHandler();

        mMiscThread = SafeHandlerThreadPoolExecutor.lockThread("VeLiveMiscThread");
        mMiscThread.setPriority(Thread.MIN_PRIORITY);
        mMiscThread.start();
        mMiscThreadHandler = mMiscThread.getHandler();
    }

    /**
     * Posts a marker task to the thread and waits up to 500 ms for it to run. If it has not run by
     * then, the stacks of this thread and of the other live pusher threads are dumped for
     * diagnosis. The thread is handed back to the pool whether or not the marker ran. Nothing
     * happens when either argument is null.
     */
    private void quitThread(SafeHandlerThread thread, Handler handler) {
        if (thread != null && handler != null) {
            long maxWaitTime =  500;
            long waitTimeMs = maxWaitTime;
            final Object lockObj = new Object();
            final boolean[] isLockObjBlocked = {true};

            // The lock is held while posting, so the marker cannot notify until wait releases the
            // lock, and no notification can be missed.
            synchronized (lockObj) {
                handler.post(() -> {
                    synchronized (lockObj) {
                        isLockObjBlocked[0] = false;
                        lockObj.notifyAll();
                    }
                });

                // quitThreads sets each field to null before calling here, so the entry for the
                // thread being quit and those for threads already quit are null and skipped. For
                // example, when the misc thread is quit, only the misc and work threads get
                // dumped.
                Thread[] allThreads = { mWorkThread, mVideoCaptureThread, mAudioCaptureThread, mMiscThread };
                try {
                    // wait can also return on timeout, on a spurious wakeup or on interrupt, which
                    // is why the flag, not the return, decides whether stacks are dumped.
                    lockObj.wait(waitTimeMs);
                    // The posted task did not run in time: dump the stacks of the stuck thread and the others
                    if (isLockObjBlocked[0]) {
                        DebugHelper.dumpJavaThreadStack(thread, TAG, true, true);
                        for (Thread allThread : allThreads) {
                            if (allThread != thread) {
                                if (allThread != null) {
                                    DebugHelper.dumpJavaThreadStack(allThread, TAG, true, true);
                                }
                            }
                        }
                    }
                } catch (InterruptedException ex) {

                }
            }

            // Runs even after a timeout or an interrupt, so the thread is always returned to the
            // pool.
            SafeHandlerThreadPoolExecutor.unlockThread(thread);
        }
    }

    /**
     * Each field is read and set to null before its thread is quit, so a second call finds only
     * nulls and does nothing. The work thread is quit last, after the capture and misc threads.
     * The handler fields are left as they are.
     */
    private synchronized void quitThreads() {
        SafeHandlerThread videoCaptureThread = mVideoCaptureThread;
        mVideoCaptureThread = null;
        if (videoCaptureThread != null) {
            quitThread(videoCaptureThread, mVideoCaptureThreadHandler);
        }

        SafeHandlerThread audioCaptureThread = mAudioCaptureThread;
        mAudioCaptureThread = null;
        if (audioCaptureThread != null) {
            quitThread(audioCaptureThread, mAudioCaptureThreadHandler);
        }

        SafeHandlerThread miscThread = mMiscThread;
        mMiscThread = null;
        if (miscThread != null) {
            quitThread(miscThread, mMiscThreadHandler);
        }

        SafeHandlerThread workThread = mWorkThread;
        mWorkThread = null;
        if (workThread != null) {
            quitThread(workThread, mWorkThreadHandler);
        }
    }

    /**
     * A listener registers at every point its source set names: 1 for captured frames, 4 for
     * processed frames, 2 for pre-encode frames at the mixer. For example, a set of {1, 2}
     * registers with the capturer and with the mixer and returns 0. The result is -1 for a null
     * listener and -2 when none of the three sources matched.
     */
    @Override
    public int addAudioFrameListener(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        if (listener == null) {
            return -1;
        }
        boolean success = false;
        if (listener.getObservedAudioFrameSource().contains(1)) {
            mAudioCapturer.addCapturedFrameListener(listener);
            success = true;
        }
        if (listener.getObservedAudioFrameSource().contains(4)) {
            mAudioCapturer.addProcessedFrameListener(listener);
            success = true;
        }
        if (listener.getObservedAudioFrameSource().contains(2)) {
            mMixerManager.addPreEncodeFrameListener(listener);
            success = true;
        }
        return success ? 0 : -2;
    }

    /**
     * Uses the same source codes and return values as addAudioFrameListener, but registers with
     * the video capturer and the mixer.
     */
    @Override
    public int addVideoFrameListener(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        if (listener == null) {
            return -1;
        }
        boolean success = false;
        if (listener.getObservedVideoFrameSource().contains(1)) {
            mVideoCapturer.addCapturedFrameListener(listener);
            success = true;
        }
        if (listener.getObservedVideoFrameSource().contains(4)) {
            mVideoCapturer.addProcessedFrameListener(listener);
            success = true;
        }
        if (listener.getObservedVideoFrameSource().contains(2)) {
            mMixerManager.addPreEncodeFrameListener(listener);
            success = true;
        }
        return success ? 0 : -2;
    }

    @Override
    public VeLiveMediaPlayer createPlayer() {
        return mMediaPlayerManager.createPlayer();
    }

    @Override
    public VeLiveAudioDevice getAudioDevice() {
        return mAudioDevice;
    }


    @Override
    public VeLivePusherDef.VeLiveAudioEncoderConfiguration getAudioEncoderConfiguration() {
        return mMediaStream.getAudioEncoderConfig();
    }

    @Override
    public VeLiveCameraDevice getCameraDevice() {
        return mObjBundle.getCameraDevice();
    }

    @Override
    public VeLivePusherDef.VeLiveAudioCaptureType getCurrentAudioCaptureType() {
        return mAudioCapturer.getCurrentCaptureDevice();
    }

    @Override
    public VeLivePusherDef.VeLiveVideoCaptureType getCurrentVideoCaptureType() {
        return mVideoCapturer.getCurrentCaptureDevice();
    }

    @Override
    public VeLiveMixerManager getMixerManager() {
        return mMixerManager;
    }

    @Override
    public VeLiveVideoEffectManager getVideoEffectManager() {
        return mVideoFilterManager.getVideoEffectManager();
    }

    @Override
    public VeLivePusherDef.VeLiveVideoEncoderConfiguration getVideoEncoderConfiguration() {
        return mMediaStream.getVideoEncoderConfig();
    }

    @Override
    public boolean isMute() {
        return mAudioCapturer.isMute();
    }


    @Override
    public boolean isPushing() {
        return mMediaStream.isStreaming();
    }


    @Override
    public boolean isScreenRecording() {
        return mScreenRecorder.isRecording();
    }

    @Override
    public int pushExternalAudioFrame(VeLiveAudioFrame videoFrame) {
        return mAudioCapturer.pushExternalAudioFrame(videoFrame);
    }

    @Override
    public int pushExternalVideoFrame(VeLiveVideoFrame videoFrame) {
        return mVideoCapturer.pushExternalVideoFrame(videoFrame);
    }

    /**
     * Teardown order. File recording stops first and the stream stops early. The stream itself is
     * released last among the components. Threads are quit only after every component is released,
     * then the observers are cleared, and the GL manager is disposed at the very end.
     */
    @Override
    public void release() {
        mLogService.onVeLivePusherInitOrDestroy(false);

        stopFileRecording();
        if (mMediaStream != null) {
            mMediaStream.stop();
        }
        if (mMixerManager != null) {
            mMixerManager.release();
        }
        if (mScreenRecorder != null) {
            mScreenRecorder.release();
        }
        if (mSystemAudioRecorder != null) {
            mSystemAudioRecorder.release();
        }
        // Each capturer is stopped before it is released.
        if (mVideoCapturer != null) {
            mVideoCapturer.stop();
            mVideoCapturer.release();
        }
        if (mVideoFilterManager != null) {
            mVideoFilterManager.release();
        }
        if (mBmfFilterMgr != null) {
            mBmfFilterMgr.release();
        }

        if (mYuvConverterManager != null) {
            mYuvConverterManager.release();
        }

        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.release();
        }
        if (mAudioCapturer != null) {
            mAudioCapturer.stop();
            mAudioCapturer.release();
        }
        if (mAudioDevice != null) {
            mAudioDevice.release();
        }
        if (mMediaStream != null) {
            mMediaStream.release();
        }

        // Quitting the threads waits up to 500 ms for each of the four threads.
        quitThreads();

        // Observers are cleared after the threads are gone; the statistics observer gets a zero
        // interval.
        setObserver(null);
        setStatisticsObserver(null, 0);

        destroyGLManager();
    }

    /**
     * Removes the listener from both the capturer and the mixer whatever sources it registered
     * with, and always returns 0.
     */
    @Override
    public int removeAudioFrameListener(VeLivePusherDef.VeLiveAudioFrameListener listener) {
        mAudioCapturer.removeFrameListener(listener);
        mMixerManager.removeFrameListener(listener);
        return 0;
    }

    @Override
    public int removeVideoFrameListener(VeLivePusherDef.VeLiveVideoFrameListener listener) {
        mVideoCapturer.removeFrameListener(listener);
        mMixerManager.removeFrameListener(listener);
        return 0;
    }

    @Override
    public int sendSeiMessage(String message, Object object, int MessageRepeateCount, boolean KeyFrameOnly, boolean UrgentMessage) {
        return mMediaStream.sendSeiMessage(message, object, MessageRepeateCount, KeyFrameOnly, UrgentMessage);
    }

    @Override
    public void setAudioEncoderConfiguration(VeLivePusherDef.VeLiveAudioEncoderConfiguration config) {
        mMediaStream.setAudioEncoderConfig(config);
    }

    @Override
    public void setAudioFrameFilter(VeLivePusherDef.VeLiveAudioFrameFilter filter) {
        mAudioCapturer.setAudioFrameFilter(filter);
    }

    @Override
    public void setMute(boolean enable) {
        mAudioCapturer.setMute(enable);
    }

    @Override
    public void setObserver(VeLivePusherObserver observer) {
        mObserverWrapper.setObserver(observer);
    }

    /**
     * Does nothing if the orientation is unchanged. Otherwise it stops file recording, which is
     * not restarted, stops the stream and video capture, stores the new orientation, and then
     * restarts only what was active. For example, when capture is started and pushing is on, both
     * restart with the new orientation; when capture was stopped, only the stream restarts.
     */
    @Override
    public void setOrientation(VeLivePusherDef.VeLiveOrientation orientation) {
        if (mConfig.getExtraParams().mOrientation == orientation) {
            return;
        }

        stopFileRecording();
        // Pushing state is read before the stream is stopped; read afterwards it would always be
        // false.
        boolean isStreaming = isPushing();
        if (mMediaStream != null) {
            mMediaStream.stop();
        }

        // Stays STATUS_UNINIT when there is no capturer, so no capture restart follows.
        CommonStatus status = CommonStatus.STATUS_UNINIT;
        if (mVideoCapturer != null) {
            status = mVideoCapturer.getStatus();
            mVideoCapturer.stop();
        }

        mConfig.getExtraParams().setOrientation(orientation);
        // A capturer that is still starting also counts as active and is restarted.
        if (status == CommonStatus.STATUS_STARTED || status == CommonStatus.STATUS_STARTING) {
            mVideoCapturer.restart();
        }

        if (isStreaming) {
            if (mMediaStream != null) {
                mMediaStream.restart();
            }
        }
    }

    /**
     * Result codes: -2 for an unknown key, -1 when the value has the wrong type, and otherwise the
     * code from the handling component. For the video quality key, -2 also means the JSON could
     * not be processed.
     */
    @Override
    public int setProperty(String key, Object value) {
        if (key.equals(VeLiveProperty.VeLiveKeySetVideoQualityEx.getName())) {
            if (value instanceof JSONObject) {
                try {
                    // Parses a new object from the text, so the caller's JSONObject is not
                    // modified. Bitrate values are multiplied by 1000; for example, bitrate 800 is
                    // stored as defaultBitrate 800000, and the original bitrate key is kept. A
                    // non-integer value makes getInt throw, which returns -2.
                    JSONObject jsonObject = new JSONObject(value.toString());
                    if (!jsonObject.isNull("bitrate")) {
                        jsonObject.put("defaultBitrate", jsonObject.getInt("bitrate") * 1000);
                    }
                    if (!jsonObject.isNull("minBitrate")) {
                        jsonObject.put("minBitrate", jsonObject.getInt("minBitrate") * 1000);
                    }
                    if (!jsonObject.isNull("maxBitrate")) {
                        jsonObject.put("maxBitrate", jsonObject.getInt("maxBitrate") * 1000);
                    }
                    // The converted values are nested under a PushBase key before being passed to
                    // the stream as SDK params.
                    mMediaStream.updateSdkParams(new JSONObject().put("PushBase", jsonObject));
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -2;
                }
            }
            return -1;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetBitrateAdaptStrategy.getName())) {
            if (value instanceof String) {
                return mConfig.getExtraParams().mPushBase.setBitrateAdaptStrategy((String)value);
            }
            return -1;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetVideoProfileLevel.getName())) {
            if (value instanceof String) {
                return mConfig.getExtraParams().mPushBase.setVideoProfileLevel((String) value);
            }
            return -1;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetVideoBitrateMode.getName())) {
            if (value instanceof String) {
                return mConfig.getExtraParams().mPushBase.setVideoBitrateMode((String) value);
            }
            return -1;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetVideoEncodePreset.getName())) {
            if (value instanceof String) {
                return mConfig.getExtraParams().mPushBase.setVideoEncodePreset((String) value);
            }
            return -1;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetDnsOptimizeIDns.getName())) {
            if (value instanceof IDns) {
                mMediaStream.setDns((IDns)value);
                return 0;
            }
            return -1;
        } else if (key.equals(VeLiveProperty.VeLiveKeyUpdateExtraParameters.getName())) {
            // String and JSONObject values go to the Object overload, and TEBundle to its own
            // overload; any other type is rejected with -1.
            if (value instanceof String || value instanceof JSONObject) {
                mMediaStream.updateSdkParams(value);
            } else if (value instanceof TEBundle) {
                mMediaStream.updateSdkParams((TEBundle) value);
            } else {
                return -1;
            }
            return 0;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetSeiCurrentShiftDiffTime.getName())) {
            // Only Long and Integer values are accepted; other number types return -1.
            if (value instanceof Long) {
                mMediaStream.setSeiCurrentShiftDiffTime((long)value);
                return 0;
            } else if (value instanceof Integer) {
                mMediaStream.setSeiCurrentShiftDiffTime((int)value);
                return 0;
            }
            return -1;
        } else if (key.equals(VeLiveProperty.VeLiveKeySetUserMetaData.getName())) {
            if (value instanceof JSONObject) {
                // The stream's own result code is returned unchanged.
                int ret = mMediaStream.addUserMetadata((JSONObject) value);
                return ret;
            }
            return -1;
        } else{
            return -2;
        }
    }


    @Override
    public void setRenderView(View view) {
        mVideoCapturer.setRenderView(view);
    }

    @Override
    public void setStatisticsObserver(VeLivePusherDef.VeLivePusherStatisticsObserver observer, int intervalInSeconds) {
        mLogService.setStatisticsObserver(observer, intervalInSeconds);
    }

    @Override
    public void setVideoEncoderConfiguration(VeLivePusherDef.VeLiveVideoEncoderConfiguration config) {
        mMediaStream.setVideoEncoderConfig(config);
    }

    @Override
    public void setVideoFrameFilter(VeLivePusherDef.VeLiveVideoFrameFilter filter) {
        mVideoFilterManager.setCustomVideoFrameFilter(filter);
    }

    /**
     * Capture and preview mirroring are handled by the video capturer, and push-stream mirroring
     * by the mixer; any other mirror type is ignored.
     */
    @Override
    public void setVideoMirror(VeLivePusherDef.VeLiveVideoMirrorType mirrorType, boolean enable) {
        if (mirrorType == VeLivePusherDef.VeLiveVideoMirrorType.VeLiveVideoMirrorCapture) {
            mVideoCapturer.setCaptureMirror(enable);
        } else if (mirrorType == VeLivePusherDef.VeLiveVideoMirrorType.VeLiveVideoMirrorPreview){
            mVideoCapturer.setPreviewMirror(enable);
        } else if (mirrorType == VeLivePusherDef.VeLiveVideoMirrorType.VeLiveVideoMirrorPushStream) {
            mMixerManager.setVideoMirror(enable);
        }
    }

    /**
     * Always returns 0, whatever the filter manager does with the bitmap.
     */
    @Override
    public int setWatermark(final Bitmap bitmap, float left, float top, float width) {
        mVideoFilterManager.setWatermark(bitmap, left, top, width);
        return 0;
    }

    @Override
    public void snapshot(VeLivePusherDef.VeLiveSnapshotListener listener) {
        mVideoFilterManager.snapshot(listener);
    }

    @Override
    public void startAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType captureType) {
        mAudioCapturer.start(captureType);
    }

    /**
     * A recorder is created only when none exists. A call while one is active is ignored, even
     * with a different path, configuration or listener.
     */
    @Override
    public void startFileRecording(String path, VeLivePusherDef.VeLiveFileRecorderConfiguration fileRecordConfig, VeLivePusherDef.VeLiveFileRecordingListener fileRecordingListener) {
        if (mFileRecorder == null) {
            mFileRecorder = VeLiveFileRecorderFactory.create(mConfig, mObjBundle, path, fileRecordConfig, fileRecordingListener);
        }
    }

    @Override
    public void startPush(String url) {
        mMediaStream.start(url);
    }

    @Override
    public void startPushWithUrls(String[] urls) {
        mMediaStream.start(urls);
    }

    @Override
    public void startScreenRecording(boolean isCaptureSound, Intent data) {
        // The projection intent is set before either recorder starts; screen video and system
        // audio start together.
        VeLiveMediaProjection.setContextIntent(mConfig.getContext(), data);
        mScreenRecorder.start();
        mSystemAudioRecorder.start();
    }

    /**
     * The BMF video filters are initialised after capture starts, on every call.
     */
    @Override
    public void startVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType captureType) {
        mVideoCapturer.start(captureType);
        if (mBmfFilterMgr != null) {
            mBmfFilterMgr.initBmfVideoFilters();
        }
    }

    @Override
    public void stopAudioCapture() {
        mAudioCapturer.stop();
    }

    /**
     * The recorder is stopped before it is released, and the field is set to null so that the next
     * startFileRecording creates a fresh one; calling this with no recorder is harmless.
     */
    @Override
    public void stopFileRecording() {
        if (mFileRecorder != null) {
            mFileRecorder.stop();
            mFileRecorder.release();
        }
        mFileRecorder = null;
    }

    @Override
    public void stopPush() {
        mMediaStream.stop();
    }

    @Override
    public void stopScreenRecording() {
        mScreenRecorder.stop();
        mSystemAudioRecorder.stop();
    }

    @Override
    public void stopVideoCapture() {
        mVideoCapturer.stop();
    }

    @Override
    public void switchAudioCapture(VeLivePusherDef.VeLiveAudioCaptureType captureType) {
        mAudioCapturer.switchAudioCapture(captureType);
    }

    @Override
    public void switchVideoCapture(VeLivePusherDef.VeLiveVideoCaptureType captureType) {
        mVideoCapturer.switchVideoCapture(captureType);
    }

    @Override
    public void updateCustomImage(Bitmap customImage) {
        mVideoCapturer.updateCustomImage(customImage);
    }

    /**
     * Maps property constants to the string keys that callers pass to setProperty, which compares
     * them with equals against getName. Most strings leave out the "Set" found in the constant's
     * name; for example, VeLiveKeySetVideoQualityEx matches "VeLiveKeyVideoQualityEx".
     */
    private enum VeLiveProperty {
        VeLiveKeySetVideoQualityEx("VeLiveKeyVideoQualityEx"),
        VeLiveKeySetBitrateAdaptStrategy("VeLiveKeyBitrateAdaptStrategy"),
        VeLiveKeySetVideoProfileLevel("VeLiveKeyVideoProfileLevel"),
        VeLiveKeySetVideoBitrateMode("VeLiveKeyVideoBitrateMode"),
        VeLiveKeySetVideoEncodePreset("VeLiveKeyVideoEncodePreset"),
        VeLiveKeySetDnsOptimizeIDns("VeLiveKeyDnsOptimizeIDns"),
        VeLiveKeyUpdateExtraParameters("VeLiveKeyUpdateExtraParameters"),
        VeLiveKeySetSeiCurrentShiftDiffTime("VeLiveKeySeiCurrentShiftDiffTime"),
        VeLiveKeySetUserMetaData("VeLiveKeyUserMetaData");

        private final String mName;

        VeLiveProperty(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

    }

}

/*
 * Acts as a registry through which the parts of one live push session find each other. Each
 * component is stored behind a WeakReference, so the registry never keeps one alive, while the
 * four thread Handlers are fixed at construction. Each setter replaces its reference wholesale,
 * and each getter returns null when nothing was set or the referent has been collected. The
 * observer wrapper and stream statistics getters are the exceptions: they fall back to the result
 * of CreateDummy. Components held as Object come back through generic getters that cast to
 * whatever type the caller assigns. Fields are plain, non-volatile references with no locking.
 */
package com.ss.avframework.live;

import android.os.Handler;

import com.ss.avframework.engine.AudioDeviceModule;
import com.ss.avframework.engine.MediaEngineFactory;
import com.ss.avframework.live.capture.audio.VeLiveAudioCapture;
import com.ss.avframework.live.capture.audio.VeLiveAudioCaptureStatisticsProxy;
import com.ss.avframework.live.capture.audio.VeLiveAudioDeviceImp;
import com.ss.avframework.live.capture.audio.VeLiveSystemAudioRecorder;
import com.ss.avframework.live.capture.video.VeLiveScreenRecorder;
import com.ss.avframework.live.capture.video.VeLiveVideoCapture;
import com.ss.avframework.live.capture.video.VeLiveVideoCaptureStatisticsProxy;
import com.ss.avframework.live.filter.video.VeLiveVideoFrameFilterManager;
import com.ss.avframework.live.filter.video.bmf.VeLiveBmfFilterMgr;
import com.ss.avframework.live.mediastream.VeLiveMediaStreamStatisticsProxy;
import com.ss.avframework.live.mediastream.VeLiveMediaStreamWrapper;
import com.ss.avframework.live.mixer.VeLiveMixerManagerImp;
import com.ss.avframework.live.statistics.VeLiveLogService;
import com.ss.avframework.live.statistics.VeLiveObserverWrapper;
import com.ss.avframework.live.utils.YuvConverterManager;

import java.lang.ref.WeakReference;

public class VeLiveObjectsBundle {

    /**
     * Weak references to typed components. A caller must keep its own strong reference for as long
     * as the component should stay reachable through this bundle.
     */
    private WeakReference<VeLiveCameraDevice> mCameraDevice;
    private WeakReference<VeLiveAudioCapture> mAudioCapture;
    private WeakReference<VeLiveVideoCapture> mVideoCapture;
    private WeakReference<VeLiveScreenRecorder> mScreenRecorder;
    private WeakReference<VeLiveVideoFrameFilterManager> mVideoFilterManager;
    private WeakReference<VeLiveMediaStreamWrapper> mMediaStreamWrapper;
    private WeakReference<VeLiveLogService> mLogService;
    private WeakReference<VeLivePusherImp> mLivePusher;
    private WeakReference<VeLiveObserverWrapper> mObserverWrapper;
    /**
     * Typed only as Object, so retrieval goes through the unchecked generic getters and the caller
     * picks the type.
     */
    private WeakReference<Object> mVsyncWrapper;
    private WeakReference<MediaEngineFactory> mMediaEngineFactory;
    private WeakReference<VeLiveAudioDeviceImp> mAudioDevice;
    private WeakReference<AudioDeviceModule> mADM;
    private WeakReference<VeLiveMixerManagerImp> mMixerManager;
    private WeakReference<Object> mBpsFpsUpdater;
    private WeakReference<VeLiveMediaStreamStatisticsProxy> mMediaStreamStatisticsProxy;
    private WeakReference<VeLiveVideoCaptureStatisticsProxy> mVideoCaptureStatisticsProxy;
    private WeakReference<VeLiveAudioCaptureStatisticsProxy> mAudioCaptureStatisticsProxy;
    private WeakReference<YuvConverterManager> mYuvConverterManager;
    private WeakReference<VeLiveBmfFilterMgr> mBmfFilterMgr;
    private WeakReference<VeLiveSystemAudioRecorder> mSystemAudioRecorder;

    /**
     * These are also typed as Object and are read back through the generic getters below.
     */
    private WeakReference<Object> mMediaPlayerManager;
    private WeakReference<Object> mNodeOptimizeWrapper;
    private WeakReference<Object> mTransportWrapper;
    private WeakReference<Object> mSEIMetadataWrapper; // 自定义 SEI 信息
    private WeakReference<Object> mParamsUpdateWrapper;
    private WeakReference<Object> mVideoEncodeWrapper;
    private WeakReference<Object> mAudioEncodeWrapper;
    private WeakReference<Object> mQuicKcpRtmWrapper; // quic/kcp/rtm
    private WeakReference<Object> mUrlWrapper;
    private WeakReference<Object> mSitiPsnrWrapper; //siti psnr

    /**
     * The Handlers are final strong references set once by the constructor, unlike the weakly held
     * components, so they stay reachable for the bundle's whole lifetime.
     */
    private final Handler mWorkThreadHandler;

    private final Handler mVideoCaptureThreadHandler;

    private final Handler mAudioCaptureThreadHandler;

    private final Handler mMiscThreadHandler;

    /**
     * Stores the handlers exactly as given; a null argument is kept and later returned by the
     * matching getter.
     */
    public VeLiveObjectsBundle(Handler workThreadHandler,
                               Handler videoCapHandler, Handler audioCapHandler,
                               Handler miscThreadHandler) {
        mWorkThreadHandler = workThreadHandler;
        mVideoCaptureThreadHandler = videoCapHandler;
        mAudioCaptureThreadHandler = audioCapHandler;
        mMiscThreadHandler = miscThreadHandler;
    }

    public Handler getACapHandler() {
        return mAudioCaptureThreadHandler;
    }

    public VeLiveAudioCaptureStatisticsProxy getACapStatProxy() {
        // Every typed getter except getObserverWrapper and getStreamStatProxy follows this
        // pattern. The null check covers a setter that was never called, and get() returns null
        // once the referent is collected, so callers must null-check each result.
        return null != mAudioCaptureStatisticsProxy ? mAudioCaptureStatisticsProxy.get() : null;
    }

    public AudioDeviceModule getADM() {
        return null != mADM ? mADM.get() : null;
    }

    public VeLiveAudioCapture getAudioCapture() {
        return null != mAudioCapture ? mAudioCapture.get() : null;
    }

    public VeLiveAudioDeviceImp getAudioDevice() {
        return null != mAudioDevice ? mAudioDevice.get() : null;
    }
    public <T> T getAudioEncodeWrapper() {
        // The cast is unchecked: T is inferred from the assignment, so a mismatched type surfaces
        // as a ClassCastException at the caller, not inside this method.
        return mAudioEncodeWrapper == null ? null : (T) mAudioEncodeWrapper.get();
    }

    public VeLiveBmfFilterMgr getBmfFilterMgr()
    {
        return null != mBmfFilterMgr ? mBmfFilterMgr.get() : null;
    }

    public <T> T getBpsFpsUpdater() {
        return mBpsFpsUpdater == null ? null : (T) mBpsFpsUpdater.get();
    }

    public VeLiveCameraDevice getCameraDevice() {
        return null != mCameraDevice ? mCameraDevice.get() : null;
    }

    public VeLiveLogService getLogService() {
        return null != mLogService ? mLogService.get() : null;
    }

    public MediaEngineFactory getMediaEngineFactory() {
        return null != mMediaEngineFactory ? mMediaEngineFactory.get() : null;
    }

    public <T> T getMediaPlayerManager() {
        return mMediaPlayerManager == null ? null : (T) mMediaPlayerManager.get();
    }

    public VeLiveMediaStreamWrapper getMediaStreamWrapper() {
        return null != mMediaStreamWrapper ? mMediaStreamWrapper.get() : null;
    }

    public Handler getMiscHandler() {
        return mMiscThreadHandler;
    }

    public VeLiveMixerManagerImp getMixerManager() {
        return null != mMixerManager ? mMixerManager.get() : null;
    }
    public <T> T getNodeOptimizeWrapper() {
        return mNodeOptimizeWrapper == null ? null : (T) mNodeOptimizeWrapper.get();
    }

    public VeLiveObserverWrapper getObserverWrapper() {
        VeLiveObserverWrapper wrapper = null != mObserverWrapper ? mObserverWrapper.get() : null;
        // When no wrapper was set or it was collected, callers receive the result of CreateDummy
        // rather than null from this path.
        return null != wrapper ? wrapper : VeLiveObserverWrapper.CreateDummy();
    }

    public <T> T getParamsUpdateWrapper() {
        return mParamsUpdateWrapper == null ? null : (T) mParamsUpdateWrapper.get();
    }

    public VeLivePusher getPusher() {
        // setPusher stores a VeLivePusherImp, but the getter returns it through the VeLivePusher
        // type.
        return null != mLivePusher ? mLivePusher.get() : null;
    }

    public <T> T getQuicKcpRtmWrapper() {
        return mQuicKcpRtmWrapper == null ? null : (T) mQuicKcpRtmWrapper.get();
    }
    public <T> T getSEIMetadataWrapper() {
        return mSEIMetadataWrapper == null ? null : (T) mSEIMetadataWrapper.get();
    }

    public VeLiveScreenRecorder getScreenRecorder() {
        return null != mScreenRecorder ? mScreenRecorder.get() : null;
    }

    public <T> T getSitiPsnrWrapper() {
        return mSitiPsnrWrapper == null ? null : (T) mSitiPsnrWrapper.get();
    }

    public VeLiveMediaStreamStatisticsProxy getStreamStatProxy() {
        VeLiveMediaStreamStatisticsProxy stat = null != mMediaStreamStatisticsProxy ?
                mMediaStreamStatisticsProxy.get() : null;
        // Same fallback rule as getObserverWrapper, using the statistics proxy's own CreateDummy.
        return null != stat ? stat : VeLiveMediaStreamStatisticsProxy.CreateDummy();
    }

    public VeLiveSystemAudioRecorder getSystemAudioRecorder() {
        // Same semantics as the other typed getters, with the null test written the other way
        // round.
        return mSystemAudioRecorder == null ? null : mSystemAudioRecorder.get();
    }
    public <T> T getTransportWrapper() {
        return mTransportWrapper == null ? null : (T) mTransportWrapper.get();
    }
    public <T> T  getUrlWrapper() {
        return mUrlWrapper == null ? null : (T) mUrlWrapper.get();
    }

    public Handler getVCapHandler() {
        // The video capture handler is separate from the work, audio capture and misc handlers, so
        // work posted to it runs on whatever thread that Handler's looper serves.
        return mVideoCaptureThreadHandler;
    }

    public VeLiveVideoCaptureStatisticsProxy getVCapStatProxy() {
        return null != mVideoCaptureStatisticsProxy ? mVideoCaptureStatisticsProxy.get() : null;
    }

    public VeLiveVideoCapture getVideoCapture() {
        return null != mVideoCapture ? mVideoCapture.get() : null;
    }
    public <T> T getVideoEncodeWrapper() {
        return mVideoEncodeWrapper == null ? null : (T) mVideoEncodeWrapper.get();
    }

    public VeLiveVideoFrameFilterManager getVideoFrameFilterManager() {
        return null != mVideoFilterManager ? mVideoFilterManager.get() : null;
    }

    public <T> T getVsyncWrapper() {
        return mVsyncWrapper == null ? null : (T) mVsyncWrapper.get();
    }

    public Handler getWorkHandler() {
        return mWorkThreadHandler;
    }

    public YuvConverterManager getYuvConverterManager()
    {
        return null != mYuvConverterManager ? mYuvConverterManager.get() : null;
    }

    public void setACapStatProxy(VeLiveAudioCaptureStatisticsProxy acapStat) {
        // Each setter wraps its argument in a new WeakReference and drops the old one. Passing
        // null makes the getter return null, the same as never setting it.
        mAudioCaptureStatisticsProxy = new WeakReference<>(acapStat);
    }

    public void setADM(AudioDeviceModule adm) {
        mADM = new WeakReference<>(adm);
    }

    public void setAudioCapture(VeLiveAudioCapture audioCapture) {
        mAudioCapture = new WeakReference<>(audioCapture);
    }

    public void setAudioDevice(VeLiveAudioDeviceImp audioDevice) {
        mAudioDevice = new WeakReference<>(audioDevice);
    }

    public void setAudioEncodeWrapper(Object wrapper) {
        mAudioEncodeWrapper = new WeakReference<>(wrapper);
    }

    public void setBmfFilterMgr(VeLiveBmfFilterMgr bfmMgr)
    {
        mBmfFilterMgr = new WeakReference<>(bfmMgr);
    }

    public void setBpsFpsUpdater(Object mediaStreamWrapper) {
        mBpsFpsUpdater = new WeakReference<>(mediaStreamWrapper);
    }

    public void setCameraDevice(VeLiveCameraDevice cameraDevice) {
        mCameraDevice = new WeakReference<>(cameraDevice);
    }

    public void setLogService(VeLiveLogService logService) {
        mLogService = new WeakReference<>(logService);
    }

    public void setMediaEngineFactory(MediaEngineFactory mediaEngineFactory) {
        mMediaEngineFactory = new WeakReference<>(mediaEngineFactory);
    }

    public void setMediaPlayerManager(Object mediaPlayerManager) {
        this.mMediaPlayerManager = new WeakReference<>(mediaPlayerManager);
    }

    public void setMediaStreamWrapper(VeLiveMediaStreamWrapper mediaStreamWrapper) {
        mMediaStreamWrapper = new WeakReference<>(mediaStreamWrapper);
    }

    public void setMixerManager(VeLiveMixerManagerImp mixerManager) {
        mMixerManager = new WeakReference<>(mixerManager);
    }

    public void setNodeOptimizeWrapper(Object wrapper) {
        mNodeOptimizeWrapper = new WeakReference<>(wrapper);
    }

    public void setObserverWrapper(VeLiveObserverWrapper observerWrapper) {
        // Setting null here brings back the CreateDummy fallback in getObserverWrapper.
        mObserverWrapper = new WeakReference<>(observerWrapper);
    }

    public void setParamsUpdateWrapper(Object wrapper) {
        mParamsUpdateWrapper = new WeakReference<>(wrapper);
    }

    public void setPusher(VeLivePusherImp pusher) {
        // Only a VeLivePusherImp can be registered, even though getPusher exposes the wider
        // interface.
        mLivePusher = new WeakReference<>(pusher);
    }
    public void setQuicKcpRtmWrapper(Object wrapper) {
        mQuicKcpRtmWrapper = new WeakReference<>(wrapper);
    }
    public void setSEIMetadataWrapper(Object wrapper) {
        mSEIMetadataWrapper = new WeakReference<>(wrapper);
    }

    public void setScreenRecorder(VeLiveScreenRecorder screenRecorder) {
        mScreenRecorder = new WeakReference<>(screenRecorder);
    }

    public void setSitiPsnrWrapper(Object sitiPsnrWrapper) {
        mSitiPsnrWrapper = new WeakReference<>(sitiPsnrWrapper);
    }

    public void setStreamStatProxy(VeLiveMediaStreamStatisticsProxy streamStat) {
        // Clearing this reference makes getStreamStatProxy fall back to its dummy instead of
        // returning null.
        mMediaStreamStatisticsProxy = new WeakReference<>(streamStat);
    }

    public void setSystemAudioRecorder(VeLiveSystemAudioRecorder systemCapture) {
        mSystemAudioRecorder = new WeakReference<>(systemCapture);
    }
    public void setTransportWrapper(Object transportWrapper) {
        mTransportWrapper = new WeakReference<>(transportWrapper);
    }
    public void setUrlWrapper(Object urlWrapper) {
        mUrlWrapper = new WeakReference<>(urlWrapper);
    }

    public void setVCapStatProxy(VeLiveVideoCaptureStatisticsProxy vcapStat) {
        mVideoCaptureStatisticsProxy = new WeakReference<>(vcapStat);
    }

    public void setVideoCapture(VeLiveVideoCapture videoCapture) {
        mVideoCapture = new WeakReference<>(videoCapture);
    }
    public void setVideoEncodeWrapper(Object wrapper) {
        mVideoEncodeWrapper = new WeakReference<>(wrapper);
    }


    public void setVideoFrameFilterManager(VeLiveVideoFrameFilterManager videoFrameFilterManager) {
        mVideoFilterManager = new WeakReference<>(videoFrameFilterManager);
    }

    public void setVsyncWrapper(Object mediaStreamWrapper) {
        mVsyncWrapper = new WeakReference<>(mediaStreamWrapper);
    }

    public void setYuvConverterManager(YuvConverterManager yuvConverterManager)
    {
        // As with every setter here, the bundle does not retain the manager. If its creator drops
        // it, getYuvConverterManager may later return null.
        mYuvConverterManager  = new WeakReference<>(yuvConverterManager);
    }
}

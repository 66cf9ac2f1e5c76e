/*
 * Applies filter, sticker and composer-node effects to captured video frames through an effect SDK
 * RenderManager. Setters only record paths, intensities and dirty flags; onVideoProcess, on the
 * capture thread, calls applyChanges to push them into the RenderManager before it processes each
 * frame. setEnable, release, clearPipeline and recoverStatus post themselves to the capture
 * handler when called elsewhere, so the RenderManager is created, used and released on that one
 * thread. Each frame is drawn upright into a pooled framebuffer texture, processed into a second
 * pooled texture, and the result is handed to the output frame with a pool reference that is held
 * until the frame's release callback runs.
 */
package com.ss.avframework.live.filter.video.effect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;
import com.effectsar.labcv.effectsdk.RenderManager;
import com.ss.avframework.buffer.GlTextureFrameBuffer;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.VeLiveVideoFrame;
import com.ss.avframework.live.filter.video.VeLiveVideoEffectMgr;
import com.ss.avframework.opengl.GLThreadManager;
import com.ss.avframework.opengl.GlRenderDrawer;
import com.ss.avframework.opengl.RendererCommon;
import com.ss.avframework.utils.AVLog;
import com.ss.avframework.utils.LoadYUVHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public class CVEffectManager extends VeLiveVideoEffectMgr {
    public static final int SUCCESS_CODE = 0;
    private static final boolean USE_PIPELINE = true;
    private static final String TAG = CVEffectManager.class.getSimpleName();

    /**
     * Supplies the Context used for the license helper and the OpenGL ES version check in
     * setEnable.
     */
    private final VeLivePusherConfiguration mConfig;
    private final VeLiveObjectsBundle mObjBundle;

    /**
     * It's not thread safe, must run on vcap thread.
     */
    private VideoBufferPool mBufferPool;

    /**
     * They should be used on vcap thread.
     */
    private String mModelPath;
    private String mFilterPath;
    private String mStickerPath;
    private float mFilterIntensity;
    private boolean mEnabled;
    /**
     * Dirty flags set by setters and cleared in applyChanges once the new value has reached the
     * RenderManager, so changes made while disabled are applied after enabling.
     */
    private boolean mNeedUpdateFilter;
    private boolean mNeedUpdateSticker;
    private boolean mNeedUpdateComposerNodes;
    /**
     * Set when composer nodes not yet in mSavedComposerPaths arrive, so the SDK loads their
     * resources.
     */
    private boolean mNeedLoadResource;
    private boolean mUpdateComposerNodesIntensity;
    private boolean mNeedExecuteAdvancedApi;
    /**
     * Makes repeated release calls no-ops.
     */
    private boolean mReleased;

    /**
     * One intensity per node and key; items compare by node and key only, so a newer intensity
     * replaces the older entry.
     */
    private final Set<ComposerItem> mSavedComposerItems = new HashSet<>();
    /**
     * Node paths sent to the RenderManager; both sets also serve as locks for the matching flags.
     */
    private final Set<String> mSavedComposerPaths = new HashSet<>();

    /**
     * They should be used on vcap thread.
     */
    private GlRenderDrawer mOffscreenDraw;
    private RenderManager mRenderManager;
    private LoadYUVHelper mLoadYuvHelper;
    private CVEffectLicenseHelper mLicenseHelper;
    /**
     * Pending advanced-API callback, run once on the capture thread by applyChanges.
     */
    private VeLivePusherDef.VeLiveVideoEffectHandleCallback mEffectHandleCb;

    public CVEffectManager(VeLivePusherConfiguration config, VeLiveObjectsBundle objBundle) {
        mConfig = config;
        mObjBundle = objBundle;

        // Posted so the pool and the drawer are built on the capture thread, where onVideoProcess
        // uses them.
        mObjBundle.getVCapHandler().post(()->{
            mBufferPool = new VideoBufferPool(4);
            mOffscreenDraw = new GlRenderDrawer();
        });
    }

    private void applyChanges() {
        RenderManager rm = mRenderManager;
        // Nothing is applied while disabled or before init; the flags stay set, so the changes
        // apply on a later frame.
        if (!mEnabled || rm == null) {
            return;
        }

        if (mNeedUpdateFilter) {
            mNeedUpdateFilter = false;
            rm.setFilter(mFilterPath);
            // Intensity is resent with every filter change because updateFilterIntensity raises
            // the same flag.
            rm.updateIntensity(EffectsSDKEffectConstants.IntensityType.Filter.getId(), mFilterIntensity);
        }

        if (mNeedUpdateSticker) {
            mNeedUpdateSticker = false;
            rm.setSticker(mStickerPath);
        }

        if (mNeedUpdateComposerNodes) {
            // The lock keeps the path list and its flag consistent with setters on other threads.
            synchronized (mSavedComposerPaths) {
                rm.setComposerNodes(mSavedComposerPaths.toArray(new String[0]));
                mNeedUpdateComposerNodes = false;
            }
        }

        if (mNeedLoadResource) {
            synchronized (mSavedComposerPaths) {
                // If another thread added nodes after the setComposerNodes above,
                // mNeedUpdateComposerNodes is true again, so the load request stays pending for
                // the next frame.
                mNeedLoadResource = mNeedUpdateComposerNodes;
            }
            rm.loadResourceWithTimeout(-1);
        }

        // Only items not yet marked updated are sent, so each new intensity reaches the SDK once.
        if (mUpdateComposerNodesIntensity) {
            synchronized (mSavedComposerItems) {
                for (ComposerItem item : mSavedComposerItems) {
                    if (!item.updated) {
                        rm.updateComposerNodes(item.node, item.key, item.intensity);
                        item.updated = true;
                    }
                }
                mUpdateComposerNodesIntensity = false;
            }
        }

        if (mNeedExecuteAdvancedApi) {
            VeLivePusherDef.VeLiveVideoEffectHandleCallback handleCb = mEffectHandleCb;
            if (handleCb != null) {
                // The callback runs under its own monitor and notify wakes a synchronous
                // setAdvancedFeature caller; the pending state is cleared only if no newer
                // callback replaced this one meanwhile.
                synchronized (handleCb) {
                    handleCb.onEffectHandle(rm);
                    handleCb.notify();
                    if (mEffectHandleCb == handleCb) {
                        mNeedExecuteAdvancedApi = false;
                        mEffectHandleCb = null;
                    }
                }

            }
        }
    }

    /**
     * Linear search using TextUtils.equals, so a null entry matches a null item.
     */
    private boolean contains(String[] list, String item) {
        for (String li : list) {
            if (TextUtils.equals(li, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Distinct node names taken from the saved intensity items; the caller holds the
     * mSavedComposerItems lock.
     */
    private String[] getSavedComposerNodes() {
        if (mSavedComposerItems.size() == 0) {
            return new String[0];
        } else {
            HashSet<String> comps = new HashSet<>();
            for (ComposerItem item : mSavedComposerItems) {
                comps.add(item.node);
            }
            return comps.toArray(new String[0]);
        }
    }

    /**
     * Returns false when no RenderManager exists.
     */
    private boolean set3Buffer(boolean enable) {
        return mRenderManager != null && mRenderManager.set3Buffer(enable);
    }

    private boolean setUseBuiltinSensor(boolean enable) {
        AVLog.iod(TAG, "setUseBuiltinSensor " + enable);

        // Succeeds only when the SDK returns 0.
        return mRenderManager != null && mRenderManager.useBuiltinSensor(enable) == 0;
    }

    @Override
    public int appendComposeNodes(String[] nodes) {
        // Flags a reload only if at least one node is new, then adds all nodes. Example: saved
        // {a}, append [a, b]; b is new, so both flags are set and saved becomes {a, b}.
        synchronized (mSavedComposerPaths) {
            for (String node : nodes) {
                if (!mSavedComposerPaths.contains(node)) {
                    mNeedLoadResource = true;
                    mNeedUpdateComposerNodes = true;
                    break;
                }
            }

            if (mNeedUpdateComposerNodes) {
                mSavedComposerPaths.addAll(Arrays.asList(nodes));
            }
        }

        return 0;
    }

    public void clearPipeline(){
        if (mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getVCapHandler().post(this::clearPipeline);
            return;
        }

        if (mRenderManager != null) {
            mRenderManager.cleanPipeline();
        }
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public int onVideoProcess(VeLiveVideoFrame inFrame, VeLiveVideoFrame outFrame) {
        RenderManager rm = mRenderManager;
        // A nonzero result means the frame was not processed and outFrame was not filled.
        if (!mEnabled || rm == null || (inFrame == null || !inFrame.checkFrameLegal())) {
            return 1;
        }

        // must ensure mRenderManager is accessed on the same thread when calling some APIs.
        applyChanges();

        // Rotated dimensions are used because the source texture is drawn upright.
        final int width = inFrame.getRotatedWidth();
        final int height = inFrame.getRotatedHeight();
        // src holds the upright input and dst receives the effect output; on every failure path
        // below, each acquired buffer is returned with decRef.
        VideoBufferPool.Recycle src = mBufferPool.getBuffer(width, height);
        VideoBufferPool.Recycle dst = mBufferPool.getBuffer(width, height);
        if (src == null || dst == null) {
            AVLog.ioe(TAG, "No enough in buffer space and drop frame at " + inFrame.getPts()/1000 + "ms");
            if (src != null) {
                src.decRef();
            }
            if (dst != null) {
                dst.decRef();
            }
            return 1;
        }

        int srcTextureId = -1;
        int dstTextureId = -1;

        if (inFrame.getBufferType() == VeLivePusherDef.VeLiveVideoBufferType.VeLiveVideoBufferTypeTexture) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, src.getBuffer().getFrameBufferId());
            {
                // Pre-operations apply to coordinates in reverse order: shift to the centre, flip
                // Y, rotate by the frame rotation, shift back, then the input texture transform.
                Matrix inputMatrix = new Matrix(inFrame.getTextureMatrix());
                inputMatrix.preTranslate(0.5f, 0.5f);
                inputMatrix.preRotate(inFrame.getRotation().value());

                // flip the output texture.
                inputMatrix.preScale(1f, -1f); // Flip Y.
                inputMatrix.preTranslate(-0.5f, -0.5f);
                float[] matrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(inputMatrix);
                if (inFrame.getPixelFormat() == VeLivePusherDef.VeLivePixelFormat.VeLivePixelFormatOesTexture) {
                    mOffscreenDraw.drawOes(inFrame.getTextureId(), null, matrix, 0, 0, width, height);
                } else {
                    mOffscreenDraw.drawRgb(inFrame.getTextureId(), null, matrix, 0, 0, width, height);
                }
                // Waits for the draw to complete before the SDK reads the source texture.
                GLES20.glFinish();
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            srcTextureId = src.getBuffer().getTextureId();
            dstTextureId = dst.getBuffer().getTextureId();
        } else if (inFrame.getBufferType() == VeLivePusherDef.VeLiveVideoBufferType.VeLiveVideoBufferTypeByteBuffer ||
                inFrame.getBufferType() == VeLivePusherDef.VeLiveVideoBufferType.VeLiveVideoBufferTypeByteArray) {
            // Byte input is converted to I420 and drawn by LoadYUVHelper into its own texture; src
            // is not drawn into on this path.
            ByteBuffer[] planes = inFrame.toI420Planes();
            // Created lazily on the first byte-buffer frame, using that frame's rotated size.
            if (mLoadYuvHelper == null) {
                mLoadYuvHelper = new LoadYUVHelper(width, height);
            }
            Matrix inputMatrix = new Matrix();
            inputMatrix.preTranslate(0.5f, 0.5f);
            inputMatrix.preScale(1f, -1f); // Flip Y.
            inputMatrix.preTranslate(-0.5f, -0.5f);
            if(mLoadYuvHelper.loadYuvAndDraw(planes[0], planes[1], planes[2], inFrame.getWidth(), inFrame.getHeight(), inFrame.getRotation().value(), inputMatrix)){
                srcTextureId = mLoadYuvHelper.getTextureId();
            }
            // A texture id of 0 or -1 means the upload failed, so the frame is dropped.
            if (srcTextureId <= 0) {
                src.decRef();
                dst.decRef();
                return 1;
            }
            dstTextureId = dst.getBuffer().getTextureId();
        } else {
            src.decRef();
            dst.decRef();
            return 1;
        }

        // If processing is skipped or fails, the unprocessed source texture is output.
        int resultTextureId = srcTextureId;

        // Rotation 0 is passed because rotation was already applied while building the source; the
        // timestamp is pts times 1000, while the log above divides pts by 1000 to get
        // milliseconds.
        if ( srcTextureId > 0 && dstTextureId > 0 && srcTextureId != dstTextureId) {
            if (!rm.processTexture(srcTextureId,
                    dstTextureId, width, height,
                    EffectsSDKEffectConstants.Rotation.CLOCKWISE_ROTATE_0,
                    inFrame.getPts()*1000)) {
                AVLog.logToIODevice2(Log.ERROR, TAG, "effect process failed", null, "CVEffectManager.onVideoProcess.1", 30000);
            } else {
                // Ensures the effect's GL commands are submitted before the output texture is
                // consumed, with a full finish when GLThreadManager requires it.
                if (GLThreadManager.isNeedFinish()) {
                    GLES20.glFinish();
                } else {
                    GLES20.glFlush();
                }

                resultTextureId = dstTextureId;

                AVLog.logToIODevice2(Log.DEBUG, TAG, "effect process success", null, "CVEffectManager.onVideoProcess.2", 30000);
            }
        }

        // The output matrix only flips Y, undoing the flip applied when the source was drawn.
        Matrix matrix = new Matrix();
        matrix.preTranslate(0.5f, 0.5f);
        matrix.preScale(1f, -1f); // Flip Y.
        matrix.preTranslate(-0.5f, -0.5f);
        // The buffer that owns the output texture gets an extra reference that the frame releases
        // later. Example: dst has ref 1 after getBuffer, 2 after addRef, and 1 after the decRef
        // below, so it returns to the pool only when the consumer releases the frame.
        VideoBufferPool.Recycle recycleSource = dst;
        if (resultTextureId == dst.getBuffer().getTextureId()) {
            recycleSource = dst;
        } else {
            recycleSource = src;
        }
        recycleSource.addRef();
        outFrame.adopt(width, height, inFrame.getPts(), resultTextureId, false, matrix)
                .setReleaseCallback(recycleSource);
        src.decRef();
        dst.decRef();
        return 0;
    }

    public void recoverStatus() {
        if (mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getVCapHandler().post(this::recoverStatus);
            return;
        }

        // Resends all saved filter, sticker and composer state to the current RenderManager.
        RenderManager rm = mRenderManager;
        if (rm == null) {
            return;
        }
        AVLog.iow(TAG, "recover status");

        if (!TextUtils.isEmpty(mFilterPath)) {
            rm.setFilter(mFilterPath);
            // This only raises the filter flag, so the next applyChanges sets the filter again
            // together with its intensity.
            updateFilterIntensity(mFilterIntensity);
        }
        if (!TextUtils.isEmpty(mStickerPath)) {
            rm.setSticker(mStickerPath);
        }

        String[] backup = null;
        synchronized (mSavedComposerItems) {
            AVLog.ioi(TAG, "mSavedComposerItems size " + mSavedComposerItems.size());
            backup = getSavedComposerNodes();
        }
        if (backup != null && backup.length > 0) {
            boolean needLoadResource = false;
            // The comparison runs before the path set is replaced by the item nodes, which drops
            // paths that have no saved intensity.
            synchronized (mSavedComposerPaths) {
                for (String node : backup) {
                    if (!mSavedComposerPaths.contains(node)) {
                        needLoadResource = true;
                        break;
                    }
                }
                // only load resource if there are newly added nodes.
                mSavedComposerPaths.clear();
                mSavedComposerPaths.addAll(Arrays.asList(backup));
            }
            rm.setComposerNodes(backup);
            if (needLoadResource) {
                rm.loadResourceWithTimeout(-1);
            }
        }

        synchronized (mSavedComposerItems) {
            for (ComposerItem item : mSavedComposerItems) {
                // Every saved intensity is resent, whatever its updated flag says.
                rm.updateComposerNodes(item.node, item.key, item.intensity);
            }
        }
    }

    @Override
    public synchronized void release() {
        if (mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getVCapHandler().post(this::release);
            return;
        }

        if (mReleased) {
            return;
        }
        mReleased = true;

        // Releases the RenderManager before the GL resources below.
        setEnable(false, null);

        if (mLoadYuvHelper != null) {
            mLoadYuvHelper.release();
            mLoadYuvHelper = null;
        }
        // Drains the pool and frees each framebuffer, logging buffers whose output frames still
        // hold a reference.
        VideoBufferPool.Recycle buffer = mBufferPool.pop();
        while (buffer != null) {
            if(buffer.getRefCounts() != 0){
                AVLog.e(TAG, "Texture buffer(" + buffer + ") not release");
            }
            GlTextureFrameBuffer glBuffer = buffer.getBuffer();
            buffer.release();
            glBuffer.release();
            if (buffer.getExtraData() != null) {
                buffer.getExtraData().releaseExtraData(buffer.getExtraData());
            }
            buffer = mBufferPool.pop();
        }

        if (mOffscreenDraw != null) {
            mOffscreenDraw.release();
            mOffscreenDraw = null;
        }
    }

    @Override
    public int removeComposeNodes(String[] nodes) {
        // Drops intensity items for the removed nodes, then their paths; it always requests a node
        // update but never a resource load.
        synchronized (mSavedComposerItems) {
            for (String node : nodes) {
                Iterator<ComposerItem> it = mSavedComposerItems.iterator();
                while (it.hasNext()) {
                    ComposerItem item = it.next();
                    if (TextUtils.equals(item.node, node)) {
                        it.remove();
                    }
                }
            }
        }

        synchronized (mSavedComposerPaths) {
            mSavedComposerPaths.removeAll(Arrays.asList(nodes));
            mNeedUpdateComposerNodes = true;
        }

        return 0;
    }

    @Override
    public int setAdvancedFeature(VeLivePusherDef.VeLiveVideoEffectHandleCallback callback, boolean enable,
            boolean async) {
        // Enabling queues the callback for the capture thread. Unless async, the caller then
        // blocks for up to 1000 ms until applyChanges notifies, and returns SUCCESS_CODE even on
        // timeout. Disabling runs the callback at once on the calling thread, or returns -1
        // without a RenderManager.
        if (callback == null) {
            return -1;
        }
        if (enable) {
            mEffectHandleCb = callback;
            if (!async) {
                synchronized (callback) {
                    try {
                        // The flag is raised while holding the monitor, and applyChanges needs
                        // that monitor to run the callback, so the notify cannot happen before the
                        // wait starts.
                        mNeedExecuteAdvancedApi = true;
                        // Waits up to 1000ms for the callback to be executed.
                        callback.wait(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            } else {
                mNeedExecuteAdvancedApi = true;
            }
        } else {
            if (mRenderManager == null) {
                return -1;
            }
            callback.onEffectHandle(mRenderManager);
        }

        return SUCCESS_CODE;
    }

    @Override
    public int setAlgorithmModelPath(String path) {
        // Read only when setEnable(true) creates a RenderManager.
        mModelPath = path;
        return 0;
    }

    @Override
    public int setComposeNodes(String[] nodes) {
        // Same as the private overload, with no tags.
        return setComposeNodes(nodes, null);
    }

    @Override
    public void setEnable(boolean enable, final VeLivePusherDef.VeLiveVideoEffectCallback callback) {
        // must ensure mRenderManager is accessed on the same thread.
        if (mObjBundle.getVCapHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getVCapHandler().post(()->{
                setEnable(enable, callback);
            });
            return;
        }

        // A default callback keeps callback2 non-null and delegates to the interface's default
        // onResult.
        VeLivePusherDef.VeLiveVideoEffectCallback callback2 = callback != null ? callback : new VeLivePusherDef.VeLiveVideoEffectCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg) {
                VeLivePusherDef.VeLiveVideoEffectCallback.super.onResult(errorCode, errorMsg);
            }
        };

        // Disabling frees the SDK and clears the path set, so nodes sent after re-enabling are
        // treated as new and their resources are loaded.
        if (!enable) {
            mEnabled = false;
            if (mRenderManager != null) {
                mRenderManager.release();
                mRenderManager = null;
            }

            mSavedComposerPaths.clear();
            callback2.onResult(0, "release RenderManager ok.");
            return;
        }

        // An already initialised RenderManager is simply re-enabled.
        if (mRenderManager != null) {
            mEnabled = true;
            return;
        }

        // Stays disabled until init succeeds; it reports -1 without a license helper, the helper's
        // own code without a license path, and -2 without a model path.
        mEnabled = false;

        if (mLicenseHelper == null) {
            callback2.onResult(-1, "license is not setup yet.");
            return;
        }
        final String licensePath = mLicenseHelper.getLicensePath();
        if (TextUtils.isEmpty(licensePath)) {
            callback2.onResult(mLicenseHelper.getErrorCode(), mLicenseHelper.getErrorMsg());
            return;
        }

        if (TextUtils.isEmpty(mModelPath)) {
            callback2.onResult(-2, "algorithm model path is not setup yet.");
            return;
        }

        Context context = mConfig.getContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x30000 means OpenGL ES
        // 3.0.
        boolean openGLVersionSupported = configurationInfo.reqGlEsVersion >= 0x30000;

        mRenderManager = new RenderManager();
        int ret = mRenderManager.init(context, mModelPath, licensePath, true, mLicenseHelper.isOnlineMode(), openGLVersionSupported ? 1 : 0);
        // Any other nonzero result frees the new manager and reports the formatted SDK error.
        if (ret != 0 && ret != -11 && ret != 1) {
            // -11 and 1 are tolerated init results.
            mRenderManager.release();
            mRenderManager = null;
            callback2.onResult(ret, RenderManager.formatErrorCode(ret));
            return;
        }
        AVLog.ioi(TAG, "RenderManager init returns " + ret + ". Effect SDK version: " + mRenderManager.getSDKVersion());

        setUseBuiltinSensor(true);
        set3Buffer(false);

        // A fresh manager holds no nodes, so the path set is cleared to match.
        mSavedComposerPaths.clear();
        mEnabled = true;

        callback2.onResult(0, "RenderManager init returns " + ret);
    }

    @Override
    public int setFilter(String path) {
        // Only recorded here; applyChanges sets it with the current intensity on the next frame.
        mFilterPath = path;
        mNeedUpdateFilter = true;
        return 0;
    }

    @Override
    public int setSticker(String path) {
        mStickerPath = path;
        mNeedUpdateSticker = true;
        return 0;
    }

    @Override
    public int setupWithConfig(VeLivePusherDef.VeLiveVideoEffectLicenseConfiguration config) {
        // Replaces any earlier helper; setEnable(true) fails until this has run.
        mLicenseHelper = new CVEffectLicenseHelper(mConfig.getContext(),config);

        return 0;
    }

    /**
     * Update the composer node's intensity on the newly given nodes.
     */
    @Override
    public int updateComposerNodeIntensity(String node, String key, float intensity) {
        // Because equality ignores intensity, remove then add replaces the entry with one whose
        // updated is false. Example: (n, k, 0.3) replaces (n, k, 0.8), and the next applyChanges
        // sends 0.3.
        synchronized (mSavedComposerItems) {
            ComposerItem item = new ComposerItem(node, key, intensity);
            mSavedComposerItems.remove(item);
            mSavedComposerItems.add(item);
            mUpdateComposerNodesIntensity = true;
            AVLog.ioi(TAG, "updateComposerNodes(\"" + node + "\", \"" + key + "\", " + intensity + ")");
        }

        synchronized (mSavedComposerPaths) {
            // A node not yet known is added to the path list and its resources are loaded.
            if (!mSavedComposerPaths.contains(node)) {
                mNeedLoadResource = true;
                mNeedUpdateComposerNodes = true;
                mSavedComposerPaths.add(node);
            }
        }

        return 0;
    }

    @Override
    public int updateFilterIntensity(float value) {
        // Sent with the filter path on the next frame.
        mFilterIntensity = value;
        mNeedUpdateFilter = true;
        return 0;
    }

    @Override
    public void updateLicense(VeLivePusherDef.VeLiveVideoEffectCallback callback) {
        // Refreshes the helper's license path, which is read only when setEnable creates a
        // RenderManager.
        if (mLicenseHelper != null) {
            mLicenseHelper.updateLicensePath();
        }
    }

    /**
     * Replaces the node list: null or empty clears every intensity item, otherwise only items for
     * nodes not in the new list are dropped. Example: saved {a, b} and new [b, c]; items for a are
     * dropped, c is new, so resources are loaded and the paths become {b, c}.
     */
    private int setComposeNodes(String[] nodes, String[] tags) {
        synchronized (mSavedComposerItems) {
            if (nodes == null || nodes.length == 0) {
                mSavedComposerItems.clear();
            } else {
                Iterator<ComposerItem> it = mSavedComposerItems.iterator();
                while (it.hasNext()) {
                    if (!contains(nodes, it.next().node)) {
                        it.remove();
                    }
                }
            }
        }

        synchronized (mSavedComposerPaths) {
            if (nodes != null) {
                for (String node : nodes) {
                    if (!mSavedComposerPaths.contains(node)) {
                        mNeedLoadResource = true;
                        break;
                    }
                }
            }

            mSavedComposerPaths.clear();
            if (nodes != null) {
                mSavedComposerPaths.addAll(Arrays.asList(nodes));
            }
            mNeedUpdateComposerNodes = true;
        }

        return 0;
    }

    /**
     * A composer node, key and intensity; updated records whether applyChanges has sent this
     * intensity.
     */
    private static class ComposerItem {
        String node;
        String key;
        float intensity;
        boolean updated;

        public ComposerItem(String node, String key, float intensity) {
            this.node = node;
            this.key = key;
            this.intensity = intensity;
            this.updated = false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // Below KitKat, equality falls back to object identity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ComposerItem item = (ComposerItem) o;
                return Objects.equals(node, item.node) &&
                        Objects.equals(key, item.key);
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.hash(node, key);
            } else {
                return super.hashCode();
            }
        }
    }
}

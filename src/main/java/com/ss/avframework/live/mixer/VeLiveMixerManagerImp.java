/*
 * Keeps a set of numbered audio and video input streams for a live pusher's mixers and passes
 * their tracks and layout descriptions to an Observer, which supplies the native mixers. IDs 1
 * (origin) and 2 (screen video or system audio) are fixed, and extra streams take IDs from
 * counters that start at 3. Most changes run on the bundle's work handler thread: methods called
 * from another thread post themselves there, and each stream map is guarded by synchronizing on
 * the map itself. addStreamsToEncodeStream hands every track and description to the observer and
 * attaches the mixed-frame sinks, removeStreamsFromEncodeStream detaches them, and release also
 * frees each stream. Whether a mixer is enabled follows whether any non-origin stream exists, or
 * whether mirroring is on for video.
 */
package com.ss.avframework.live.mixer;

import com.ss.avframework.engine.AudioTrack;
import com.ss.avframework.engine.MediaTrack;
import com.ss.avframework.engine.VideoTrack;
import com.ss.avframework.live.VeLiveAudioFrame;
import com.ss.avframework.live.VeLiveMixerManager;
import com.ss.avframework.live.VeLiveObjectsBundle;
import com.ss.avframework.live.VeLivePusherConfiguration;
import com.ss.avframework.live.VeLivePusherDef;
import com.ss.avframework.live.VeLiveVideoFrame;
import com.ss.avframework.live.sdkparams.PushBase;
import com.ss.avframework.mixer.AudioMixer;
import com.ss.avframework.mixer.Mixer;
import com.ss.avframework.mixer.NativeMixer;
import com.ss.avframework.mixer.VideoMixer;
import com.ss.avframework.utils.TEBundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class VeLiveMixerManagerImp implements VeLiveMixerManager {
    private static final String TAG = "VeLiveMixerManagerImp";
    // keep it 1 for origin stream
    static final int AUDIO_STREAM_ID_ORIGIN = 1;
    /**
     * Fixed ID for the system audio stream that getOriginSystemAudioStream creates on first use;
     * the audio counter starts one above it, so dynamic IDs never collide with it.
     */
    static final int AUDIO_STREAM_ID_SYSTEM_AUDIO = 2;
    static final int VIDEO_STREAM_ID_ORIGIN = 1;
    /**
     * Fixed ID for the screen stream that getOriginScreenStream creates on first use; it is stored
     * in mVideoStreams like any added stream, so it counts toward enabling the video mixer and can
     * be removed.
     */
    static final int VIDEO_STREAM_ID_SCREEN = 2;

    /**
     * Callback side that owns the mixers; in the calls made here, a null list passed to
     * onAddStreams or onRemoveStreams means there are no tracks of that kind.
     */
    public interface Observer {
        NativeMixer getMixer(boolean isVideo);
        MediaTrack getOriginTrack(boolean isVideo);
        void onAddStreams(List<VideoTrack> videoTracks,
                          List<AudioTrack> audioTracks);
        void onRemoveStreams(List<VideoTrack> videoTracks,
                             List<AudioTrack> audioTracks);
        void onStreamMixDescriptionUpdate(Map<VideoTrack, VideoMixer.VideoMixerDescription> videoTracks,
                                          Map<AudioTrack, AudioMixer.AudioMixerDescription> audioTracks);
    }

    private final PushBase mPushBase;
    private final VeLiveObjectsBundle mObjBundle;
    private final VeLivePusherConfiguration mConfig;
    private final VeLiveMixedVideoFrameSink mMixedVideoFrameSink;
    private final VeLiveMixedAudioFrameSink mMixedAudioFrameSink;

    private boolean mHorMirror;
    private int mVideoMixBgColor = 0;
    /**
     * Starts at 3, so the first addVideoStream returns 3, the next 4, and so on; an ID is used up
     * even when stream creation fails.
     */
    private final AtomicInteger mVideoStreamIdCreater = new AtomicInteger(VIDEO_STREAM_ID_SCREEN + 1);
    private final AtomicInteger mAudioStreamIdCreater = new AtomicInteger(AUDIO_STREAM_ID_SYSTEM_AUDIO + 1);
    /**
     * Holds only non-origin streams keyed by ID; origin streams live in their own fields, and
     * findVideoStream and findAudioStream send ID 1 to those fields.
     */
    private final HashMap<Integer, VeLiveMixVideoStream> mVideoStreams = new HashMap<>();
    private final HashMap<Integer, VeLiveMixAudioStream> mAudioStreams = new HashMap<>();
    private VeLiveMixVideoStream mOriginVideoStream;
    private VeLiveMixAudioStream mOriginAudioStream;
    /**
     * Stays null until setMixerObserver is called, so that call must come before any method that
     * reads it.
     */
    protected WeakReference<Observer> mMixObserver;

    public VeLiveMixerManagerImp(VeLivePusherConfiguration config, VeLiveObjectsBundle bundle) {
        mConfig = config;
        mPushBase = config.getExtraParams().mPushBase;
        mObjBundle = bundle;
        mObjBundle.setMixerManager(this);

        // Origin streams are created later on the work thread, so both fields may still be null
        // right after construction; the code that reads them checks for null.
        mObjBundle.getWorkHandler().post(() -> {
            mOriginVideoStream = VeLiveMixVideoStream.CreateVideoStream(config, bundle, this, VIDEO_STREAM_ID_ORIGIN);
            mOriginAudioStream = VeLiveMixAudioStream.CreateAudioStream(config, bundle, this, AUDIO_STREAM_ID_ORIGIN);
        });

        mMixedVideoFrameSink = new VeLiveMixedVideoFrameSink(bundle);
        mMixedAudioFrameSink = new VeLiveMixedAudioFrameSink(bundle);
    }

    /**
     * Reads the video mixer's current parameters into a bundle, overlays the background color and
     * mirror flag (plus the output-size keys when isOutputSize is true), writes them back and
     * releases the bundle. The audio mixer's enable state is rechecked even when there is no video
     * mixer.
     */
    private void applyMixerParameter(boolean isOutputSize) {
        Observer observer = mMixObserver.get();
        VideoMixer mixer = observer != null ? (VideoMixer)observer.getMixer(true) : null;
        if (mixer != null) {
            checkEnableMix(true);

            TEBundle teBundle = new TEBundle();
            // Fetching the current parameters first keeps every key not set below at its existing
            // value when setParameter writes the bundle back.
            mixer.getParameter(teBundle);
            teBundle.setInt("vmixer_bg_color", mVideoMixBgColor);
            teBundle.setBool("vmixer_hor_mirror", mHorMirror);
            if (isOutputSize) {
                teBundle.setBool("vmixer_planar_render", mPushBase.publishPlanarRender);
                teBundle.setBool("draw_with_diff_size", true);
                teBundle.setBool("vmixer_clear_stencil", mPushBase.clearStencilWhenResize);
            }
            mixer.setParameter(teBundle);
            teBundle.release();
        }

        checkEnableMix(false);
    }

    /**
     * The video mixer is enabled when any non-origin video stream exists or mirroring is on. For
     * example, with only the origin stream and no mirror it is disabled, and adding stream 3
     * enables it. The audio mixer is enabled only while mAudioStreams is non-empty.
     */
    private void checkEnableMix(boolean isVideo) {
        Observer observer = mMixObserver.get();
        Mixer mixer = observer != null ? observer.getMixer(isVideo) : null;
        if (mixer == null) {
            return;
        }

        if (isVideo) {
            mixer.setEnable(!mVideoStreams.isEmpty() || mHorMirror);
        } else {
            mixer.setEnable(!mAudioStreams.isEmpty());
        }
    }

    /**
     * ID 1 returns the origin field, other IDs come from the map, and an unknown ID gives null.
     */
    private VeLiveMixAudioStream findAudioStream(int streamId) {
        synchronized (mAudioStreams) {
            return streamId == AUDIO_STREAM_ID_ORIGIN ? mOriginAudioStream : mAudioStreams.get(streamId);
        }
    }

    private VeLiveMixVideoStream findVideoStream(int streamId) {
        synchronized (mVideoStreams) {
            return streamId == VIDEO_STREAM_ID_ORIGIN ? mOriginVideoStream : mVideoStreams.get(streamId);
        }
    }

    @Override
    public int addAudioStream() {
        // The stream is created on the caller's thread, but it is stored and reported to the
        // observer in a task posted to the work thread. Until that task runs, findAudioStream
        // cannot see the returned ID, so frames sent to it are dropped.
        final int streamId = mAudioStreamIdCreater.getAndIncrement();
        final VeLiveMixAudioStream audioStream = VeLiveMixAudioStream.CreateAudioStream(mConfig, mObjBundle, this, streamId);
        // The observer is read now, on the caller's thread; the posted task uses this captured
        // value.
        Observer observer = mMixObserver.get();

        if (audioStream != null) {
            mObjBundle.getWorkHandler().post(() -> {
                synchronized (mAudioStreams) {
                    mAudioStreams.put(streamId, audioStream);
                }
                if (observer != null) {
                    List<AudioTrack> audioTracks = new ArrayList<>();
                    audioTracks.add(audioStream.getAudioTrack());
                    observer.onAddStreams(null, audioTracks);
                    checkEnableMix(false);
                }
            });
            return audioStream.mLayout.streamId;
        }

        // Returned when CreateAudioStream gives null; nothing is posted in that case.
        return -1;
    }

    public void addPreEncodeFrameListener(final VeLivePusherDef.VeLiveVideoFrameListener listener) {
        mMixedVideoFrameSink.addListener(listener);
    }

    /**
     * Origin streams add only their description, while non-origin streams add both track and
     * description. Tracks are announced before descriptions, then output-size parameters are
     * applied and the mixed sinks attached. The maps are iterated here without their locks.
     */
    public void addStreamsToEncodeStream() {
        Observer observer = mMixObserver.get();
        if (observer == null) {
            return;
        }

        ArrayList<VideoTrack> videoTracks = new ArrayList<>();
        Map<VideoTrack, VideoMixer.VideoMixerDescription> videoDescriptions = new HashMap<>();
        // The origin track stays out of the onAddStreams list; only its layout is sent through
        // onStreamMixDescriptionUpdate.
        if (mOriginVideoStream != null && mOriginVideoStream.getVideoTrack() != null) {
            videoDescriptions.put(mOriginVideoStream.getVideoTrack(),
                    mOriginVideoStream.mLayout.toAVFMixDescription());
        }
        for (VeLiveMixVideoStream videoStream : mVideoStreams.values()) {
            if (videoStream != null && videoStream.getVideoTrack() != null) {
                videoTracks.add(videoStream.getVideoTrack());
                videoDescriptions.put(videoStream.getVideoTrack(),
                        videoStream.mLayout.toAVFMixDescription());
            }
        }

        ArrayList<AudioTrack> audioTracks = new ArrayList<>();
        Map<AudioTrack, AudioMixer.AudioMixerDescription> audioDescriptions = new HashMap<>();
        if (mOriginAudioStream != null && mOriginAudioStream.getAudioTrack() != null) {
            audioDescriptions.put(mOriginAudioStream.getAudioTrack(),
                    mOriginAudioStream.mLayout.toAVFMixDescription());
        }
        for (VeLiveMixAudioStream audioStream : mAudioStreams.values()) {
            if (audioStream != null && audioStream.getAudioTrack() != null) {
                audioTracks.add(audioStream.getAudioTrack());
                audioDescriptions.put(audioStream.getAudioTrack(),
                        audioStream.mLayout.toAVFMixDescription());
            }
        }
        observer.onAddStreams(videoTracks, audioTracks);
        observer.onStreamMixDescriptionUpdate(videoDescriptions, audioDescriptions);

        // apply mixer parameter
        applyMixerParameter(true);

        // add frame sinks
        checkVideoFrameSink(true);
        checkAudioFrameSink(true);
    }

    @Override
    public int addVideoStream() {
        // Same flow as addAudioStream: created now, registered and announced on the work thread,
        // with -1 on failure.
        final int streamId = mVideoStreamIdCreater.getAndIncrement();
        final VeLiveMixVideoStream videoStream = VeLiveMixVideoStream.CreateVideoStream(mConfig, mObjBundle, this, streamId);
        Observer observer = mMixObserver.get();

        if (videoStream != null) {
            mObjBundle.getWorkHandler().post(() -> {
                synchronized (mVideoStreams) {
                    mVideoStreams.put(streamId, videoStream);
                }
                if (observer != null) {
                    List<VideoTrack> videoTracks = new ArrayList<>();
                    videoTracks.add(videoStream.getVideoTrack());
                    observer.onAddStreams(videoTracks, null);
                    checkEnableMix(true);
                }
            });
            return videoStream.mLayout.streamId;
        }

        return -1;
    }

    /**
     * Posts itself to the work thread when called elsewhere, then adds or removes the mixed audio
     * sink; it does nothing when the observer or audio mixer is missing.
     */
    public void checkAudioFrameSink(boolean add) {
        if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> checkAudioFrameSink(add));
            return;
        }

        Observer observer = mMixObserver.get();
        AudioMixer mixer = observer != null ? (AudioMixer)observer.getMixer(false) : null;
        if (mixer != null) {
            if (add) {
                mixer.addAudioSink(mMixedAudioFrameSink);
            } else {
                mixer.removeAudioSink(mMixedAudioFrameSink);
            }
        }
    }

    /**
     * Video counterpart of checkAudioFrameSink, with the same thread hop and null handling.
     */
    public void checkVideoFrameSink(boolean add) {
        if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> checkVideoFrameSink(add));
            return;
        }

        Observer observer = mMixObserver.get();
        VideoMixer mixer = observer != null ? (VideoMixer)observer.getMixer(true) : null;
        if (mixer != null) {
            if (add) {
                mixer.addVideoSink(mMixedVideoFrameSink);
            } else {
                mixer.removeVideoSink(mMixedVideoFrameSink);
            }
        }
    }

    @Override
    public int getOriginAudioStream() {
        // Always 1, whether or not the origin stream has been created yet.
        return AUDIO_STREAM_ID_ORIGIN;
    }

    @Override
    public int getOriginVideoStream() {
        return VIDEO_STREAM_ID_ORIGIN;
    }

    @Override
    public int getOriginScreenStream() {
        // Returns 2 at once and posts the creation. Later calls find the existing stream and do
        // nothing. If creation fails, the ID is still returned and frames sent to it are ignored.
        mObjBundle.getWorkHandler().post(() -> {
            if (findVideoStream(VIDEO_STREAM_ID_SCREEN) == null) {
                VeLiveMixVideoStream videoStream = VeLiveMixVideoStream.CreateVideoStream(mConfig, mObjBundle, this, VIDEO_STREAM_ID_SCREEN);
                if (videoStream == null) {
                    return;
                }
                synchronized (mVideoStreams) {
                    mVideoStreams.put(VIDEO_STREAM_ID_SCREEN, videoStream);
                }

                Observer observer = mMixObserver.get();
                if (observer != null) {
                    List<VideoTrack> videoTracks = new ArrayList<>();
                    videoTracks.add(videoStream.getVideoTrack());
                    observer.onAddStreams(videoTracks, null);
                    checkEnableMix(true);
                }
            }
        });

        return VIDEO_STREAM_ID_SCREEN;
    }

    @Override
    public int getOriginSystemAudioStream() {
        // Same pattern as getOriginScreenStream, with audio ID 2 and the audio mixer's enable
        // state.
        mObjBundle.getWorkHandler().post(() -> {
            if (findAudioStream(AUDIO_STREAM_ID_SYSTEM_AUDIO) == null) {
                VeLiveMixAudioStream audioStream = VeLiveMixAudioStream.CreateAudioStream(mConfig, mObjBundle, this, AUDIO_STREAM_ID_SYSTEM_AUDIO);
                if (audioStream == null) {
                    return;
                }
                synchronized (mAudioStreams) {
                    mAudioStreams.put(AUDIO_STREAM_ID_SYSTEM_AUDIO, audioStream);
                }

                Observer observer = mMixObserver.get();
                if (observer != null) {
                    List<AudioTrack> audioTracks = new ArrayList<>();
                    audioTracks.add(audioStream.getAudioTrack());
                    observer.onAddStreams(null, audioTracks);
                    checkEnableMix(false);
                }
            }
        });

        return AUDIO_STREAM_ID_SYSTEM_AUDIO;
    }

    /**
     * When called off the work thread, it posts itself and returns, so the release happens later.
     * On the work thread it detaches everything from the observer before freeing the streams.
     */
    public synchronized void release() {
        if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(this::release);
            return;
        }

        // Must run before the maps are cleared, because it builds the list of tracks to remove
        // from those maps.
        removeStreamsFromEncodeStream();

        if (mOriginVideoStream != null) {
            mOriginVideoStream.release();
            mOriginVideoStream = null;
        }

        if (mOriginAudioStream != null) {
            mOriginAudioStream.release();
            mOriginAudioStream = null;
        }

        for (VeLiveMixVideoStream videoStream : mVideoStreams.values()) {
            videoStream.release();
        }

        for (VeLiveMixAudioStream audioStream : mAudioStreams.values()) {
            audioStream.release();
        }

        synchronized (mVideoStreams) {
            mVideoStreams.clear();
        }
        synchronized (mAudioStreams) {
            mAudioStreams.clear();
        }
    }

    @Override
    public void removeAudioStream(int streamId) {
        if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> removeAudioStream(streamId));
            return;
        }

        // The origin stream can never be removed this way, while ID 2 can.
        if (streamId == AUDIO_STREAM_ID_ORIGIN) {
            return;
        }

        VeLiveMixAudioStream audioStream;
        synchronized (mAudioStreams) {
            audioStream = mAudioStreams.remove(streamId);
        }
        Observer observer = mMixObserver.get();
        // An unknown ID is a no-op. The observer is told before release(), so the mixer drops the
        // track before the stream is freed.
        if (audioStream != null) {
            if (observer != null && audioStream.getAudioTrack() != null) {
                List<AudioTrack> audioTracks = new ArrayList<>();
                audioTracks.add(audioStream.getAudioTrack());
                observer.onRemoveStreams(null, audioTracks);
                checkEnableMix(false);
            }
            audioStream.release();
        }
    }

    public void removeFrameListener(final VeLivePusherDef.VeLiveVideoFrameListener listener) {
        mMixedVideoFrameSink.removeListener(listener);
    }

    /**
     * Only non-origin tracks are listed, so the origin tracks are not removed here, after which
     * both mixed sinks are detached.
     */
    public void removeStreamsFromEncodeStream() {
        Observer observer = mMixObserver.get();
        if (observer == null) {
            return;
        }

        ArrayList<VideoTrack> videoTracks = new ArrayList<>();
        for (VeLiveMixVideoStream videoStream : mVideoStreams.values()) {
            if (videoStream != null && videoStream.getVideoTrack() != null) {
                videoTracks.add(videoStream.getVideoTrack());
            }
        }

        ArrayList<AudioTrack> audioTracks = new ArrayList<>();
        for (VeLiveMixAudioStream audioStream : mAudioStreams.values()) {
            if (audioStream != null && audioStream.getAudioTrack() != null) {
                audioTracks.add(audioStream.getAudioTrack());
            }
        }

        observer.onRemoveStreams(videoTracks, audioTracks);

        // remove frame sinks
        checkVideoFrameSink(false);
        checkAudioFrameSink(false);
    }

    @Override
    public void removeVideoStream(int streamId) {
        if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> removeVideoStream(streamId));
            return;
        }

        // As in removeAudioStream, the origin video stream is kept.
        if (streamId == VIDEO_STREAM_ID_ORIGIN) {
            return;
        }

        VeLiveMixVideoStream videoStream;
        synchronized (mVideoStreams) {
            videoStream = mVideoStreams.remove(streamId);
        }
        Observer observer = mMixObserver.get();
        if (videoStream != null) {
            if (observer != null && videoStream.getVideoTrack() != null) {
                List<VideoTrack> videoTracks = new ArrayList<>();
                videoTracks.add(videoStream.getVideoTrack());
                observer.onRemoveStreams(videoTracks, null);
                checkEnableMix(true);
            }
            videoStream.release();
        }
    }

    @Override
    public void sendCustomAudioFrame(VeLiveAudioFrame audioFrame, int streamId) {
        // Frames for unknown or not-yet-registered IDs are silently dropped.
        VeLiveMixAudioStream audioStream = findAudioStream(streamId);
        if (audioStream != null) {
            audioStream.pushExternalAudioFrame(audioFrame);
        }
    }

    @Override
    public void sendCustomVideoFrame(VeLiveVideoFrame videoFrame, int streamId) {
        VeLiveMixVideoStream videoStream = findVideoStream(streamId);
        if (videoStream != null) {
            videoStream.pushExternalVideoFrame(videoFrame);
        }
    }

    public void setMixerObserver(Observer observer) {
        // Held weakly, so the caller must keep its own reference; once it is collected, get()
        // returns null and the methods that need an observer return early or skip their
        // notifications.
        mMixObserver = new WeakReference<>(observer);
    }

    /**
     * Runs on the caller's thread without posting. Turning mirroring on keeps the video mixer
     * enabled even with no extra streams.
     */
    public void setVideoMirror(boolean isMirror) {
        mHorMirror = isMirror;
        applyMixerParameter(false);
    }

    /**
     * Each layout whose ID resolves to a stream updates that stream's stored layout and, if the
     * stream has a track, adds a description keyed by that track. Null entries and unknown IDs are
     * skipped. The observer is notified even when both maps end up empty.
     */
    @Override
    public void updateStreamMixDescription(final VeLivePusherDef.VeLiveStreamMixDescription description) {
        if (mObjBundle.getWorkHandler().getLooper().getThread() != Thread.currentThread()) {
            mObjBundle.getWorkHandler().post(() -> updateStreamMixDescription(description));
            return;
        }

        Observer observer = mMixObserver.get();
        if (observer == null) {
            return;
        }

        // Update video mix descriptions
        Map<VideoTrack, VideoMixer.VideoMixerDescription> videoDescriptions = new HashMap<>();
        for (VeLivePusherDef.VeLiveMixVideoLayout videoLayout : description.mixVideoStreams) {
            VeLiveMixVideoStream videoStream = videoLayout != null ?
                    findVideoStream(videoLayout.streamId) : null;
            if (videoStream != null) {
                // The stored layout is updated even without a track, so a later
                // addStreamsToEncodeStream sends the new layout.
                videoStream.mLayout.update(videoLayout);
                if (videoStream.getVideoTrack() != null) {
                    videoDescriptions.put(videoStream.getVideoTrack(),
                            videoLayout.toAVFMixDescription());
                }
            }
        }

        // Update audio mix descriptions
        Map<AudioTrack, AudioMixer.AudioMixerDescription> audioDescriptions = new HashMap<>();
        for (VeLivePusherDef.VeLiveMixAudioLayout audioLayout : description.mixAudioStreams) {
            VeLiveMixAudioStream audioStream = audioLayout != null ?
                    findAudioStream(audioLayout.streamId) : null;
            if (audioStream != null) {
                audioStream.mLayout.update(audioLayout);
                if (audioStream.getAudioTrack() != null) {
                    audioDescriptions.put(audioStream.getAudioTrack(),
                            audioLayout.toAVFMixDescription());
                }
            }
        }
        observer.onStreamMixDescriptionUpdate(videoDescriptions, audioDescriptions);

        // update extra parameters
        boolean undateVideoMixer = false;

        Integer avfVideoBgColor =
                VeLivePusherDef.VeLiveStreamMixDescription.toAVFBackgroundColor(description.backgroundColor);
        // The Integer is unboxed for the comparison; null means no usable color, so the current
        // color stays.
        if (avfVideoBgColor != null && avfVideoBgColor != mVideoMixBgColor) {
            mVideoMixBgColor = avfVideoBgColor;
            undateVideoMixer = true;
        }

        if (undateVideoMixer) {
            // Passing false leaves the output-size keys alone and only reapplies color and mirror.
            applyMixerParameter(false);
        }
    }

    /**
     * Audio overload, chosen by the listener type; it adds to the mixed audio sink, which the
     * audio mixer holds after addStreamsToEncodeStream.
     */
    public void addPreEncodeFrameListener(final VeLivePusherDef.VeLiveAudioFrameListener listener) {
        mMixedAudioFrameSink.addListener(listener);
    }

    /**
     * Audio overload of removeFrameListener, chosen by the listener type.
     */
    public void removeFrameListener(final VeLivePusherDef.VeLiveAudioFrameListener listener) {
        mMixedAudioFrameSink.removeListener(listener);
    }
}

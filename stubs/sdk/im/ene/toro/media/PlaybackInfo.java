// Stands in for Toro's playback position (window index and position in ms).
package im.ene.toro.media;

import com.google.android.exoplayer2.C;

/**
 * Unlike Toro's PlaybackInfo, this stub has no setters and is not Parcelable.
 */
public class PlaybackInfo {
    private int resumeWindow;
    private long resumePosition;

    public PlaybackInfo() {
        this(C.INDEX_UNSET, C.TIME_UNSET);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() { return resumeWindow; }

    public long getResumePosition() { return resumePosition; }

    @Override
    public String toString() {
        return "PlaybackInfo{window=" + resumeWindow + ", position=" + resumePosition + "}";
    }
}

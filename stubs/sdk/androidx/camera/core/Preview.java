// Stands in for CameraX (only 1.6.1 is served, and its resources need android:lStar, which the aapt link lacks).
// No camera frames reach the surface here.
package androidx.camera.core;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
    }

    private Preview() {}

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

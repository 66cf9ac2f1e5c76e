// Stands in for CameraX (only 1.6.1 is served, and its resources need android:lStar, which the aapt link lacks).
package androidx.camera.core;

public abstract class UseCase {
}

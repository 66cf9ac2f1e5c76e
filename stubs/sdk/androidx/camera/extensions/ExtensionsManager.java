// Stands in for CameraX (only 1.6.1 is served, and its resources need android:lStar, which the aapt link lacks).
// This device has no camera extensions.
package androidx.camera.extensions;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ExtensionsManager {
    private static final ExtensionsManager INSTANCE = new ExtensionsManager();

    private ExtensionsManager() {}

    public static ListenableFuture<ExtensionsManager> getInstanceAsync(Context context, ProcessCameraProvider cameraProvider) {
        return Futures.immediateFuture(INSTANCE);
    }

    public boolean isExtensionAvailable(CameraSelector baseCameraSelector, int mode) {
        return false;
    }

    public CameraSelector getExtensionEnabledCameraSelector(CameraSelector baseCameraSelector, int mode) {
        throw new IllegalArgumentException("No extension " + mode + " on this device");
    }
}

// Stands in for CameraX (only 1.6.1 is served, and its resources need android:lStar, which the aapt link lacks).
// No camera is opened: it records what is bound, to which lifecycle, and forgets it when unbound.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** One binding: owner, selector, use cases. */
    public final List<Object[]> bound = Collections.synchronizedList(new ArrayList<>());

    private ProcessCameraProvider() {}

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.add(new Object[] {owner, selector, Arrays.asList(useCases)});
    }

    public void unbindAll() {
        bound.clear();
    }
}

/*
 * Holds a CVEffectLicenseHelper for the license library's callback interface and declares no
 * methods of its own.
 */
package com.ss.avframework.live.filter.video.effect;

import com.effectsar.labcv.licenselibrary.LicenseCallback;

final public class LicenseHelperCallback implements LicenseCallback {

    public final CVEffectLicenseHelper helper;

    public LicenseHelperCallback(CVEffectLicenseHelper helper) {
        this.helper = helper;
    }
}

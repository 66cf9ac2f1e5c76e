// Stands in for LightCompressor's settings (kept; the stand-in does not re-encode).
package com.abedelazizshe.lightcompressorlibrary.config

data class Configuration(
    val isMinBitrateCheckEnabled: Boolean = true,
    val videoBitrateInMbps: Int? = null,
    val disableAudio: Boolean = false,
    val keepOriginalResolution: Boolean = false,
)

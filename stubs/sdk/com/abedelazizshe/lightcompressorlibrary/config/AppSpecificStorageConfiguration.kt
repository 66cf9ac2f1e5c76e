// Stands in for LightCompressor's app-specific output: the file name (without extension) and the folder under
// the app's files directory.
package com.abedelazizshe.lightcompressorlibrary.config

data class AppSpecificStorageConfiguration(val videoName: String? = null, val subFolderName: String? = null)

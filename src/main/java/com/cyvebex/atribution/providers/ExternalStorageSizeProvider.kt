/*
 * Reports the total capacity of the primary external storage volume in whole gibibytes, as a
 * decimal string.
 */
package com.cyvebex.atribution.providers

import android.content.Context
import android.os.Environment
import android.os.StatFs

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

import java.io.File

class ExternalStorageSizeProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.EXTERNAL_STORAGE_SIZE

    override fun provide(): String {
        return getExternalStorageSize()
    }

    private fun getExternalStorageSize(): String {
        val path: File = Environment.getExternalStorageDirectory()
        val statFs = StatFs(path.path)
        val totalBlocks = statFs.blockCountLong
        val blockSize = statFs.blockSizeLong

        // Total blocks times block size gives bytes, and integer division by 2^30 drops the
        // remainder, so a volume under one gibibyte reports "0".
        val size = (totalBlocks * blockSize) / 1073741824

        return size.toString()
    }
}

/*
 * Reports the free space on the primary external storage volume in whole gibibytes, as a decimal
 * string.
 */
package com.cyvebex.atribution.providers

import android.content.Context
import android.os.Environment
import android.os.StatFs

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

import java.io.File

class ExternalStorageFreeSpaceProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.EXTERNAL_STORAGE_FREE_SPACE

    override fun provide(): String {
        return getExternalStorageFreeSpacePlain()
    }

    private fun getExternalStorageFreeSpacePlain(): String {
        val path: File = Environment.getExternalStorageDirectory()
        val statFs = StatFs(path.path)
        val availableBlocks = statFs.availableBlocksLong
        val blockSize = statFs.blockSizeLong

        // Available blocks times block size gives bytes, and integer division by 2^30 truncates.
        // For example, 5,000,000 blocks of 4096 bytes (about 19.07 GiB) report "19".
        val free = (availableBlocks * blockSize) / 1073741824

        return free.toString()
    }
}

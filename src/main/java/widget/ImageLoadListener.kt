/*
 * Callback for a bitmap load, with one method for success and one for failure.
 */
package widget

import android.graphics.Bitmap

interface ImageLoadListener {

    fun onSuccess(bitmap: Bitmap)
    fun onFailure()
}

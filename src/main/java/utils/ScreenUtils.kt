package utils

import android.view.Window
import app.util.AndroidHelper

object ScreenUtils {
    fun hideNavBars(window: Window?) = AndroidHelper.hideSystemUi(window)
}

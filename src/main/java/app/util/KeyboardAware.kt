package app.util

/** Told by KeyboardHeightProvider how far the soft keyboard pushes up the screen's bottom. */
interface KeyboardAware {
    fun onBottomMarginChanged(bottomMargin: Int, height: Int)
}

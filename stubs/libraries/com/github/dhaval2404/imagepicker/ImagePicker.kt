// Stand-in for com.github.dhaval2404.imagepicker, written for this app because the library isn't served:
// there is no camera or gallery; ImagePickerActivity answers with a small generated picture (a file Uri in the cache dir).
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

object ImagePicker {
    const val RESULT_ERROR = Activity.RESULT_FIRST_USER
    internal const val EXTRA_ERROR = "imagepicker.error"
    internal const val EXTRA_WIDTH = "imagepicker.width"
    internal const val EXTRA_HEIGHT = "imagepicker.height"

    @JvmStatic
    fun with(activity: Activity) = Builder(activity)

    @JvmStatic
    fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown error"

    class Builder(private val activity: Activity) {
        private var width = 500
        private var height = 500
        private var square = false

        /**
         * crop, compress, galleryOnly and cameraOnly do nothing here; the library crops,
         * compresses and limits the source.
         */
        fun crop() = this

        fun cropSquare() = apply { square = true }

        fun compress(maxSize: Int) = this

        fun maxResultSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun galleryOnly() = this

        fun cameraOnly() = this

        fun createIntent(onResult: (Intent) -> Unit) = onResult(
            Intent(activity, ImagePickerActivity::class.java)
                .putExtra(EXTRA_WIDTH, if (square) minOf(width, height) else width)
                .putExtra(EXTRA_HEIGHT, if (square) minOf(width, height) else height)
        )
    }
}

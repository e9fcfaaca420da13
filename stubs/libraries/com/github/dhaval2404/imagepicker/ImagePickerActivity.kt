// Stand-in for com.github.dhaval2404.imagepicker, written for this app because the library isn't served:
// writes a small plain picture to the cache dir and returns its file Uri as the result (needs a manifest entry).
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import java.io.File

class ImagePickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // At most 256 px a side, whereas the library keeps the chosen image up to the
            // maxResultSize given.
            val width = intent.getIntExtra(ImagePicker.EXTRA_WIDTH, 500).coerceIn(1, 256)
            val height = intent.getIntExtra(ImagePicker.EXTRA_HEIGHT, 500).coerceIn(1, 256)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                drawColor(Color.rgb(0x26, 0xA6, 0x9A))
                drawCircle(width / 2f, height / 2f, minOf(width, height) / 3f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE })
            }
            val file = File(cacheDir, "image_picker_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        } catch (e: Exception) {
            setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, e.message))
        }
        finish()
    }
}

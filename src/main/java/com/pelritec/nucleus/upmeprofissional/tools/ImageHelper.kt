package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.sqrt

/**
 * Picture files of the gallery: create, read, scale, rotate and save (JPEG).
 */
object ImageHelper {

    @JvmStatic
    fun createImageFile(activity: Activity?): File? {
        val dir = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity?.filesDir ?: return null
        val name = "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_"
        return File.createTempFile(name, ".jpg", dir)
    }

    fun rotateImage(bitmap: Bitmap, degrees: Float): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)

    fun getBitmap(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }

    /** Scales the bitmap down so that its pixel bytes stay under maxBytes. */
    fun scaleBitmap(bitmap: Bitmap, maxBytes: Long): Bitmap {
        val bytes = bitmap.byteCount.toLong()
        if (bytes <= maxBytes) return bitmap
        val ratio = sqrt(maxBytes.toDouble() / bytes)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt().coerceAtLeast(1),
            (bitmap.height * ratio).toInt().coerceAtLeast(1), true)
    }

    fun saveBitmap(bitmap: Bitmap?, path: String?) {
        if (bitmap == null || path == null) return
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Scales the bitmap so that its longer side is at most maxSide. */
    fun resizeImage(maxSide: Int, bitmap: Bitmap): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= maxSide) return bitmap
        val ratio = maxSide.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt().coerceAtLeast(1),
            (bitmap.height * ratio).toInt().coerceAtLeast(1), true)
    }

    /** Null when the file is missing or can't be decoded. */
    fun resizeImage(maxSide: Int, path: String): Bitmap? = BitmapFactory.decodeFile(path)?.let { resizeImage(maxSide, it) }

    /** Saves the bitmap to a new picture file and returns its path. */
    fun saveImageFile(activity: Activity?, bitmap: Bitmap): String? {
        val file = createImageFile(activity) ?: return null
        saveBitmap(bitmap, file.absolutePath)
        return file.absolutePath
    }
}

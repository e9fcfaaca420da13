// Stand-in for TextDrawable's ColorGenerator, written for this app because the library isn't served:
// picks a fixed colour from a small palette by the key's hash.
package com.amulyakhare.textdrawable.util

import kotlin.math.abs

class ColorGenerator private constructor(private val colors: List<Int>) {

    fun getColor(key: Any): Int = colors[abs(key.hashCode() % colors.size)]

    companion object {
        @JvmField
        val MATERIAL = ColorGenerator(
            listOf(0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE)
                .map { it.toInt() }
        )
    }
}

/*
 * Floating button menu entry with non-null, mutable integer id, title, image and tint.
 */
package com.pelritec.nucleus.nucleusschedule.specs

data class FloatButtonOption(var id: Int,
                             var title: Int,
                             var image: Int,
                             var tint: Int)

/*
 * Converts a dp count to whole pixels using the system display density.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

import android.content.res.Resources

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/*
 * Holder for the premium-purchase tile; it binds no data of its own.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PremiumPurchaseShortcutViewHoder(view: View)
    : RecyclerView.ViewHolder(view)

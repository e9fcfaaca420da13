/*
 * Holder for the loading footer row, and it binds no data.
 */
package com.pelritec.nucleus.upmeprofissional.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingFooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

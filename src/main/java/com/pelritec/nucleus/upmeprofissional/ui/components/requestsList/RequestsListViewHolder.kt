/*
 * Shared base type, so one adapter can hold both header and item holders.
 */
package com.pelritec.nucleus.upmeprofissional.ui.components.requestsList

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RequestsListViewHolder(view: View) : RecyclerView.ViewHolder(view)

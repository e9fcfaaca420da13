package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.content.Context
import android.widget.ArrayAdapter

import com.pelritec.nucleus.upmeprofissional.R

// Custom adapter for the guest list; backed by a growable list, since clear() and addAll() are
// called on it
internal class ClientsArrayAdapter(context: Context, clients: Array<FilterableGuest>) :
    ArrayAdapter<FilterableGuest>(context, R.layout.request_customer_autocomplete_list_item, clients.toMutableList())

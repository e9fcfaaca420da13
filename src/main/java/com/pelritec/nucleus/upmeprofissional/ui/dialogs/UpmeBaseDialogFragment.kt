package com.pelritec.nucleus.upmeprofissional.ui.dialogs

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs: subclasses inflate their own content in onCreateView.
 */
open class UpmeBaseDialogFragment : DialogFragment()

/*
 * Decides whether and how the next page loads; completion hides the footer.
 */
package com.pelritec.nucleus.upmeprofissional.ui.adapter

interface LoadDelegate {
    fun canPerformNextPageLoad(): Boolean

    fun performLoad(completion: () -> Unit)
}

/*
 * Base for the recovery steps, giving each one the same RecoverPasswordViewModel, scoped to the
 * recovery nav graph's back-stack entry.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword

import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory

open class RecoverPasswordStepFragment(): Fragment() {

    /**
     * Values set in one step stay visible to later steps until the graph is popped; the factory
     * reads requireContext(), so the first access must come while the fragment is attached.
     */
    val viewModel: RecoverPasswordViewModel by navGraphViewModels(R.id.nav_graph_recover_password) {
        ViewModelWithTokenFactory(
            SharedPreferencesHelper.tokenPreferences(requireContext())
        )
    }

}

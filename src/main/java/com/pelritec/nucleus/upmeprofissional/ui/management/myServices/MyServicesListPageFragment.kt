/*
 * Hosts the services list as a child fragment and wires the page's back button and the child's
 * add-service action to navigation. The child is found by the tag set on its container view. That
 * lookup needs the view to exist, and it is reached only from onViewCreated.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe

class MyServicesListPageFragment : Fragment() {

    /**
     * Lazy, so the first read fixes the result; if no child is attached under that tag at that
     * moment, it stays null and the add action is not set for this fragment instance.
     */
    private val myServicesListFragment by lazy {
        val tag = view!!.findViewById<FragmentContainerView>(R.id.myServicesListFragContainerView)?.tag as String
        childFragmentManager.findFragmentByTag(tag) as? MyServicesListFragment
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_services_list_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {

        view!!.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }

        myServicesListFragment?.setAddServiceButtonAction {
            val direction = MyServicesListPageFragmentDirections
                .actionMyServicesListPageFragmentToNavGraphAddService()
            findNavController().navigateSafe(direction)
        }
    }

}

/*
 * Hosts a paged day-by-day schedule, a collapsible month app bar, a speed-dial add button and an
 * optional event bottom sheet, and sends their actions to the delegate and datasource held in
 * ScheduleSpecs. In onCreate it registers itself in ScheduleSpecs as sheet and calendar
 * controller, so other code reaches it through that shared object. In onViewCreated it builds the
 * button, pager and sheet. After that, page changes, menu clicks and sheet state changes turn into
 * view-model calls and local broadcasts: RefreshEvents for nearby pages, NestedScroll with an
 * "enable" flag, and HideEventTemplate.
 */
package com.pelritec.nucleus.nucleusschedule

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.pelritec.nucleus.nucleusschedule.adapter.DaysPagerAdapter
import com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.nucleusschedule.specs.LocalNotifications
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleDatasource
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleDelegate
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener
import com.pelritec.nucleus.nucleusschedule.tools.LocalBroadcastListener
import com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScheduleFragment : Fragment(),
    ScheduleFragmentActions,
    EventBottomSheetController,
    EventCalendarSheetController,
    LocalBroadcastListener {
    /**
     * Receivers added through addListenerFor in setUpReceivers; onDestroy removes them with
     * rmReceivers.
     */
    override var myReceivers: ArrayList<BroadcastReceiver> = arrayListOf()
    var binding: FragmentScheduleBinding? = null
    private var adapter: DaysPagerAdapter? = null
    var state: AppBarStateChangeListener.State = AppBarStateChangeListener.State.COLLAPSED

    val viewModel: ScheduleFragmentViewModel by viewModels()

    /**
     * Read from ScheduleSpecs on every access rather than cached, so the fragment always uses
     * whatever datasource is set at that moment.
     */
    private val datasource: ScheduleDatasource?
        get() = ScheduleSpecs.datasource

    private val delegate: ScheduleDelegate?
        get() = ScheduleSpecs.delegate


    /**
     * Stays true until the first month button click, and keeps the app bar listener from reacting
     * to offset changes before then.
     */
    private var initialState = true


    override val appBarChangeListener: AppBarStateChangeListener by lazy {
        object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout, newState: State, offset: Int
            ) {
                if (initialState) return
              // Broadcasts the nested-scroll flag only when the view model reports that this new
              // app bar state changed its own state.
              if(this@ScheduleFragment.viewModel.tryToUpdateStateForOffsetchange(newState)){
                    updateNestedScroll()
                }

            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both controller slots point at this instance, so ScheduleSpecs holds a reference to it.
        ScheduleSpecs.sheetController = this
        ScheduleSpecs.calendarSheetController = this
        // Registered here and removed in onDestroy, so the refresh receiver lives as long as the
        // fragment, not just its view.
        setUpReceivers()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
     binding = DataBindingUtil.inflate<FragmentScheduleBinding>(
            inflater,
            R.layout.fragment_schedule, container, false
        );
        // The lifecycle owner lets LiveData bound in the layout update the views; actions lets the
        // layout call this fragment's ScheduleFragmentActions handlers.
        binding?.lifecycleOwner = this
         binding?.viewModel = viewModel
         binding?.actions = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpAddEventButton()
        CoroutineScope(Dispatchers.IO).launch {
            setUpAppBar()
        }
        // The pager adapter must exist before selectedDate or performRefreshAction can resolve
        // page dates; until then they fall back to now or do nothing.
        setUpViewPager()
        setUpBottomSheet()
        // Starts with the sheet hidden even when enabled, then broadcasts the initial
        // nested-scroll flag.
        hideBottomSheet()
        updateNestedScroll()
    }


    override fun onPause() {
        super.onPause()
        hideBottomSheet()
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let { rmReceivers(it) }

    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_calendar -> viewModel.updateForToday()
            R.id.action_refresh -> performRefreshAction()
            R.id.action_share -> delegate?.didSelectShareOption(this)
            else -> delegate?.didSelectExtraOptionWithId(item.itemId, this)

        }
        // Always consumes the click, including ids forwarded to the delegate as extra options.
        return true
    }

    override fun onMonthButtonClick() {
        val layoutParams = (binding?.appBarLayout?.layoutParams) as? CoordinatorLayout.LayoutParams
        // Scrolling of the app bar is unlocked only when its behavior is a
        // BlockableAppBarLayoutBehavior; otherwise the cast yields null and nothing changes.
        val behavior = layoutParams?.behavior as? BlockableAppBarLayoutBehavior
        behavior?.shouldScroll = true
        // From here on the app bar listener reacts to state changes.
        this.initialState = false
        viewModel.didClickOnMonthButton()
        updateNestedScroll()
    }

    override fun onActionSelected(actionItem: SpeedDialActionItem?): Boolean {
        // Returns false when the item is null or no delegate is set; otherwise returns the
        // delegate's answer for the item id and selectedDate.
        return actionItem?.let {
            delegate?.didSelectFloatAction(
                it.id, selectedDate(), this
            )
        } ?: false
    }

    override fun setUpReceivers() {
        context?.let {
            // A RefreshSchedule broadcast reloads the three pages around the current one; no
            // receiver is registered if the fragment has no context yet.
            addListenerFor(LocalNotifications.RefreshSchedule, it) {_,_->
                performRefreshAction()
            }
        }
    }


    private fun setUpAddEventButton() {
        val context = context ?: return
        val datasource = datasource
        if (datasource != null) {
            val actions = arrayListOf<SpeedDialActionItem>()
            // Each datasource option becomes a mini button with a white background, and its tint
            // colours both the icon and the label.
            for (action in datasource.floatButtonOptions()) {
                val color = ResourcesCompat.getColor(resources, action.tint, null)
                actions.add(
                    SpeedDialActionItem.Builder(action.id, action.image).setFabBackgroundColor(
                        ResourcesCompat.getColor(
                            resources, android.R.color.white, null
                        )
                    ).setFabImageTintColor(color).setLabel(action.title).setLabelColor(color)
                        .create()
                )
            }
            // Posted to the view's queue so the items are added after the current layout pass;
            // nothing is added if the view is gone.
            view?.post {
                binding?.addEventButton?.addAllActionItems(actions)
            }
        }
        ScheduleSpecs.appearanceDelegate?.floatButtonAppearance()?.let {
            it.image?.let { it1 ->
                binding?.addEventButton?.setMainFabClosedDrawable(
                    ContextCompat.getDrawable(context, it1))
                // A custom closed icon is shown unrotated when the dial opens.
                binding?.addEventButton?.mainFabAnimationRotateAngle = 0f
            }
            it.tint?.let { it1 ->
                binding?.addEventButton?.mainFabClosedIconColor =
                    ContextCompat.getColor(context, it1)
            }
        }
        binding?.addEventButton?.setOnChangeListener(object : SpeedDialView.OnChangeListener {
            override fun onMainActionSelected(): Boolean {
                val hasActions = (this@ScheduleFragment.datasource?.floatButtonOptions()?.isNotEmpty() ?: false)
                // With options present the delegate is not called here; without them, a main
                // button tap sends selectedDate to didSelectFloatButton.
                if (hasActions) return false
                delegate?.didSelectFloatButton(selectedDate(), this@ScheduleFragment)
                return false
            }

            override fun onToggleChanged(isOpen: Boolean) {


            }

        })
    }


    private fun setUpAppBar() {


    }


    private fun setUpViewPager() {
        // The adapter receives the view model's date range and a reference to enableNestedScroll,
        // which it can query for the nested-scroll state.
        adapter = DaysPagerAdapter(
            this,
            viewModel.totalYears,
            viewModel.minDate,
            viewModel.maxDate,
            viewModel.todayFirstHour,
            viewModel::enableNestedScroll
        )
        binding?.daysViewPager?.adapter = adapter

        binding?.daysViewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any page swipe closes the event sheet so it never shows an event from another
                // day.
                hideBottomSheet()
            }
        })

    }


    private fun setUpBottomSheet() {
        // A missing delegate counts as enabled; the same default is used by every sheet method
        // below.
        val enable = ScheduleSpecs.delegate?.bottomSheetEnabled ?: true
        if (enable) {
            binding?.eventFragment?.let {
                it.visibility = View.VISIBLE
                BottomSheetBehavior.from(it).addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Every sheet state change goes through didUpdateBottomSheetBehavior.
                        didUpdateBottomSheetBehavior(newState)
                    }


                })
            }
        } else {
            binding?.eventFragment?.visibility = View.GONE
        }
    }

    private fun performRefreshAction(){
        this.adapter?.let { adapter->
            binding?.daysViewPager?.currentItem?.let { currentItem ->
                ((currentItem - 1)..(currentItem + 1)).forEach {
                    val date = adapter.dateForPage(it)

                    val strDate: String =  SimpleDateFormat.getDateInstance().format(date)

                    LocalNotifications.RefreshEvents.With(strDate).notifyUpdate(this.context)
                }
            }
        }
        // Month schemes are reloaded even when the adapter or binding is null.
        viewModel.reloadSelectedDateMonthSchemes()
    }

    // Current time of day moved onto the selected page's date, plus 30 minutes
    private fun selectedDate(): Date {
        val date = adapter?.dateForPage(binding?.daysViewPager?.currentItem ?: 0) ?: Date()
        val pageCalendar = Calendar.getInstance(Locale.getDefault())
        pageCalendar.timeInMillis = date.time
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.set(Calendar.YEAR, pageCalendar.get(Calendar.YEAR))
        cal.set(Calendar.DAY_OF_MONTH, pageCalendar.get(Calendar.DAY_OF_MONTH))
        cal.set(Calendar.MONTH, pageCalendar.get(Calendar.MONTH))
        // Example: at 14:10 with the 5 March page selected, the result is 5 March 14:40.
        cal.add(Calendar.SECOND, 30 * 60)
        return cal.time
    }


    internal fun updateNestedScroll(){

        LocalNotifications.NestedScroll.notifyUpdate(context, Bundle().apply {
            // The receiver reads the view model's current answer under the "enable" key.
            putBoolean("enable", viewModel.enableNestedScroll())
        })
    }


    override fun updateSheetForNewEventTemplateChanges(startDate: Date, endDate: Date) {
        // The tag matches the one showBottomSheet uses when it places the detail fragment; if no
        // fragment is there, or it is not an EventDetailView, nothing happens.
        val controller = childFragmentManager.findFragmentByTag("eventFragTag")
        (controller as? EventDetailView)?.updateWith(startDate, endDate)

    }

    override fun updateBottomSheetBehavior(sheetBehavior: Int) {
        val enable = ScheduleSpecs.delegate?.bottomSheetEnabled ?: true
        if (enable) {
            binding?.eventFragment?.let {
                BottomSheetBehavior.from(it).state = sheetBehavior
                if (sheetBehavior == BottomSheetBehavior.STATE_HIDDEN) {
                    // Apart from the sheet callback, hiding through this method also broadcasts
                    // HideEventTemplate directly.
                    LocalNotifications.HideEventTemplate.notifyUpdate(context)
                }
            }
        }
    }

    fun didUpdateBottomSheetBehavior(sheetBehavior: Int) {
        val enable = ScheduleSpecs.delegate?.bottomSheetEnabled ?: true
        if (enable) {
            if (sheetBehavior == BottomSheetBehavior.STATE_HIDDEN) {
                LocalNotifications.HideEventTemplate.notifyUpdate(context)
            }
            // Every state change refreshes the neighbouring pages and month schemes, not just
            // hiding.
            performRefreshAction()

        }
    }

    override fun showBottomSheet(event: Event , collapsed:Boolean) {

        val enableBottomSheet = ScheduleSpecs.delegate?.bottomSheetEnabled ?: true
        if (enableBottomSheet) {
            // The delegate builds the detail fragment; a null result leaves the sheet content and
            // state unchanged.
            val eventFragment: EventDetailFragment? =
                delegate?.didSelectEvent(event, activity?.applicationContext ?: context)
            binding?.eventFragment?.let {
                BottomSheetBehavior.from(it).apply {
                   eventFragment?.bottomSheetCallback?.let {callback ->
                        addBottomSheetCallback(callback)
                    }
                    eventFragment?.let {fragment->
                        childFragmentManager.beginTransaction().apply {
                            // The state is set only after the transaction commits, so the sheet
                            // opens with the new fragment already in place.
                            runOnCommit {
                                state = if(collapsed){
                                    BottomSheetBehavior.STATE_COLLAPSED
                                }else{
                                    BottomSheetBehavior.STATE_EXPANDED
                                }
                            }
                            replace(R.id.eventFragment, fragment, "eventFragTag")
                                .commit()
                        }

                    }

                }
            }

        } else if(!collapsed) {
            // With the sheet disabled, a collapsed request does nothing and an expanded one only
            // notifies the delegate; the returned fragment is ignored.
            delegate?.didSelectEvent(event, activity?.applicationContext ?: context)
        }
    }

   companion object{
       /**
        * Reads one Calendar field in the default time zone and locale; for example, Calendar.MONTH
        * for a March date gives 2, because months start at zero.
        */
       fun fieldOfDate(date: Date, field: Int): Int {
           val instance = Calendar.getInstance()
           instance.time = date
           return instance.get(field)
       }
   }
    override fun hideBottomSheet() {

        val enable = ScheduleSpecs.delegate?.bottomSheetEnabled ?: true
        if (enable) {
            binding?.eventFragment?.let {
                // Has no effect when the sheet is disabled, so callers need not check the flag.
                BottomSheetBehavior.from(it).state =
                    BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }


    override  fun collapseCalendarSheet(){
               // The view model is updated first, so the broadcast that follows carries the new
               // nested-scroll state.
               viewModel.collapseAppBar()
        updateNestedScroll()

    }

    override fun expandCalendarSheet(){
        viewModel.expandAppBar()
        updateNestedScroll()

    }

    override fun loadMonthScheme(){
        viewModel.loadMonthSchemes()
    }



}

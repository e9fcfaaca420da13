/*
 * Turns the partner's onboarding flags into a seven-step quick-start checklist for the UI. The
 * partner LiveData is mapped to the profile's onboarding status, which feeds seven step-status
 * mediators and the view-mode mediator. Each emission recomputes the step statuses, marks at most
 * one step Current and recalculates which rows and the congratulations view are visible. The view
 * mode moves between Hidden, Small and Large through the status rules or toggleViewMode. Step
 * statuses and visibility flags are matched by array position, so both arrays must list the steps
 * in the same order.
 */
package com.pelritec.nucleus.upmeprofissional.ui.quickstart

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalOnboardingStatus
import com.pelritec.nucleus.upmeprofissional.repository.PartnerOnboardingRepository
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository

/**
 * tokensSharedPreferences only goes to the two repositories; appPreferences is kept for the
 * old-account sync.
 */
class QuickStartViewModel(
    tokensSharedPreferences: SharedPreferences,
    private val appPreferences: SharedPreferences
) : ViewModel() {

    private val partnerRepository = PartnerRepository(tokensSharedPreferences)
    private val onboardingRepository = PartnerOnboardingRepository(tokensSharedPreferences)
    /**
     * Null when the partner or its profile is missing; every step then becomes Pending and
     * completed reads false.
     */
    private val onboardingStatus: LiveData<ProfessionalOnboardingStatus?> = partnerRepository.partnerLiveData().map {
        it?.profile?.onboardingStatus
    }

    /**
     * Each status stays unset until onboardingStatus first emits; a mediator's sources only feed
     * it while it has an active observer.
     */
    val serviceStepStatus = MediatorLiveData<StepStatus>()
    val requestStepStatus = MediatorLiveData<StepStatus>()
    val portfolioStepStatus = MediatorLiveData<StepStatus>()
    val workingPeriodsStepStatus = MediatorLiveData<StepStatus>()
    val paymentMethodsStepStatus = MediatorLiveData<StepStatus>()
    val addressStepStatus = MediatorLiveData<StepStatus>()
    val profileLinkStepStatus = MediatorLiveData<StepStatus>()

    /**
     * Row visibility flags, index-aligned with stepsAsArray in
     * updateStepsVisibilityForVisualizationMode; all start false.
     */
    var serviceStepVisible = MutableLiveData(false)
    var requestStepVisible = MutableLiveData(false)
    var portfolioStepVisible = MutableLiveData(false)
    var workingPeriodsStepVisible = MutableLiveData(false)
    var paymentMethodsStepVisible = MutableLiveData(false)
    var addressStepVisible = MutableLiveData(false)
    var profileLinkStepVisible = MutableLiveData(false)
    var congratsViewVisible = MutableLiveData(false)

    /**
     * Starts Hidden until verifyIfShouldShowQuickStart or toggleViewMode changes it.
     */
    val visualizationMode = MediatorLiveData<QuickStartViewMode>().apply {
        value = QuickStartViewMode.Hidden
    }

    // true while any step has not been defined yet
    private val atLeastOneIsUndefined: Boolean
        get() = serviceStepStatus.value == StepStatus.Undefined ||
                requestStepStatus.value == StepStatus.Undefined ||
                portfolioStepStatus.value == StepStatus.Undefined ||
                workingPeriodsStepStatus.value == StepStatus.Undefined ||
                paymentMethodsStepStatus.value == StepStatus.Undefined ||
                addressStepStatus.value == StepStatus.Undefined ||
                profileLinkStepStatus.value == StepStatus.Undefined

    /**
     * True only when a status exists and all seven flags are true.
     */
    private val completed: Boolean
        get() = onboardingStatus.value?.let {
            it.service && it.request && it.portfolioPicture &&
                    it.days && it.paymentMethod && it.address && it.shareSite
        } ?: false

    /**
     * When true it counts as an undefined step, which keeps the quick start hidden.
     */
    private var isSyncingWithServer = false

    init {
        setUpObservers()
    }

    /**
     * Fixes the step order used by both the Current search and the row visibility.
     */
    private fun stepsAsArray(): Array<MutableLiveData<StepStatus>> {
        return arrayOf(
            this.serviceStepStatus,
            this.requestStepStatus,
            this.portfolioStepStatus,
            this.workingPeriodsStepStatus,
            this.paymentMethodsStepStatus,
            this.addressStepStatus,
            this.profileLinkStepStatus
        )
    }

    /**
     * Small goes to Large, while Large and Hidden both go to Small, so toggling can reveal a
     * hidden quick start.
     */
    fun toggleViewMode() {
        visualizationMode.value =
            if (visualizationMode.value == QuickStartViewMode.Small)
                QuickStartViewMode.Large
            else
                QuickStartViewMode.Small

        updateStepsVisibilityForVisualizationMode()
    }

    private fun setUpObservers() {
        // Every step callback reruns the Current search over all seven values, so the result
        // settles once the last step has read the new status.
        serviceStepStatus.addSource(onboardingStatus) {
            serviceStepStatus.value = defineStatusBy(it?.service)
            verifyViewVisibilityAndCurrentStep()
        }

        requestStepStatus.addSource(onboardingStatus) {
            requestStepStatus.value = defineStatusBy(it?.request)
            verifyViewVisibilityAndCurrentStep()
        }

        portfolioStepStatus.addSource(onboardingStatus) {
            portfolioStepStatus.value = defineStatusBy(it?.portfolioPicture)
            verifyViewVisibilityAndCurrentStep()
        }

        workingPeriodsStepStatus.addSource(onboardingStatus) {
            workingPeriodsStepStatus.value = defineStatusBy(it?.days)
            verifyViewVisibilityAndCurrentStep()
        }

        paymentMethodsStepStatus.addSource(onboardingStatus) {
            paymentMethodsStepStatus.value = defineStatusBy(it?.paymentMethod)
            verifyViewVisibilityAndCurrentStep()
        }

        addressStepStatus.addSource(onboardingStatus) {
            addressStepStatus.value = defineStatusBy(it?.address)
            verifyViewVisibilityAndCurrentStep()
        }

        profileLinkStepStatus.addSource(onboardingStatus) {
            profileLinkStepStatus.value = defineStatusBy(it?.shareSite)
            verifyViewVisibilityAndCurrentStep()
        }

        visualizationMode.addSource(onboardingStatus) {
            verifyIfShouldShowQuickStart()
        }
    }

    /**
     * True gives Completed; false and null both give Pending, so this never returns Undefined or
     * Current.
     */
    private fun defineStatusBy(itemIsDone: Boolean?): StepStatus {
        return itemIsDone?.let {
            if (it) {
                StepStatus.Completed
            } else {
                StepStatus.Pending
            }
        } ?: StepStatus.Pending
    }

    /**
     * Synchronized on this instance, so the reset-and-mark pass and the visibility pass of two
     * calls cannot interleave.
     */
    @Synchronized
    private fun verifyViewVisibilityAndCurrentStep() {
        verifyForCurrentStep()
        updateStepsVisibilityForVisualizationMode()
    }

    private fun verifyIfShouldShowQuickStart() {
        val currentValue = visualizationMode.value

        val atLeastOneIsUndefined = this.atLeastOneIsUndefined || this.isSyncingWithServer

        val isCompletedAndVisualizationModeIsHidden =
            completed && currentValue == QuickStartViewMode.Hidden

        val isNotCompletedAndVisualizationModeIsHidden =
            (currentValue == QuickStartViewMode.Hidden) && !atLeastOneIsUndefined

        val shouldHideQuickStart =
            atLeastOneIsUndefined || isCompletedAndVisualizationModeIsHidden

        val shouldShowQuickStartForTheFirstTime =
            isNotCompletedAndVisualizationModeIsHidden || completed

        // Worked cases: unfinished steps while Hidden give Small; all done while Small or Large
        // gives Small, which shows the congrats view; all done while Hidden stays Hidden;
        // unfinished while Small or Large keeps the mode; any undefined step gives Hidden.
        visualizationMode.value = when {

            shouldHideQuickStart -> {
                QuickStartViewMode.Hidden
            }
            shouldShowQuickStartForTheFirstTime -> {
                QuickStartViewMode.Small
            }
            else -> {
                visualizationMode.value
            }
        }

        updateStepsVisibilityForVisualizationMode()
    }

    private fun verifyForCurrentStep() {
        val steps = stepsAsArray()

        // Clearing the old Current first leaves at most one Current after the pass.
        steps.forEach {
            if (it.value == StepStatus.Current)
                it.value = StepStatus.Pending
        }

        // Marks step 0 if it is Pending, else the first Pending step whose predecessor is
        // Completed; return leaves the whole function. Example: Completed, Completed, Pending,
        // Pending makes index 2 Current, and with every step Completed none is Current.
        steps.forEachIndexed { index, mutableLiveData ->
            if (index > 0) {
                val previousStep = stepsAsArray()[index - 1]
                if (previousStep.value == StepStatus.Completed && mutableLiveData.value == StepStatus.Pending) {
                    mutableLiveData.value = StepStatus.Current
                    return
                }
            } else if (mutableLiveData.value == StepStatus.Pending) {
                mutableLiveData.value = StepStatus.Current
                return
            }
        }
    }

    private fun updateStepsVisibilityForVisualizationMode() {
        val stepsView = arrayOf(
            this.serviceStepVisible,
            this.requestStepVisible,
            this.portfolioStepVisible,
            this.workingPeriodsStepVisible,
            this.paymentMethodsStepVisible,
            this.addressStepVisible,
            this.profileLinkStepVisible
        )

        val steps = stepsAsArray()

        when (visualizationMode.value) {

            QuickStartViewMode.Small -> {
                // Example with index 3 Current: rows 0 to 2 are hidden, index 3 shows rows 2 and
                // 3, and later rows are hidden; the forward pass lets each true overwrite the
                // false set one iteration earlier.
                steps.forEachIndexed { index, stepStatus ->
                    val isCurrent = stepStatus.value == StepStatus.Current

                    // Row 0 is hidden on its own pass, so the index 1 pass must turn it back on;
                    // the labelled return moves on to index 2.
                    if (index == 1 && steps.first().value == StepStatus.Current) {
                        stepsView[index].value = true
                        stepsView.first().value = true
                        // first step is current: show it together with the next one
                        return@forEachIndexed
                    }

                    if (index >= 1 && isCurrent) {
                        stepsView[index - 1].value = true
                        stepsView[index].value = true
                    } else {
                        stepsView[index].value = false
                    }

                }

                // With no Current step every row is hidden, and only the congrats view can show.
                congratsViewVisible.value = completed
            }
            QuickStartViewMode.Large -> {
                stepsView.forEach {
                    it.value = true
                }

                congratsViewVisible.value = false
            }
            else -> {}
        }
    }

    /**
     * Nothing here updates the steps directly; they change only when the partner LiveData emits.
     */
    fun syncOnboardingStatusOfOldPartnerAccount() {
        onboardingRepository.syncOnboardingStatusOfOldPartnersAccounts(appPreferences)
    }
}

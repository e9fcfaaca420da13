/*
 * Polls the status of a contacts import and publishes it through importStatus. A Timer calls
 * updateImportStatus one second after start and then every ten seconds. Each call reads the import
 * id kept in the shared preferences and, when one exists, launches a repository check in
 * viewModelScope. A finished check stores the result, and a completed one clears the id and
 * cancels the timer. Clearing the ViewModel also stops polling and drops the stored id.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritec.nucleus.upmeprofissional.dto.ImportContactsStatusDTO
import com.pelritec.nucleus.upmeprofissional.repository.GuestRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MyClientsImportStatusViewModel(
    val tokensSharedPreferences: SharedPreferences,
) : ViewModel() {
    private val guestRepository = GuestRepository(tokensSharedPreferences)
    /**
     * Null until startCheckingImportStatus runs. restartCheckingImportStatus sets it back to null,
     * because a cancelled Timer cannot be scheduled again.
     */
    private var checkImportStatusTimer: Timer? = null

    val importStatus = MutableLiveData(ImportContactsStatusDTO.none)

    /**
     * True while the status is none, so the first poll that finds an id posts processing once,
     * before any answer arrives.
     */
    private val thereWasNotImportIdOnLastCheck: Boolean
        get() = importStatus.value == ImportContactsStatusDTO.none

    override fun onCleared() {
        super.onCleared()
        stopCheckingImportStatus()
        SharedPreferencesHelper.clearClientsImportProcessId(tokensSharedPreferences)
    }

    fun restartCheckingImportStatus() {
        checkImportStatusTimer?.cancel()
        checkImportStatusTimer?.purge()
        resetImportStatus()
        // startCheckingImportStatus only builds a timer when this field is null, so without this
        // line the restart would not poll.
        checkImportStatusTimer = null
        startCheckingImportStatus()
    }

    fun startCheckingImportStatus() {
        // After stopCheckingImportStatus the cancelled timer stays in the field, so this call then
        // does nothing; only restartCheckingImportStatus polls again.
        if (checkImportStatusTimer == null) {
            checkImportStatusTimer = Timer()
            checkImportStatusTimer?.schedule(object : TimerTask() {
                override fun run() {
                    updateImportStatus()
                }
            }, 1000, 10000)
        }
    }

    private fun resetImportStatus() {
        // Uses setValue, so this must run on the main thread, unlike the posts in
        // updateImportStatus.
        importStatus.value = ImportContactsStatusDTO.none
    }

    private fun updateImportStatus() {
        // Runs on the Timer's thread, hence postValue below. The id is read afresh on each tick,
        // so an id stored later is picked up by the next poll.
        val importId = SharedPreferencesHelper.getClientsImportProcessId(tokensSharedPreferences)
        if (importId == null) {
            importStatus.postValue(ImportContactsStatusDTO.none)
        } else {
            if (thereWasNotImportIdOnLastCheck)
                importStatus.postValue(ImportContactsStatusDTO.processing)
            checkAndUpdateImportStatus(importId)
        }
    }

    private fun checkAndUpdateImportStatus(importId: String) {
        viewModelScope.launch {
            checkImportStatus(importId).collect {
                // Only a finished response (success or failure) updates the status; a failure with
                // no data falls back to none. The collect runs on the main thread (viewModelScope),
                // so the status is set at once and the check below reads the one just fetched.
                if (!it.executionStatus.isExecuting) {
                    importStatus.value = it.data ?: ImportContactsStatusDTO.none
                    clearImportIdAndStopCheckingIfCompleted()
                }
            }
        }
    }

    private fun checkImportStatus(importId: String): Flow<RepositoryResponse<ImportContactsStatusDTO>> {
        return guestRepository.checkGuestsImportStatus(importId)
    }

    @VisibleForTesting
    internal fun clearImportIdAndStopCheckingIfCompleted() {
        // The completed status stays set, so the card keeps showing the import's end.
        importStatus.value?.also {
            if (it.isCompleted()) {
                SharedPreferencesHelper.clearClientsImportProcessId(tokensSharedPreferences)
                stopCheckingImportStatus()
            }
        }
    }

    fun stopCheckingImportStatus() {
        checkImportStatusTimer?.cancel()
        checkImportStatusTimer?.purge()
    }
}

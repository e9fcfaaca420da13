/*
 * Possible states of one checklist step in QuickStartViewModel.
 */
package com.pelritec.nucleus.upmeprofissional.ui.quickstart

enum class StepStatus {
    Undefined,
    Pending,
    Completed,
    Current
}

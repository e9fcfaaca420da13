/*
 * Display states of the quick-start panel; Hidden removes it entirely.
 */
package com.pelritec.nucleus.upmeprofissional.ui.quickstart

enum class QuickStartViewMode{
    Large, Small, Hidden,
}

/*
 * Declares an empty class with no members or behaviour.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase.planChooser

class SubscriptionPlansAdapterKt

/*
 * Plain holders of Moip plan and subscriber codes, all of them optional.
 */
package com.pelritec.nucleus.upmeprofissional.models

class MoipPlan(var code: String? = null, var id: String? = null, var name: String? = null)

class MoipSubscriber(var code: String? = null)

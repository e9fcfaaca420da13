/*
 * Pairs an ApiPartnerProfileViewsInterval date with a view count.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiPartnerProfileViews (
    val date: ApiPartnerProfileViewsInterval,
    val views: Int)

/*
 * API body giving a date range; either bound may be null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.util.Date

class ApiPartnerProfileViewsInterval(val startDate: Date?, val endDate: Date?)

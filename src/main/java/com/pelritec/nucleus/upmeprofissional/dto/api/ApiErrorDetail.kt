/*
 * One error entry from the API; each field is optional.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiErrorDetail(val msg: String? = null, val param: String? = null, val location: String? = null)

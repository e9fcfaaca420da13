/*
 * Wraps an ArrayList of ApiPagarmePlan entries under the gatewayPagarme field.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiPagarmePlans(val gatewayPagarme: ArrayList<ApiPagarmePlan>)

/*
 * Carries one read-only, non-null establishment name string and nothing else.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiChangeEstablishmentName (val establishmentName: String)

/*
 * Wraps one non-null longDynamicLink string, stored read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiGenerateShortLink (val longDynamicLink: String)

/*
 * Carries a page number, page total, count and results of generic type T.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiPageResult<T>(
    val page: Int,
    val pagesTotal: Int,
    val count: Int,
    val results: T
)

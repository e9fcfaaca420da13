/*
 * Sort direction for API queries, descending or ascending, with lowercase constants.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

enum class ApiSortByOrder {
    desc,
    asc
}

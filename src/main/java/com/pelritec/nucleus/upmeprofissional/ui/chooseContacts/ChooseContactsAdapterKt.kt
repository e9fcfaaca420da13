package com.pelritec.nucleus.upmeprofissional.ui.chooseContacts

/**
 * Takes the first character of the first two space-separated words, e.g. "Ana Maria Silva" gives
 * "AM". Null yields an empty string.
 */
internal fun buildNameInitials(name: String?): String {
    return name?.split(" ")?.let {
        if (it.isEmpty()) {
            ""
        } else {
            it.first().trim().firstOrNull()?.toString().orEmpty() + if (it.size > 1) {
                it[1].trim().firstOrNull()?.toString().orEmpty()
            } else {
                ""
            }
        }
    } ?: ""
}

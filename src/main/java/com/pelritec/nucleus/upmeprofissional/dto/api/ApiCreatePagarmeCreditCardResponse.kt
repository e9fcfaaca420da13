/*
 * Read-only card record in which no field is nullable. Both timestamps are typed as Date, while
 * the expiration date stays a plain String.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.util.Date

class ApiCreatePagarmeCreditCardResponse (
    val id: String,
    val date_created: Date,
    val date_updated: Date,
    val brand: String,
    val holder_name: String,
    val first_digits: String,
    val last_digits: String,
    val expiration_date: String,
    val country: String,
    val fingerprint: String
)

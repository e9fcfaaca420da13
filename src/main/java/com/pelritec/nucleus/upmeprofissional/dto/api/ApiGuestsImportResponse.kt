/*
 * Holds an import status together with an _id string, both read-only.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.dto.ImportContactsStatusDTO

class ApiGuestsImportResponse (
    val status: ImportContactsStatusDTO,
    val _id: String)

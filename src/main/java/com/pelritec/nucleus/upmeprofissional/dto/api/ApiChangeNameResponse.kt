/*
 * Extends ApiProfessionalAccount with an optional profile holding a slug and link. The id, account
 * and status go straight to the parent, and status and profile default to null.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.ProfessionalAccount
import com.pelritec.nucleus.upmeprofissional.models.ProfessionalProfileLink

class ApiChangeNameResponse(_id: String, account: ProfessionalAccount, status: String? = null, var profile : LinkProfile? = null) : ApiProfessionalAccount(_id, account, status) {

    class LinkProfile(var slug: String, var link: ProfessionalProfileLink )
}

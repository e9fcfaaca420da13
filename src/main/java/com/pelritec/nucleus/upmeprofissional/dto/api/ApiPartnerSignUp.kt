/*
 * Holds sign-up fields that are all nullable, mutable and default to null, and is Serializable.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import java.io.Serializable

class ApiPartnerSignUp(var establishmentName:String? = null,var name:String?=null,var email:String? = null,var password:String?=null,var phoneNumber:String?=null):Serializable {
}

/*
 * Single-field class holding a picture URL; equality is by reference.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiProfilePicture(val pictureUrl: String)

/*
 * Boleto barcode, link and expiration date, each nullable, so any of them may be absent.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable
import java.util.Date

data class PagarmeBoleto(
  val boletoBarcode: String?,
  val boletoUrl: String?,
  val boletoExpirationDate: Date?,
) : Serializable

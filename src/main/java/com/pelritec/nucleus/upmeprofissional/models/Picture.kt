/*
 * Titled image reference; toString prints the title, a colon, then the url, and leaves desc out.
 */
package com.pelritec.nucleus.upmeprofissional.models

import java.io.Serializable

data class Picture(
  val url: String,
  val title: String,
  val desc: String
) : Serializable {
  override fun toString(): String {
    return "$title: $url"
  }
}

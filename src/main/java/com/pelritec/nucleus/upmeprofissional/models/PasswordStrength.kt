/*
 * Strength levels as plain ints from 0 to 4, where higher means harder to guess.
 */
package com.pelritec.nucleus.upmeprofissional.models

object PasswordStrength {
  val tooGuessable = 0
  val veryGuessable = 1
  val somewhatGuessable = 2
  val safelyUnguessable = 3
  val veryUnguessable = 4
}

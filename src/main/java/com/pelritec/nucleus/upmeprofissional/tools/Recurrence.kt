/*
 * Plain value pairing a recurrence mode with a cycle count, with no behavior of its own.
 */
package com.pelritec.nucleus.upmeprofissional.tools

data class Recurrence(val mode: Mode, val cyclesCount: Int) {
    enum class Mode {

        none,
        infinite,
        finite;

    }
}

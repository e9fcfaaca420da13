/*
 * Application class that adds nothing to NucleusApplication.
 */
package com.pelritec.nucleus.upmeprofissional.tools

class UpmeApplication : NucleusApplication() {
}

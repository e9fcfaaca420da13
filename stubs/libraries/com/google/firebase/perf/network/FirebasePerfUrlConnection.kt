// Stand-in for Firebase Performance, written for this app because firebase-perf isn't served: no tracing,
// the connection is handed back as it is.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}

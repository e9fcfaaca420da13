// Stand-in for Firebase Remote Config, written for this app because firebase-config isn't served: no server.
// Values are the XML defaults, overridden by the Java system property upme.remoteConfig.<key>; fetch completes at once.
package com.google.firebase.remoteconfig

import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {
    private val defaults = ConcurrentHashMap<String, String>()

    /** Reads <defaultsMap><entry><key/><value/></entry>...</defaultsMap>. */
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        try {
            val parser = app.applicationContext.resources.getXml(resourceId)
            var tag: String? = null
            var key: String? = null
            var value = ""
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") value = parser.text
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            key?.let { defaults[it] = value }
                            key = null
                            value = ""
                        }
                        tag = null
                    }
                }
            }
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        return Tasks.forResult(null)
    }

    /**
     * Always true, while the library gives false when nothing new was activated.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    /**
     * Unlike the library, "t" and "y" give false here.
     */
    fun getBoolean(key: String): Boolean =
        (System.getProperty("upme.remoteConfig.$key") ?: defaults[key] ?: "").trim().lowercase() in setOf("true", "1", "yes", "on")

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        /** One instance per default FirebaseApp (which must be initialised, as with the real library). */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            synchronized(this) {
                return instance?.takeIf { it.app === app } ?: FirebaseRemoteConfig(app).also { instance = it }
            }
        }
    }
}

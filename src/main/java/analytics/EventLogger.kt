package analytics

import android.util.Log

/** The app's analytics: screens and events go to the log. */
object EventLogger {
    private const val TAG = "EventLogger"

    @JvmStatic
    fun logEvent(name: String) {
        Log.d(TAG, name)
    }

    @JvmStatic
    fun logException(tag: String, e: Throwable) {
        Log.e(TAG, tag, e)
    }
}

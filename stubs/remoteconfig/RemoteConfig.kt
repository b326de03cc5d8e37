// Stand-in for the remote config service (not served): a fetch completes at once with no remote values.
package remoteconfig

import android.os.Handler
import android.os.Looper

class RemoteConfig {
    fun fetchConfig(onFetched: () -> Unit) {
        Handler(Looper.getMainLooper()).post(onFetched)
    }
}

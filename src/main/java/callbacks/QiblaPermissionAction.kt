package callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/** The refused-permission dialog's OK (type 2): opens the app's settings, where it can be granted. */
class QiblaPermissionAction(val fragment: Fragment, val type: Int) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + fragment.requireContext().packageName))
        )
    }
}

package app.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import kotlin.jvm.internal.Ref

/**
 * type 0–2 stores the clicked index into an IntRef target. Any other value requests storage
 * permissions, so target must then be an Activity or the cast throws.
 */
class DialogClickListener(
    val target: Any,
    val type: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val ref = (target as Ref.IntRef)
                ref.element = which
            }
            1 -> {
                val ref = (target as Ref.IntRef)
                ref.element = which
            }
            2 -> {
                val ref = (target as Ref.IntRef)
                ref.element = which
            }
            else -> {
                // Ask for storage permissions with request code 3
                val view = (target as Activity)
                ActivityCompat.requestPermissions(
                    view,
                    arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                    ),
                    3,
                )
            }
        }
    }
}

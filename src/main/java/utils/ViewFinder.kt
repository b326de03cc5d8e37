@file:JvmName("ViewFinder")

package utils

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.tordarex.ringtones.R

fun <T : View> findChildViewById(root: View, id: Int): T? = root.findViewById(id)

/** Runs block on the main thread after delayMillis. */
fun runDelayed(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

/** Asks with OK and Cancel; only OK runs onOk. Nothing shows without a context. */
fun showConfirmDialog(context: Context?, title: Int, message: Int, onOk: () -> Unit) {
    context ?: return
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { _, _ -> onOk() }
        .setNegativeButton(R.string.cancel, null)
        .show()
}

fun showToast(context: Context?, message: Int) {
    context ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

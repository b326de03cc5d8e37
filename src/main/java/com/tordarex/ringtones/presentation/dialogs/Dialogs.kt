package com.tordarex.ringtones.presentation.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.ui.dialog.ItemClickListener
import com.tordarex.ringtones.R
import com.tordarex.ringtones.presentation.dialogs.enums.RingtoneSetType

object DialogHelper {
    /** An icon, a title and a message; OK runs onOk. Nothing shows without an activity. */
    @JvmStatic
    fun show(activity: Activity?, title: String, message: String, icon: Int, onOk: (() -> Unit)?) {
        if (activity == null) return
        AlertDialog.Builder(activity)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> onOk?.invoke() }
            .show()
    }
}

/** No ad could be had: the button goes on without it. */
fun showAdDialog(activity: Activity?, callback: () -> Unit) = activity?.let {
    DialogHelper.show(it, it.getString(R.string.ad_not_found), it.getString(R.string.ad_not_found_desc), R.drawable.ic_ad_ready, callback)
}

/** Setting a ringtone needs the grant to write settings: the button leads to it. */
fun showListenerDialog(activity: Activity?, listener: () -> Unit) = activity?.let {
    DialogHelper.show(it, it.getString(R.string.write_settings_title), it.getString(R.string.write_settings_desc), R.drawable.ic_set, listener)
}

/** The tone of a home list row: the button asks for it. */
fun showToneDialog(activity: Activity?, callback: () -> Unit) = activity?.let {
    DialogHelper.show(it, it.getString(R.string.get_tone), it.getString(R.string.get_tone_desc), R.drawable.ic_download, callback)
}

/** The kinds a ringtone can be set as; the tapped one goes to callback. */
fun showSetRingtoneDialog(activity: Activity?, callback: (Any?) -> Unit) {
    activity ?: return
    val kinds = listOf(RingtoneSetType.SET_RINGTONE, RingtoneSetType.SET_NOTIFICATION, RingtoneSetType.SET_ALARM)
    AlertDialog.Builder(activity)
        .setTitle(R.string.set_as)
        .setItems(kinds.map { activity.getString(it.label) }.toTypedArray(), ItemClickListener(callback, kinds, 0))
        .show()
}

package com.tordarex.ringtones.presentation.dialogs.enums

import android.media.RingtoneManager
import com.tordarex.ringtones.R

/** What to do with a ringtone: set it as one of RingtoneManager's kinds, download or share it. */
enum class RingtoneSetType(val label: Int, val ringtoneType: Int) {
    SET_RINGTONE(R.string.set_ringtone, RingtoneManager.TYPE_RINGTONE),
    SET_NOTIFICATION(R.string.set_notification, RingtoneManager.TYPE_NOTIFICATION),
    SET_ALARM(R.string.set_alarm, RingtoneManager.TYPE_ALARM),
    DOWNLOAD_RINGTONE(R.string.download, 0),
    SHARE_RINGTONE(R.string.share, 0),
}

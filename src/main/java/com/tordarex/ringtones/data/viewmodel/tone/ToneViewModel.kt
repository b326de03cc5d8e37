package com.tordarex.ringtones.data.viewmodel.tone

import android.app.Activity
import android.app.Application
import android.media.RingtoneManager
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ads.AdHolder
import analytics.EventLogger
import com.tordarex.ringtones.helpers.ToneFiles
import com.google.android.gms.ads.FullScreenContentCallback
import com.tordarex.ringtones.common.enums.ToneStatus
import com.tordarex.ringtones.presentation.dialogs.enums.RingtoneSetType
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import java.io.File

/** Copies ringtones out of the app to files, to set, download or share them. */
class ToneViewModel(application: Application) : AndroidViewModel(application) {
    /** The player's set, download and share, each with its file. */
    val statusEvents = StatusEvents<Pair<ToneStatus.Player, Any?>>()

    /** The home list's tone, with its file once it is ready. */
    val toneStatus = StatusEvents<Pair<ToneStatus, File?>>()

    /** Each status goes to the observers there when it is set: a new observer is not handed the last one. */
    class StatusEvents<T> : MutableLiveData<T>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val last = value
            super.observe(owner) { if (it !== last) observer.onChanged(it) }
        }
    }

    private var pendingTone: RingtoneItem? = null

    /** Copies the raw file ringtoneUrl to targetFile, then sets, keeps or shares it as setType says. */
    fun download(ringtoneUrl: Int, targetFile: File, setType: RingtoneSetType) {
        val context = getApplication<Application>()
        statusEvents.value = ToneStatus.DOWNLOAD to targetFile
        val status = try {
            copy(ringtoneUrl, targetFile)
            when (setType) {
                RingtoneSetType.DOWNLOAD_RINGTONE -> ToneStatus.DOWNLOAD_COMPLETE
                RingtoneSetType.SHARE_RINGTONE -> ToneStatus.SHARE
                // without the grant to write settings, SET leads the user to it
                else -> if (!Settings.System.canWrite(context)) ToneStatus.SET else {
                    RingtoneManager.setActualDefaultRingtoneUri(context, setType.ringtoneType, ToneFiles.uri(context, targetFile))
                    ToneStatus.SET_COMPLETE
                }
            }
        } catch (e: Exception) {
            EventLogger.logException("downloadRingtone", e)
            if (setType.ringtoneType == 0) ToneStatus.DOWNLOAD_ERROR else ToneStatus.SET_ERROR
        }
        statusEvents.value = status to targetFile
    }

    /** The home list's tone: shown after the ad when one is loaded, else after the ad dialog. */
    fun requestTone(activity: Activity, item: RingtoneItem) {
        if (pendingTone != null) {
            toneStatus.value = ToneStatus.IsDownloading to null
            return
        }
        pendingTone = item
        val ad = AdHolder.interstitialAd
        if (ad == null) {
            toneStatus.value = ToneStatus.AdNotFound to null
            return
        }
        toneStatus.value = ToneStatus.AdPlayReady to null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdHolder.interstitialAd = null
                downloadTone()
            }
        }
        ad.show(activity)
    }

    /** Copies the requested tone to a file and reports it ready. */
    fun downloadTone() {
        val item = pendingTone ?: return
        toneStatus.value = ToneStatus.DownloadStarted to null
        try {
            val file = File(ToneFiles.tonesDir(getApplication()), item.ringtoneTitle + ".mp3")
            copy(item.ringtoneRes, file)
            toneStatus.value = ToneStatus.ToneReady to file
        } catch (e: Exception) {
            EventLogger.logException("downloadTone", e)
        } finally {
            pendingTone = null
        }
    }

    private fun copy(rawRes: Int, targetFile: File) {
        targetFile.parentFile?.mkdirs()
        getApplication<Application>().resources.openRawResource(rawRes).use { input ->
            targetFile.outputStream().use { input.copyTo(it) }
        }
    }
}

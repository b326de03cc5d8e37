package com.tordarex.ringtones.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.tordarex.ringtones.R
import java.io.File

/** Where downloaded tones are kept, and how one is handed to other apps. */
object ToneFiles {
    /** The app's own folder that downloaded tones are copied to. */
    @JvmStatic
    fun tonesDir(context: Context) = File(context.filesDir, Environment.DIRECTORY_RINGTONES)

    /** A content uri other apps may read the tone file through. */
    @JvmStatic
    fun uri(context: Context, file: File): Uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)

    /** Offers the tone file to other apps in a share chooser. */
    @JvmStatic
    fun shareTone(activity: Activity?, file: File?) {
        if (activity == null || file == null) return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("audio/*")
            .putExtra(Intent.EXTRA_STREAM, uri(activity, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
    }
}

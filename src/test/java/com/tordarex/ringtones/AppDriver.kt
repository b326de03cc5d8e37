package com.tordarex.ringtones

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.widget.TextView
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.startup.StartupActivity
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.util.DataSource
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Drives the app as a user and a device would: the device's media decoding, taps, time passing. */
object AppDriver {

    /**
     * The device's part, which Robolectric does not decode: each raw tone's length, read from its WAV
     * header, registered for MediaPlayer and MediaMetadataRetriever.
     */
    fun registerMedia() {
        val app = RuntimeEnvironment.getApplication()
        for (field in R.raw::class.java.fields) {
            val id = field.getInt(null)
            val header = app.resources.openRawResource(id).use { it.readNBytes(44) }
            val wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
            val bytesPerSecond = wav.getInt(28)
            val millis = (wav.getInt(40).toLong() * 1000 / bytesPerSecond).toInt()
            val uri = Uri.parse("android.resource://${app.packageName}/$id")
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()), ShadowMediaPlayer.MediaInfo(millis, 0))
            ShadowMediaMetadataRetriever.addMetadata(
                DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, millis.toString()
            )
        }
    }

    /**
     * Each test is a new device with a new data folder, but FileProvider keeps the roots it read in
     * a static cache: drop the last test's. The device's clock, which Robolectric starts at zero,
     * shows today, as a phone's does.
     */
    fun newDevice() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as HashMap<*, *>).clear()
        registerMedia()
    }

    /** The title of the dialog shown last. */
    fun dialogTitle(dialog: Dialog = ShadowDialog.getLatestDialog()): String =
        dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() ?: shadowOf(dialog).title.toString()

    /** Presses a button of the dialog shown last. */
    fun press(button: Int = DialogInterface.BUTTON_POSITIVE) {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(button).performClick()
            is android.app.AlertDialog -> dialog.getButton(button).performClick()
        }
        idle()
    }

    /** Taps a row of the list in the dialog shown last. */
    fun choose(position: Int) {
        val list = when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.listView
            else -> (dialog as android.app.AlertDialog).listView
        }
        shadowOf(list).performItemClick(position)
        idle()
    }

    /** Lets background work (list diffs, geocoding) finish and post its results: until done, or for 5 s. */
    fun settle(done: () -> Boolean = { true }) {
        var waited = 0
        do {
            Thread.sleep(20)
            idle()
        } while ((waited++ < 10 || !done()) && waited < 250)
    }

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Starts the launcher and lets its countdown run out; returns the startup activity. */
    fun launch(): StartupActivity {
        newDevice()
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        idle(15)
        return startup
    }

    /** Opens the activity that activity started, as the system would. */
    fun <T : Activity> follow(activity: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(activity).nextStartedActivity
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** From the launcher to the home screen: the language picked first where the launch asks for it. */
    fun home(): MainActivity {
        val startup = launch()
        startup.findViewById<RecyclerView>(R.id.language_list)?.let { list ->
            layout(list)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
        }
        return follow(startup, MainActivity::class.java)
    }

    /** The screen shown in MainActivity's navigation host. */
    fun screen(activity: MainActivity): Fragment {
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Answers the last permission request as the system does: the permission granted or not, then
     * the result dispatched, which also ends the request.
     */
    fun answerPermission(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 })
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, request.requestCode, result)
        idle()
    }

    /** A refused permission request shows the dialog titled title, whose OK opens the app's details settings. */
    fun refusalLeadsToAppSettings(activity: Activity, title: String) {
        answerPermission(activity, granted = false)
        assertEquals(title, dialogTitle())
        press()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    /** Taps a home tile: 1 mosques, 2 prayer calendar, 3 Qibla, 5 Tasbeeh, 6 Quran. */
    fun tile(main: MainActivity, id: Int) {
        val tiles = screen(main).requireView().findViewById<RecyclerView>(R.id.features_list)
        layout(tiles)
        tiles.findViewHolderForAdapterPosition(listOf(1, 2, 3, 5, 6).indexOf(id))!!.itemView.performClick()
        idle()
    }

    /** Lays a list out at phone size, so that its rows exist. */
    fun layout(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, 1080, view.measuredHeight)
    }
}

/** The device's geocoder: it answers with the addresses that the test says are there. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses.take(maxResults)

    companion object {
        var addresses: List<Address> = emptyList()
    }
}

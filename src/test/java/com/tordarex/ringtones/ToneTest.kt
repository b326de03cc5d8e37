/*
 * Robolectric tests for getting tones out of the app: setting one as the system ringtone,
 * downloading it, sharing it, and taking it from the home list's action button with or without an
 * ad. Each test opens home and lays out its list. player() clicks a row to open FragmentPlayer.
 * Results are checked through the dialog titles AppDriver reads, the files in ToneFiles.tonesDir,
 * the chooser intent MainActivity starts and RingtoneManager's default ringtone. The grant to
 * write settings is set through the AppOpsManager shadow. AdHolder.interstitialAd is reached
 * through the class name and shared by all tests, so it is reset after each one.
 */
package com.tordarex.ringtones

import android.app.AppOpsManager
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ads.AdHolder
import com.tordarex.ringtones.helpers.ToneFiles
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.player.FragmentPlayer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToneTest {
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun openHome() {
        main = AppDriver.home()
        findList()
    }

    private fun findList() {
        // Looked up again after returning home, because the screen shown there may have a new view
        // and a new list.
        list = AppDriver.screen(main).requireView().findViewById(R.id.ringtones_list)
        AppDriver.layout(list)
    }

    @After
    fun noAd() {
        AdHolder.interstitialAd = null
    }

    /**
     * Throws ClassCastException if the latest dialog is not an AlertDialog. The idle lets its
     * content settle before it is read.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog).also { AppDriver.idle() }

    private fun dialogTitle() = AppDriver.dialogTitle()

    private fun ok() = AppDriver.press()

    /**
     * Row 1 by default, the track that the file tone below is named after.
     */
    private fun player(row: Int = 1): FragmentPlayer {
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return AppDriver.screen(main) as FragmentPlayer
    }

    private fun tap(player: FragmentPlayer, button: Int) {
        player.requireView().findViewById<ImageView>(button).performClick()
        AppDriver.idle()
    }

    private fun setAsRingtone(player: FragmentPlayer) {
        tap(player, R.id.set_button)
        // The dialog lists the kinds of tone to set, and item 0 must be Ringtone.
        val kinds = dialog().listView
        assertEquals("Ringtone", kinds.adapter.getItem(0))
        shadowOf(kinds).performItemClick(0)
        AppDriver.idle()
    }

    /** The user's answer in the settings screen that grants writing settings. */
    private fun writeSettings(mode: Int) = shadowOf(main.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), main.packageName, mode)

    /**
     * The downloaded file is named after the track title with .mp3 added, inside the directory
     * ToneFiles gives.
     */
    private val tone get() = File(ToneFiles.tonesDir(main), "Bismillahir Rahmanir Raheem.mp3")

    private fun sharedFile(): Uri {
        // Reads the next started activity from the shadow. It must be a chooser wrapping a send
        // intent whose EXTRA_STREAM holds the shared file's Uri.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        return send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
    }

    @Test
    fun setAsRingtoneWithTheGrantToWriteSettings() {
        writeSettings(AppOpsManager.MODE_ALLOWED)
        setAsRingtone(player())
        assertEquals("Ringtone set", dialogTitle())
        assertTrue(tone.length() > 44)
        // The system default ringtone must be the Uri that ToneFiles builds for the written file,
        // not the raw resource.
        assertEquals(ToneFiles.uri(main, tone), RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun setAsRingtoneWithoutTheGrantLeadsToIt() {
        writeSettings(AppOpsManager.MODE_ERRORED)
        setAsRingtone(player())
        assertEquals("Allow changing settings", dialogTitle())
        ok()
        // Without the grant, confirming the dialog opens the system screen where the user can
        // allow writing settings.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    /** Home is shown again; it and the next screen act on no status that came before. */
    private fun returnsActOnNothing(back: () -> Unit, next: () -> Unit = {}) {
        // Counts shown dialogs first, so that any dialog or activity appearing after the return
        // counts as acting on an earlier status.
        val shown = ShadowDialog.getShownDialogs().size
        back()
        AppDriver.idle()
        findList()
        next()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun downloadAndShareFromThePlayer() {
        val player = player()
        tap(player, R.id.download_button)
        assertEquals("Download completed", dialogTitle())
        // The file must be the same size as the raw resource it is copied from, which rules out a
        // partial copy.
        assertEquals(main.resources.openRawResource(R.raw.bismillahir_rahmanir_raheem).readBytes().size.toLong(), tone.length())

        returnsActOnNothing({ tap(player, R.id.back_button) }) { player(3) }

        val next = AppDriver.screen(main) as FragmentPlayer
        tap(next, R.id.share_button)
        // Share works on the row 3 track and names its file the same way as a download.
        assertEquals(ToneFiles.uri(main, File(ToneFiles.tonesDir(main), "Azaan Makkah - Ashhadu an la ilaha illa Allah.mp3")), sharedFile())
        returnsActOnNothing({ tap(next, R.id.back_button) }) { player(3) }
    }

    @Test
    fun aFailedCopyReportsTheError() {
        tone.mkdirs() // a folder where the file should go
        tap(player(), R.id.download_button)
        // Copying onto a directory fails, and the failure must show as a dialog rather than an
        // exception.
        assertEquals("Download failed", dialogTitle())
    }

    private fun askForTone() {
        // The action button on row 1 asks first, and the download only proceeds after OK.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.action_button).performClick()
        AppDriver.idle()
        assertEquals("Get this tone", dialogTitle())
        ok()
    }

    @Test
    fun toneFromTheHomeListWithoutAnAd() {
        askForTone()
        // With no ad loaded, the request waits on an Ad not available dialog that is kept for
        // later.
        assertEquals("Ad not available", dialogTitle())
        val adDialog = dialog()
        askForTone()
        // A second request while the first is pending is refused instead of starting another
        // download.
        assertEquals("Already downloading", dialogTitle())
        // Pressing the positive button of the kept ad dialog starts the pending download, which
        // ends by sharing the file.
        adDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        assertEquals("Download started", dialogTitle())
        assertEquals(ToneFiles.uri(main, tone), sharedFile())
        // Leaving home through the menu and coming back must not show the download dialogs again
        // or share the file again.
        returnsActOnNothing({
            shadowOf(main).clickMenuItem(R.id.menu_azaan)
            AppDriver.idle()
            main.onBackPressedDispatcher.onBackPressed()
        })
    }

    @Test
    fun toneFromTheHomeListAfterTheAd() {
        // With an ad loaded, the tone is shared and the ad is used up, so AdHolder.interstitialAd
        // is null afterwards.
        AdHolder.interstitialAd = InterstitialAd()
        askForTone()
        assertEquals(ToneFiles.uri(main, tone), sharedFile())
        assertEquals(null, AdHolder.interstitialAd)
        assertTrue(ShadowDialog.getShownDialogs().any { AppDriver.dialogTitle(it) == "Ad is ready" })
    }
}

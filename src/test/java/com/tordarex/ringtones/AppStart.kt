package com.tordarex.ringtones

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordarex.ringtones.presentation.home.adapters.FeatureAdapter
import com.tordarex.ringtones.presentation.home.adapters.RingtoneAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start (README): the launcher under Robolectric, its countdown, the language choice on a
 * first launch, then what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val main = AppDriver.home()
        val home = AppDriver.screen(main).requireView()
        println("== ${main.title} ==")
        println(home.findViewById<TextView>(R.id.banner).text)
        val tiles = home.findViewById<RecyclerView>(R.id.features_list).adapter as FeatureAdapter
        println("Tiles: " + tiles.currentList.joinToString(" | ") { it.featureName })
        val rows = home.findViewById<RecyclerView>(R.id.ringtones_list).adapter as RingtoneAdapter
        println("Ringtones (${rows.currentList.size}):")
        rows.currentList.forEachIndexed { i, item -> println("%2d. %-55s %s".format(i + 1, item.ringtoneTitle, item.duration)) }
    }
}

/*
 * Builds the home screen's list of ringtones and lets a player step through it. fetchingRingtones
 * runs in viewModelScope: it pairs each display title with a raw audio resource, gives each one an
 * icon in rotation and asks RingtoneUtils for data on each resource. It then adds the finished
 * items to ringtoneHolder and publishes that list through ringtonesResult. playNext reads the same
 * list, advances currentIndex and publishes the chosen item through selectedItem, so the list must
 * be filled before it is called.
 */
package com.tordarex.ringtones.data.viewmodel.ringtones

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordarex.ringtones.R
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import kotlinx.coroutines.launch
import utils.RingtoneUtils

/**
 * Extension on ViewModelRingtones that fills its holder. The work happens inside a coroutine, so
 * the list is ready some time after this call returns, not when it returns.
 */
fun ViewModelRingtones.fetchingRingtones() {
    // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is cleared,
    // which is why ringtonesResult can be set with a plain value assignment at the end.
    viewModelScope.launch {
        // The application context goes to RingtoneUtils, so the context handed over is not tied to
        // any single screen.
        val applicationContext = getApplication<Application>().applicationContext

        // Display titles paired with raw resource ids. This order is the order of the items in the
        // list and the order playNext walks. Titles are shown exactly as written here and are not
        // derived from the resource names.
        val allRingtoneNames = listOf(
            Pair("Auzubillah Minashaitan Nirajeem", R.raw.auzubillah_minashaitan_nirajeem),
            Pair("Bismillahir Rahmanir Raheem", R.raw.bismillahir_rahmanir_raheem),
            Pair("Azaan Makkah - Allah o Akbar, Allah o Akbar", R.raw.azan_makkah_allah_o_akbar_allah_o_akbar),
            Pair("Azaan Makkah - Ashhadu an la ilaha illa Allah", R.raw.azan_makkah_ashhadu_an_la_ilaha_illa_allah),
            Pair("Azaan Makkah - Ashhadu anna Muhammadan Rasulullah", R.raw.azan_makkah_ashhadu_anna_muhammadan_rasulullah),
            Pair("Azaan Makkah - Hayya ala as-Salah", R.raw.azan_makkah_hayya_ala_as_salah),
            Pair("Azaan Makkah - Hayya ala al-Falah", R.raw.azan_makkah_hayya_ala_al_falah),
            Pair("Azaan Makkah - La ilaha illa Allah", R.raw.azan_makkah_la_ilaha_illa_allah),
            Pair("Azaan Makkah Fajr - As-Salatu Khayrun Minan-Nawm", R.raw.azan_makkah_fajr_as_salatu_khayrun_minan_nawm),
            Pair("Azaan Iran - Allah o Akbar, Allah o Akbar", R.raw.azan_iran_allah_o_akbar_allah_o_akbar),
            Pair("Azaan Iran - Ashhadu an la ilaha illa Allah", R.raw.azan_iran_ashhadu_an_la_ilaha_illa_allah),
            Pair("Azaan Iran - Ashhadu anna Muhammadan Rasulullah", R.raw.azan_iran_ashhadu_anna_muhammadan_rasulullah),
            Pair("Azaan Iran - Ashhadu anna Aliyyan Waliyyullah", R.raw.azan_iran_ashhadu_anna_aliyyan_waliyyullah),
            Pair("Azaan Iran - Hayya ala as-Salah", R.raw.azan_iran_hayya_ala_as_salah),
            Pair("Azaan Iran - Hayya ala al-Falah", R.raw.azan_iran_hayya_ala_al_falah),
            Pair("Azaan Iran - Hayya ala Khayril Amal", R.raw.azan_iran_hayya_ala_khayril_amal),
            Pair("Azaan Iran - La ilaha illa Allah", R.raw.azan_iran_la_ilaha_illa_allah),
            Pair("Azaan Iran Fajr - As-Salatu Khayrun Minan-Nawm", R.raw.azan_iran_fajr_as_salatu_khayrun_minan_nawm),
            Pair("Dua After Azan", R.raw.dua_after_azan),
            Pair("Namaz Takbeer-e-Tehreema", R.raw.namaz_takbeer_e_tehreema),
            Pair("Namaz Sana", R.raw.namaz_sana),
            Pair("Namaz Tauz", R.raw.namaz_tauz),
            Pair("Namaz Tasmia", R.raw.namaz_tasmia),
            Pair("Namaz Subhana Rabbiyal Azeem", R.raw.namaz_subhana_rabbiyal_azeem),
            Pair("Namaz Sami Allahu Liman Hamidah", R.raw.namaz_sami_allahu_liman_hamidah),
            Pair("Namaz Rabbana Lakal Hamd", R.raw.namaz_rabbana_lakal_hamd),
            Pair("Namaz Subhana Rabbiyal Ala", R.raw.namaz_subhana_rabbiyal_ala),
            Pair("Namaz Assalamu Alaikum Wa Rahmatullah", R.raw.namaz_assalamu_alaikum_wa_rahmatullah),
            Pair("Fabiayiala Irabbikuma Tukazziban", R.raw.fabiayiala_irabbikuma_tukazziban),
            Pair("Labaik Allahoma Labaik", R.raw.labaik_allahoma_labaik),
            Pair(
                "Mustafa Jane Rehmat Pe Lakhon Salam",
                R.raw.mustafa_jane_rehmat_pe_lakhon_salam
            ),
            Pair("Names of Allh", R.raw.names_of_allah),
            Pair("Subhan Allah Notification", R.raw.subhan_allah_notification),
            Pair("Alhamdu Lillah Notificaiton", R.raw.alhamdu_lillah_notification),
            Pair("Allahu Akbar Notification", R.raw.allahu_akbar_notification),
            Pair("Astaghfirullah Notification", R.raw.astaghfirullah_notification),
            Pair("Beutiful Zikr Ringtone", R.raw.beautiful_zikr_ringtone),
            Pair("Bismila Hilazi", R.raw.bismila_hilazi),
            Pair("Allah ho Ringtone 1", R.raw.allah_ho_ringtone_1),
            Pair("Allah ho Ringtone 2", R.raw.allah_ho_ringtone_2),
            Pair("Kalima Tayyibah", R.raw.kalima_tayyibah),
            Pair("Kalima Shahadat", R.raw.kalima_shahadat),
            Pair("Ramadan Siren", R.raw.ramadan_siren),
            Pair("Dua Ramadan Sehri", R.raw.dua_ramadan_sehri),
            Pair("Dua Ramdan Iftaar", R.raw.dua_ramdan_iftaar),
            Pair("Dua When Entering The Mosque", R.raw.dua_when_entering_the_mosque),
            Pair("Dua for Leaving the Mosque", R.raw.dua_for_leaving_the_mosque),
            Pair("Dua Before Entering Toilet", R.raw.dua_before_entering_toilet),
            Pair("Dua Before Removing Clothes", R.raw.dua_before_removing_clothes),
        )

        // Eight icon drawables, handed out by position in the list.
        val icons = listOf(
            R.drawable.ic_ringtone_icon_01,
            R.drawable.ic_ringtone_icon_02,
            R.drawable.ic_ringtone_icon_03,
            R.drawable.ic_ringtone_icon_04,
            R.drawable.ic_ringtone_icon_05,
            R.drawable.ic_ringtone_icon_06,
            R.drawable.ic_ringtone_icon_07,
            R.drawable.ic_ringtone_icon_08
        )

        for (i in allRingtoneNames.indices) {

            // Icons are reused in a cycle when there are more ringtones than icons
            val drawableIndex = i % icons.size

            // Example: the tenth ringtone has i = 9, and 9 % 8 = 1, so it gets the second icon,
            // the same one as i = 1.
            val ringtoneDrawable = icons[drawableIndex]

            val ringtoneNameAndId = allRingtoneNames[i]

            // Arguments in order are the title, the raw resource id, the second value
            // getRingtoneInfo returns for that id, the icon and false. getRingtoneInfo is called
            // once per ringtone, before anything is published.
            val ringtoneItem = RingtoneItem(
                ringtoneNameAndId.first,
                ringtoneNameAndId.second,
                RingtoneUtils.getRingtoneInfo(applicationContext, ringtoneNameAndId.second).second,
                ringtoneDrawable,
                false
            )
            ringtoneHolder.items.add(ringtoneItem)
        }

        // Publishes the holder's own ArrayList rather than a copy, so observers and playNext share
        // one list object.
        ringtonesResult.value = ringtoneHolder.items
    }
}

/** The ringtone list of the home screen and the player's place in it. */
class ViewModelRingtones(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the one list that fetchingRingtones fills and that playNext reads.
     */
    val ringtoneHolder = RingtoneHolder()
    /**
     * Set once per fetch, after every item has been added.
     */
    val ringtonesResult = MutableLiveData<List<RingtoneItem>>()
    /**
     * Nullable, and it holds no value until the first playNext call.
     */
    val selectedItem = MutableLiveData<RingtoneItem?>()
    /**
     * Position of the selected item in ringtoneHolder.items. It starts at 0 even though nothing is
     * selected yet, so the first playNext selects index 1.
     */
    var currentIndex = 0

    /** Selects the next ringtone, from the last back to the first. */
    fun playNext() {
        val items = ringtoneHolder.items
        // Example with 3 items: from index 2, (2 + 1) % 3 = 0. An empty list makes this a modulo
        // by zero, which throws, so the list must be filled first.
        currentIndex = (currentIndex + 1) % items.size
        // Uses the value setter, which LiveData allows only on the main thread.
        selectedItem.value = items[currentIndex]
    }

    /**
     * A plain wrapper kept as a field, so the class and the extension function work on one shared
     * instance of the list.
     */
    class RingtoneHolder {
        val items = ArrayList<RingtoneItem>()
    }
}

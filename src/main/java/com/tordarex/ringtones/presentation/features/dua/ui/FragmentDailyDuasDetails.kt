/*
 * Shows one dua's title, Arabic text and translation, read from the navigation arguments, and
 * wires the header's back and share buttons. Back follows an explicit navigation action to the
 * daily duas list instead of popping the back stack. Share is made visible here. It joins the
 * texts and a store link into one plain-text message and opens the system chooser. An exception
 * from starting the chooser is logged, not thrown.
 */
package com.tordarex.ringtones.presentation.features.dua.ui

import analytics.EventLogger
import args.DuaDetailsArgs
import com.tordarex.ringtones.presentation.base.BaseFragment
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.navArgs
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentDailyDuasDetailsBinding
import com.tordarex.ringtones.helpers.extensions.navigate
import com.tordarex.ringtones.helpers.StringResources
import com.tordarex.ringtones.helpers.ClickBinder

class FragmentDailyDuasDetails : BaseFragment<FragmentDailyDuasDetailsBinding>(FragmentDailyDuasDetailsBinding::inflate) {

    /**
     * The navArgs delegate resolves this from the fragment's arguments on first access, and
     * getArgs() returns it.
     */
    private val navArgs: DuaDetailsArgs by navArgs()

    //region Init
    override fun onViewCreated() {

        binding.header.headerTitle.text = StringResources.getString(activity, R.string.daily_duas)
        binding.titleText.text = getArgs().item.title
        binding.arabicText.text = getArgs().item.duaArabic
        binding.translatedText.text = getArgs().item.duaTranslated


        ClickBinder.bind(binding.header.backButton) {
            navigate(R.id.action_fragmentDailyDuasDetails_to_fragmentDailyDuas, this@FragmentDailyDuasDetails)
        }
        binding.header.shareButton.visibility = View.VISIBLE
        ClickBinder.bind(binding.header.shareButton) {
            val appLink = "https://play.google.com/store/apps/details?id=" + context?.packageName
            // The title, Arabic text, translation and store link are separated by blank lines.
            val shareText =
                "${getArgs().item.title}\n\n${getArgs().item.duaArabic}\n\n${getArgs().item.duaTranslated}\n\n$appLink"
            val currentActivity = activity
            // A detached fragment has no activity, so the share tap then does nothing.
            if (currentActivity != null) {
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Data")
                    intent.putExtra(Intent.EXTRA_TEXT, shareText)
                    // The chooser lists any app that accepts ACTION_SEND with text/plain.
                    currentActivity.startActivity(Intent.createChooser(intent, "Choose to share"))
                } catch (e: Exception) {
                    // If no activity can take the intent, or starting one fails, the error is
                    // recorded under shareTextData instead of crashing.
                    EventLogger.logException("shareTextData", e)
                }
            }
        }
        EventLogger.logEvent("daily_dua_screen")
    }


    fun getArgs(): DuaDetailsArgs {
        return navArgs
    }

   // #endregion

}

package ads

import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.presentation.home.ui.FragmentHome

/** The ad dialog's button: the home list's tone is downloaded without the ad. */
class AdDialogCallback(private val fragment: FragmentHome) : () -> Unit {
    override fun invoke() {
        CorrectionComponent().viewModel.value.downloadTone()
    }
}

/*
 * Inflates the home menu and sends each known item to its screen through the activity's navigation
 * host.
 */
package home

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.navigation.ActionOnlyNavDirections
import com.tordarex.ringtones.R
import com.tordarex.ringtones.helpers.extensions.safeNavigate
import com.tordarex.ringtones.presentation.home.ui.FragmentHome

/** The home screen's menu: the screens that nothing else on home leads to. */
class HomeMenuProvider(private val fragment: FragmentHome) : MenuProvider {
    /**
     * Maps a menu item id to a destination id. An item missing from the map is left unhandled.
     */
    private val destinations = mapOf(
        R.id.menu_daily_duas to R.id.fragDailyDuas,
        R.id.menu_azaan to R.id.fragAzaan,
        R.id.menu_azaan_jafria to R.id.fragAzaanJafria,
        R.id.menu_privacy to R.id.fragPrivacy,
    )

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.home_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false lets other menu providers or the activity handle the item.
        val destination = destinations[menuItem.itemId] ?: return false
        // ActionOnlyNavDirections with a destination id navigates straight to that screen.
        // safeNavigate logs a destination missing from the graph instead of crashing.
        fragment.safeNavigate(R.id.container, ActionOnlyNavDirections(destination))
        return true
    }
}

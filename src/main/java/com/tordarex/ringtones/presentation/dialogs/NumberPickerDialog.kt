/*
 * Shows a single-choice list dialog and reports the checked value when OK is pressed. The Int
 * overload offers minute corrections.
 */
package com.tordarex.ringtones.presentation.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.ui.dialog.DialogClickListener
import com.tordarex.ringtones.R
import kotlin.jvm.internal.Ref

object NumberPickerDialog {
    /**
     * 121 values, -60 through 60 inclusive. A currentValue of 5 is found at index 65.
     */
    private val minutes = (-60..60).toList()

    /** Picks a correction in minutes, -60 to 60. */
    @JvmStatic
    fun show(context: Context?, title: String, currentValue: Int, onPick: (Int) -> Unit) =
        show(context, title, minutes, currentValue, onPick)

    /** Lists values with currentValue checked; OK reports the checked one, Cancel nothing. */
    @JvmStatic
    fun <T> show(context: Context?, title: String, values: List<T>, currentValue: T, onPick: (T) -> Unit) {
        // Without a context nothing is shown and onPick is never called.
        context ?: return
        // The checked index lives in a shared IntRef, so the item listener and the OK handler see
        // the same value. A currentValue that is not in values gives -1, so no row starts checked.
        val checked = Ref.IntRef().apply { element = values.indexOf(currentValue) }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(values.map { it.toString() }.toTypedArray(), checked.element, DialogClickListener(checked, 0))
            .setPositiveButton(R.string.ok) { _, _ -> onPick(values[checked.element]) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}

/*
 * Passes the tapped entry of items to listener, then dismisses the dialog, whatever the type
 * value.
 */
package app.ui.dialog

import android.content.DialogInterface

class ItemClickListener(val listener: (Any?) -> Unit, val items: List<Any?>, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (type) {
            0 -> {
                // Index i must lie within items, else this throws before the dialog is dismissed.
                listener(items[i])
                di!!.dismiss()
            }
            else -> {
                listener(items[i])
                di!!.dismiss()
            }
        }
    }
}

package com.tordarex.ringtones.helpers

import android.content.Context

object StringResources {
    /** The string, or "" while there is no context to read it from. */
    @JvmStatic
    fun getString(context: Context?, id: Int): String = context?.getString(id) ?: ""
}

fun Context?.string(id: Int) = StringResources.getString(this, id)

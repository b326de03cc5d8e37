package permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import app.ui.dialog.DialogClickListener
import androidx.core.content.ContextCompat

/** Writing to the app's own folder needs no grant from Android 10 on. */
fun Activity.hasStoragePermission() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

/** Asks for storage access with request code 3, as the permission dialog's button does. */
fun Activity.requestStoragePermission() = DialogClickListener(this, 3).onClick(null, 0)

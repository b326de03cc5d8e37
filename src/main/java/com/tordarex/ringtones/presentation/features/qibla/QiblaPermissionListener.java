/*
 * Handles the result of a permission request for the qibla screen. If the permission is granted,
 * it calls the fragment's onPermissionGranted after a 500 delay through ViewFinder.runDelayed. If
 * it is refused, it shows a confirm dialog whose action is a QiblaPermissionAction bound to the
 * same fragment.
 */
package com.tordarex.ringtones.presentation.features.qibla;

import utils.ViewFinder;

import androidx.activity.result.ActivityResultCallback;

import callbacks.QiblaPermissionAction;

import com.tordarex.ringtones.R;

import kotlin.Unit;

public final class QiblaPermissionListener implements ActivityResultCallback<Boolean> {
    public final FragmentQibla fragment;

    public QiblaPermissionListener(FragmentQibla fragmentQibla) {
        this.fragment = fragmentQibla;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        // A null result would throw here when it is unboxed.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        FragmentQibla fragmentQibla = this.fragment;
        if (booleanValue) {
            ViewFinder.runDelayed(500L, () -> { fragmentQibla.onPermissionGranted(); return Unit.INSTANCE; });
        } else {
            ViewFinder.showConfirmDialog(fragmentQibla.getActivity(), R.string.permissions, R.string.necessary_ok, new QiblaPermissionAction(fragmentQibla, 2));
        }
    }
}

/*
 * Handles the result of a permission request for FragmentNamazCalendar. When permission is
 * granted, it calls the fragment's onPermissionGranted after a delay. When it is denied, it shows
 * a confirmation dialog whose action is a QiblaPermissionAction tied to the fragment.
 */
package com.tordarex.ringtones.presentation.features.calendar.ui;

import androidx.activity.result.ActivityResultCallback;

import callbacks.QiblaPermissionAction;
import kotlin.Unit;
import utils.ViewFinder;
import com.tordarex.ringtones.R;

public final class NamazCalendarPermissionListener implements ActivityResultCallback<Boolean> {
    public final FragmentNamazCalendar fragment;

    public NamazCalendarPermissionListener(FragmentNamazCalendar fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean obj) {
        // Unboxing throws NullPointerException if the result is null.
        boolean isGranted = (Boolean) obj;
        FragmentNamazCalendar calendar = fragment;
        if (isGranted) {

            // The lambda returns Unit.INSTANCE because runDelayed takes a Kotlin function that
            // returns Unit.
            ViewFinder.runDelayed(500L, () -> { calendar.onPermissionGranted(); return Unit.INSTANCE; });

        } else {
            ViewFinder.showConfirmDialog(calendar.requireContext(), R.string.permission_denied_title, R.string.permission_denied_desc, new QiblaPermissionAction(calendar, 2));
        }
    }
}

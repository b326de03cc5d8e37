package com.tordarex.ringtones.presentation.features.calendar.ui;

import calendaractions.CalendarCallback;
import results.ResultCallback;
import utils.CommonUtils;

public final class NamazCalendarPermissionListener implements ResultCallback {
    public final FragmentNamazCalendar fragment;

    public NamazCalendarPermissionListener(FragmentNamazCalendar fragment) {
        this.fragment = fragment;
    }

    /**
     * obj must be a Boolean. On unboxing, null throws NullPointerException and any other type
     * throws ClassCastException.
     */
    @Override
    public void onPermissionResult(Object obj) {
        boolean isGranted = (Boolean) obj;
        FragmentNamazCalendar calendar = fragment;
        if (isGranted) {

            // When permission is granted, the fragment's follow-up runs after a 500 ms delay. When
            // it is denied, a dialog is shown instead.
            CommonUtils.delay(500L, new FragmentNamazCalendar$onPermissionGranted$1(calendar));

        } else {
            CommonUtils.showDialog(calendar.requireContext(), 2131951907, 2131951973, new CalendarCallback(calendar, 2));
        }
    }
}

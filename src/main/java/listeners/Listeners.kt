package listeners

/** Marks the screen that handles the ringtone rows' taps. */
interface OnRingtoneClickListener

/** Marks the screen that handles the feature tiles' taps. */
interface OnFeatureClickListener

package duaclicks

/** Marks the screen that handles the dua rows' taps. */
interface OnDuaClickListener

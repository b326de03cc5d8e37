package calendarclicks

/** Marks the screen that handles the convention rows' taps. */
interface OnConventionItemClickListener

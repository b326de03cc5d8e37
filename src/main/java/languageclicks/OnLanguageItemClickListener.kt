package languageclicks

/** Marks the screen that handles the language rows' taps. */
interface OnLanguageItemClickListener

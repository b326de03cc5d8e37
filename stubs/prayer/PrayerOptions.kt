// Stand-in for the option types that the prayer-time library com.orbitalsonic.sonicopt takes.
package prayer

import com.orbitalsonic.sonicopt.enums.AsrJuristicMethod

/** Minutes added to each prayer after it is computed. */
data class CorrectionValues(val fajr: Int, val dhuhr: Int, val asr: Int, val maghrib: Int, val isha: Int)

/** The Asr school, and the Fajr and Isha angles that the CUSTOM convention computes with. */
data class PrayerOptions(val school: AsrJuristicMethod, val method: Pair<Double, Double>)

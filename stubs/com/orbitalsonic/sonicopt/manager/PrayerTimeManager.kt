// Stand-in for the prayer-time library com.orbitalsonic.sonicopt (no registry serves it): its manager,
// with the one call this app makes. It computes for real by handing on to adhan.
package com.orbitalsonic.sonicopt.manager

import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.CalculationParameters
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.HighLatitudeRule
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerAdjustments
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.orbitalsonic.sonicopt.enums.AsrJuristicMethod
import com.orbitalsonic.sonicopt.enums.HighLatitudeAdjustment
import com.orbitalsonic.sonicopt.enums.PrayerTimeConvention
import com.orbitalsonic.sonicopt.enums.TimeFormat
import com.orbitalsonic.sonicopt.models.DayPrayerTimes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import prayer.CorrectionValues
import prayer.PrayerOptions

class PrayerTimeManager {

    /** Computes every day of the current year for the place: twelve lists, January first. */
    fun fetchCurrentYearPrayerTimes(
        latitude: Double,
        longitude: Double,
        adjustment: HighLatitudeAdjustment,
        asrMethod: AsrJuristicMethod,
        convention: PrayerTimeConvention,
        timeFormat: TimeFormat,
        corrections: CorrectionValues,
        options: PrayerOptions,
        onResult: (Result<List<List<DayPrayerTimes>>>) -> Unit,
    ) = onResult(runCatching {
        val params = parameters(convention, options).apply {
            madhab = if (asrMethod == AsrJuristicMethod.HANAFI) Madhab.HANAFI else Madhab.SHAFI
            highLatitudeRule = when (adjustment) {
                HighLatitudeAdjustment.TWILIGHT_ANGLE -> HighLatitudeRule.TWILIGHT_ANGLE
                HighLatitudeAdjustment.ONE_SEVENTH -> HighLatitudeRule.SEVENTH_OF_THE_NIGHT
                else -> HighLatitudeRule.MIDDLE_OF_THE_NIGHT
            }
            adjustments = with(corrections) { PrayerAdjustments(fajr, 0, dhuhr, asr, maghrib, isha) }
        }
        val coordinates = Coordinates(latitude, longitude)
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val dateFormat = SimpleDateFormat("EEE dd MMM", Locale.getDefault())
        (0..11).map { month ->
            calendar.set(year, month, 1)
            (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { day ->
                calendar.set(year, month, day)
                val times = PrayerTimes(coordinates, DateComponents(year, month + 1, day), params)
                DayPrayerTimes(
                    dateFormat.format(calendar.time),
                    format(times.fajr, timeFormat), format(times.sunrise, timeFormat),
                    format(times.dhuhr, timeFormat), format(times.asr, timeFormat),
                    format(times.maghrib, timeFormat), format(times.isha, timeFormat),
                )
            }
        }
    })

    // adhan's preset where it has one, the convention's own angles where it does not
    private fun parameters(convention: PrayerTimeConvention, options: PrayerOptions): CalculationParameters =
        when (convention) {
            PrayerTimeConvention.MWL -> CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters
            PrayerTimeConvention.EGYPT -> CalculationMethod.EGYPTIAN.parameters
            PrayerTimeConvention.KARACHI -> CalculationMethod.KARACHI.parameters
            PrayerTimeConvention.MAKKAH -> CalculationMethod.UMM_AL_QURA.parameters
            PrayerTimeConvention.DUBAI -> CalculationMethod.DUBAI.parameters
            PrayerTimeConvention.MOONSIGHTING_COMMITTEE -> CalculationMethod.MOON_SIGHTING_COMMITTEE.parameters
            PrayerTimeConvention.ISNA -> CalculationMethod.NORTH_AMERICA.parameters
            PrayerTimeConvention.KUWAIT -> CalculationMethod.KUWAIT.parameters
            PrayerTimeConvention.QATAR -> CalculationMethod.QATAR.parameters
            PrayerTimeConvention.SINGAPORE -> CalculationMethod.SINGAPORE.parameters
            PrayerTimeConvention.TEHRAN -> CalculationParameters(17.7, 14.0)
            PrayerTimeConvention.JAFFARI -> CalculationParameters(16.0, 14.0)
            PrayerTimeConvention.GULF_REGION -> CalculationParameters(19.5, 90)
            PrayerTimeConvention.FRANCE -> CalculationParameters(12.0, 12.0)
            PrayerTimeConvention.TURKEY -> CalculationParameters(18.0, 17.0)
            PrayerTimeConvention.RUSSIA -> CalculationParameters(16.0, 15.0)
            PrayerTimeConvention.CUSTOM -> CalculationParameters(options.method.first, options.method.second)
        }

    private fun format(time: Date, timeFormat: TimeFormat): String = when (timeFormat) {
        TimeFormat.HOUR_12 -> SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time)
        TimeFormat.HOUR_12_NS -> SimpleDateFormat("hh:mm", Locale.getDefault()).format(time)
        TimeFormat.HOUR_24 -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(time)
        TimeFormat.FLOATING -> Calendar.getInstance().apply { this.time = time }.let {
            String.format(Locale.getDefault(), "%.2f", it[Calendar.HOUR_OF_DAY] + it[Calendar.MINUTE] / 60.0)
        }
    }
}

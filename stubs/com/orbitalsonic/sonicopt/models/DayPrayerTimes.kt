// Stand-in for the day model of the prayer-time library com.orbitalsonic.sonicopt: one day's date and
// its six times, already formatted in the chosen time format.
package com.orbitalsonic.sonicopt.models

data class DayPrayerTimes(
    val date: String,
    val fajr: String,
    val sunrise: String,
    val dhuhr: String,
    val asr: String,
    val maghrib: String,
    val isha: String,
)

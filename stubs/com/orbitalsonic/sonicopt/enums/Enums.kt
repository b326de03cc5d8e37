// Stand-in for the enums of the prayer-time library com.orbitalsonic.sonicopt (no registry serves it).
package com.orbitalsonic.sonicopt.enums

enum class AsrJuristicMethod { HANAFI, SHAFI }

enum class HighLatitudeAdjustment { NO_ADJUSTMENT, TWILIGHT_ANGLE, MID_NIGHT, ONE_SEVENTH }

enum class TimeFormat { HOUR_12, HOUR_12_NS, HOUR_24, FLOATING }

enum class PrayerTimeConvention {
    MWL, EGYPT, KARACHI, MAKKAH, DUBAI, MOONSIGHTING_COMMITTEE, ISNA, KUWAIT, QATAR, SINGAPORE,
    TEHRAN, JAFFARI, GULF_REGION, FRANCE, TURKEY, RUSSIA, CUSTOM
}

package com.tordarex.ringtones.common.enums

/** What the tone view model reports: the player's statuses, then those of the home list's tone. */
sealed interface ToneStatus {
    /** The player's set, download and share. */
    sealed interface Player : ToneStatus

    data object DOWNLOAD : Player
    data object DOWNLOAD_COMPLETE : Player
    data object DOWNLOAD_ERROR : Player
    data object SHARE : Player
    data object SET : Player
    data object SET_COMPLETE : Player
    data object SET_ERROR : Player

    data object AdNotFound : ToneStatus
    data object IsDownloading : ToneStatus
    data object DownloadStarted : ToneStatus
    data object AdPlayReady : ToneStatus
    data object ToneReady : ToneStatus
}

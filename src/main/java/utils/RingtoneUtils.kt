package utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

object RingtoneUtils {
    /** The raw file's length, in milliseconds and as mm:ss text ("00:00" when it cannot be read). */
    @JvmStatic
    fun getRingtoneInfo(context: Context, resId: Int): Pair<Long, String> {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.parse("android.resource://${context.packageName}/$resId"))
            val millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            millis to "%02d:%02d".format(millis / 60000, millis / 1000 % 60)
        } catch (e: Exception) {
            0L to "00:00"
        } finally {
            retriever.release()
        }
    }
}

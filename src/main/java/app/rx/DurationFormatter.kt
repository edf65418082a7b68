/*
 * Formats a millisecond duration as mm:ss, or hh:mm:ss from one hour up, with a static wrapper for
 * Java callers.
 */
@file:JvmName("DurationFormatterKt")

package app.rx

import java.util.Locale

fun formatDuration(durationMs: Long): String {
    if (durationMs < 0) {
        return "00:00"
    }

    // Example: 3,725,000 ms gives 3725 s, then 1 h, 2 min, 5 s, so "01:02:05"; fractions of a
    // second are dropped.
    val totalSeconds = (durationMs / 1000).toInt()
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return if (hours > 0) {
        String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}

/**
 * The form the callers use: DurationFormatter.formatDuration(ms).
 */
object DurationFormatter {
    @JvmStatic
    fun formatDuration(durationMs: Long): String = app.rx.formatDuration(durationMs)
}

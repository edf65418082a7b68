package app.media.model

import android.net.Uri
import java.io.File

/**
 * Short media item data model. Two items are equal when their uris are equal.
 */
class MediaItemData(
    val itemId: Int, val title: String, val uri: Uri, val mimeType: String, val duration: Long = 0L
) {
    /**
     * These optional fields are always null in this class and take no part in equality; toString
     * still prints them.
     */
    val thumbnail: Any? = null
    val castUri: Uri? = null
    val castThumbnail: String? = null
    val headers: Map<String, String>? = null
    val subtitle: String? = null
    val albumId: Int? = null
    val siteUrl: String? = null

    /**
     * If this item is http uri, then returns this uri. Else, if the uri has no scheme,
     * treats it as a file path and creates uri from file.
     */
    fun getPlayableUri(): Uri {
        return if (isHttpUri()) {
            uri
        } else {
            // A uri without a scheme, such as a plain path, becomes a file uri; any other scheme
            // is returned unchanged.
            if (uri.scheme.isNullOrEmpty()) {
                Uri.fromFile(File(uri.toString()))
            } else {
                uri
            }
        }
    }

    /**
     * Checks, whether the scheme of this item is http
     */
    fun isHttpUri(): Boolean {
        // This is a prefix test, so both "http" and "https" match.
        return uri.scheme?.startsWith("http") == true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemData) return false
        // Only the uri decides equality, and hashCode matches it. Items differing only in id,
        // title or mime type count as equal.
        return uri == other.uri
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "MediaItemData(" +
            "id=$itemId, title=$title, uri=$uri, mimeType=$mimeType, thumbnail=$thumbnail, " +
            "castUri=$castUri, castThumbnail=$castThumbnail, headers=$headers, " +
            "subtitle=$subtitle, albumId=$albumId, duration=$duration, siteUrl=$siteUrl)"
    }
}

/*
 * Song record with file location, cloud origin, artist, album, genre, palettes, timing and play
 * statistics, usable as a DisplayModel list item. Identity rests on url alone. equals and hashCode
 * ignore every other field, so two records for the same file are equal even when their metadata
 * differs. matches, also reached through isDifferentFrom, reports instead whether a record
 * changed, by comparing a set of display fields. Property aliases map other names onto the stored
 * fields.
 */
package com.code.domain.app.model

import java.io.Serializable

data class MediaData(
    val title: String,
    val url: String,
    var id: Int = 0,
    var isCloudFile: Boolean = false,
    var cloudDriveName: String = "",
    var cloudFileId: String = "",
    var cloudFilePath: String? = null,
    var artistOriginalName: String? = null,
    var artistList: ArrayList<String> = ArrayList(),
    val singer: String? = null,
    var albumId: Int? = null,
    var album: String? = null,
    var albumCustomCover: Any? = null,
    var genres: List<String>? = null,
    @Transient
    val coverImage: Any? = null,
    var hasMetaChanged: Boolean = false,
    var colorVibrant: ColorPalette? = null,
    var colorDark: ColorPalette? = null,
    var colorDominant: ColorPalette? = null,
    var colorGenerationDate: Long = 0L,
    var containsArtwork: Boolean = true,
    var size: Long = 0,
    val songDuration: Long = 0L,
    var modifiedAt: Long = 0L,
    var createdAt: Long = 0L,
    var mediaStoreSupported: Boolean = true,
    var isFavorite: Boolean = false,
    var lastPlayedAt: Long = 0L,
    var playedCount: Int = 0,
    var bitrate: Int = 0,
    var trackNumber: Int = 0
) : DisplayModel(), Serializable {
    @Transient
    val durationString: String? = null

    /**
     * Overrides the inherited flag with this class's own transient backing field.
     */
    @Transient
    override var isSelected: Boolean = false

    /**
     * The session bridge builds records under these names: path is the url, songId the id and
     * artist the singer.
     */
    constructor(title: String, path: String, songId: Int = 0, coverImage: Any? = null, artist: String? = null,
                album: String? = null, songDuration: Long = 0L) :
        this(title = title, url = path, id = songId, singer = artist, album = album, coverImage = coverImage,
            songDuration = songDuration)

    /** Palettes under the bridge's names: primary is the vibrant, secondary the dark one. */
    var primaryPalette: ColorPalette?
        get() = colorVibrant
        set(value) { colorVibrant = value }

    var secondaryPalette: ColorPalette?
        get() = colorDark
        set(value) { colorDark = value }

    var dominantPalette: ColorPalette?
        get() = colorDominant
        set(value) { colorDominant = value }

    var hasArtwork: Boolean
        get() = containsArtwork
        set(value) { containsArtwork = value }

    var paletteUpdatedAt: Long
        get() = colorGenerationDate
        set(value) { colorGenerationDate = value }

    /** The artwork's source as text; empty when the record has no artwork. */
    val artworkPath: String
        get() = if (containsArtwork) coverImage?.toString() ?: "" else ""

    /**
     * Delegates to matches, so true means a change.
     */
    fun isDifferentFrom(that: Any): Boolean = matches(that)

    override fun matches(that: Any): Boolean {
        return when {
            // A different url, or any value that is not a MediaData, counts as different.
            this != that -> {
                true
            }
            else -> {
                // Equal urls make this cast safe. The result is true if any listed field differs:
                // the same url with modifiedAt 100 versus 200 returns true. Fields such as
                // isFavorite or playedCount are not compared.
                val mediaData = that as MediaData
                return !(songDuration == mediaData.songDuration && title == mediaData.title && singer == mediaData.singer
                    && coverImage == mediaData.coverImage && modifiedAt == mediaData.modifiedAt && album == mediaData.album
                    && genres == mediaData.genres && url == mediaData.url)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> {
                true
            }
            other is MediaData -> {
                url == other.url
            }
            else -> {
                false
            }
        }

    }

    /**
     * Hash from url only, consistent with equals.
     */
    override fun hashCode(): Int {
        return url.hashCode()
    }

    /**
     * Returns only the title, so anything that renders the object as text shows the song name.
     */
    override fun toString(): String {
        return title
    }

}

/*
 * Describes one media entry by url, with a playlist index (default 0), a type (default IMAGE) and
 * an optional sortOrder.
 */
package app.media.model

class MediaItem(
    /**
     * 媒体地址
     */
    var url: String,
) {

    enum class MediaType {
        IMAGE,
        VIDEO,
        OTHER,
    }

    /**
     * MediaItem索引
     */
    var index: Int = 0


    /**
     * MediaItem类型
     */
    var type: MediaType = MediaType.IMAGE

    /**
     * 排序
     */
    var sortOrder: Int? = null

    /**
     * Equality and hashCode use url alone, so two items with the same url but a different index or
     * type count as one in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaItem) {
            return false
        }
        return other.url == url
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
}

package com.code.domain.app.model

import java.io.Serializable

data class AudioEmbeddedCover(
    val url: String,
    private val containsArtwork: Boolean,
    val modifiedAt: Long
) : Serializable {
    /**
     * Equality uses url only; containsArtwork and modifiedAt do not affect it, nor the hash below.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }
            other is AudioEmbeddedCover -> {
                url == other.url
            }
            else -> {
                false
            }
        }

    }

    override fun hashCode(): Int = url.hashCode()
}

/*
 * Three-way classification of media content: image, video or anything else.
 */
package com.code.domain.app.model

enum class MediaType {
    IMAGE,
    VIDEO,
    OTHER
}

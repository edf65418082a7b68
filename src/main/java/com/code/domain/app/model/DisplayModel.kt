/*
 * Base for list items implementing Matcher, with selection, layout and background state marked
 * @Transient so serializers skip it.
 */
package com.code.domain.app.model

import app.assets.Matcher

import java.util.ArrayList

abstract class DisplayModel : Matcher {

    @Transient
    open var isSelected: Boolean = false

    @Transient
    var lineBreak: Boolean = false

    @Transient
    var bgMedia: Any? = null

    @Transient
    var children: List<*> = ArrayList<Any?>()
}

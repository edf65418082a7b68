// Stand-in for the MoPub SDK's nativeads.ViewBinder and its Builder (not served here): the ad
// layout and the ids of its asset views.
package com.mopub.nativeads

class ViewBinder private constructor(val layoutId: Int, val ids: Map<String, Int>) {
    class Builder(private val layoutId: Int) {
        private val ids = HashMap<String, Int>()

        fun titleId(id: Int) = apply { ids["title"] = id }
        fun textId(id: Int) = apply { ids["text"] = id }
        fun mainImageId(id: Int) = apply { ids["mainImage"] = id }
        fun iconImageId(id: Int) = apply { ids["iconImage"] = id }
        fun callToActionId(id: Int) = apply { ids["callToAction"] = id }
        fun privacyInformationIconImageId(id: Int) = apply { ids["privacyIcon"] = id }
        fun sponsoredTextId(id: Int) = apply { ids["sponsoredText"] = id }
        fun build() = ViewBinder(layoutId, ids)
    }
}

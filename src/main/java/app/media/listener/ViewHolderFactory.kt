/*
 * Builds a BannerViewHolder for items of type T from an inflater, parent and view type.
 */
package app.media.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import app.banner.holder.BannerViewHolder

interface ViewHolderFactory<T> {
    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BannerViewHolder<T>
}

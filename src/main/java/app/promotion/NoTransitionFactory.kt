/*
 * Transition factory that returns NoTransition for every load, so ImageLoader's no-cross-fade path
 * swaps the drawable in at once.
 */
package app.promotion

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class NoTransitionFactory : TransitionFactory<Drawable> {
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        return NoTransition.get()
    }
}

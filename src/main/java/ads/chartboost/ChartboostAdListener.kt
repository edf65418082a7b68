/*
 * Declares the callbacks for Chartboost ad results: reward amount, dismissal, cached and failure.
 */
package ads.chartboost

interface ChartboostAdListener {
    fun onComplete(amount: Int)
    fun onDismiss()
    fun onCached()
    fun onFailed(error: String)
}

/*
 * Subscribes to a Flowable and reports each item as Result.Success and a failure as Result.Error
 * to a ResultCallback. The upstream Subscription sits in an AtomicReference. dispose swaps in the
 * CANCELLED marker, and isDisposed checks for that marker. Demand is unbounded, so no backpressure
 * is applied here.
 */
package app.usecase

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.core.FlowableSubscriber
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.ProtocolViolationException
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper
import org.reactivestreams.Subscription
import java.util.concurrent.atomic.AtomicReference

class CallbackSubscriber<T : Any> internal constructor(
    private var callback: ResultCallback<T>?
) : FlowableSubscriber<T>, Disposable {

    val subscription = AtomicReference<Subscription>()

    override fun dispose() {
        SubscriptionHelper.cancel(subscription)
    }

    override fun isDisposed(): Boolean {
        return subscription.get() === SubscriptionHelper.CANCELLED
    }

    override fun onComplete() {
        // Dropping the callback after completion turns any later signal into a no-op.
        this.callback = null
    }

    override fun onSubscribe(upstream: Subscription) {
        // Only the first onSubscribe is kept. A later one is cancelled, and it is reported as a
        // protocol violation unless this subscriber was already disposed.
        if (!subscription.compareAndSet(null, upstream)) {
            upstream.cancel()
            if (subscription.get() !== SubscriptionHelper.CANCELLED) {
                val name = CallbackSubscriber::class.java.name
                RxJavaPlugins.onError(ProtocolViolationException("It is not allowed to subscribe with a(n) "
                        + name
                        + " multiple times. Please create a fresh instance of "
                        + name
                        + " and subscribe that to the target source instead."))
            }
            return
        }
        subscription.get().request(Long.MAX_VALUE)
    }

    override fun onNext(result: T) {
        callback?.onResult(Result.Success(result))
    }

    override fun onError(e: Throwable) {
        callback?.onResult(Result.Error(e))
    }
}

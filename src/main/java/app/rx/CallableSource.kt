package app.rx

import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe

class CallableSource<T : Any>(val callable: () -> T) :
    FlowableOnSubscribe<T> {
    /**
     * onNext, onComplete and onError run only while isCancelled is false. It is checked again after
     * the callable returns, and anything thrown goes to onError.
     */
    override fun subscribe(emitter: FlowableEmitter<T>) {
        if (!emitter.isCancelled) {
            try {
                val v: T = callable.invoke()
                if (!emitter.isCancelled) {
                    emitter.onNext(v)
                    emitter.onComplete()
                }
            } catch (th: Throwable) {
                if (!emitter.isCancelled) {
                    emitter.onError(th)
                }
            }
        }
    }
}

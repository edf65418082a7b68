package app.rx

import p.a.a.b.d_2
import p.a.a.b.e
import p.a.a.f.e.a.c

class CallableSource<T>(val callable: () -> T) :
    e<T> {
    /**
     * b, a and f run only while e() returns false. It is checked again after the callable returns,
     * and anything thrown goes to f.
     */
    override fun a(emitter: d_2<T>) {
        val createEmitter = emitter as c.a<T>
        if (!createEmitter.e()) {
            try {
                val v: T = callable.invoke()
                if (!createEmitter.e()) {
                    emitter.b(v)
                    emitter.a()
                }
            } catch (th: Throwable) {
                if (!createEmitter.e()) {
                    createEmitter.f(th)
                }
            }
        }
    }
}

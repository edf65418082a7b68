// Stand-ins for the Chartboost SDK 8.x banner events (shrunk d.k.a.g.*; not served here):
// b = ChartboostCacheError (b = its code, whose f is the number), c = ChartboostCacheEvent,
// d_2 = ChartboostClickError, e = ChartboostClickEvent, g = ChartboostShowError,
// h = ChartboostShowEvent.
package d.k.a.g

class b(val b: a) {
    enum class a(val f: Int) { INTERNAL(0), NO_AD_FOUND(6) }
}

class c(val location: String)

class d_2

class e(val location: String)

class g

class h(val location: String)

// Stand-in for Play services Ads 19.x AdSize (shrunk d.m.b.c.a.f; not served here):
// k = MEDIUM_RECTANGLE, o = INVALID, d_5 = the adaptive-size flag.
package d.m.b.c.a

class f(val width: Int, val height: Int) {
    var d_5 = false

    companion object {
        @JvmField
        val k = f(300, 250)
        @JvmField
        val o = f(0, 0)
    }
}

// Stand-in for Play services Ads 19.x AdListener (shrunk d.m.b.c.a.c; not served here):
// b = closed, c(code) = failed to load, f = left application, g = loaded, h = opened.
package d.m.b.c.a

abstract class c {
    open fun b() {}
    open fun c(errorCode: Int) {}
    open fun f() {}
    open fun g() {}
    open fun h() {}
}

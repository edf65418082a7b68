// Stand-in for Play services Ads 19.x FullScreenContentCallback (shrunk d.m.b.c.a.l; not served
// here): a = dismissed, b(error) = failed to show, c = shown.
package d.m.b.c.a

abstract class l {
    open fun a() {}
    open fun b(adError: a) {}
    open fun c() {}
}

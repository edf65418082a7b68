// Stand-in for Play services Ads 19.x AdError (shrunk d.m.b.c.a.a; not served here):
// a = code, b = message, c = domain.
package d.m.b.c.a

open class a(val a: Int, val b: String, val c: String)

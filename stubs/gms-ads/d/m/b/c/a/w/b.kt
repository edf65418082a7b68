// Stand-in for Play services Ads 19.x formats.NativeAdOptions and its Builder (shrunk
// d.m.b.c.a.w.b, b.a with a() = build; not served here).
package d.m.b.c.a.w

class b {
    class a {
        fun a(): b = b()
    }
}

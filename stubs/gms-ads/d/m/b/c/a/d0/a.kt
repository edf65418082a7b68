// Stand-in for Play services Ads 19.x rewarded.RewardItem (shrunk d.m.b.c.a.d0.a; not served
// here): a() = amount.
package d.m.b.c.a.d0

interface a {
    fun a(): Int
}

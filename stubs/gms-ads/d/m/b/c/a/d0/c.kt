// Stand-in for Play services Ads 19.x rewarded.RewardedAdCallback (shrunk d.m.b.c.a.d0.c; not
// served here): a = closed, b(error) = failed to show, c = opened, d(reward) = reward earned.
package d.m.b.c.a.d0

abstract class c {
    open fun a() {}
    open fun b(adError: d.m.b.c.a.a) {}
    open fun c() {}
    open fun d(reward: a) {}
}

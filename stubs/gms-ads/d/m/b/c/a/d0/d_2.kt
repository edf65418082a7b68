// Stand-in for Play services Ads 19.x rewarded.RewardedAdLoadCallback (shrunk d.m.b.c.a.d0.d;
// not served here): a(error) = failed to load, b = loaded.
package d.m.b.c.a.d0

import d.m.b.c.a.n_2

abstract class d_2 {
    open fun a(error: n_2) {}
    open fun b() {}
}

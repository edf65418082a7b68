// Stand-in for the Chartboost SDK 8.x Model.CBError and its CBImpressionError (shrunk d.k.a.i.a,
// a.b; not served here).
package d.k.a.i

class a {
    enum class b { INTERNAL, NO_AD_FOUND }
}

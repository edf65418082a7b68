// Stand-in for the Chartboost SDK 8.x Libraries.CBLogging and its Level (shrunk d.k.a.h.a,
// a.a_2; not served here).
package d.k.a.h

class a {
    enum class a_2 { NONE, INTEGRATION, ALL }
}

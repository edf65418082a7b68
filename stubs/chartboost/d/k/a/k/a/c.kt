// Stand-in for the Chartboost SDK 8.x Privacy.model.GDPR and its GDPR_CONSENT (shrunk
// d.k.a.k.a.c, c.a; not served here).
package d.k.a.k.a

class c(val consent: a) {
    enum class a { NON_BEHAVIORAL, BEHAVIORAL }
}

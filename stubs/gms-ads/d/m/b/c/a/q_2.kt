// Stand-in for Play services Ads 19.x RequestConfiguration (shrunk d.m.b.c.a.q; not served
// here): child-directed tag, under-age tag, max content rating, test device ids, and a last
// value the code passes as null.
package d.m.b.c.a

class q_2(
    val tagForChildDirectedTreatment: Int,
    val tagForUnderAgeOfConsent: Int,
    val maxAdContentRating: String?,
    val testDeviceIds: List<String>,
    val extra: Any?
)

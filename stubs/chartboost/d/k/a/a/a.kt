// Stand-in for the Chartboost SDK 8.x Banner.BannerSize (shrunk d.k.a.a.a; not served here).
package d.k.a.a

enum class a(val width: Int, val height: Int) {
    STANDARD(320, 50), MEDIUM(300, 250), LEADERBOARD(728, 90)
}

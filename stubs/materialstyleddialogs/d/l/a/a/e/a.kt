// Stand-in for com.github.javiersantos.materialstyleddialogs.enums.Style (MaterialStyledDialogs,
// not served here), under the shrunk name d.l.a.a.e.a the code calls.
package d.l.a.a.e

enum class a {
    HEADER_WITH_ICON,
    HEADER_WITH_TITLE
}

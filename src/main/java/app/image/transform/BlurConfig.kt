/*
 * Blur settings BlurUtils.blur reads; defaults are radius 25, color 0 and sampling 1.
 */
package app.image.transform

internal class BlurConfig {
    var radius: Int = 25
    var color: Int = 0
    var sampling: Int = 1
}

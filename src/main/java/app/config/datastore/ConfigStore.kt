/*
 * Holds a Context and ConfigApi; ConfigWriter reads appContext to find filesDir.
 */
package app.config.datastore

import android.content.Context
import app.config.api.ConfigApi

internal class ConfigStore(
        context: Context,
        val configApi: ConfigApi
) {
    val appContext: Context = context
}

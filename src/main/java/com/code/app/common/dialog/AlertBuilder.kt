package com.code.app.common.dialog

/**
 * The dialog settings holder that the sleep-timer dialog fills: the repo's ViewConfig.
 */
typealias AlertBuilder = app.ui.listener.ViewConfig

/*
 * Defines an internal no-op callback; invoking it has no effect.
 */
package com.garvedex.ui.main

internal val OnResumeFirstCallback: () -> Unit = { }

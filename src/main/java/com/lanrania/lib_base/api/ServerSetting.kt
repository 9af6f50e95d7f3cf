package com.lanrania.lib_base.api

/**
 * The app's servers keep their addresses in the code; the setting `app.server`
 * (e.g. http://127.0.0.1:8765) points all of them at one host, keeping each path.
 */
fun serverUrl(url: String): String =
    System.getProperty("app.server")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url

package com.lanrania.module_custom.story

import org.json.JSONArray
import org.json.JSONObject

// A literal "null" value is treated as missing.
fun JSONObject.text(key: String): String {
    val value = optString(key).takeUnless { it == "null" }.orEmpty()
    return value.replace("\\n", "\n").trim()
}

fun JSONArray.objects(): List<JSONObject> =
    (0 until length()).mapNotNull { optJSONObject(it) }

/*
 * Deletes every regex whitespace character (spaces, tabs, line breaks) from the string.
 */
package com.lanrania.lib_base.ext

import java.util.regex.Pattern

/**
 * 去除字符串中的空白字符
 */
fun String.removeWhitespace(): String {
  return Pattern.compile("\\s*|\t|\r|\n").matcher(this).replaceAll("")
}

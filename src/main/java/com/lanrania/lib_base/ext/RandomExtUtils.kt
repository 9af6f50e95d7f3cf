/*
 * Draws a random Int with both bounds included; nextInt's upper bound is exclusive, hence max + 1.
 */
package com.lanrania.lib_base.ext

import kotlin.random.Random

fun Int.Companion.randomBetween(min: Int, max: Int): Int {
  require(min <= max) { "min 必须 <= max" }
  return Random.nextInt(min, max + 1)
}

fun Int.Companion.randomRange(min: Int, max: Int): Int {
  return randomBetween(min, max)
}

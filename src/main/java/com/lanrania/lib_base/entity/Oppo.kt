/*
 * Holds four integer fields, adstate, adpopchoice, adpoptime and adpopcount, as an immutable
 * value.
 */
package com.lanrania.lib_base.entity

data class Oppo(
    val adstate: Int,
    val adpopchoice: Int,
    val adpoptime: Int,
    val adpopcount: Int
)

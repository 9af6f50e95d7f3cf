/*
 * Lists ad network identifiers, each constant carrying the string exposed through platformName.
 */
package com.lanrania.lib_base_ad

enum class CsjNetworkPlatform(val platformName: String) {
  /** 穿山甲平台 */
  ADN_PANGLE("pangle"),
  /** 优量汇 */
  ADN_GDT("gdt"),
  ADN_MINTEGRAL("mintegral"),
  ADN_BAIDU("baidu"),
  /** kuaishou */
  ADN_KS("ks"),
  ADN_SIGMOB("sigmob"),
  KEY_GROMORE_EXTRA("gromoreExtra")
}

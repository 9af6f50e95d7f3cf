package com.lanrania.lib_base_ad

/**
 * Ordinals follow declaration order, from AD_UNDEFINED at 0 to AD_ERROR at 2.
 */
enum class AdErrorEnum {
  /** 未定义 */
  AD_UNDEFINED,
  /** 不满足展示条件 */
  AD_UNSATISFIED_SHOW,
  /** 广告错误 */
  AD_ERROR
}

/*
 * Integer codes 0, 1 and 2 for the ad types, declared as annotation constants.
 */
package com.lanrania.module_ad_switch_manager;

/**
 * 广告类型
 */
public @interface AdType {
    /** 穿山甲 广告 */
    int ADTYPE_CSJ = 0;

    int ADTYPE_GM = 1;

    int ADTYPE_TURBO = 2;
}

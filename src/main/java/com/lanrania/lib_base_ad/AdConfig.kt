/*
 * Holds one mutable set of advertising settings. It covers the app credentials, the channel name,
 * a placement ID for each ad format, the display interval and splash timeout, the banner and flow
 * sizes, the orientations and the mediation flags.
 */
package com.lanrania.lib_base_ad

/**
 * Every property has a default, so AdConfig() builds a complete instance: IDs are empty,
 * intervalTime is 3 * 60 = 180, splashTimeOut is 3500, all four sizes are -1, orientations are
 * VERTICAL and request info is null.
 */
data class AdConfig(
  /** 广告appId */
  var adAppId: String = "",
  /** 广告平台对应KEY */
  var adAppKey: String = "",
  /** 广告渠道标识 */
  var channelName: String = "",
  /** 启动广告ID */
  var splashId: String = "",
  /** 互动广告ID */
  var interactionId: String = "",
  /** 信息流ID */
  var informationFlowId: String = "",
  /** 横幅ID */
  var bannerId: String = "",
  /** 激励视频ID */
  var rewardVideoId: String = "",
  /** 全屏广告ID */
  var fullScreenVideoId: String = "",
  /** 广告展示间隔 */
  var intervalTime: Int = 3 * 60,
  /** 启动页超时间隔 */
  var splashTimeOut: Int = 3500,
  /** 个性化广告状态 */
  var personalizedAdStatus: Boolean = true,
  /** banner宽 */
  var bannerDpWidth: Int = -1,
  /** banner高 */
  var bannerDpHeight: Int = -1,
  /** 信息流宽 */
  var flowAdDpWidth: Int = -1,
  /** 信息流高 */
  var flowAdDpHeight: Int = -1,
  /** 启动广告配置 */
  var splashConfig: String = "",
  /** 穿山甲是否采用聚合 */
  var csjUseMediation: Boolean = false,
  /** 启动广告的方向 */
  var splashOrientation: Orientation = Orientation.VERTICAL,
  /** 互动广告的方向 */
  var interactionOrientation: Orientation = Orientation.VERTICAL,
  /** 激励视频的方向 */
  var rewardOrientation: Orientation = Orientation.VERTICAL,
  /** 穿山甲启动广告的请求信息 */
  var csjSplashRequestInfo: SplashRequestInfo? = null,
  /** 微信AppId */
  var wXAppId: String = ""
)

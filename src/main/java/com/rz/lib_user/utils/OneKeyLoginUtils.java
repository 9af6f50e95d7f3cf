/*
 * Wraps the one-tap phone-number login SDK so a screen can check the carrier environment, open a
 * centered dialog-style authorization page and receive a login token. The constructor configures
 * the PhoneNumberAuthHelper with a single TokenResultListener, a custom top banner and the dialog
 * UI config. checkOneKeyLoginEnv starts the flow, and the listener drives the rest: an
 * environment-available code leads to getOneKeyLoginToken, which closes any stale page and
 * requests a token after a short main-thread delay, and a token-success code closes the page and
 * hands the token to AuthTokenListener. While a page is being opened, an application-wide activity
 * lifecycle callback resizes the SDK's login activity window to the dialog size; that callback is
 * removed when the activity is destroyed, when the user closes the page, or in destroyOneKeyLogin.
 */
package com.rz.lib_user.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.rz.lib_user.R;

/**
 * 一键登录工具类
 * 封装阿里云一键登录的授权页流程管理
 *
 * 使用建议：
 * 在Activity/Fragment中实例化OneKeyLoginUtils
 * 登录按钮点击时调用此工具类的checkOneKeyLoginEnv()方法，环境可用后会自动拉起授权页
 * 页面销毁时调用destroyOneKeyLogin()方法
 * */
public class OneKeyLoginUtils {

    /** 阿里云一键登录环境可用的返回码 */
    private static final String CODE_ENV_AVAILABLE = "600024";
    /** 阿里云一键登录发起取号或拉起授权页时，环境不支持的返回码 */
    private static final String CODE_ENV_UNAVAILABLE = "600008";
    /** 授权页超时的返回码 */
    private static final String CODE_LOGIN_PAGE_TIMEOUT = "600015";
    /** 当前页面登录操作及状态被取消的返回码 */
    private static final String CODE_PAGE_CANCEL = "600001";
    /** 获取Token成功的返回码 */
    private static final String CODE_TOKEN_SUCCESS = "600000";

    /**
     * Used to create the SDK helper, show toasts and reach the Application for lifecycle
     * registration; when it is null, registration and unregistration are skipped.
     */
    private Context context;
    /** 一键登录SDK密钥 */
    private String authKey;
    /** 是否隐藏隐私协议前的复选框 */
    private boolean isHidePrivacyCheckBox;
    /**
     * Set to null by destroyOneKeyLogin; the methods that use it check for null first, so SDK
     * calls made after destroy are skipped.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * The SDK reports both the environment check and the token request through this one listener,
     * and the result code tells them apart.
     */
    private TokenResultListener mTokenResultListener;
    /**
     * May be null; every use is null-checked, so results arrive silently when no listener is set.
     */
    AuthTokenListener authTokenListener;
    /**
     * May be null; showLoading and hideLoading do nothing without it.
     */
    LoadingListener loadingListener;

    /**
     * 构造方法
     * @param context  上下文环境
     * @param authKey  一键登录SDK密钥
     * @param isHidePrivacyCheckBox  是否隐藏隐私协议前的复选框
     * */
    public OneKeyLoginUtils(Context context, String authKey, boolean isHidePrivacyCheckBox) {
        // The SDK is configured right away in the constructor, so checkOneKeyLoginEnv can be
        // called as soon as the object exists.
        this.context = context;
        // Kept so checkOneKeyLoginEnv can refuse to start when the key is empty.
        this.authKey = authKey;
        this.isHidePrivacyCheckBox = isHidePrivacyCheckBox;
        initOneKeyLogin(authKey);
    }

    /**
     * 设置加载loading的监听
     * @param loadingListener  加载loading的监听
     * */
    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 设置一键登录token获取的监听
     * @param authTokenListener  一键登录token获取的监听
     * */
    public void setAuthTokenListener(AuthTokenListener authTokenListener) {
        this.authTokenListener = authTokenListener;
    }

    /**
     * 初始化一键登录
     * */
    private void initOneKeyLogin(String authSdkInfo) {
        // 设置回调监听
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Hides loading first so every path, including the early return on unparseable
                // JSON, clears the spinner shown by checkOneKeyLoginEnv or getOneKeyLoginToken.
                hideLoading();
                TokenRet info = TokenRet.fromJson(s);
                if (info == null) {
                    showToast("一键登录返回异常，请稍后重试");
                    return;
                }

                // The same callback carries two steps: checkEnvAvailable yields 600024, which
                // triggers getOneKeyLoginToken; the later getLoginToken call yields 600000 with
                // the token. Cancel (600001) is deliberately silent.
                if (CODE_ENV_AVAILABLE.equals(info.getCode())) {
                    // 当前终端支持认证：拉起授权页获取token
                    getOneKeyLoginToken();
                } else if (CODE_TOKEN_SUCCESS.equals(info.getCode())) {
                    // 获取token成功，关闭授权页
                    if (mPhoneNumberAuthHelper != null) {
                        // Clears the SDK's own button spinner before closing the page, so the page
                        // is not left mid-loading while the token is handed off.
                        mPhoneNumberAuthHelper.hideLoginLoading();
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                    // 一键登录成功 请求业务后台登录接口
                    if (authTokenListener != null) authTokenListener.authTokenSuccess(info.getToken()); // token获取成功
                } else if (CODE_PAGE_CANCEL.equals(info.getCode())) {
                    // 页面关闭会返回此code，无需Toast提示
                } else {
                    // Any other code shows the SDK's message unchanged.
                    showToast(info.getMsg()); // 其他失败
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // As in onTokenSuccess, loading is hidden before any branch so failures never
                // leave the spinner visible.
                hideLoading();
                TokenRet info = TokenRet.fromJson(s);
                if (info == null) {
                    showToast("一键登录失败，请稍后重试");
                    return;
                }

                // For 600008 the toast is shown here, and control then falls through to the
                // page-quit check below.
                if (CODE_ENV_UNAVAILABLE.equals(info.getCode())) {
                    // 当前环境不可用（无网络或未开启蜂窝数据）
                    showToast("一键登录当前不可用，未开启移动网络或其他问题");
                } else if (retryIfAuthPageExists(info)) {
                    // A scheduled retry returns early: no toast and no page quit, since a fresh
                    // request is already on its way.
                    return;
                } else {
                    showToast(info.getMsg()); // 其他失败
                }

                // Only 600008 and 600015 force the page closed; a timeout reaches here after its
                // message toast from the else branch. Other failures leave any open page in place.
                if (CODE_ENV_UNAVAILABLE.equals(info.getCode()) || CODE_LOGIN_PAGE_TIMEOUT.equals(info.getCode())) {
                    if (mPhoneNumberAuthHelper != null) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                }
            }
        };

        // The remove calls clear any XML or view configuration already registered on the helper,
        // so the banner below is not added twice if the helper carries setup from an earlier
        // instance.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenResultListener);
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig(); // 移除已配置的授权页
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        // 设置SDK密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(authSdkInfo);
        // 设置使用浅色日间模式
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);

        // 设置自定义顶部 banner 布局
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.one_key_login_dialog_top_title_layout,
                        new AbstractPnsViewDelegate() {
                            @Override
                            public void onViewCreated(View view) {
                                // The close icon in the custom banner goes through closeAuthPage
                                // so the retry flag and lifecycle callback are reset too.
                                findViewById(R.id.ivQuitLogin)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                closeAuthPage(); // 关闭授权页
                                            }
                                        });
                                findViewById(R.id.tvOtherLogin)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Closes the page before notifying the listener, so
                                                // the alternative login screen is not opened
                                                // underneath the authorization page.
                                                closeAuthPage(); // 关闭授权页
                                                // 跳转到 其它登录方式
                                                if(authTokenListener != null) authTokenListener.clickOtherLogin();
                                            }
                                        });
                            }
                        }).build());

        // 设置授权页UI配置
        mPhoneNumberAuthHelper.setAuthUIConfig(buildDialogAuthConfig(48));
    }

    /**
     * 构建居中弹窗
     * @param logBtnHeight - 登录按钮的高度默认以dp为单位
     */
    private AuthUIConfig buildDialogAuthConfig(int logBtnHeight){
        // All offsets are measured from the dialog top in dp: logo 66, number 132, slogan 168,
        // button 210, privacy text 332, all within the 430 dp dialog height.
        int logoWidth = 52;
        int logoHeight = 52;
        int logoOffsetY = 66;
        boolean logoHidden = false;
        int numFieldOffsetY = 132;
        int numberColor = Color.parseColor("#1F1A17");
        int numberSize = 22;
        float numberTextSpace = 0.2f;
        int numberFieldOffsetX = 0;
        int numberLayoutGravity = Gravity.CENTER;
        boolean sloganHidden = false;
        // Evaluates to 168, placing the slogan between the number row at 132 and the button at
        // 210.
        int sloganOffsetY = 198 - 30;
        int sloganTextColor = Color.parseColor("#807D77");
        int sloganTextSize = 12;
        boolean switchHidden = true;
        int logBtnOffsetY = 210;
        int logBtnMarginLeftAndRight = 24;
        int logBtnTextSize = 16;
        int logBtnTextColor = Color.parseColor("#ffffff");
        int checkboxWidth = 18;
        int checkboxHeight = 18;
        int checkBoxMarginTop = 2;
        int appPrivacyColorA = Color.parseColor("#807D77");
        int appPrivacyColorB = Color.parseColor("#FF9C42");
        int privacyTextSize = 11;
        int privacyMargin = 24;
        int privacyOffsetY = 332;
        // 协议gravity修改
        int protocolGravity = Gravity.CENTER;
        // 协议LayoutGravity修改
        int protocolLayoutGravity = Gravity.CENTER_HORIZONTAL;
        // Empty, so nothing is appended after the agreement names.
        String privacyTail = "";
        // 对应协议
        String privacyWebBarTitle = "用户隐私政策";
        String userServerWebBarTitle = "用户服务协议";

        String vendorPrivacyPrefix = "《";
        String vendorPrivacySuffix = "》";

        // Uses the same constants as centerAuthActivityWindow, so the SDK's layout and the resized
        // window agree on 340 by 430 dp.
        int dialogWidth = DIALOG_WIDTH_DP;
        int dialogHeight = DIALOG_HEIGHT_DP;
        int dialogOffsetX = 0;
        int dialogOffsetY = 0;

        // The agreement pages are addressed per application by its package name; setAppPrivacyOne
        // and setAppPrivacyTwo append different suffixes to this base.
        String packageName = AppUtils.getAppPackageName();
        String privacyBaseUrl = "https://oss-web.example/privacy_policy/prod/" + packageName + "/" + packageName;

        // Colour int 0 is fully transparent, so the status bar and navigation bars take no colour
        // of their own behind the dialog.
        int statusBarEnable = 0;
        int navHiddenColor = 0;

        return new AuthUIConfig.Builder()
                // 弹窗宽高
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                // 居中弹出
                .setDialogOffsetX(dialogOffsetX)
                .setDialogOffsetY(dialogOffsetY)
                // 弹窗不贴底显示
                .setDialogBottom(false)
                // 设置弹窗外蒙层透明度
                .setDialogAlpha(0.55f)
                // 点击授权页蒙层关闭授权页
                .setTapAuthPageMaskClosePage(true)
                // 弹窗背景
                .setPageBackgroundPath("one_key_login_dialog_bg")
                // 设置隐藏导航栏
                .setNavHidden(true)
                // 导航栏返回按钮隐藏
                .setNavReturnHidden(true)
                // 设置状态栏颜色色值
                .setStatusBarColor(statusBarEnable)
                // 设置导航栏颜色
                .setNavColor(navHiddenColor)
                .setBottomNavColor(navHiddenColor)
                .setLightColor(true)
                // 服务条款协议 导航栏背景色
                .setWebNavColor(Color.WHITE)
                // 服务条款协议 webview状态栏背景色
                .setWebViewStatusBarColor(Color.WHITE)
                // 服务条款协议 导航栏标题文字色值
                .setWebNavTextColor(numberColor)
                // 服务条款协议导航栏标题文字大小 （sp）
                .setWebNavTextSize(16)
                // 品牌图标 （string）
                .setLogoImgPath("launch_icon")
                // 品牌图片宽高（dp）
                .setLogoWidth(logoWidth)
                .setLogoHeight(logoHeight)
                // 设置品牌顶部偏移量
                .setLogoOffsetY(logoOffsetY)
                // 设置品牌是否隐藏
                .setLogoHidden(logoHidden)
                // 设置号码栏顶部偏移量
                .setNumFieldOffsetY(numFieldOffsetY)
                // 设置号码字体颜色
                .setNumberColor(numberColor)
                // 号码栏字体大小
                .setNumberSize(numberSize)
                // 号码字符间间隔（float）
                .setNumberTextSpace(numberTextSpace)
                // 号码栏距离弹窗两边距离偏移量
                .setNumberFieldOffsetX(numberFieldOffsetX)
                // 号码栏gravity
                .setNumberLayoutGravity(numberLayoutGravity)
                // 设置标语是否隐藏
                .setSloganHidden(sloganHidden)
                // 设置标语字体大小
                .setSloganTextSize(sloganTextSize)
                // 设置标语字体颜色
                .setSloganTextColor(sloganTextColor)
                // 设置标语顶部偏移量
                .setSloganOffsetY(sloganOffsetY)
                // 隐藏切换账号按钮
                .setSwitchAccHidden(switchHidden)
                // 修改登录按钮距离顶部的top值
                .setLogBtnOffsetY(logBtnOffsetY)
                // 设置登录按钮左右边距
                .setLogBtnMarginLeftAndRight(logBtnMarginLeftAndRight)
                // 设置登录按钮文本颜色
                .setLogBtnTextColor(logBtnTextColor)
                // 设置登录按钮文本大小
                .setLogBtnTextSize(logBtnTextSize)
                // 设置登录按钮高度
                .setLogBtnHeight(logBtnHeight)
                // 设置登录按钮文字
                .setLogBtnText("本机号一键登录")
                // 设置登录按钮背景
                .setLogBtnBackgroundPath("one_key_login_bg")
                // 复选框是否隐藏
                .setCheckboxHidden(isHidePrivacyCheckBox)
                // 复选框大小，单位dp
                .setCheckBoxWidth(checkboxWidth)
                .setCheckBoxHeight(checkboxHeight)
                .setCheckBoxMarginTop(checkBoxMarginTop)
                // 设置隐私协议的勾选状态，隐藏复选框时默认勾选
                .setPrivacyState(isHidePrivacyCheckBox)
                .setAppPrivacyOne(privacyWebBarTitle, privacyBaseUrl + "-4.html")
                .setAppPrivacyTwo(userServerWebBarTitle, privacyBaseUrl + "-3.html")
                // 协议名称前后添加的符号
                .setVendorPrivacyPrefix(vendorPrivacyPrefix)
                .setVendorPrivacySuffix(vendorPrivacySuffix)

                // 文字颜色 隐私政策
                .setAppPrivacyColor(appPrivacyColorA, appPrivacyColorB)
                // 协议字体大小
                .setPrivacyTextSize(privacyTextSize)
                // 协议与左右边界的距离
                .setPrivacyMargin(privacyMargin)
                // 协议与顶部偏移量
                .setPrivacyOffsetY(privacyOffsetY)
                // 协议开头和结尾文字
                .setPrivacyBefore("登录即代表您已阅读并同意")
                .setPrivacyEnd(privacyTail)
                // 协议文字居中
                .setProtocolGravity(protocolGravity)
                // 协议布局水平居中
                .setProtocolLayoutGravity(protocolLayoutGravity)
                .setAuthPageActIn("in_activity", "out_activity") // 拉起页的进场动画
                .setAuthPageActOut("in_activity", "out_activity")
                .create();
    }

    /**
     * 释放授权页资源
     * */
    public void destroyOneKeyLogin() {
        // When the helper is already null, only the callback unregistration runs, so calling
        // destroy twice is harmless.
        if (mPhoneNumberAuthHelper != null) {
            mTokenResultListener = null;
            mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
            mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
            // Detaches the listener from the SDK so late results no longer reach this object.
            mPhoneNumberAuthHelper.setAuthListener(null);
            mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(null);
            // A delayed request still pending in requestLoginTokenDelayed sees null here and skips
            // getLoginToken.
            mPhoneNumberAuthHelper = null;
        }
        // Runs outside the null check so a registered lifecycle callback is always removed.
        unregisterAuthActivityCenterCallback();
    }

    /**
     * 检测登录环境
     * 环境可用时会自动拉起一键登录授权页
     * */
    public void checkOneKeyLoginEnv() {
        // A null or empty key only shows a toast; the SDK is never asked to check the environment.
        if (TextUtils.isEmpty(authKey)) {
            showToast("你还没有配置必要参数，请配置后重新打包运行!");
        } else {
            // 先执行环境检测，检测通过后再取号
            showLoading("登录环境检测中...");
            if (mPhoneNumberAuthHelper != null) {
                // The result arrives asynchronously in mTokenResultListener, normally as 600024 in
                // onTokenSuccess or 600008 in onTokenFailed.
                mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
            }
        }
    }

    /**
     * Allows one automatic retry per token request; reset by getOneKeyLoginToken and
     * closeAuthPage, set by retryIfAuthPageExists.
     */
    private boolean hasRetriedAuthPageExists;

    /**
     * 拉起授权页获取一键登录token
     * 在登录环境检测可用后调用
     * */
    private void getOneKeyLoginToken() {
        if (mPhoneNumberAuthHelper != null) {
            showLoading("请等待");
            // Each new request gets a fresh retry allowance.
            hasRetriedAuthPageExists = false;
            // Registered before the page is requested so the SDK activity's onActivityCreated is
            // seen and its window centered from the start.
            registerAuthActivityCenterCallback();
            closeStaleAuthPage();
            // The 220 ms delay gives the quit from closeStaleAuthPage time to take effect before a
            // new page is requested.
            requestLoginTokenDelayed(220);
        }
    }

    /**
     * 关闭授权页的方式
     * */
    private void closeAuthPage() {
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        // Cancels through the SDK, quits the page, then clears pre-fetched number info so the next
        // attempt starts clean.
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        closeStaleAuthPage();
        mPhoneNumberAuthHelper.clearPreInfo();
        hasRetriedAuthPageExists = false;
        unregisterAuthActivityCenterCallback();
    }

    /**
     * Shared by getOneKeyLoginToken and retryIfAuthPageExists to remove a page left open before a
     * new request.
     */
    private void closeStaleAuthPage() {
        if (mPhoneNumberAuthHelper == null) {
            return;
        }
        mPhoneNumberAuthHelper.hideLoginLoading();
        mPhoneNumberAuthHelper.quitLoginPage();
    }

    private void requestLoginTokenDelayed(long delayMs) {
        // Posting to the main looper runs the request on the UI thread whichever thread called
        // this method.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked because destroyOneKeyLogin may have run during the delay.
                        if (mPhoneNumberAuthHelper != null) {
                            // Registers again in case closing the stale page destroyed the SDK
                            // activity and thereby unregistered the callback; it does nothing if
                            // already registered.
                            registerAuthActivityCenterCallback();
                            // The second argument is the SDK timeout in milliseconds; the result
                            // returns through mTokenResultListener.
                            mPhoneNumberAuthHelper.getLoginToken(context, 8000);
                        }
                    }
                }, delayMs);
    }

    /**
     * 当SDK提示授权页已存在时，关闭旧的授权页并重新获取一次token。
     * 这里只做一次轻量恢复，避免用户需要手动点第二次。
     * */
    private boolean retryIfAuthPageExists(TokenRet info) {
        // After one retry, or with no result, returns false so onTokenFailed shows the message
        // instead.
        if (hasRetriedAuthPageExists || info == null) {
            return false;
        }
        String msg = info.getMsg();
        // Matches either the Chinese phrase or, case-insensitively, "auth page"; for example "Auth
        // page already exists" lowercases to a match and triggers the retry.
        if (TextUtils.isEmpty(msg)
                || (!msg.contains("授权页已存在") && !msg.toLowerCase().contains("auth page"))) {
            return false;
        }

        // Set before scheduling so a second failure of the same kind falls through to a toast
        // instead of looping.
        hasRetriedAuthPageExists = true;
        showLoading("请等待");
        closeStaleAuthPage();
        // Uses a longer 350 ms delay than the first request to let the stale page close.
        requestLoginTokenDelayed(350);
        return true;
    }

    /**
     * Compared by exact class name to pick the SDK's login activity out of every activity in the
     * app.
     */
    private static final String SDK_LOGIN_ACTIVITY_CLASS_NAME = "com.mobile.auth.gatewayauth.LoginAuthActivity";
    private static final int DIALOG_WIDTH_DP = 340;
    private static final int DIALOG_HEIGHT_DP = 430;

    /**
     * Non-null means registered; the field doubles as the guard against registering twice.
     */
    private Application.ActivityLifecycleCallbacks authActivityCenterCallback;

    private void registerAuthActivityCenterCallback() {
        // Already registered or no context: nothing to do.
        if (authActivityCenterCallback != null || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Only an Application can register lifecycle callbacks; otherwise window centering is
        // silently skipped.
        if (!(appContext instanceof Application)) {
            return;
        }
        authActivityCenterCallback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Applied on creation and again on resume so the size and dim are reapplied if the
                // window attributes change after creation.
                centerAuthActivityWindow(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                centerAuthActivityWindow(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the SDK activity's destruction removes the callback; other activities
                // closing leave it in place.
                if (SDK_LOGIN_ACTIVITY_CLASS_NAME.equals(activity.getClass().getName())) {
                    unregisterAuthActivityCenterCallback();
                }
            }
        };
        ((Application) appContext).registerActivityLifecycleCallbacks(authActivityCenterCallback);
    }

    private void unregisterAuthActivityCenterCallback() {
        // Does nothing when no callback is registered, so repeated calls are harmless.
        if (authActivityCenterCallback == null || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(authActivityCenterCallback);
        }
        // Cleared even when the application context is not an Application, so a later register
        // call can run again.
        authActivityCenterCallback = null;
    }

    private void centerAuthActivityWindow(Activity activity) {
        // Exact class-name match, so other activities, subclasses included, are left untouched.
        if (activity == null || !SDK_LOGIN_ACTIVITY_CLASS_NAME.equals(activity.getClass().getName())) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // Matches the SDK dialog config: centered, 340 by 430 dp, and the same 0.55 dim as
        // setDialogAlpha.
        params.gravity = Gravity.CENTER;
        params.width = dpToPx(activity, DIALOG_WIDTH_DP);
        params.height = dpToPx(activity, DIALOG_HEIGHT_DP);
        params.dimAmount = 0.55f;
        window.setAttributes(params);
        // FLAG_DIM_BEHIND is required for dimAmount to darken the content behind the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private int dpToPx(Context context, int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; at density 2.75, 430 dp gives
        // 1182.5 + 0.5 = 1183 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showToast(String msg) {
        // Long duration; the message may be SDK text passed through unchanged.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 该方法需要在主线程调用方可操作加载动画组件
     * */
    private void hideLoading() {
        // Without a listener the call is a no-op.
        if(loadingListener != null) {
           loadingListener.hideLoadingView();
        }
    }

    /**
     * 该方法需要在主线程调用方可操作加载动画组件
     * */
    private void showLoading(String text) {
        // Without a listener the call is a no-op, so the flow runs without any visible spinner.
        if(loadingListener != null) {
            loadingListener.showLoadingView(text);
        }
    }

    /**
     * 加载动画的监听
     * */
    public interface LoadingListener {
        /** 显示加载的动画 */
        void showLoadingView(String text);

        /** 隐藏加载的动画 */
        void hideLoadingView();
    }

    /**
     * 一键登录token获取的监听
     * */
    public interface AuthTokenListener {
        /** 获取用户登录token成功 */
        void authTokenSuccess(String token);

        /** 其它方式登录的点击 */
        void clickOtherLogin();
    }

}

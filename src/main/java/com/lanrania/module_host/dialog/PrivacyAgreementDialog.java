/*
 * Shows a privacy consent dialog that the back key and outside taps cannot close. Its text holds
 * two tappable phrases that open the user-privacy or user-service page, and its cancel and confirm
 * buttons close it and report false or true to IListener. Views and click handlers are wired in
 * onCreate, which Dialog runs on the first show. The show and dismiss overrides skip or force
 * their work while the host Activity is finishing or destroyed, and log exceptions instead of
 * throwing them.
 */
package com.lanrania.module_host.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lanrania.lib_base.utils.SpanTextUtil;
import com.lanrania.module_host.R;
import com.rz.lib_user.entity.PrivacyUrlType;
import com.rz.lib_user.ui.PrivacyActivity;

/**
 * 隐私协议弹窗
 */
public class PrivacyAgreementDialog extends Dialog {
    /**
     * May stay null, in which case the buttons only close the dialog.
     */
    private IListener listener;
    /**
     * The raw constructor argument is kept because getContext() returns the theme wrapper that
     * Dialog builds around it, and that wrapper would fail the instanceof Activity checks.
     */
    private Context context;

    public PrivacyAgreementDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView content = findViewById(R.id.content);
        content.setText(getAutoText());
        // Without LinkMovementMethod the clickable spans are drawn, but taps on them are never
        // delivered.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while the Activity is finishing or destroyed is dropped entirely:
                        // the dialog stays open and the listener is not told.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            }
                        }
                        // Closing first means the listener runs with the dialog already gone.
                        dismiss();
                        if (listener != null) {
                            listener.onAgree(false);
                        }
                    }
                });
        findViewById(R.id.confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            }
                        }
                        dismiss();
                        if (listener != null) {
                            listener.onAgree(true);
                        }
                    }
                });
    }

    private CharSequence getAutoText() {
        Resources resource = getContext().getResources();

        String content = resource.getString(R.string.privacy_agreement_content);
        // Order matters here, because handlerFindStr maps index 0 to USER_PRIVACY and index 1 to
        // USER_SERVICE.
        String[] findStrs = new String[]{
                resource.getString(R.string.user_pro_with_wrap),
                resource.getString(R.string.user_server_with_wrap),
        };
        return SpanTextUtil.getSpanText(content, findStrs,
                "#4096FF",
                new SpanTextUtil.ICallback() {
                    @Override
                    public void onClick(String text) {
                        handlerFindStr(text, findStrs);
                    }
                });
    }

    /**
     * The tapped text is matched by value in two separate ifs, so text equal to neither phrase
     * opens nothing.
     */
    private void handlerFindStr(String findStr, String[] findStrs) {
        if (findStr.equals(findStrs[0])) {
            PrivacyActivity.Companion.start(getContext(), PrivacyUrlType.USER_PRIVACY, true);
        }
        if (findStr.equals(findStrs[1])) {
            PrivacyActivity.Companion.start(getContext(), PrivacyUrlType.USER_SERVICE, true);
        }
    }

    @Override
    public void show() {
        // A window cannot be shown for a finishing or destroyed Activity, so the call is skipped
        // with a debug log.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                LogUtils.d("PrivacyAgreementDialog: Activity已销毁或正在结束，取消显示Dialog");
                return;
            }
        }

        try {
            // super.show() goes first because it runs onCreate on the first call, and only then is
            // the window widened to full width, centered and made fullscreen.
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
            getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            LogUtils.e("PrivacyAgreementDialog show error: " + e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        try {
            // 检查Activity状态
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // This branch dismisses without an isShowing check, so the window is still
                // released while the Activity goes away.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    super.dismiss(); // Activity已销毁或正在结束，也要关闭窗口，避免窗口泄漏
                    return;
                }
            }

            // In the normal case only a showing dialog is dismissed, so a second dismiss, or one
            // before show, does nothing.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            LogUtils.e("PrivacyAgreementDialog dismiss error: " + e.getMessage());
        }
    }

    public IListener getListener() {
        return listener;
    }

    /**
     * Returns this for chaining, as in new PrivacyAgreementDialog(ctx).setListener(l).show().
     */
    public PrivacyAgreementDialog setListener(IListener listener) {
        this.listener = listener;
        return this;
    }

    public interface IListener {
        void onAgree(boolean agree);
    }
}

// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which the Maven registry does not serve.
// Every load is filled on the next main-looper turn with a local placeholder ad; no network. As the SDK does, a
// full-screen or reward video is reported loaded and then cached, with the same ad.
// Views are plain placeholders (a FrameLayout with the text "广告"); full-screen and reward videos have no view
// and report show, completion and close through the listeners, each on a later main-looper turn.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.List;

final class StandInAdNative implements TTAdNative {

    /** A splash ad closes by itself after this countdown (close type 2), like the SDK's 5 s splash. */
    static final long SPLASH_COUNTDOWN_MILLIS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // The load never fails and makes no network call, unlike the SDK, which reports failed
        // loads through onError.
        MAIN.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new ExpressAd(context, adSlot.codeId));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        MAIN.post(() -> {
            List<TTFeedAd> ads = new ArrayList<>();
            ads.add(new FeedAd(context, adSlot.codeId));
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            FullScreenVideoAd ad = new FullScreenVideoAd(adSlot.codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            RewardVideoAd ad = new RewardVideoAd(adSlot.codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        // The timeout is ignored, unlike the SDK, which gives up on a splash that loads too
        // slowly.
        MAIN.post(() -> {
            SplashAd ad = new SplashAd(context, adSlot.codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
            ad.startCountdown();
        });
    }

    /** The placeholder: the text "广告" and, in a corner, a close/skip text. */
    static FrameLayout placeholder(Context context, String cornerText, View.OnClickListener onCorner) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("广告");
        root.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView corner = new TextView(context);
        corner.setText(cornerText);
        corner.setOnClickListener(onCorner);
        root.addView(corner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /** Base of every placeholder ad: its mediation manager; destroy() silences its pending callbacks. */
    private abstract static class StandInAd {
        boolean destroyed;
        final MediationBaseManager manager;

        StandInAd(String codeId) {
            manager = new MediationBaseManager(codeId) {
                @Override
                public void destroy() {
                    destroyed = true;
                }
            };
        }

        public MediationBaseManager getMediationManager() {
            return manager;
        }

        public void destroy() {
            destroyed = true;
        }

        void later(Runnable step) {
            MAIN.post(() -> {
                if (!destroyed) {
                    step.run();
                }
            });
        }
    }

    /** An ad with a view: the placeholder, whose corner "×" is the dislike, and a click on it goes to clicked(). */
    private abstract static class ViewAd extends StandInAd {
        final View view;
        private TTAdDislike.DislikeInteractionCallback dislike;

        ViewAd(Context context, String codeId) {
            super(codeId);
            view = placeholder(context, "×", v -> {
                if (dislike != null) {
                    dislike.onSelected(0, "不感兴趣", false);
                }
            });
            view.setOnClickListener(v -> clicked());
        }

        abstract void clicked();

        /**
         * The activity is ignored. Where the SDK would show its own dislike dialog, the corner "×"
         * here picks "不感兴趣" at once.
         */
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }
    }

    /** Banner and express feed ad: render() puts out the view, then the ad is shown; a click on it is a click. */
    private static final class ExpressAd extends ViewAd implements TTNativeExpressAd {
        private ExpressAdInteractionListener listener;

        ExpressAd(Context context, String codeId) {
            super(context, codeId);
        }

        @Override
        void clicked() {
            if (listener != null) {
                listener.onAdClicked(view, 1);
            }
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            later(() -> {
                if (listener == null) {
                    return;
                }
                // Reports 0 by 0 as the size, where the SDK passes the rendered size.
                listener.onRenderSuccess(view, 0f, 0f);
                later(() -> listener.onAdShow(view, 1));
            });
        }
    }

    /** Feed ad of the mediation path: same as the express ad, reported through the mediation render listener. */
    private static final class FeedAd extends ViewAd implements TTFeedAd {
        private MediationExpressRenderListener listener;

        FeedAd(Context context, String codeId) {
            super(context, codeId);
        }

        @Override
        void clicked() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            later(() -> {
                if (listener == null) {
                    return;
                }
                listener.onRenderSuccess(view, 0f, 0f, true);
                later(() -> listener.onAdShow());
            });
        }

        @Override
        public View getAdView() {
            return view;
        }
    }

    /** Full-screen video: shown, played to the end, then closed, each on a later main-looper turn. */
    private static final class FullScreenVideoAd extends StandInAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        FullScreenVideoAd(String codeId) {
            super(codeId);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            if (shown || listener == null) {
                return;
            }
            shown = true;
            later(() -> {
                listener.onAdShow();
                later(() -> {
                    listener.onVideoComplete();
                    later(() -> listener.onAdClose());
                });
            });
        }
    }

    /**
     * Reward video: shown, then either played to the end (video complete, a reward, valid as
     * {@link TTAdSdk#rewardVerified} says) or skipped (no reward), as {@link TTAdSdk#rewardVideoPlaysToEnd} says,
     * then closed, each on a later main-looper turn.
     */
    private static final class RewardVideoAd extends StandInAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        RewardVideoAd(String codeId) {
            super(codeId);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
            // the placeholder video offers no "play again"
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown || listener == null) {
                return;
            }
            shown = true;
            boolean playsToEnd = TTAdSdk.rewardVideoPlaysToEnd;
            boolean verified = TTAdSdk.rewardVerified;
            later(() -> {
                listener.onAdShow();
                later(() -> {
                    if (playsToEnd) {
                        listener.onVideoComplete();
                        listener.onRewardArrived(verified, 0, new Bundle());
                    } else {
                        listener.onSkippedVideo();
                    }
                    later(() -> listener.onAdClose());
                });
            });
        }
    }

    /** Splash ad: shown once rendered, closed by its skip text (type 1) or at the end of its countdown (type 2). */
    private static final class SplashAd extends StandInAd implements CSJSplashAd {
        private final View view;
        private SplashAdListener listener;
        private boolean closed;

        SplashAd(Context context, String codeId) {
            super(codeId);
            view = placeholder(context, "跳过", v -> close(1));
            view.setOnClickListener(v -> {
                if (listener != null && !closed) {
                    listener.onSplashAdClick(this);
                }
            });
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public View getSplashView() {
            return view;
        }

        void startCountdown() {
            later(() -> {
                if (listener != null) {
                    listener.onSplashAdShow(this);
                }
            });
            MAIN.postDelayed(() -> {
                if (!destroyed) {
                    close(2);
                }
            }, SPLASH_COUNTDOWN_MILLIS);
        }

        private void close(int closeType) {
            if (closed || listener == null) {
                return;
            }
            closed = true;
            listener.onSplashAdClose(this, closeType);
        }
    }
}

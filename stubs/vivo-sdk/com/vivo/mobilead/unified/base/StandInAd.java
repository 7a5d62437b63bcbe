/*
 * Stand-in for the vivo ad SDK (served by no registry), not the SDK: what its ad classes share
 * here. Loading answers on the main thread (an ad needs a position id); an ad shows as a plain
 * placeholder reading AD, a full-screen one over the activity with a close control.
 */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class StandInAd {
    private final Activity mActivity;
    private final AdParams mParams;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    private boolean mDestroyed;
    private View mAdView;

    protected StandInAd(Activity activity, AdParams params) {
        mActivity = activity;
        mParams = params;
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(VivoAdError error);

    public void loadAd() {
        // Answers from the main looper with no network request and fails only for a null or empty
        // position id; the vivo SDK fetches the ad from its servers and can also fail when none is
        // served.
        mMain.post(() -> {
            if (mDestroyed)
                return;
            if (mParams.posId == null || mParams.posId.isEmpty()) {
                onFailed(new VivoAdError(402, "no ad for position " + mParams.posId));
                return;
            }
            mLoaded = true;
            onLoaded();
        });
    }

    /** The ad's view; onShow runs when it is on screen. */
    protected View placeholder(Runnable onShow) {
        TextView view = new TextView(mActivity);
        view.setText("AD");
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2E7D32);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        mAdView = view;
        return view;
    }

    /** Shows a loaded ad once over the activity; its close control removes it and runs onClose. */
    protected void showFullScreen(Runnable onShow, Runnable onClose) {
        if (!mLoaded || mActivity.isFinishing()) {
            onFailed(new VivoAdError(403, "ad not ready"));
            return;
        }
        mLoaded = false;
        FrameLayout overlay = new FrameLayout(mActivity);
        overlay.setBackgroundColor(0xE0000000);
        overlay.addView(placeholder(onShow), new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(mActivity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            onClose.run();
        });
        overlay.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        mActivity.addContentView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }

    public void destroy() {
        mDestroyed = true;
        View view = mAdView;
        mMain.post(() -> {
            if (view != null && view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
        });
    }
}

/*
 * Receives AdView events for one BDAdsLayout. onAdReady shows the layout, displays the starting
 * count, decrements it and posts CountdownTask one second later, and onAdFailed hides the layout
 * with GONE. All other callbacks only write a warning log under an empty tag.
 */
package hyn.com.amazingcalc.util;

import android.util.Log;
import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

class BDAdsListener implements AdViewListener {
    final BDAdsLayout layout;

    BDAdsListener(BDAdsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdSwitch() {
        Log.w("", "onAdSwitch");
    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        Log.w("", "onAdShow " + jsonObject.toString());
    }

    @Override
    public void onAdReady(AdView adView) {
        Log.w("", "onAdReady " + adView);
        // Only the first ready callback starts the countdown: the layout starts invisible, and
        // later ones find it shown, closed or failed (gone) and do nothing.
        if (layout.getVisibility() == View.INVISIBLE) {
            layout.setVisibility(View.VISIBLE);
            // With the default 45 this shows 45 and stores 44; CountdownTask then shows 44 down to
            // 1, and the tick after 1 hides the layout, about 45 seconds after ready.
            layout.countDownView.setText("" + layout.countDownSeconds);
            layout.countDownSeconds--;
            layout.postDelayed(layout.countDownTask, 1000);
        }

    }

    @Override
    public void onAdFailed(String s) {
        Log.w("", "onAdFailed " + s);
        // GONE rather than INVISIBLE also keeps a later onAdReady from showing the layout again.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        Log.w("", "onAdClick " + jsonObject.toString());
    }

    @Override
    public void onVideoStart() {
        Log.w("", "onVideoStart");
    }

    @Override
    public void onVideoFinish() {
        Log.w("", "onVideoFinish");
    }

    @Override
    public void onVideoClickAd() {
        Log.w("", "onVideoFinish");
    }

    @Override
    public void onVideoClickClose() {
        Log.w("", "onVideoFinish");
    }

    @Override
    public void onVideoClickReplay() {
        Log.w("", "onVideoFinish");
    }

    @Override
    public void onVideoError() {
        Log.w("", "onVideoFinish");
    }
}

/*
 * Loads the coupon page into the panel's web view and shows the web overlay. It clears the view,
 * cache and history, then formats serverSettings.couponUrl with game code 100, the decoded
 * certificate, account seq, locale language, android ID and phone number. It then resets
 * loadCount, sets game.webLoaded and, in E_PLAY_MORE, stops the phone listener.
 */
package com.priredex.baccarat;

import android.view.View;

final class LoadCouponPageRunnable implements Runnable {
    final InputPanel panel;

    LoadCouponPageRunnable(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.webView.clearView();
        panel.webView.clearCache(true);
        panel.webView.clearHistory();
        String webCert = panel.game.textEncoder.decode(panel.game.account.webCert);
        Object[] os = new Object[7];
        os[0] = panel.game.serverSettings.couponUrl;
        os[1] = 100;
        os[2] = webCert;
        os[3] = panel.game.account.seq;
        os[4] = panel.game.localeLanguage;
        os[5] = panel.game.androidId;
        os[6] = panel.game.phoneNumber;
        // Locale.US keeps the numbers in ASCII digits; no value is URL-encoded, so a certificate
        // containing "&" would split into another parameter.
        String url = String.format(java.util.Locale.US, "%s?gamecode=%d&web_cert=%s&seq=%d&cc=%s&android_id=%s&phonenumber=%s", os);
        panel.webView.loadUrl(url);
        panel.webLayout.setVisibility(View.VISIBLE);
        panel.loadCount = 0;
        panel.game.webLoaded = true;
        if (panel.game.gameController.playController.currentState == PlayState.E_PLAY_MORE) {
            MainActivity.stopPhoneListener();
        }
    }
}

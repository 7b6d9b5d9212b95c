// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdView); an ad service is not
// rebuilt. A plain View of the chosen AdSize that draws a grey placeholder box. loadAd always "fills":
// it reports onAdLoaded to the listener, posted on the main looper like a real SDK callback
// (onAdFailedToLoad(1), invalid request, if the ad unit id or the size was never set).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint();
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		final boolean valid = adUnitId != null && adUnitId.length() > 0 && adSize != null;
		handler.post(new Runnable() {
			public void run() {
				AdListener listener = adListener;
				if (listener == null) {
					return;
				}
				if (valid) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(1);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
				resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFFDDDDDD);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFF555555);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		canvas.drawText("Ad", 8 * getResources().getDisplayMetrics().density, getHeight() / 2f, paint);
	}
}

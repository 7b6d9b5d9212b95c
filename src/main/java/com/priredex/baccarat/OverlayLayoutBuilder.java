package com.priredex.baccarat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CacheManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Builds three overlay layers on the activity: a two-field panel, a four-field panel, and a web
 * view with a close button. Views that already exist are kept, and their settings are applied
 * again.
 */
final class OverlayLayoutBuilder implements Runnable {
	final InputPanel host;
	
	OverlayLayoutBuilder(InputPanel hostPanel) {
		this.host = hostPanel;
	}
	
	@Override
	public final void run() {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) host.game.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		int screenWidth = ((WindowManager) host.game.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int screenHeight = ((WindowManager) host.game.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		// Swaps the values so width is always the longer side. The layout is in landscape terms
		// whatever rotation the display reports.
		if (screenWidth < screenHeight) {
	    	int temp = screenWidth;
	    	screenWidth = screenHeight;
	    	screenHeight = temp;
	    }
		// scale factors relative to the 800x480 design layout
		float scaleX = (float) screenWidth / 800.0F;
		// Example: at 1280x720, scaleX is 1.6 and scaleY is 1.5. Every position below is a design
		// pixel times these factors, truncated by the int cast.
		float scaleY = (float) screenHeight / 480.0F;

		// 1. FIRST INPUT LAYOUT ========================================================================================
		
		// first layout generation
		if(host.firstLayout == null) host.firstLayout = new LinearLayout(host.game.mainActivity);

		// first layout background & orientation setting 
		host.firstLayout.setBackgroundColor(16777215);
		// The background set above has zero alpha, so the panel is transparent. Orientation 1
		// stacks the fields vertically.
		host.firstLayout.setOrientation(1);
		host.firstLayout.setFocusable(true);

		// Example at 1.6/1.5: the left margin is 876 and marginTop is -9, so each following field
		// overlaps the one above it by 9 pixels.
		int marginLeft = (int) (548.0F * scaleX);
		int marginTop = (int) (-6.0F * scaleY);
		
		// Example at 1.6/1.5: 20 left, 10 right, and 7 bottom (5.33 * 1.5 = 7.995, truncated).
		Rect padding = new Rect(
				(int) (12.5F * scaleX),
				0,
				(int) (6.25F * scaleX),
				(int) (5.33F * scaleY));

		// fieldLayoutParams is shared and rewritten before each field. Each field takes its own
		// copy when its params are set, so later setMargins calls leave earlier fields where they
		// are.
		host.fieldLayoutParams.width = (int) (200.0F * scaleX);
		host.fieldLayoutParams.height = (int) (40.0F * scaleY);
		// Maximum lengths: 20 characters for the first field, 15 for the second.
		int[] lengthLimits = {20, 15};
		// Only the top field of a panel gets this margin (261 design px, 391 at scaleY 1.5). The
		// fields after it use marginTop.
		host.fieldLayoutParams.setMargins(marginLeft, (int) (261.0F * scaleY), 0, 0);

		// first input field generation
		if(host.firstInput == null) host.firstInput = new EditText(host.game.mainActivity);
		
		host.firstInput.setTextSize(15.0f);
		host.firstInput.setTextColor(-16777216);
		host.firstInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.firstInput.layout(0, 0, screenWidth, screenHeight);

		// The field starts empty even when the view is kept from an earlier run.
		host.firstInput.setText("");
		// NO_EXTRACT_UI keeps the landscape keyboard from replacing the screen with a full-screen
		// editor. ACTION_DONE shows a Done key.
		host.firstInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.firstInput.setEms(metrics.densityDpi);
		// Gravity 19 is CENTER_VERTICAL | LEFT.
		host.firstInput.setGravity(19);
		host.firstInput.setFreezesText(true);
		host.firstInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.firstInput.setTypeface(Typeface.MONOSPACE);
		host.firstInput.setSingleLine();
		// Characters pass alphanumericFilter first, then the length cap.
		host.firstInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(lengthLimits[0]) });
		// 4 is INVISIBLE. The field keeps its layout space but stays hidden until
		// FieldVisibilityRunnable shows it.
		host.firstInput.setVisibility(4);
		host.firstInput.clearFocus();
		host.firstInput.invalidate();
		host.firstInput.setOnFocusChangeListener(new FieldOneFocusListener(this));
		// Only this field gets the key and touch listeners.
		host.firstInput.setOnKeyListener(new FieldEnterKeyListener(this));
		host.firstInput.setOnTouchListener(new FieldTouchListener(this));
		host.firstLayout.addView(host.firstInput);

		// second field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.secondInput == null) host.secondInput = new EditText(host.game.mainActivity);
		
		host.secondInput.setText("");
		host.secondInput.setTextSize(15.0f);
		host.secondInput.setTextColor(Color.BLACK);
		host.secondInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.secondInput.layout(0, 0, screenWidth, screenHeight);
		host.secondInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.secondInput.setEms(metrics.densityDpi);
		host.secondInput.setGravity(19);
		host.secondInput.setFreezesText(true);
		host.secondInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.secondInput.setTypeface(Typeface.DEFAULT);
		host.secondInput.setSingleLine();
		host.secondInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Characters are masked on screen as they are typed.
		host.secondInput.setTransformationMethod(new PasswordTransformationMethod());
		host.secondInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(lengthLimits[1]) });
		host.secondInput.setVisibility(4);
		host.secondInput.clearFocus();
		host.secondInput.invalidate();
		host.secondInput.setOnFocusChangeListener(new FieldTwoFocusListener(this));
		host.firstLayout.addView(host.secondInput);

		// first layout attachment
		host.game.mainActivity.addContentView(host.firstLayout, new ViewGroup.LayoutParams(-2, -2));

		// 2. SECOND INPUT LAYOUT ========================================================================
		
		// second layout generation
		if(host.secondLayout == null) host.secondLayout = new LinearLayout(host.game.mainActivity);

		// Zero alpha, so this layer is transparent like the first panel.
		host.secondLayout.setBackgroundColor(16777215);
		host.secondLayout.setOrientation(1);
		host.secondLayout.setFocusable(true);

		// Same metrics as the first panel, so both columns line up on screen.
		marginLeft = (int) (548.0F * scaleX);
		marginTop = (int) (-6.0F * scaleY);
						
		padding.set(
				(int) (12.5F * scaleX),
				0,
				(int) (6.25F * scaleX),
				(int) (5.33F * scaleY));

		host.fieldLayoutParams.width = (int) (200.0F * scaleX);
		host.fieldLayoutParams.height = (int) (40.0F * scaleY);
		// Limits by field: third 20, fourth 15, fifth 15, sixth 20.
		int[] secondLengthLimits = {20, 15, 15, 20, 32};
		host.fieldLayoutParams.setMargins(marginLeft, (int) (261.0F * scaleY), 0, 0);

		// 3rd field generation
		if(host.thirdInput == null) host.thirdInput = new EditText(host.game.mainActivity);
		
		host.thirdInput.setText("");
		host.thirdInput.setTextSize(15.0f);
		host.thirdInput.setTextColor(Color.BLACK);
		host.thirdInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.thirdInput.layout(0, 0, screenWidth, screenHeight);
		host.thirdInput.setVerticalFadingEdgeEnabled(true);
		host.thirdInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.thirdInput.setEms(metrics.densityDpi);
		host.thirdInput.setGravity(19);
		host.thirdInput.setFreezesText(true);
		host.thirdInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.thirdInput.setTypeface(Typeface.MONOSPACE);
		host.thirdInput.setSingleLine();
		host.thirdInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(secondLengthLimits[0]) });
		host.thirdInput.setVisibility(4);
		host.thirdInput.clearFocus();
		host.thirdInput.invalidate();
		host.thirdInput.setOnFocusChangeListener(new FieldThreeFocusListener(this));
		host.secondLayout.addView(host.thirdInput);

		// 4th field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.fourthInput == null) host.fourthInput = new EditText(host.game.mainActivity);
		
		host.fourthInput.setText("");
		host.fourthInput.setTextSize(15.0f);
		host.fourthInput.setTextColor(Color.BLACK);
		host.fourthInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.fourthInput.layout(0, 0, screenWidth, screenHeight);
		host.fourthInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.fourthInput.setEms(metrics.densityDpi);
		host.fourthInput.setGravity(19);
		host.fourthInput.setFreezesText(true);
		host.fourthInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.fourthInput.setTypeface(Typeface.DEFAULT);
		host.fourthInput.setSingleLine();
		host.fourthInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		host.fourthInput.setTransformationMethod(new PasswordTransformationMethod());
		host.fourthInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(secondLengthLimits[1]) });
		host.fourthInput.setVisibility(4);
		host.fourthInput.clearFocus();
		host.fourthInput.invalidate();
		host.fourthInput.setOnFocusChangeListener(new FieldFourFocusListener(this));
		host.secondLayout.addView(host.fourthInput);

		// 5th field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.fifthInput == null) host.fifthInput = new EditText(host.game.mainActivity);
		
		host.fifthInput.setText("");
		host.fifthInput.setTextSize(15.0f);
		host.fifthInput.setTextColor(Color.BLACK);
		host.fifthInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.fifthInput.layout(0, screenWidth, 0, screenHeight);
		host.fifthInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.fifthInput.setEms(metrics.densityDpi);
		host.fifthInput.setGravity(19);
		host.fifthInput.setFreezesText(true);
		host.fifthInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.fifthInput.setTypeface(Typeface.DEFAULT);
		host.fifthInput.setSingleLine();
		host.fifthInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		host.fifthInput.setTransformationMethod(new PasswordTransformationMethod());
		host.fifthInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(secondLengthLimits[2]) });
		host.fifthInput.setVisibility(4);
		host.fifthInput.clearFocus();

		host.fifthInput.invalidate();
		host.fifthInput.setOnFocusChangeListener(new FieldFiveFocusListener(this));
		host.secondLayout.addView(host.fifthInput);

		// 6th field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.sixthInput == null) host.sixthInput = new EditText(host.game.mainActivity);
		
		host.sixthInput.setText("");
		host.sixthInput.setTextSize(15.0f);
		host.sixthInput.setTextColor(Color.BLACK);
		host.sixthInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.sixthInput.layout(0, screenWidth, 0, screenHeight);
		host.sixthInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.sixthInput.setEms(metrics.densityDpi);
		host.sixthInput.setGravity(19);
		host.sixthInput.setFreezesText(true);
		host.sixthInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.sixthInput.setTypeface(Typeface.MONOSPACE);
		host.sixthInput.setSingleLine();
		// The sixth field uses emailFilter instead of alphanumericFilter.
		host.sixthInput.setFilters(new InputFilter[] { host.emailFilter, new InputFilter.LengthFilter(secondLengthLimits[3]) });
		host.sixthInput.setVisibility(4);
		host.sixthInput.clearFocus();
		host.sixthInput.invalidate();
		host.sixthInput.setOnFocusChangeListener(new FieldSixFocusListener(this));
		host.secondLayout.addView(host.sixthInput);

		// second layout attachment
		host.game.mainActivity.addContentView(host.secondLayout, new ViewGroup.LayoutParams(-1, -1));
		
		// 3. WEB VIEW LAYOUT ================================================================================
		
		if(host.webLayout == null) host.webLayout = new LinearLayout(host.game.mainActivity);

		// Opaque black, so the web layer fully covers the game while shown.
		host.webLayout.setBackgroundColor(-16777216);
		host.webLayout.setFocusable(false);
		host.webLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		host.webLayout.setOrientation(1);

		if(host.webView == null) host.webView = new WebView(host.game.mainActivity);
		
		host.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		WebSettings webSettings = host.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// caching is turned off entirely on this device model
		if (Build.DEVICE.contains("SHW-M110")) {
			// On the matched device, caching is turned off twice: with LOAD_NO_CACHE here, and
			// through the hidden static CacheManager.setCacheDisabled.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			try {
				Method method = CacheManager.class.getDeclaredMethod("setCacheDisabled", boolean.class);
				method.setAccessible(true);
				// The method is static, so the receiver is null. Any failure is swallowed, which
				// leaves LOAD_NO_CACHE as the only setting.
				method.invoke(null, true);
			} catch (Throwable t) {
			}
		}
		// This client loads every link inside this view and records the first URL as the page the
		// back key stops at.
		host.webView.setWebViewClient(new OverlayWebViewClient(this));
		host.webView.setVerticalScrollBarEnabled(false);
		host.webView.setHorizontalScrollBarEnabled(false);
		host.webView.setBackgroundColor(Color.BLACK);
		// The view starts blank with no history, so canGoBack in WebBackRunnable sees only pages
		// opened after this point.
		host.webView.clearView();
		host.webView.clearCache(true);
		host.webView.clearHistory();

		host.webView.setOnKeyListener(new WebBackKeyListener(this));
		
		if(host.closeButton == null) host.closeButton = new ImageButton(host.game.mainActivity);
		
		AssetManager assetManager = host.game.getAssets();
		InputStream btnStream = null;
		try {
			// On failure, the stack trace is printed and btnStream stays null.
			btnStream = assetManager.open("Image/Common/BackButton.png");
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inPurgeable = false;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap btnBitmap = BitmapFactory.decodeStream(btnStream, null, options);
		if (btnStream != null) {
			try {
				btnStream.close();
			} catch (IOException ioex) {
				ioex.printStackTrace();
			}
		}
		
		int buttonWidth = (int) (160.0F * scaleX);
		// Example: the 160x54 design size becomes 256x81 at 1.6/1.5. Passing false to the scaler
		// means no filtering.
		int buttonHeight = (int) (54.0F * scaleY);
		btnBitmap = Bitmap.createScaledBitmap(btnBitmap, buttonWidth, buttonHeight, false);
		host.closeButton.setImageBitmap(btnBitmap);
		// 0 is fully transparent, so only the bitmap shows.
		host.closeButton.setBackgroundColor(0);
		host.closeButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		host.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		host.closeButton.setPadding(0, 0, 0, 0);

		// The touch listener returns false, so the click listener still receives the tap.
		host.closeButton.setOnTouchListener(new BackButtonTouchListener(this));
		host.closeButton.setOnClickListener(new BackButtonClickListener(this));
		host.closeButton.setOnKeyListener(new ButtonKeyListener(this));
		
		// The button is added before the web view, so it sits above the page in this vertical
		// layout.
		host.webLayout.addView(host.closeButton);
		host.webView.setFocusable(true);
		host.webLayout.addView(host.webView);
		// Added last, so it draws over both input panels. It stays INVISIBLE until a link loads.
		host.game.mainActivity.addContentView(host.webLayout, new ViewGroup.LayoutParams(-1, -1));
		host.webLayout.setVisibility(4);
		// loadState 0 makes OverlayWebViewClient record the next URL as the entry page.
		host.currentUrl = "";
		host.loadState = 0;
		host.game.webLoaded = false;
	}

}

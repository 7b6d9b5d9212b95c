/*
 * Builds the three overlay layers added on top of the activity's content: a login layer with an ID
 * field and a password field, a join layer with ID, password, confirm and email fields, and a web
 * layer holding a close button above a WebView. Each view is created only when its panel field is
 * null and is then configured, so later runs reuse the same objects. Every field starts invisible
 * and the web layer starts hidden; FieldVisibilityRunnable and OverlayWebViewClient reveal them
 * later. The listeners made here keep this builder and reach the shared panel state through its
 * host field.
 */
package com.priredex.baccarat;

import android.view.Gravity;
import android.view.View;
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
 * All the work happens in run, and because every step touches views, it has to run on the thread
 * that owns the activity's views.
 */
final class OverlayLayoutBuilder implements Runnable {
	/**
	 * Panel whose view fields and state this builder fills in; every listener created here reads
	 * them back through owner.host.
	 */
	final InputPanel host;
	
	OverlayLayoutBuilder(InputPanel hostPanel) {
		this.host = hostPanel;
	}
	
	@Override
	public final void run() {
		// Filled only to supply densityDpi for the setEms calls below.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) host.game.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		int screenWidth = ((WindowManager) host.game.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int screenHeight = ((WindowManager) host.game.mainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		// Forces a landscape reading, so the longer side is always the width; a portrait 480x800
		// display becomes 800x480 and both scales stay at 1.0.
		if (screenWidth < screenHeight) {
	    	int temp = screenWidth;
	    	screenWidth = screenHeight;
	    	screenHeight = temp;
	    }
		// scale factors relative to the 800x480 design layout
		float scaleX = (float) screenWidth / 800.0F;
		// Example: a 1280x720 display gives scaleX 1.6 and scaleY 1.5, and the int casts below
		// truncate each scaled value.
		float scaleY = (float) screenHeight / 480.0F;

		// 1. FIRST INPUT LAYOUT ========================================================================================
		
		// first layout generation
		if(host.loginLayout == null) host.loginLayout = new LinearLayout(host.game.mainActivity);

		// first layout background & orientation setting 
		host.loginLayout.setBackgroundColor(16777215);
		// The background set above has zero alpha, so the panel is transparent.
		host.loginLayout.setOrientation(LinearLayout.VERTICAL);
		host.loginLayout.setFocusable(true);

		// The left margin puts the fields on the right side: 548 x 1.6 = 876 px at 1280 wide, and
		// with the 320 px field width they end at 1196, inside the screen.
		int marginLeft = (int) (548.0F * scaleX);
		// The negative top margin, -6 x 1.5 = -9 px at the example scale, pulls each field after
		// the first up so it slightly overlaps the one above.
		int marginTop = (int) (-6.0F * scaleY);
		
		// The Rect only holds left, top, right and bottom padding; at the example scale it becomes
		// 20, 0, 10 and 7, since 5.33 x 1.5 = 7.995 truncates to 7.
		Rect padding = new Rect(
				(int) (12.5F * scaleX),
				0,
				(int) (6.25F * scaleX),
				(int) (5.33F * scaleY));

		// fieldLayoutParams is a shared template: each field gets a new LinearLayout.LayoutParams
		// built from it, so later changes to the template's margins leave fields already set up
		// where they are.
		host.fieldLayoutParams.width = (int) (200.0F * scaleX);
		host.fieldLayoutParams.height = (int) (40.0F * scaleY);
		// Maximum lengths: index 0 for the login ID, index 1 for the login password.
		int[] lengthLimits = {20, 15};
		// Only the first field of a layer gets the large top margin, 261 x 1.5 = 391 px at the
		// example scale; the fields after it use marginTop instead.
		host.fieldLayoutParams.setMargins(marginLeft, (int) (261.0F * scaleY), 0, 0);

		// first input field generation
		if(host.loginIdInput == null) host.loginIdInput = new EditText(host.game.mainActivity);
		
		// With no unit given, setTextSize takes scaled pixels, so the text follows the user's font
		// size setting.
		host.loginIdInput.setTextSize(15.0f);
		host.loginIdInput.setTextColor(Color.BLACK);
		host.loginIdInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		// Sets bounds right away; the parent's next layout pass replaces them.
		host.loginIdInput.layout(0, 0, screenWidth, screenHeight);

		// Every run clears the field, so rebuilding drops anything typed before.
		host.loginIdInput.setText("");
		// No extract UI keeps the keyboard from switching to a full-screen editor in landscape,
		// and the action key shows as Done.
		host.loginIdInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.loginIdInput.setEms(metrics.densityDpi);
		host.loginIdInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The field's text is saved with the view's instance state and restored with it.
		host.loginIdInput.setFreezesText(true);
		host.loginIdInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.loginIdInput.setTypeface(Typeface.MONOSPACE);
		host.loginIdInput.setSingleLine();
		// Filters run in array order, so text passes alphanumericFilter first and is then cut to
		// 20 characters.
		host.loginIdInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(lengthLimits[0]) });
		// The field keeps its layout space but stays hidden until
		// FieldVisibilityRunnable shows it.
		host.loginIdInput.setVisibility(View.INVISIBLE);
		host.loginIdInput.clearFocus();
		host.loginIdInput.invalidate();
		// Only the login ID field gets the Enter blocker and the touch listener; the other five
		// fields get just their focus listener, so Enter still reaches them.
		host.loginIdInput.setOnFocusChangeListener(new LoginIdFocusListener(this));
		host.loginIdInput.setOnKeyListener(new FieldEnterKeyListener(this));
		host.loginIdInput.setOnTouchListener(new FieldTouchListener(this));
		// Added first, so it sits at the top of the vertical login layout.
		host.loginLayout.addView(host.loginIdInput);

		// second field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.loginPasswordInput == null) host.loginPasswordInput = new EditText(host.game.mainActivity);
		
		host.loginPasswordInput.setText("");
		host.loginPasswordInput.setTextSize(15.0f);
		host.loginPasswordInput.setTextColor(Color.BLACK);
		host.loginPasswordInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.loginPasswordInput.layout(0, 0, screenWidth, screenHeight);
		host.loginPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.loginPasswordInput.setEms(metrics.densityDpi);
		host.loginPasswordInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		host.loginPasswordInput.setFreezesText(true);
		host.loginPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.loginPasswordInput.setTypeface(Typeface.DEFAULT);
		host.loginPasswordInput.setSingleLine();
		// The password input type together with PasswordTransformationMethod masks each typed
		// character on screen.
		host.loginPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		host.loginPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
		// The password cap is 15, from lengthLimits[1].
		host.loginPasswordInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(lengthLimits[1]) });
		host.loginPasswordInput.setVisibility(View.INVISIBLE);
		host.loginPasswordInput.clearFocus();
		host.loginPasswordInput.invalidate();
		host.loginPasswordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		// Goes below the ID field, pulled up by the negative marginTop set earlier.
		host.loginLayout.addView(host.loginPasswordInput);

		// first layout attachment
		host.game.mainActivity.addContentView(host.loginLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 2. SECOND INPUT LAYOUT ========================================================================
		
		// second layout generation
		if(host.joinLayout == null) host.joinLayout = new LinearLayout(host.game.mainActivity);

		// The join layer repeats the login layer's background, orientation and focus settings.
		host.joinLayout.setBackgroundColor(16777215);
		host.joinLayout.setOrientation(LinearLayout.VERTICAL);
		host.joinLayout.setFocusable(true);

		// Same values as before, recomputed for the join fields.
		marginLeft = (int) (548.0F * scaleX);
		marginTop = (int) (-6.0F * scaleY);
						
		// Reuses the Rect from the login layer and overwrites it with the same padding.
		padding.set(
				(int) (12.5F * scaleX),
				0,
				(int) (6.25F * scaleX),
				(int) (5.33F * scaleY));

		host.fieldLayoutParams.width = (int) (200.0F * scaleX);
		host.fieldLayoutParams.height = (int) (40.0F * scaleY);
		// Maximum lengths by index: 0 join ID, 1 password, 2 confirm password, 3 email.
		int[] secondLengthLimits = {20, 15, 15, 20, 32};
		// Resets the top margin so the join ID field lands in the same spot as the login ID field;
		// the two layers cover the same screen area.
		host.fieldLayoutParams.setMargins(marginLeft, (int) (261.0F * scaleY), 0, 0);

		// 3rd field generation
		if(host.joinIdInput == null) host.joinIdInput = new EditText(host.game.mainActivity);
		
		host.joinIdInput.setText("");
		host.joinIdInput.setTextSize(15.0f);
		host.joinIdInput.setTextColor(Color.BLACK);
		host.joinIdInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.joinIdInput.layout(0, 0, screenWidth, screenHeight);
		// Only this field gets a vertical fading edge.
		host.joinIdInput.setVerticalFadingEdgeEnabled(true);
		host.joinIdInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.joinIdInput.setEms(metrics.densityDpi);
		host.joinIdInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		host.joinIdInput.setFreezesText(true);
		host.joinIdInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.joinIdInput.setTypeface(Typeface.MONOSPACE);
		host.joinIdInput.setSingleLine();
		// Capped at 20 characters after alphanumericFilter.
		host.joinIdInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(secondLengthLimits[0]) });
		host.joinIdInput.setVisibility(View.INVISIBLE);
		host.joinIdInput.clearFocus();
		host.joinIdInput.invalidate();
		host.joinIdInput.setOnFocusChangeListener(new JoinIdFocusListener(this));
		host.joinLayout.addView(host.joinIdInput);

		// 4th field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.joinPasswordInput == null) host.joinPasswordInput = new EditText(host.game.mainActivity);
		
		host.joinPasswordInput.setText("");
		host.joinPasswordInput.setTextSize(15.0f);
		host.joinPasswordInput.setTextColor(Color.BLACK);
		host.joinPasswordInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.joinPasswordInput.layout(0, 0, screenWidth, screenHeight);
		host.joinPasswordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.joinPasswordInput.setEms(metrics.densityDpi);
		host.joinPasswordInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		host.joinPasswordInput.setFreezesText(true);
		host.joinPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.joinPasswordInput.setTypeface(Typeface.DEFAULT);
		host.joinPasswordInput.setSingleLine();
		host.joinPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		host.joinPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
		host.joinPasswordInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(secondLengthLimits[1]) });
		host.joinPasswordInput.setVisibility(View.INVISIBLE);
		host.joinPasswordInput.clearFocus();
		host.joinPasswordInput.invalidate();
		host.joinPasswordInput.setOnFocusChangeListener(new JoinPasswordFocusListener(this));
		host.joinLayout.addView(host.joinPasswordInput);

		// 5th field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.joinPasswordConfirmInput == null) host.joinPasswordConfirmInput = new EditText(host.game.mainActivity);
		
		host.joinPasswordConfirmInput.setText("");
		host.joinPasswordConfirmInput.setTextSize(15.0f);
		host.joinPasswordConfirmInput.setTextColor(Color.BLACK);
		host.joinPasswordConfirmInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.joinPasswordConfirmInput.layout(0, screenWidth, 0, screenHeight);
		host.joinPasswordConfirmInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.joinPasswordConfirmInput.setEms(metrics.densityDpi);
		host.joinPasswordConfirmInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		host.joinPasswordConfirmInput.setFreezesText(true);
		host.joinPasswordConfirmInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.joinPasswordConfirmInput.setTypeface(Typeface.DEFAULT);
		host.joinPasswordConfirmInput.setSingleLine();
		host.joinPasswordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		host.joinPasswordConfirmInput.setTransformationMethod(new PasswordTransformationMethod());
		// The confirm field shares the password's 15-character cap.
		host.joinPasswordConfirmInput.setFilters(new InputFilter[] { host.alphanumericFilter, new InputFilter.LengthFilter(secondLengthLimits[2]) });
		host.joinPasswordConfirmInput.setVisibility(View.INVISIBLE);
		host.joinPasswordConfirmInput.clearFocus();

		host.joinPasswordConfirmInput.invalidate();
		host.joinPasswordConfirmInput.setOnFocusChangeListener(new JoinPasswordConfirmFocusListener(this));
		host.joinLayout.addView(host.joinPasswordConfirmInput);

		// 6th field generation
		host.fieldLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
		
		if(host.joinEmailInput == null) host.joinEmailInput = new EditText(host.game.mainActivity);
		
		host.joinEmailInput.setText("");
		host.joinEmailInput.setTextSize(15.0f);
		host.joinEmailInput.setTextColor(Color.BLACK);
		host.joinEmailInput.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		host.joinEmailInput.layout(0, screenWidth, 0, screenHeight);
		host.joinEmailInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		host.joinEmailInput.setEms(metrics.densityDpi);
		host.joinEmailInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		host.joinEmailInput.setFreezesText(true);
		host.joinEmailInput.setLayoutParams(new LinearLayout.LayoutParams(host.fieldLayoutParams));
		host.joinEmailInput.setTypeface(Typeface.MONOSPACE);
		host.joinEmailInput.setSingleLine();
		// The email field uses emailFilter instead of alphanumericFilter, with a 20-character cap.
		host.joinEmailInput.setFilters(new InputFilter[] { host.emailFilter, new InputFilter.LengthFilter(secondLengthLimits[3]) });
		host.joinEmailInput.setVisibility(View.INVISIBLE);
		host.joinEmailInput.clearFocus();
		host.joinEmailInput.invalidate();
		host.joinEmailInput.setOnFocusChangeListener(new JoinEmailFocusListener(this));
		host.joinLayout.addView(host.joinEmailInput);

		// second layout attachment
		host.game.mainActivity.addContentView(host.joinLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 3. WEB VIEW LAYOUT ================================================================================
		
		if(host.webLayout == null) host.webLayout = new LinearLayout(host.game.mainActivity);

		// While visible, the black, full-size web layer covers everything added before it.
		host.webLayout.setBackgroundColor(Color.BLACK);
		// The layer itself takes no focus, so focus goes to the button or the WebView inside it.
		host.webLayout.setFocusable(false);
		host.webLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		host.webLayout.setOrientation(LinearLayout.VERTICAL);

		if(host.webView == null) host.webView = new WebView(host.game.mainActivity);
		
		host.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		WebSettings webSettings = host.webView.getSettings();
		// JavaScript is on, and scripts may open windows without a user gesture.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// caching is turned off entirely on this device model
		if (Build.DEVICE.contains("SHW-M110")) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			try {
				// Looks up CacheManager's setCacheDisabled(boolean) by reflection and calls it
				// statically with true; any Throwable, such as a missing method, is caught and
				// ignored, so the rest of the setup goes on.
				Method method = CacheManager.class.getDeclaredMethod("setCacheDisabled", boolean.class);
				method.setAccessible(true);
				method.invoke(null, true);
			} catch (Throwable t) {
			}
		}
		// Link handling goes through OverlayWebViewClient, which reads loadCount, reset at the end
		// of run.
		host.webView.setWebViewClient(new OverlayWebViewClient(this));
		host.webView.setVerticalScrollBarEnabled(false);
		host.webView.setHorizontalScrollBarEnabled(false);
		host.webView.setBackgroundColor(Color.BLACK);
		// Clears the shown page, the cache including files on disk (true) and the back history, so
		// a rebuilt view starts with nothing to go back to.
		host.webView.clearView();
		host.webView.clearCache(true);
		host.webView.clearHistory();

		// A back key-down in the WebView is handled by WebBackRunnable, which steps back a page or
		// closes the web page.
		host.webView.setOnKeyListener(new WebBackKeyListener(this));
		
		if(host.closeButton == null) host.closeButton = new ImageButton(host.game.mainActivity);
		
		AssetManager assetManager = host.game.getAssets();
		InputStream btnStream = null;
		try {
			// If the asset cannot be opened, the error is printed and btnStream stays null.
			btnStream = assetManager.open("Image/Common/BackButton.png");
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at full size with no dithering into RGB_565, which takes 2 bytes per pixel and
		// has no alpha channel.
		options.inSampleSize = 1;
		options.inPurgeable = false;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap btnBitmap = BitmapFactory.decodeStream(btnStream, null, options);
		// The stream is closed only after decoding, and only if it was opened.
		if (btnStream != null) {
			try {
				btnStream.close();
			} catch (IOException ioex) {
				ioex.printStackTrace();
			}
		}
		
		// The button size scales from 160x54 design units; at the example scale that is 256x81 px.
		int buttonWidth = (int) (160.0F * scaleX);
		int buttonHeight = (int) (54.0F * scaleY);
		// Passing false scales without bilinear filtering, so pixels are not smoothed.
		btnBitmap = Bitmap.createScaledBitmap(btnBitmap, buttonWidth, buttonHeight, false);
		host.closeButton.setImageBitmap(btnBitmap);
		// Only the bitmap shows.
		host.closeButton.setBackgroundColor(Color.TRANSPARENT);
		host.closeButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		host.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		host.closeButton.setPadding(0, 0, 0, 0);

		// The touch listener returns false, so a tap still reaches the click listener, which
		// closes the page after a delay; the key listener closes it on back.
		host.closeButton.setOnTouchListener(new BackButtonTouchListener(this));
		host.closeButton.setOnClickListener(new BackButtonClickListener(this));
		host.closeButton.setOnKeyListener(new ButtonKeyListener(this));
		
		// Added before the WebView, so the button sits above it in the vertical web layer.
		host.webLayout.addView(host.closeButton);
		// The WebView must be focusable to receive the back key its listener waits for.
		host.webView.setFocusable(true);
		host.webLayout.addView(host.webView);
		// Attached last, so the web layer lies above the login and join layers.
		host.game.mainActivity.addContentView(host.webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Starts hidden; it appears once OverlayWebViewClient handles a URL.
		host.webLayout.setVisibility(View.INVISIBLE);
		// loadCount 0 makes OverlayWebViewClient record the next URL as the entry page.
		host.entryUrl = "";
		host.loadCount = 0;
		// With webLoaded false, WebViewHideRunnable skips hiding the keyboard until the flag is
		// set again.
		host.game.webLoaded = false;
	}

}

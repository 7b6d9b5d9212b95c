/*
 * Hosts the game in a full-screen OpenGL view and connects Android lifecycle, key, touch,
 * telephony, network, package and billing events to the shared application object. onCreate fills
 * that object with screen scale factors, locale and a composite device key, then builds the
 * renderer, input panel and server message handler. The activity's lifecycle methods communicate
 * through the `app.lifecycle` flags: `finish()` marks finishing, `onDestroy` reads it to choose
 * between backgrounding and relaunching, and `onResume` skips restarting the view while a relaunch
 * is pending. Dialogs, toasts and purchase work are posted to the handler or UI thread, and
 * purchase results are forwarded to the shop screen.
 */
package com.priredex.baccarat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.inapp.billing.service.BillingServiceHelper;
import com.google.android.gms.ads.AdView;
import com.obrevan.nurigoAds.NurigoCenter;
import com.priredex.billing.BillingHelper;
import com.priredex.billing.ConsumeListener;
import com.priredex.billing.InventoryListener;
import com.priredex.billing.InventoryResult;
import com.priredex.billing.PurchaseListener;
import com.priredex.billing.Purchase;
import com.priredex.baccarat.network.ServerMessageHandler;
import com.priredex.render.util.Graphics;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Application object cast from the application context in onCreate; every other method reads
     * or writes its fields, so none of them may run before onCreate.
     */
    GD app = null;
    /**
     * Counts extra resource releases after a finish or destroy request; onPause only acts while it
     * is 0 and raises it to 1, and onCreate resets it.
     */
    int restartCount = 0;
    
    public GLSurfaceView glView = null;
    public GameRenderer renderer = null;
    public Handler handler = null;
    public InputPanel inputPanel = null;

    TelephonyManager telephonyManager = null;
    /**
     * Registered for call-state changes in onCreate and unregistered with LISTEN_NONE in
     * onDestroy.
     */
    PhoneStateListener phoneStateListener = new CallStateListener(this);

    BillingServiceHelper billingService = null;
	BillingHelper billingHelper = null;

    LinearLayout layout = null;
    AdView adView = null;

	/**
	 * Each callback object is created with this activity so it can call back into it;
	 * serviceConnection is the one bound to the billing service in initBilling and unbound in
	 * onPause.
	 */
	ServiceConnection serviceConnection = new MainServiceConnection(this);
	InventoryListener inventoryListener = new InventoryQueryCallback(this);
	PurchaseListener purchaseListener = new PurchaseFinishedCallback(this);
	ConsumeListener consumeListener = new ConsumeFinishedCallback(this);
	int requestCode = 10001;

	/**
	 * Developer payload check for a purchase; every purchase is accepted for now.
	 */
	static boolean checkPurchase(Purchase purchase) {
		String payload = purchase.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct. It will be
		 * the same one that you sent when initiating the purchase.
		 *
		 * WARNING: Locally generating a random string when starting a purchase and
		 * verifying it here might seem like a good approach, but this will fail in the
		 * case where the user purchases an item on one device and then uses your app on
		 * a different device, because on the other device you will not have access to the
		 * random string you originally generated.
		 *
		 * So a good developer payload has these characteristics:
		 *
		 * 1. If two different users purchase an item, the payload is different between
		 * them, so that one user's purchase can't be replayed to another user.
		 *
		 * 2. The payload must be such that you can verify it even when the app wasn't the
		 * one who initiated the purchase flow (so that items purchased by the user on
		 * one device work on other devices owned by the user).
		 *
		 * Using your own server to store and verify developer payloads across app
		 * installations is recommended.
		 */

		return true;
	}

	public static void stopPhoneListener() {}
	
	public static void disposeBillingHelper() {}

	private String getAndroidId() {
		// Settings.Secure can return null here; prefixing with an empty string turns that into the
		// text "null", so callers always receive a non-null string.
		String id = Settings.Secure.getString( getContentResolver(), Settings.Secure.ANDROID_ID );
		return ""+id;
	}

	/**
	 * Returns the telephony device ID, or the ten-digit zero string when any exception occurs, for
	 * example a missing service or permission.
	 */
	public final String getDeviceIdOrDefault() {
		String imei = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService( Context.TELEPHONY_SERVICE );
			imei = telephonyManager.getDeviceId();
			if ( imei.equals(null) ) imei = "0000000000";
		} catch( Exception e ) {
			imei = "0000000000";
		}
		return imei;
	}

	final void checkCallState() {
	    int callState = telephonyManager.getCallState();
	}
	
	public final void showMessageDialog( int state ) {
		// The id is recorded even when none of the branches below matches, in which case no dialog
		// is posted; onPause and onResume reset it to 0.
		app.shownMessageId = state;
		if ( state == R.string.EXIT_WANT ) {
			// Each dialog is posted through the handler, so it is shown later on the thread that
			// created the handler in onCreate, not inside this call.
			handler.post( new ExitConfirmDialog( this, state ) );	
		} else if ( state == R.string.NETWORK_NOT_USE ) {
			handler.post( new LoginAlertDialog( this, state ) );	
		} else if ( state == R.string.SERVER_MAINTENANCE ) {
			handler.post( new MessageAlertDialog( this, state ) );	
		} else if ( state == R.string.VERSION_FAIL ) {
			handler.post( new UpdateAlertDialog( this, state ) );	
		} else if ( state == R.string.REGISTER_SUCCESS ) {
			handler.post( new DialogRunnable( this, state ) );	
		} else if ( state == R.string.REGISTER_FAIL ) {
			handler.post( new RegisterFailDialog( this, state ) );	
		} else if ( state == R.string.ID_DUPLICATE ) {
			handler.post( new IdDuplicateDialog( this, state ) );	
		} else if ( state == R.string.BLANK_ENTRY ) {
			handler.post( new BlankEntryDialog( this, state ) );	
		} else if ( state == R.string.NICK_DUPLICATE ) {
			handler.post( new NickDuplicateDialog( this, state ) );	
		} else if ( state == R.string.LOGIN_FAIL ) {
			handler.post( new LoginFailDialog( this, state ) );	
		} else if ( state == R.string.CONNECT_CHECK ) {
			handler.post( new ConnectCheckDialog( this, state ) );	
		} else if ( state == R.string.LOGIN_INFO_FAIL ) {
			handler.post( new LoginInfoFailDialog( this, state ) );	
		} else if ( state == R.string.ID_INPUT ) {
			handler.post( new TitledMessageDialogTask( this, state ) );	
		} else if ( state == R.string.ID_4_20 ) {
			handler.post( new IdLengthDialog( this, state ) );	
		} else if ( state == R.string.PASSWORD_INPUT ) {
			handler.post( new PasswordInputDialog( this, state ) );	
		} else if ( state == R.string.PASSWORD_4_12 ) {
			handler.post( new PasswordLengthDialog( this, state ) );	
		} else if ( state == R.string.PASSWORD_CONFIRM_4 ) {
			handler.post( new PasswordConfirmLengthDialog( this, state ) );	
		} else if ( state == R.string.NICK_4_12 ) {
			handler.post( new NickLengthDialog( this, state ) );	
		} else if ( state == R.string.EMAIL_4 ) {
			handler.post( new EmailLengthDialog( this, state ) );	
		} else if ( state == R.string.EMAIL_LONG ) {
			handler.post( new CloseMessageDialogTask( this, state ) );	
		} else if ( state == R.string.PASSWORD_MATCH ) {
			handler.post( new PasswordMatchDialog( this, state ) );	
		} else if ( state == R.string.JOIN_MIN ) {
			handler.post( new TierLimitDialogTask( this, state ) );	
		} else if ( state == R.string.BETTING_MIN ) {
			handler.post( new TierAmountDialogTask( this, state ) );	
		} else if ( state == R.string.BETTING_MAX ) {
			handler.post( new TierPriceDialogTask( this, state ) );	
		}
	}
	
	protected final void onPurchaseResult( final Purchase purchase, InventoryResult result ) {
		// Process package transaction success/failure here.
		JSONObject receipt = new JSONObject();
		try {
			// The response code is stored first, so the receipt holds it even when purchase is
			// null or the result failed.
			receipt.put( "Result", result.getResponse() );
			// A null purchase is reported as an inventory-query failure; a non-null purchase with
			// an unsuccessful result is reported as a consume error.
			if ( purchase != null ) {
				if ( result.isSuccess() ) {
					GD.releaseUnused();
					// TODO: please check validation of the developer payload!
					receipt.put( "OrderId", purchase.getOrderId() );
					receipt.put( "Sku", purchase.getSku() );
					receipt.put( "purchaseData", purchase.getOriginalJson() );
					receipt.put( "signature", purchase.getSignature() );
		
					String logText = "\tpurchase.getOrderId          : " + purchase.getOrderId();
					GD.releaseUnused();
					logText = "\tpurchase.getSku              : " + purchase.getSku();
					GD.releaseUnused();
					logText = "\tpurchase.getOriginalJson     : " + purchase.getOriginalJson();
					GD.releaseUnused();
					logText = "\tpurchase.getOriginalJson     : " + purchase.getOriginalJson();
					GD.releaseUnused();
					logText = "\tpurchase.getPackageName      : " + purchase.getPackageName();
					GD.releaseUnused();
					logText = "\tpurchase.getPurchaseTime     : " + purchase.getPurchaseTime();
					GD.releaseUnused();
					logText = "\tpurchase.getPurchaseState    : " + purchase.getPurchaseState();
					GD.releaseUnused();
					logText = "\tpurchase.getDeveloperPayload : " + purchase.getDeveloperPayload();
					GD.releaseUnused();
					logText = "\tpurchase.getToken            : " + purchase.getToken();
					GD.releaseUnused();
					
					// Only a successful, non-null purchase reaches this point; the shop screen
					// receives the SKU and order ID to credit coins.
					app.gameController.playController.shopScreen.buyCoins( purchase.getSku(), purchase.getOrderId() );	// purchase result
				} else {
					logError( "Error while consuming: " + result );
				}
			} else {
				logError( "Failed to query inventory: " + result );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** Sets up the window, the device identifiers, the GL view and the game state. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		// requestWindowFeature must be called before setContentView, which happens further down in
		// this method.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

		// Keeps the display awake while the activity window is visible.
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

		telephonyManager = (TelephonyManager) this.getSystemService( Context.TELEPHONY_SERVICE );
		// Phone calls are reported to CallStateListener from now on; onDestroy removes this
		// registration.
		telephonyManager.listen( phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE );

		app = (GD) getApplicationContext();

		Display defaultDisplay = ((WindowManager) getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
		app.screenWidth = defaultDisplay.getWidth();
		app.screenHeight = defaultDisplay.getHeight();
		// scale relative to the 800x480 design resolution
		app.widthRatio = app.screenWidth / 800.0F;
		app.heightRatio = app.screenHeight / 480.0F;
		app.aspectRatio = app.screenWidth / app.screenHeight;

		handler = new Handler();

		app.localeLanguage = getResources().getConfiguration().locale.getLanguage();
        app.language = GD.normalizeLanguage( app.localeLanguage );
		app.androidId = getAndroidId();
		app.phoneNumber = getPhoneNumber();
		// Key format is androidId_deviceId_ followed by the MAC address appended below, for
		// example "abc_0000000000_" plus the MAC.
		app.deviceKey = getAndroidId() + "_" + getDeviceIdOrDefault() + "_";
		WifiManager wifiManager = (WifiManager) this.getSystemService( Context.WIFI_SERVICE );
		boolean isEnabled = false;
		// If Wi-Fi was off, it is switched on only long enough to read the MAC address, and
		// isEnabled records that this method has to switch it back off.
		if ( !wifiManager.isWifiEnabled() ) {
    		wifiManager.setWifiEnabled( true );
    		isEnabled = true;
    	}
		app.deviceKey = app.deviceKey + wifiManager.getConnectionInfo().getMacAddress();
		if ( isEnabled ) { wifiManager.setWifiEnabled( false ); }

		// The encoded key is copied to the start of deviceKeyBytes, which must be at least
		// buf.length long or arraycopy throws; a null encoding leaves the array unchanged.
		byte[] buf = app.textEncoder.encode( app.deviceKey );
		if ( buf != null ) {
			System.arraycopy( buf, 0, app.deviceKeyBytes, 0, buf.length );
		}
        
        glView = new GLSurfaceView( app );
		app.mainActivity = this;
		getWindow().setFormat( PixelFormat.TRANSLUCENT );
		// RGBA 8 bits each with a 16-bit depth buffer and no stencil; the alpha channel,
		// translucent window and transparent holder together let content behind the GL surface
		// show through.
		glView.setEGLConfigChooser( 8, 8, 8, 8, 16, 0 );
		glView.setBackgroundColor( Color.TRANSPARENT );
		glView.getHolder().setFormat( PixelFormat.TRANSPARENT );
		renderer = new GameRenderer( app );
		// GLSurfaceView requires the config chooser to be set before setRenderer, and setRenderer
		// starts the render thread.
		glView.setRenderer( renderer );
		setContentView( glView );
		
		inputPanel = new InputPanel( app );
		inputPanel.refreshLayout();
		app.connection = new ServerMessageHandler( app );
		// Fresh lifecycle state: initialized is true, so the first onResume skips rebuilding the
		// input views; the other flags are cleared.
		app.lifecycle.initialized = true;
		app.lifecycle.finishing = false;
		app.lifecycle.destroyRequested = false;
		app.lifecycle.restarting = false;
		restartCount = 0;
		
		// Ads are set up last, after the content view and the game objects exist.
		GD.initAds( this );
	}

	@Override
	protected Dialog onCreateDialog( int id ) {
		return super.onCreateDialog( id );
	}
	
	@Override
	protected void onDestroy() {
		if ( app != null ) {
			app.lifecycle.running = false;
			// Because destroyRequested is set just above, the test below depends only on
			// finishing; that flag is set by this class's finish() override.
			app.lifecycle.destroyRequested = true;
			app.lifecycle.initialized = false;
			if ( app.lifecycle.finishing || !app.lifecycle.destroyRequested ) {
				// Finishing normally: the task is simply sent to the background.
				moveTaskToBack( true );
			} else {
				// destroyed without finish(): relaunch the activity
				app.lifecycle.restarting = true;
				onPause();
				String packageName = "";
				String launchActivity = "";
				try {
					packageName = this.getPackageManager().getPackageInfo( this.getPackageName(), 0 ).packageName;
					// The relaunch targets this same activity class in this package; if the
					// package lookup fails, both names stay empty.
					launchActivity = this.getClass().getName();
				} catch ( PackageManager.NameNotFoundException e ) {
				}
				Intent intent = new Intent( Intent.ACTION_MAIN );
				intent.setClassName( packageName, launchActivity );
				startActivity( intent );				
			}
		}
		if ( telephonyManager != null ) {
			telephonyManager.listen( phoneStateListener, PhoneStateListener.LISTEN_NONE );
		}

		try {
			// Short blocking pause before super.onDestroy, matching the one in finish().
			Thread.sleep( 200 );
		} catch ( InterruptedException e ) {
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		boolean result = true;

		if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
			switch ( keyCode ) {
			case KeyEvent.KEYCODE_HOME:
				// Home is consumed here and never passed to the superclass.
				return result;
			case KeyEvent.KEYCODE_BACK:
				// back closes the panel of the current play state
				if ( app.gameController.gamePhase == GamePhase.E_GAME_PLAY ) {
					if ( app.gameController.playController.currentState == PlayState.E_PLAY_LOGIN ) {
						app.gameController.playController.loginScreen.goLobby();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_MEMBERJOIN ) {
						app.gameController.playController.memberJoinScreen.goLobby();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_LOBBY ) {
						app.gameController.playController.lobbyScreen.confirmExit();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_BETTYPE ) {
						app.gameController.playController.betTypeScreen.goToLobby();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_MORE ) {
						app.gameController.playController.moreScreen.goBack();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_SHOP ) {
						app.gameController.playController.shopScreen.goBack();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_MYACCOUNT ) {
						app.gameController.playController.myAccountScreen.goBack();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_PLAYING ) {
						app.gameController.playController.playingScreen.exitRoom();
						return result;
					} else if ( app.gameController.playController.currentState == PlayState.E_PLAY_STATS ) {
						app.gameController.playController.statsScreen.goToPlay();
						return result;
					}
				}
				break;
			default:
				break;
			}
		}
		// Reached for keys other than Home and Back, for non-down actions, and for Back outside
		// the listed play states; the superclass then handles them, so Back may close the
		// activity.
		result = super.onKeyDown( keyCode, event );
		return result;
	}

	@Override
	protected void onPause() {
		// Clearing initialized here makes the next onResume rebuild the input views.
		app.lifecycle.running = false;
		app.lifecycle.initialized = false;
		glView.onPause();
		// The game cleanup and super.onPause run only once gameController exists.
		if ( app.gameController != null ) {
			renderer.pauseGame();
			renderer.releaseResources();
			inputPanel.refreshWebView();
			app.buttonEventRunning = false;
			app.buttonHeld = false;
			// Server connections are closed on every pause; each resume depends on the connection
			// layer opening them again.
			app.connection.closeConnections();
			if ( serviceConnection != null && billingService != null ) {
				unbindService( serviceConnection );
			}
			if ( billingHelper != null ) {
				// The helper is disposed and set to null, so billing must be set up again through
				// initBilling after a pause.
				billingHelper.dispose();
				billingHelper = null;
			}
			// The extra release happens once, on the first pause after finish() or onDestroy has
			// run; for example, restartCount goes from 0 to 1, and later pauses skip this block
			// until onCreate resets it.
			if ( ( app.lifecycle.finishing || app.lifecycle.destroyRequested ) && restartCount == 0 ) {
				restartCount++;
				if ( renderer != null ) renderer.releaseResources();
			}
			app.shownMessageId = 0;		
			super.onPause();
		}
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );
	}

	@Override
	protected void onResume() {
		// running stays false during a pending relaunch, because the block below is skipped when
		// restarting is set.
		app.lifecycle.running = false;
		super.onResume();
		app.shownMessageId = 0;
		if ( !app.lifecycle.restarting ) {
			glView.onResume();
			renderer.startLoading();
			// initialized is false after any onPause, so input views are removed and re-added on
			// every resume except the first one after onCreate.
			if ( !app.lifecycle.initialized ) {
				inputPanel.removeInputViews();
				inputPanel.addInputViews();
				inputPanel.refreshInputs();
			}
			app.lifecycle.active = true;
			app.lifecycle.running = true;
		}
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		// Touch coordinates are converted to the game's local space before they are stored or
		// dispatched; down and move are ignored while the game phase is loading.
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			float x = event.getX();
			float y = event.getY();
			TouchInput touchInput = app.gameController.touch;
			if ( touchInput.game.gameController.gamePhase != GamePhase.E_GAME_LOADING ) {
				float touchX = touchInput.toLocalX( x );
				float touchY = touchInput.toLocalY( y );
				touchInput.swipeTracker.reset();
				touchInput.pressed = true;
				touchInput.downPosition.set( touchX, touchY );
				touchInput.lastPosition.set( touchX, touchY );
				// Down time and the event count start a new gesture; each move increases the count
				// by one.
				touchInput.downTime = touchInput.frameTime;
				touchInput.touchEventCount = 1;
				touchInput.game.gameController.dispatchTouch( Graphics.E_TOUCH_DOWN, touchX, touchY );
				touchInput.touchState = Graphics.E_TOUCH_DOWN;
			}
		} else if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
			float x = event.getX();
			float y = event.getY();
			TouchInput touchInput = app.gameController.touch;
			if ( touchInput.game.gameController.gamePhase != GamePhase.E_GAME_LOADING ) {
				// Moves are dispatched only after a down was recorded, but touchState becomes MOVE
				// either way.
				if ( touchInput.pressed ) {
					float touchX = touchInput.toLocalX( x );
					float touchY = touchInput.toLocalY( y );
					touchInput.lastPosition.set( touchX, touchY );
					touchInput.movePosition.set( touchX, touchY );
					touchInput.touchEventCount++;
					touchInput.game.gameController.dispatchTouch( Graphics.E_TOUCH_MOVE, touchX, touchY );
				}
				touchInput.touchState = Graphics.E_TOUCH_MOVE;
			}
		} else if ( event.getAction() == MotionEvent.ACTION_UP ) {
			float x = event.getX();
			float y = event.getY();
			// Up, cancel and outside all end the gesture through the same handler, using raw
			// screen coordinates.
			app.gameController.touch.onTouchUp( x, y );
		} else if ( event.getAction() == MotionEvent.ACTION_CANCEL ) {
			float x = event.getX();
			float y = event.getY();
			app.gameController.touch.onTouchUp( x, y );
		} else if ( event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
			float x = event.getX();
			float y = event.getY();
			app.gameController.touch.onTouchUp( x, y );
		}
		// The superclass result is returned for every action, including the ones handled above.
		return super.onTouchEvent( event );
	}

	@Override
	public boolean onTrackballEvent( MotionEvent event ) {
		return super.onTrackballEvent( event );
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Marks that the user chose to leave the app, for example by pressing Home.
		app.lifecycle.leaving = true;
	}

    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK opens the URL in a separate task, typically a browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        // The app is marked as paused after leaving for the browser; exitApp clears this flag.
        app.paused = true;
    }
	
	public final void exitApp() {
		if ( app.paused ) {
			app.paused = false;
		}
		moveTaskToBack( true );
		// finish() is this class's override, so finishing is set before any onDestroy runs and the
		// destroy path backgrounds the task instead of relaunching it.
		finish();
		ActivityManager activityMgr = (ActivityManager) this.getSystemService( ACTIVITY_SERVICE );
		// After finishing, the package's processes are asked to stop through ActivityManager.
		activityMgr.restartPackage( getPackageName() );
	}

	public final void launchPackage( String packageName ) {
		// getLaunchIntentForPackage returns null when the package has no launcher activity.
		Intent intent = this.getPackageManager().getLaunchIntentForPackage( packageName );
		startActivity( intent );
	}

	public final int getVersionCode() {
		int versionCode = 0;
		try {
			// Stays 0 if this app's own package cannot be found; getVersionName returns null in
			// the same case.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public final boolean isPackageInstalled(String packageName) {
		// Defaults to true, so only NameNotFoundException makes the result false.
		boolean isPackageExist = true;
		try {
			this.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			isPackageExist = false;
		}
		return isPackageExist;
	}
	
	public final String getVersionName() {
		String versionName = null;
		try {
			versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
		
	/** Reaching the lobby from the login shows the interstitial ad. */
	public final void onEnterLobby() {
		NurigoCenter.nurigo.callInterstitial();
	}

	public final void buyInApp( String sku ) {
		// The purchase flow is started on the UI thread, whatever thread calls this method.
		runOnUiThread( new InAppBuyTask( this, sku ) );
	}
	
	public final String getPhoneNumber() {
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService( Context.TELEPHONY_SERVICE );
		// Like getAndroidId, a null number comes back as the text "null".
		String phoneNumber = telephonyManager.getLine1Number();
		phoneNumber = "" + phoneNumber;
		return phoneNumber;
	}
	
	final void logError( String message ) {
		// Billing errors are shown through the same posted dialog as showToast, with an "Error: "
		// prefix.
		showToast( "Error: " + message );
	}
	
	public final void showToast( String message ) {
		handler.post( new BillingMessageDialogTask( this, message ) );
	}
	
	public final boolean isNetworkAvailable() {
		boolean isAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService( Context.CONNECTIVITY_SERVICE );
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
			// Mobile data is checked first and Wi-Fi second; either being connected is enough.
			if ( mobileInfo != null && mobileInfo.isConnected() ) {
				isAvailable = true;
			} else if ( wifiInfo != null && wifiInfo.isConnected() ) {
				isAvailable = true;
			} 
		} catch ( Exception e ) {
			e.printStackTrace();
			// Any exception while checking counts the network as available, so callers go ahead
			// instead of showing an offline dialog.
			isAvailable = true;
		}
		return isAvailable;
	}
	
	@Override
	public void finish() {
		app.lifecycle.running = false;
		// Set before super.finish so that onDestroy, which runs later, sees finishing and
		// backgrounds the task instead of relaunching it.
		app.lifecycle.finishing = true;
		app.lifecycle.initialized = false;

		super.finish();
		// active is cleared only after super.finish has been called, followed by a short blocking
		// sleep.
		app.lifecycle.active = false;
		try {
			Thread.sleep( 200 );
		} catch ( InterruptedException e ) {
		}
	}

	public final void initBilling() {
		Intent serviceIntent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
		serviceIntent.setPackage( "com.android.vending" );
		// Binds to the Play Store billing service; BIND_AUTO_CREATE starts the service if it is
		// not already running.
		bindService( serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE );
		GD.releaseUnused();
		String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		billingHelper = new BillingHelper( this, PUBLIC_KEY );
		// The purchase listener is attached before startSetup, so results delivered once setup
		// completes have a receiver; setup completion is reported to BillingSetupListener.
		billingHelper.setPurchaseListener( purchaseListener );
		GD.releaseUnused();
		billingHelper.startSetup( new BillingSetupListener( this ) );
	}
}

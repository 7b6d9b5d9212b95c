/*
 * Loads and shows three Google Mobile Ads placements (an ad view wrapped in an AlertDialog, a
 * banner laid over the activity, and an interstitial), plus a full-screen cross-promotion dialog
 * built from an ad list fetched over HTTP. The four-argument init stores the ad unit ids, context
 * and Notification, publishes this instance in the static field, then starts all three loads
 * through initAds. Each load's listener reports events through sendToUserAboutNotification and
 * nulls its ad field on failure, so a later initAds call builds a fresh one. initSuccess tracks
 * which placements have loaded and reports once when all three are in. callNurigoAds runs in two
 * passes: a worker thread fetches the list and images, then the UI thread re-enters to build the
 * dialog.
 */
package com.obrevan.nurigoAds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrevan.nurigoDatas.Notification;
import com.obrevan.nurigoDatas.ResultCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NurigoCenter {
	/**
	 * Holds the instance published by the four-argument init; getInstance returns it, so it is
	 * null until init runs.
	 */
	public static NurigoCenter nurigo = null;
	/**
	 * Filled by fetchAdList on the worker thread, then read by callNurigoAds and its click
	 * listeners; entry i pairs with the image at index i.
	 */
	public ArrayList<AdObject> adObject = new ArrayList<AdObject>();
	
	
	/**
	 * Used as the unit id for both the dialog ad view and the banner view.
	 */
	private String Banner_Ads_ID;
	private String Interstitial_Ads_ID;
	
	/**
	 * Root of the most recent cross-promotion dialog; the shared WebView is inserted into it when
	 * an image is clicked.
	 */
	private RelativeLayout nurigo_layout =null;
	
	AdView mAdView_Dialog = null;
	AdView mAdView_Banner = null;
	InterstitialAd mInterstitialAd	= null;
	
	private RelativeLayout bannerLayout =null;
	/**
	 * Built once by callDialogAds and reused, so the title and button names only take effect when
	 * it is built.
	 */
	private	AlertDialog dialog = null;
	
	Dialog nurigo_dialog = null;
	/**
	 * One WebView shared by every cross-promotion dialog; a click moves it into the current
	 * layout.
	 */
	WebView nurigo_web = null;
	// the fetched ad images, from the network thread to the UI thread
	private volatile Bitmap[] nurigo_images = null;
	
	public Context myContext = null;//set by init
	
	/**
	 * Indexed by the initAds type: 0 dialog, 1 banner, 2 interstitial, matching the names in
	 * initialize_type.
	 */
	private boolean[] initialized = new boolean[3];
	final private String[] initialize_type = {"Dialog","Banner","Interstitial"}; 
	/**
	 * True from init until all three placements have loaded; only then does initSuccess send the
	 * success notification.
	 */
	private boolean initializing = false;
	final private boolean DeveloperMode = false; 
	public boolean DebugMode = false;
	private Notification mNotify;
	
	/**
	 * The negative button ends the whole process, while the positive button and a cancel only
	 * close the box; the ad view is its content.
	 */
	private AlertDialog createDialogBox(String title, String positive_Button_name, String negative_button_name)
	{
		logDebug("createDialogBox() start");
		
		AlertDialog dialog;
	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(myContext);
	    dialogBuilder.setTitle(title);
	    dialogBuilder.setView(mAdView_Dialog);

	    dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
	    
	    dialogBuilder.setNegativeButton(negative_button_name, new DialogInterface.OnClickListener()  
	            {
	                public void onClick(DialogInterface dialog, int id)  
	                {
	              
	                		  System.exit(0);
		                      dialog.dismiss();
	                }  
	            });
	    
	    dialogBuilder.setPositiveButton(positive_Button_name, new DialogInterface.OnClickListener()  
	            {
	                public void onClick(DialogInterface dialog, int id)  
	                {
	        
	                	dialog.dismiss();
	                }  
	            });
	    dialog = dialogBuilder.create();
	    
	    logDebug("createDialogBox() end");
	    
		return dialog;
	}
	
	 public void callDialogAds(String title, String positive_Button_name, String negative_button_name)
	 {
		 logDebug("callDialogAds() start");
		 
		 // A null view means it never loaded or its load failed; initAds starts a new load, and
		 // the view stays blank until that load completes.
		 if(mAdView_Dialog == null)
		 {
			initAds(myContext,0);
			// the box built around the failed view is built again around the new one
			dialog = null;
		 }
		 
		 if(dialog == null)
			dialog = createDialogBox(title,positive_Button_name,negative_button_name);
		
		 // Skipping show on an already visible box keeps repeated calls from stacking it.
		 if(dialog.isShowing() == false)
			 dialog.show();
		 
		 logDebug("callDialogAds() end");
	 }
	 
	 /**
	  * Returns false before the first callBanner, since no wrapper layout exists yet.
	  */
	 public boolean getBannerVisible()
	 {
		 if(bannerLayout != null)
		 {
			 if(bannerLayout.getVisibility()==View.VISIBLE)
				 return true;
			 else
				 return false;
		 }
		 return false;
	 }
	 
	 /**
	  * positionRule is a RelativeLayout verb such as ALIGN_PARENT_BOTTOM. The first call wraps the
	  * banner in a new layout laid over the activity's content; later calls re-show that wrapper
	  * and apply the new rule.
	  */
	 public void callBanner(int positionRule)
	 {
		 logDebug("callBanner() start");
		 
		 // a banner whose load failed has no view to show
		 if(mAdView_Banner == null)
			 return;
		 
		 final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		 // The one-argument addRule turns the given verb on for the full-width, content-height
		 // banner.
		 params.addRule(positionRule);
		 
		 if(bannerLayout == null)
		 {	
			 // myContext must be an Activity here, or this cast throws.
			 final Activity activity = (Activity)myContext;
			 bannerLayout= new RelativeLayout(myContext);

			 activity.addContentView(bannerLayout, params);
			 bannerLayout.addView(mAdView_Banner, params);	 
		 }
		 else
		 {
			 // Only INVISIBLE is undone, the state hideBanner and setBannerVisible(false) leave
			 // behind.
			 if(bannerLayout.getVisibility()==View.INVISIBLE)
			 {
				bannerLayout.setVisibility(View.VISIBLE);
			 }
			 // Reapplying the params moves the banner to the new position rule.
			 bannerLayout.updateViewLayout(mAdView_Banner, params);			 
		 }
		 logDebug("callBanner() end");
	 }
	 
	 /**
	  * Has no effect before callBanner has created the wrapper layout.
	  */
	 public void setBannerVisible(boolean visible)
	 {
		 if(bannerLayout != null)
		 {
			 if(visible)
			 {
				 bannerLayout.setVisibility(View.VISIBLE); 
			 }
			 else
			 {
		 		 bannerLayout.setVisibility(View.INVISIBLE); 
			 }
		 }
	 }  
	 
	 public void hideBanner()
	 {
		 logDebug("hideBanner() start");
		 
		 if(bannerLayout != null)
		 {
			 if(bannerLayout.getVisibility()==View.VISIBLE)
				bannerLayout.setVisibility(View.INVISIBLE); 
		 }
		 
		 logDebug("hideBanner() end");
	 }
	 
	 
	 /**
	  * When no interstitial has loaded yet, nothing is shown and no notification is sent;
	  * reloading after a close is left to the listener's onAdClosed.
	  */
	 public void callInterstitial()
	 {
		 logDebug("callInterstitial() start");
		
		 if(mInterstitialAd != null && mInterstitialAd.isLoaded())
			 mInterstitialAd.show();
		
		 logDebug("callInterstitial() end");
	 }  
	 
	 static NurigoCenter getInstance()
	 {
		 return nurigo;
	 }

	/**
	 * The ids are stored before initAds reads them, and mNotify before any listener can fire.
	 * Clearing the flags lets a repeated init report success again.
	 */
	public void init(Context context,Notification notification,String bannerAdUnitId,String interstitialAdUnitId)
	{
		Banner_Ads_ID = bannerAdUnitId;
		Interstitial_Ads_ID	= interstitialAdUnitId;
		
		myContext = context;	
		nurigo = this; 
		mNotify = notification;

		logDebug("initialize start");
		
		initializing = true;
		
		resetInitializeInfo();
		
		initAds(context,0);
		initAds(context,1);
		initAds(context,2);
		
		logDebug("initialize end");
	}
	 
	/**
	 * Sets only the context, not the ad ids, notification or static instance; the policy just logs
	 * disk writes and network use on this thread.
	 */
	public void init(Context context)//For Debugging, you can see thread error
	{	
		myContext = context;
		
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskWrites().detectNetwork().penaltyLog().build());
	}
	
	/**
	 * Types 0 to 2 are the dialog view, the banner and the interstitial; any other value only
	 * logs. Each case builds only when its field is null, so a call while an ad exists or is
	 * loading changes nothing.
	 */
	public void initAds(final Context context,final int type)
	 {
		logDebug("initAds() start type:"+type);
		 
		 switch(type)
		 {
		 // Dialog
		 	case 0:
		 		
		 		logDebug("dialog init start");
		 		
		 		if(mAdView_Dialog == null)
		 		{
		 			mAdView_Dialog = new AdView(context);
		 			mAdView_Dialog.setAdUnitId(Banner_Ads_ID);
		 			
		 	        // Portrait gets a 300x250 medium rectangle and landscape a 320x100 large
		 	        // banner; any other orientation value sets no size.
		 	        Configuration configuration = context.getResources().getConfiguration();
		 	        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
		 	        	mAdView_Dialog.setAdSize(AdSize.MEDIUM_RECTANGLE);
		 	        }
		 	        else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		 	        	mAdView_Dialog.setAdSize(AdSize.LARGE_BANNER);
		 	        }
		 	                      
		 	        mAdView_Dialog.setAdListener(new ToastAdListener(context) 
		 	        {
		 	            @Override
		 	            public void onAdClosed() {
		 	            	sendToUserAboutNotification(Notification.DIALOLG,ResultCode.CLOSED,"");
		 	            }

		 	            @Override
		 	            public void onAdFailedToLoad(int errorCode) {
		 	                super.onAdFailedToLoad(errorCode);
		 	                sendToUserAboutNotification(Notification.INIT,ResultCode.FAIL,"Dialog fail : "+errorName(errorCode));

		 	                // Clearing the field lets the next callDialogAds build and load a new
		 	                // view.
		 	                mAdView_Dialog = null;
		 	            }

		 	            @Override
		 	            public void onAdLeftApplication() {
		 	            	sendToUserAboutNotification(Notification.DIALOLG,ResultCode.ONLEFT,"");
		 	            }

		 	            @Override
		 	            public void onAdLoaded() {
		 	                super.onAdLoaded();
		 	                
		 	                logDebug("dialog loaded.");
		 	                
		 	                // type is captured from the final parameter, so this marks slot 0.
		 	                initSuccess(type);
		 	                
		 	                sendToUserAboutNotification(Notification.DIALOLG,ResultCode.LOADED,"");
		 	            }

		 	            @Override
		 	            public void onAdOpened() {
		 	            	sendToUserAboutNotification(Notification.DIALOLG,ResultCode.OPENED,"");
		 	            }
		 	        });
		 	        
		 	        // Loading is asynchronous; the listener above receives the result later.
		 	        mAdView_Dialog.loadAd(new AdRequest.Builder().build());
		 	       
			 		logDebug("dialog init end");
		 		}
	 		
	 		break;
		 	
	 	// Banner
		 	case 1:
		 		
		 		logDebug("banner init start");
		 		
				if(mAdView_Banner == null)
				{	
					mAdView_Banner = new AdView(context);
					mAdView_Banner.setAdUnitId(Banner_Ads_ID);
					// AdSize.BANNER is 320x50.
					mAdView_Banner.setAdSize(AdSize.BANNER);
					
					
					mAdView_Banner.setAdListener(new ToastAdListener(context) {
		 	            @Override
		 	            public void onAdClosed() {
		 	            	sendToUserAboutNotification(Notification.BANNER,ResultCode.CLOSED,"");
		 	            }

		 	            @Override
		 	            public void onAdFailedToLoad(int errorCode) {
		 	                super.onAdFailedToLoad(errorCode);
		 	                sendToUserAboutNotification(Notification.INIT,ResultCode.FAIL,"Banner fail : "+errorName(errorCode));
		 	                mAdView_Banner = null;
		 	            }

		 	            @Override
		 	            public void onAdLeftApplication() {
		 	            	sendToUserAboutNotification(Notification.BANNER,ResultCode.ONLEFT,"");
		 	            }

		 	            @Override
		 	            public void onAdLoaded() {
		 	                super.onAdLoaded();
		 	                
		 	                initSuccess(type);
		 	                
		 	                sendToUserAboutNotification(Notification.BANNER,ResultCode.LOADED,"");
		 	            }

		 	            @Override
		 	            public void onAdOpened() {
		 	            	sendToUserAboutNotification(Notification.BANNER,ResultCode.OPENED,"");
		 	            }
		 	        });	 
					
					
					mAdView_Banner.loadAd(new AdRequest.Builder().build());
					
			 		logDebug("banner init end");
			 		
				}
				
		 		break;
		 		
		 		
	 	// Interstitial
		 	case 2:
		 		
		 		logDebug("interstitial init start");
		 		
		 		if(mInterstitialAd == null)
				{
		 			mInterstitialAd = new InterstitialAd(context);
		 			mInterstitialAd.setAdUnitId(Interstitial_Ads_ID);
					
					 mInterstitialAd.setAdListener(new ToastAdListener(context) {
			 	            @Override
			 	            public void onAdClosed() {
			 	            	// Requesting a new ad on close gives the next callInterstitial one
			 	            	// to show.
			 	            	mInterstitialAd.loadAd(new AdRequest.Builder().build()); 
			 	             
			 	              sendToUserAboutNotification(Notification.INTERSTITAIL,ResultCode.CLOSED,"");
			 	            }

			 	            @Override
			 	            public void onAdFailedToLoad(int errorCode) {
			 	                super.onAdFailedToLoad(errorCode);
			 	                sendToUserAboutNotification(Notification.INIT,ResultCode.FAIL,"Interstitial fail : "+errorName(errorCode));
			 	            	// Once cleared, only initAds with type 2 creates a new
			 	            	// interstitial; callInterstitial does not.
			 	            	mInterstitialAd = null;
			 	            }

			 	            @Override
			 	            public void onAdLeftApplication() {
			 	            	sendToUserAboutNotification(Notification.INTERSTITAIL,ResultCode.ONLEFT,"");
			 	            }

			 	            @Override
			 	            public void onAdLoaded() {
			 	                super.onAdLoaded();
			 	                initSuccess(type);
			 	               
			 	                sendToUserAboutNotification(Notification.INTERSTITAIL,ResultCode.LOADED,"");
			 	            }

			 	            @Override
			 	            public void onAdOpened() {
			 	            	sendToUserAboutNotification(Notification.INTERSTITAIL,ResultCode.OPENED,"");
			 	            }
			 	        });
					 
					 
					mInterstitialAd.loadAd(new AdRequest.Builder().build());
					
			 		logDebug("interstitial init end");
				}
		 		break;
		 }
		 
		 logDebug("initAds() end type:"+type);
	 }	
	
	
	/**
	 * Example: after init, the banner loads (flags F,T,F), then the interstitial (F,T,T), then the
	 * dialog (T,T,T). That last call sends INIT SUCC with "Dialog:SUCCESS!", the name of the
	 * placement that finished last. It then clears the flags and initializing, so later loads such
	 * as the interstitial reload never report again.
	 */
	final void initSuccess(int type)
	{
		if(type > initialized.length || type < 0)
			return;
			
		initialized[type] = true;
		
		boolean pass = true;
		
		for(int i = 0; i < initialized.length; i++)
		{
			if(initialized[i] == false)
			{
				pass = false;	
				break;
			}
		}
		
		if(pass == true)
		{
			if(initializing)
				sendToUserAboutNotification(Notification.INIT, ResultCode.SUCC, initialize_type[type]+":"+"SUCCESS!");  
			resetInitializeInfo();
			initializing = false;
		}
	}
	
	private void resetInitializeInfo()
	{
		for(int i = 0; i < initialized.length; i++)
		{
			initialized[i] = false;
		}
	}
	 
	/**
	 * Covers only the four AdRequest error codes; any other code gives an empty string, so the
	 * failure message ends in "fail : ".
	 */
	final String errorName(int errorCode)
	{
		String s = "";
		
		switch(errorCode)
		{
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				s = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				s = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				s = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				s = "No fill";
				break;
		}
		
		return s;
	}
	
	/**
	 * Logs nothing until a context has been set, even with DebugMode on.
	 */
	final void logDebug(String str)
	{
		if(myContext != null && DebugMode)
		{
			Log.d("AdsDebug",str);
		}
	}
	
	public void SetIsDebugging(boolean isDebugging)
	{
		DebugMode = isDebugging;
	}
	
	  //--------------nurigo crossmarketing ads--------------
	  private void fetchAdList()
	  {
		// Posts pname and ccode to the URL in the string resource named "ads_url" and parses the
		// XML reply into adObject. Makes network calls, so it runs on the worker thread. Any
		// exception, such as a network error or a non-numeric adtype, is swallowed and keeps the
		// entries added so far.
		HttpURLConnection conn = null;
		try 
		{
			// Clearing stops a repeated fetch from appending to the previous list.
			if(adObject.size()!=0) adObject.clear();
			
			TelephonyManager telephonyManager = ( TelephonyManager )myContext.getSystemService( Context.TELEPHONY_SERVICE);
			String country=telephonyManager.getSimCountryIso(); // kr , us 등..
			
			logDebug("countryCode = "+country);
	
			// The resource is looked up by name at run time, so the app must define a string
			// called ads_url.
			URL url = new URL(myContext.getString(myContext.getResources().getIdentifier("ads_url", "string", myContext.getPackageName())));
			conn = (HttpURLConnection)url.openConnection();
			
			// Timeouts are in milliseconds: 10 s to read and 15 s to connect.
			conn.setReadTimeout( 10000 );
			conn.setConnectTimeout( 15000 );
			conn.setRequestMethod( "POST" );
			conn.setDoInput(true);
			conn.setDoOutput(true);
			
			
			StringBuffer buffer = new StringBuffer() ;
			buffer.append( "pname=" ).append(myContext.getPackageName() ).append("&") ;
			buffer.append( "ccode=" ).append(country) ;
			
			//set output stream
			OutputStreamWriter writer = new OutputStreamWriter( conn.getOutputStream() );
			writer.write( buffer.toString() );
			writer.flush();
			// The request body is written and sent before the response is read below.
			writer.close();


			conn.connect();
			
			
			//set input stream
			InputStreamReader iReader = new InputStreamReader(conn.getInputStream(),"UTF-8");
			XmlPullParser xPullparser = XmlPullParserFactory.newInstance().newPullParser();
			
			xPullparser.setInput(iReader);
			int eventType = xPullparser.getEventType();
			
			String name = null;
			int adCount = 0;
			
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				if(eventType == XmlPullParser.START_TAG)//시작태그
				{
					// name keeps the last start tag, so text events between tags are checked
					// against it; whitespace-only text fails the trim test and is ignored.
					name = xPullparser.getName();
							
					if(name.equals("ad"))
					{
						// Each ad tag appends an empty entry that the text events below fill in.
						adObject.add(new AdObject());//배열객체 생성
						adCount++;
					}
				}
				else if(eventType == XmlPullParser.TEXT)//텍스트
				{
					if( name.equals("adimg") && !xPullparser.getText().trim().equals("") )
					{
						// Entries are replaced with a copy that changes one field. Example:
						// <ad><adimg>a</adimg><adtype>1</adtype><adpackagename>p</adpackagename></ad>
						// ends as AdObject("a",1,"p"). Text before any ad tag makes the index -1,
						// which throws and ends parsing.
						adObject.set(adCount-1,new AdObject( xPullparser.getText().trim(),adObject.get(adCount-1).type,adObject.get(adCount-1).packName ));//이미지
					}
					else if( name.equals("adtype") && !xPullparser.getText().trim().equals("") )
					{
						adObject.set(adCount-1,new AdObject( adObject.get(adCount-1).img,Integer.parseInt(xPullparser.getText().trim()),adObject.get(adCount-1).packName ));//타입
					}
					else if( name.equals("adpackagename") && !xPullparser.getText().trim().equals("") )
					{
						adObject.set(adCount-1,new AdObject( adObject.get(adCount-1).img,adObject.get(adCount-1).type,xPullparser.getText().trim() ));//패키지명
					}
				}
				
				eventType = xPullparser.next();
			}
		}
		
		catch( Exception e )
		{
		}
		finally
		{
			// also closes the connection's streams
			if(conn != null)
				conn.disconnect();
		}
		  
	  }
	  
	  
	  
	  /**
	   * A non-static inner class, so instances are created through a NurigoCenter; fetchAdList
	   * builds replacement copies instead of changing fields.
	   */
	  public class AdObject
	  {
		  public String img;//image url
		  public int type;//1: Play Store app, otherwise web site
		  public String packName;//package name or site address
		  
		  
		  /**
		   * Leaves img and packName null and type 0, which callNurigoAds treats as a web-site
		   * entry.
		   */
		  public AdObject()
		  {
			  
		  }
		  
		  public AdObject(String img,int type,String packName)
		  {
			  this.img = img;
			  this.type = type;
			  this.packName = packName;
		  }
	  }
	  
	 
	  

		/**
		 * Returns null on any failure or on data BitmapFactory cannot decode; callNurigoAds then
		 * sets a null bitmap, which shows no image.
		 */
		public static Bitmap loadURLImage(String imgUrl) 
		{
			HttpURLConnection conn = null;
			InputStream is = null;
			Bitmap loadedImage = null;

			try {
				conn = (HttpURLConnection) new URL(imgUrl).openConnection();
				// Reading the status sends the request; for an error status, getInputStream then
				// throws and lands in the catch.
				conn.getResponseCode();
				is = conn.getInputStream();
				loadedImage = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally { 
				// The stream is closed before the connection is dropped, each step guarded so a
				// failed open skips it.
				if(is != null)
				{
					try{
						is.close(); 
					}
					catch(IOException ie)
					{
					   ie.printStackTrace();
					}
				}
				
				if(conn != null)
					conn.disconnect();
				
			}
			 
			return loadedImage;
		}
		

		public void callNurigoAds() 
		{
			// Does nothing while a cross-promotion dialog is already showing.
			if(nurigo_dialog==null || nurigo_dialog.isShowing()==false)
			{
				if(nurigo_images == null)
				{
					// The ad list and its images come over the network, so they are fetched off
					// the UI thread, which then comes back here to build the dialog from them.
					new Thread(new Runnable()
					{
						public void run()
						{
							fetchAdList();
							// The array is sized after the fetch, so images[i] lines up with
							// adObject.get(i).
							Bitmap[] images = new Bitmap[adObject.size()];
							for(int i=0;i<images.length;i++)
								images[i] = loadURLImage( adObject.get(i).img );
							// The volatile write makes the array visible to the UI thread, whose
							// posted pass then takes the build path.
							nurigo_images = images;
							((Activity)myContext).runOnUiThread(new Runnable()
							{
								public void run()
								{
									callNurigoAds();
								}
							});
						}
					}).start();
					return;
				}
				// Taking and clearing the images means every later call fetches the list again.
				final Bitmap[] images = nurigo_images;
				nurigo_images = null;
				
				// An empty list, from a failed fetch or no ads, shows nothing, and the images have
				// already been cleared.
				if( adObject.size()==0 )return;			
				
				logDebug("call nurigo ads start");
				
				// Child order matters: the table is added at index 0 and the close button at index
				// 1.
				nurigo_layout = new RelativeLayout(myContext);
					
				nurigo_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
				nurigo_layout.setBackgroundColor(Color.WHITE);
					
					LinearLayout nurigo_table = new LinearLayout(myContext);
					nurigo_table.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT));
					
		
					Configuration configuration = myContext.getResources().getConfiguration();
					// Each image has weight 1, so the ads share the space equally; two ads in
					// portrait each get half the height.
					if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
						nurigo_table.setOrientation(LinearLayout.VERTICAL);
					}
					else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						nurigo_table.setOrientation(LinearLayout.HORIZONTAL);
					}
					nurigo_layout.addView(nurigo_table);
						
					ImageView nurigo_close = new ImageView(myContext);
					// The close button's drawable is looked up by the resource name x_button50 in
					// the app package.
					nurigo_close.setBackgroundResource(myContext.getResources().getIdentifier("x_button50","drawable",myContext.getPackageName()));
					
					
					RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The close button sits at the top right and is added after the table, so it
					// is drawn above the images.
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					
					nurigo_close.setLayoutParams(params);
					nurigo_layout.addView(nurigo_close);
					
					for(int i=0;i<adObject.size();i++)
					{
						ImageView nurigo_image;
						
						nurigo_image = new ImageView(myContext);
						nurigo_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1));
						nurigo_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
						nurigo_table.addView(nurigo_image);
									
						nurigo_image.setImageBitmap( images[i] );
						
						// A final copy of i lets each listener open its own entry.
						final int index = i; 
						nurigo_image.setOnClickListener
									(
											new View.OnClickListener()
											{ 

										        @Override
											public void onClick(View v) 
										        {
										        	logDebug("click image");
										        	
													if(nurigo_web == null)
														nurigo_web = new WebView(myContext);
													
													WebSettings webSettings = nurigo_web.getSettings();
													webSettings.setJavaScriptEnabled(true);
													webSettings.setDomStorageEnabled(true);
													webSettings.setAllowFileAccessFromFileURLs(false);
													webSettings.setAllowUniversalAccessFromFileURLs(false);
		
													String url;
													
													if(adObject.get(index).type == 1)
														url = "http://play.google.com/store/apps/details?id="+adObject.get(index).packName;
													else
														url = "http://"+adObject.get(index).packName;
												

													nurigo_web.loadUrl(url);
													// Inserting at index 1 puts the page above the image
													// table but below the close button, so the button
													// stays tappable. A WebView still inside an older
													// dialog's layout is detached first, because a view
													// can have only one parent.
													if(nurigo_web.getParent() != nurigo_layout)
													{
														if(nurigo_web.getParent() != null)
															((ViewGroup)nurigo_web.getParent()).removeView(nurigo_web);
														nurigo_layout.addView(nurigo_web, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
													}
	
												
										        }  
										    	
										}
									);
								    
					}
							
					
					// A new Dialog is created on each pass and replaces the field; the close
					// listener below dismisses whichever one the field holds.
					nurigo_dialog = new Dialog(myContext);
					nurigo_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					nurigo_dialog.setContentView(nurigo_layout);
					
					// The window is stretched to match the screen in both directions, making the
					// dialog full screen.
					WindowManager.LayoutParams lp = nurigo_dialog.getWindow().getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.MATCH_PARENT;
					nurigo_dialog.getWindow().setAttributes(lp); 
					
					
					 nurigo_close.setOnClickListener
							(
									new View.OnClickListener()
									{ 

								        @Override
									public void onClick(View v) 
								        {
								        	logDebug("click exit");
								        	
								        	nurigo_dialog.dismiss();
								        }
								    	
								}
							);

					 nurigo_dialog.show();
					 
					 logDebug("call nurigo ads end");				 
				}
		}
		
		/**
		 * Every ad listener routes its events here; mNotify is set only by the four-argument init.
		 */
		final void sendToUserAboutNotification(int category,int message_code,String message)
		{
			mNotify.notifyMessage(category, message_code, message);
		}
}

/*
 * Tests the ad helper the game starts at launch, with an AdServer started before the game so that
 * the start-up init can reach it. Each test runs five frames first, then checks the init result,
 * the cross-promotion dialog built from the server's app list, a re-init that leaves no ads, or
 * the bottom banner's visibility.
 */
package com.priredex.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obrevan.nurigoAds.NurigoCenter;
import com.obrevan.nurigoDatas.OptionDatas;
import com.obrevan.nurigoDatas.ResultCode;
import com.priredex.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ad helper started by GD.initAds, with the ad SDK and cross-promotion stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private GameHarness game;
	private final AdServer ads = new AdServer();

	@Before
	public void setUp() throws Exception {
		ads.start(18081);
		game = GameHarness.start();
		game.frames(5);
	}

	@After
	public void tearDown() {
		game.stop();
		ads.stop();
	}

	@Test
	public void initLoadsTheThreeSlotsAndReportsSuccess() {
		assertEquals(ResultCode.SUCC, game.app.adInitCode);
	}

	@Test
	public void crossPromotionDialogShowsTheServersAppsAndATappedOnesPage() {
		NurigoCenter.nurigo.callNurigoAds();
		// Right after the call no dialog exists yet, because the app list is fetched off the UI
		// thread; the frames that follow let it show.
		assertNull("fetched off the UI thread", ShadowDialog.getLatestDialog());
		assertTrue(game.runUntil(() -> ShadowDialog.getLatestDialog() != null, 250));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(3, NurigoCenter.nurigo.adObject.size());
		// The dialog's content view holds a layout whose first child is the row of app images, one
		// for each ad object.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup images = (ViewGroup) layout.getChildAt(0);
		assertEquals(3, images.getChildCount());
		assertTrue(((ImageView) images.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

		images.getChildAt(0).performClick();
		// The helper's web view is private, so it is read by reflection; tapping an image shows
		// it, and the page it loads has a URL ending with that app's package name.
		WebView page = (WebView) GameHarness.field(NurigoCenter.nurigo, "nurigo_web");
		assertTrue("the page shows in the dialog", page.isShown());
		NurigoCenter.AdObject first = NurigoCenter.nurigo.adObject.get(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(first.packName));
	}

	@Test
	public void slotsWhoseAdsFailedToLoadShowNothing() {
		// A second init with empty strings, followed by entering the lobby, must leave the bottom
		// banner hidden when it is asked for.
		new NurigoCenter().init(game.activity, game.app, "", "");
		game.frames(2);
		game.activity.onEnterLobby();
		NurigoCenter.nurigo.callBanner(OptionDatas.BOTTOM_POSITION);
		assertFalse(NurigoCenter.nurigo.getBannerVisible());
	}

	@Test
	public void bannerShowsAndHides() {
		NurigoCenter.nurigo.callBanner(OptionDatas.BOTTOM_POSITION);
		assertTrue(NurigoCenter.nurigo.getBannerVisible());
		NurigoCenter.nurigo.hideBanner();
		assertFalse(NurigoCenter.nurigo.getBannerVisible());
		NurigoCenter.nurigo.setBannerVisible(true);
		assertTrue(NurigoCenter.nurigo.getBannerVisible());
	}
}

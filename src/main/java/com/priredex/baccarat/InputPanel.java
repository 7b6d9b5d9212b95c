/*
 * Holds the login, join and web overlay views and the input filters, and each public method posts
 * one Runnable to the main activity's handler instead of touching views itself. Those Runnables
 * read and write this object's public fields directly, so the fields are shared state. The show,
 * hide, fill and load tasks assume the views they use are already built and non-null. Each call
 * takes effect later, in the order of the handler's queue, not when the method returns.
 */
package com.priredex.baccarat;

import android.text.InputFilter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priredex.baccarat.message.LobbyInfoRequest;

public final class InputPanel {
    /**
     * Passed to the constructor; every method reaches the activity handler through it, so it must
     * be set before any call.
     */
    GD game = null;
    /**
     * AddInputViewsRunnable and RemoveInputViewsRunnable skip any null layout, but the tasks that
     * show, hide or fill fields do not.
     */
    public LinearLayout loginLayout = null;
    public LinearLayout joinLayout = null;
    public LinearLayout webLayout = null;
    public EditText loginIdInput = null;
    public EditText loginPasswordInput = null;
    public EditText joinIdInput = null;
    public EditText joinPasswordInput = null;
    public EditText joinPasswordConfirmInput = null;
    public EditText joinEmailInput = null;
    public TextView titleText = null;
    public WebView webView = null;
    public ImageButton closeButton = null;
    public String entryUrl = "";
    /**
     * Reset to 0 by every page-loading task.
     */
    public int loadCount = 0;
    ViewGroup.MarginLayoutParams fieldLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * One instance of each character filter, created once per panel; each drops any inserted chunk
     * containing a character outside its set.
     */
    public InputFilter letterFilter = new LetterOnlyFilter(this);
    public InputFilter alphanumericFilter = new AlphanumericFilter(this);
    public InputFilter digitsFilter = new DigitsOnlyFilter(this);
    public InputFilter emailFilter = new EmailCharFilter(this);
    public InputFilter hangulFilter = new HangulOnlyFilter(this);

    public InputPanel(GD app) {
        game = app;
    }

    /**
     * refreshInputs and refreshWebView both route here, so both post the same WebViewHideRunnable.
     */
    private void postToUi() {
        game.mainActivity.handler.post(new WebViewHideRunnable(this));
    }

    public final void refreshLayout() {
        game.mainActivity.handler.post(new OverlayLayoutBuilder(this));
    }

    /**
     * Only the web view reset is posted; the lobby request below is built and sent on the calling
     * thread right away, before the reset has run.
     */
    public final void closeWebPage() {
        game.mainActivity.handler.post(new WebViewResetRunnable(this));
        // In debug mode the lobby request is skipped and lobbyConnection is not touched.
        if (!GD.debugMode) {
            LobbyInfoRequest request = new LobbyInfoRequest(game);
            request.sendLobbyInfoRequest();
            game.lobbyConnection.send(request);
        }
        // In E_PLAY_MORE it also stops the phone listener and disposes the billing helper. The
        // page loaders also stop the phone listener in that state, except the sponsor page.
        if (game.gameController.playController.currentState == PlayState.E_PLAY_MORE) {
            MainActivity.stopPhoneListener();
            MainActivity.disposeBillingHelper();
        }
    }

    public final void showLoginFields() {
        game.mainActivity.handler.post(new FieldVisibilityRunnable(this));
    }

    /**
     * Hides the login pair, keeping its space, and shows the four join fields.
     */
    public final void showJoinFields() {
        game.mainActivity.handler.post(new ShowSecondFieldSetRunnable(this));
    }

    /**
     * hideAllFields and clearFieldVisibility post tasks with the same effect: all six fields set
     * INVISIBLE.
     */
    public final void hideAllFields() {
        game.mainActivity.handler.post(new HideAllFieldsRunnable(this));
    }

    public final void clearFieldVisibility() {
        game.mainActivity.handler.post(new ClearFieldVisibilityRunnable(this));
    }

    /**
     * fillLoginId and fillLoginPassword decode game.loginId and game.loginPassword. fillJoinedId
     * and fillJoinedPassword decode joinRecord's loginId and password. All four write into the
     * login fields, never the join fields.
     */
    public final void fillLoginId() {
        game.mainActivity.handler.post(new FillFirstFieldRunnable(this));
    }

    public final void fillLoginPassword() {
        game.mainActivity.handler.post(new FillSecondFieldRunnable(this));
    }

    public final void fillJoinedId() {
        game.mainActivity.handler.post(new FillFirstFieldFromAccountRunnable(this));
    }

    public final void fillJoinedPassword() {
        game.mainActivity.handler.post(new FillSecondFieldFromAccountRunnable(this));
    }

    /**
     * Each load method posts a task that clears the web view, builds a URL from the matching
     * serverSettings address plus account and device values, loads it and shows webLayout.
     */
    public final void loadHelpPage() {
        game.mainActivity.handler.post(new LoadHelpPageRunnable(this));
    }

    public final void loadRankPage() {
        game.mainActivity.handler.post(new LoadRankPageRunnable(this));
    }

    public final void loadBoardPage() {
        game.mainActivity.handler.post(new LoadBoardPageRunnable(this));
    }

    public final void loadFreeMoneyPage() {
        game.mainActivity.handler.post(new LoadFreeMoneyPageRunnable(this));
    }

    public final void loadSponsorPage() {
        game.mainActivity.handler.post(new LoadSponsorPageRunnable(this));
    }

    public final void loadCouponPage() {
        game.mainActivity.handler.post(new LoadCouponPageRunnable(this));
    }

    /**
     * Removal expects each non-null layout to be attached, and adding expects it to be detached,
     * so the two calls must alternate.
     */
    public final void removeInputViews() {
        game.mainActivity.handler.post(new RemoveInputViewsRunnable(this));
    }

    public final void addInputViews() {
        game.mainActivity.handler.post(new AddInputViewsRunnable(this));
    }

    public final void refreshInputs() {
        postToUi();
    }

    public final void refreshWebView() {
        postToUi();
    }
}

package com.priredex.baccarat;

import android.text.InputFilter;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priredex.baccarat.message.LobbyInfoRequest;

/**
 * Owns the overlay input fields, web view and input filters. Every public method only posts a
 * Runnable to the main activity's handler, so view work happens on that handler's thread.
 */
public final class InputPanel {
    GD game = null;
    public LinearLayout firstLayout = null;
    public LinearLayout secondLayout = null;
    public LinearLayout webLayout = null;
    public EditText firstInput = null;
    public EditText secondInput = null;
    public EditText thirdInput = null;
    public EditText fourthInput = null;
    public EditText fifthInput = null;
    public EditText sixthInput = null;
    public TextView titleText = null;
    public WebView webView = null;
    public ImageButton closeButton = null;
    public String currentUrl = "";
    public int loadState = 0;
    /**
     * -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
     */
    ViewGroup.MarginLayoutParams fieldLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
    /**
     * Each filter drops an insertion that does not fully match its character set.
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
     * Shared by refreshInputs and refreshWebView, which post the same WebViewHideRunnable.
     */
    private void postToUi() {
        game.mainActivity.handler.post(new WebViewHideRunnable(this));
    }

    public final void refreshLayout() {
        game.mainActivity.handler.post(new OverlayLayoutBuilder(this));
    }

    /**
     * The reset is only posted, while the lobby request below is sent on the calling thread. The
     * request can go out before the reset has run.
     */
    public final void onPlayStart() {
        game.mainActivity.handler.post(new WebViewResetRunnable(this));
        // Debug mode skips the lobby info request.
        if (!GD.debugMode) {
            LobbyInfoRequest request = new LobbyInfoRequest(game);
            request.sendLobbyInfoRequest();
            game.responseHandler.send(request);
        }
        // Only in the E_PLAY_MORE phase are the phone listener stopped and the billing helper
        // disposed, both through static calls.
        if (game.gameController.playController.currentState == PlayState.E_PLAY_MORE) {
            MainActivity activity = game.mainActivity;
            MainActivity.emptyHook();
            MainActivity activityCopy = game.mainActivity;
            MainActivity.emptyCallback();
        }
    }

    public final void clearInputs() {
        game.mainActivity.handler.post(new FieldVisibilityRunnable(this));
    }

    public final void showSecondFieldSet() {
        game.mainActivity.handler.post(new ShowSecondFieldSetRunnable(this));
    }

    /**
     * Same effect as clearFieldVisibility: all six inputs become INVISIBLE.
     */
    public final void hideAllFields() {
        game.mainActivity.handler.post(new HideAllFieldsRunnable(this));
    }

    public final void clearFieldVisibility() {
        game.mainActivity.handler.post(new ClearFieldVisibilityRunnable(this));
    }

    public final void fillFirstField() {
        game.mainActivity.handler.post(new FillFirstFieldRunnable(this));
    }

    public final void fillSecondField() {
        game.mainActivity.handler.post(new FillSecondFieldRunnable(this));
    }

    public final void fillFirstFieldFromAccount() {
        game.mainActivity.handler.post(new FillFirstFieldFromAccountRunnable(this));
    }

    public final void fillSecondFieldFromAccount() {
        game.mainActivity.handler.post(new FillSecondFieldFromAccountRunnable(this));
    }

    public final void loadGamePageA() {
        game.mainActivity.handler.post(new LoadGamePageARunnable(this));
    }

    public final void loadGamePageB() {
        game.mainActivity.handler.post(new LoadGamePageBRunnable(this));
    }

    public final void loadGamePageC() {
        game.mainActivity.handler.post(new LoadGamePageCRunnable(this));
    }

    public final void loadGamePageD() {
        game.mainActivity.handler.post(new LoadGamePageDRunnable(this));
    }

    public final void loadGamePageE() {
        game.mainActivity.handler.post(new LoadGamePageERunnable(this));
    }

    public final void loadGamePageF() {
        game.mainActivity.handler.post(new LoadGamePageFRunnable(this));
    }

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

/*
 * A view that lays a centered spinner or a centered message over a content area and hides itself
 * when neither is needed. The constructor adds both children once, with the message hidden at
 * first. show brings the spinner back, showMessage swaps the spinner for text, and hide makes the
 * whole view gone without touching its children. The start, stop, loading, empty and error methods
 * all route to show, hide or showMessage, so callers can use whichever name fits.
 */
package com.telmerio.cyclocity.vls.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmerio.vls.vilnius.R;

/**
 * A loading indicator over a content area that can also show an error or an empty message.
 */
public class LoadingBar extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView messageText;

    public LoadingBar(Context context) {
        this(context, null);
    }

    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        // Both children are centered in the frame and added in this order, so the message draws
        // above the spinner whenever both are visible.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageText = new TextView(context);
        messageText.setVisibility(GONE);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        // The message is hidden here because hide leaves the children as they were; without this
        // step, an error shown before a hide would reappear beside the spinner.
        messageText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void start() {
        show();
    }

    public void stop() {
        hide();
    }

    public void startLoading() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        hide();
    }

    public void done() {
        hide();
    }

    public void stopLoading() {
        hide();
    }

    /** Stops the loading and shows the "no result" message when there is nothing to show. */
    public void stopLoading(boolean empty) {
        // For example, stopLoading(true) keeps the view visible with the no_result text, while
        // stopLoading(false) makes it gone.
        if (empty) {
            showEmpty(true);
        } else {
            hide();
        }
    }

    public void showEmpty(boolean empty) {
        if (empty) {
            showMessage(getContext().getString(R.string.no_result));
        } else {
            hide();
        }
    }

    public void showError() {
        showError(null, null);
    }

    public void showError(Throwable error) {
        showError(error, null);
    }

    public void setError(Throwable error) {
        showError(error, null);
    }

    public void showError(Throwable error, String message) {
        // Only message decides the text; a null message falls back to the loading_error string.
        showMessage(message != null ? message : getContext().getString(R.string.loading_error));
    }

    private void showMessage(String message) {
        // The spinner and the message swap places and the view itself is made visible, so a
        // message shows even after hide had made the whole bar gone.
        progressBar.setVisibility(GONE);
        messageText.setText(message);
        messageText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}

/*
 * Keeps a single choice among the box's direct CheckedTextView children. When the layout finishes
 * inflating, each such child is recorded in order and given a click handler that selects its index
 * and notifies. setChoice stores the index, checks only the view at that index, and calls the
 * listener when asked to.
 */
package com.telmerio.vls.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the civility choices (checked text views); at most one is checked. The choice is the
 * zero-based index of the checked one, or -1 when none is.
 */
public class CivilityChoiceBox extends LinearLayout {

    public interface OnChoiceChangedListener {
        void onChoiceChanged(int choice);
    }

    private final List<CheckedTextView> choices = new ArrayList<>();
    private OnChoiceChangedListener listener;
    private int choice = -1;

    public CivilityChoiceBox(Context context) {
        super(context);
    }

    public CivilityChoiceBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are scanned; a CheckedTextView nested in another group is never
        // collected. A box built in code collects none, as onFinishInflate runs only after
        // inflation.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckedTextView) {
                // The index counts CheckedTextViews only: children [TextView, CheckedTextView,
                // CheckedTextView] get indexes 0 and 1.
                int index = choices.size();
                choices.add((CheckedTextView) child);
                child.setOnClickListener(v -> setChoice(index, true));
            }
        }
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice, boolean notify) {
        // No range check: any index without a matching view, such as -1, leaves every view
        // unchecked.
        this.choice = choice;
        for (int i = 0; i < choices.size(); i++) {
            choices.get(i).setChecked(i == choice);
        }
        // Clicks always pass true, even on the view already checked; passing false updates the
        // views silently.
        if (notify && listener != null) {
            listener.onChoiceChanged(choice);
        }
    }

    public void setOnChoiceChangedListener(OnChoiceChangedListener listener) {
        this.listener = listener;
    }
}

/*
 * The constructor builds the compound view tree, and the rest of the class exposes it through
 * wrappers that mostly forward to the inner EditText. The hint lives both on the field and in the
 * line below, which stays hidden until showHint. Spinner selections pass through one internal
 * listener to whichever OnSpinnerItemSelectedListener is set at that moment. setDate stores its
 * pattern so getDate reads the text back the same way, and the password state is tracked only by a
 * flag.
 */
package com.telmerio.cyclocity.vls.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telmerio.vls.vilnius.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A text field with an optional code spinner before it, a loader and an action icon after it,
 * and a hint line below it.
 */
public class InputText extends LinearLayout {

    public interface OnSpinnerItemSelectedListener<T> {
        void onItemSelected(T item, int position);
    }

    /**
     * Declares nothing of its own, so any implementation is accepted wherever an
     * OnSpinnerItemSelectedListener is expected.
     */
    public interface SpinnerListener<T> extends OnSpinnerItemSelectedListener<T> {
    }

    private final Spinner spinner;
    private final EditText editText;
    private final ProgressBar loader;
    private final ImageButton actionButton;
    private final TextView hintText;

    /**
     * Held as a raw type, so items are passed unchecked; a listener typed with T must match the
     * adapter's item type, or its call fails with a ClassCastException.
     */
    private OnSpinnerItemSelectedListener spinnerListener;
    /**
     * Null until setDatePattern or setDate runs; getDate then falls back to dd/MM/yyyy.
     */
    private String datePattern;
    /**
     * Starts false whatever input type the layout set, so the first toggleVisibility call always
     * switches to visible text.
     */
    private boolean passwordVisible;

    /**
     * With null attributes the styled lookup finds neither a hint nor an inputType, so the field
     * keeps its defaults.
     */
    public InputText(Context context) {
        this(context, null);
    }

    public InputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Spinner, field, loader and action button share this row; the hint line sits below it,
        // and every child except the field starts GONE.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        spinner = new Spinner(context);
        spinner.setVisibility(GONE);
        row.addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setSingleLine(true);
        // Zero width with weight 1 lets the field take whatever width the other children leave.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        loader = new ProgressBar(context);
        loader.setVisibility(GONE);
        row.addView(loader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        actionButton = new ImageButton(context);
        actionButton.setVisibility(GONE);
        row.addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        hintText = new TextView(context);
        hintText.setVisibility(GONE);
        addView(hintText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The layout's android:hint and android:inputType go to the field; the type is set after
        // setSingleLine, whose own transformation would otherwise replace a password's masking.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        setHint(a.getText(0));
        // Only a declared attribute changes the type; hasValue is checked first, so the TYPE_NULL
        // fallback is never used.
        if (a.hasValue(1)) {
            editText.setInputType(a.getInt(1, InputType.TYPE_NULL));
        }
        a.recycle();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at callback time, so a listener set later still gets
                // selections; Spinner also reports its first selection once laid out, without a
                // user tap.
                if (spinnerListener != null) {
                    spinnerListener.onItemSelected(parent.getItemAtPosition(position), position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(int resId) {
        editText.setText(resId);
    }

    public void setText(CharSequence text, boolean requestFocus) {
        editText.setText(text);
        if (requestFocus) {
            editText.requestFocus();
        }
    }

    public void setValue(CharSequence value) {
        editText.setText(value);
    }

    /** Replaces the text and keeps the cursor at its end. */
    public void updateText(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /**
     * Counts every character, whitespace included, so a field holding only spaces has text but is
     * not valid.
     */
    public boolean hasText() {
        return editText.length() > 0;
    }

    public void clear() {
        editText.setText("");
    }

    public void reset() {
        clear();
        clearError();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
        hintText.setText(hint);
    }

    public void setHint(int resId) {
        setHint(getContext().getText(resId));
    }

    public void showHint() {
        // Copies the field's current hint at the moment it is shown.
        hintText.setText(editText.getHint());
        hintText.setVisibility(VISIBLE);
    }

    public void hideHint() {
        hintText.setVisibility(GONE);
    }

    public boolean isValid() {
        // Trims before counting, so "  a " is valid and "   " is not.
        return getText().trim().length() > 0;
    }

    /** Marks the field in error when it is empty. */
    public boolean validate() {
        boolean valid = isValid();
        // A null error removes the mark; for "  " isValid is false, so the required-field string
        // appears and false is returned.
        editText.setError(valid ? null : getContext().getText(R.string.account_update_field_required));
        return valid;
    }

    public void clearError() {
        editText.setError(null);
    }

    public void setEditable(boolean editable) {
        // Disabling the field leaves the action button and spinner usable.
        editText.setEnabled(editable);
    }

    public void toggleVisibility() {
        passwordVisible = !passwordVisible;
        // Replaces the whole input type with text plus a password variation, so other flags set
        // from the layout are dropped.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        editText.setSelection(editText.length());
    }

    public void startLoading() {
        // No count is kept, so several start calls are all undone by one stop call.
        loader.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        loader.setVisibility(GONE);
    }

    /**
     * showLoading, hideLoading, showLoader and hideLoader only forward to startLoading and
     * stopLoading.
     */
    public void showLoading() {
        startLoading();
    }

    public void hideLoading() {
        stopLoading();
    }

    public void showLoader() {
        startLoading();
    }

    public void hideLoader() {
        stopLoading();
    }

    public void setActionButtonBackground(int resId) {
        // Setting a background also shows the button; nothing in this class hides it again.
        actionButton.setBackgroundResource(resId);
        actionButton.setVisibility(VISIBLE);
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        // The button holds one click listener, so this and setOnIconClickListener replace each
        // other's listener.
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(VISIBLE);
    }

    public void setOnIconClickListener(View.OnClickListener listener, boolean requestFocus) {
        // The wrapper calls the given listener before moving focus; a null listener fails only
        // when the button is clicked.
        actionButton.setOnClickListener(v -> {
            listener.onClick(v);
            if (requestFocus) {
                editText.requestFocus();
            }
        });
        actionButton.setVisibility(VISIBLE);
    }

    public void setOnIconLongClickListener(View.OnLongClickListener listener, boolean requestFocus) {
        // Here focus moves before the listener runs, and the listener's result decides whether the
        // long click is consumed.
        actionButton.setOnLongClickListener(v -> {
            if (requestFocus) {
                editText.requestFocus();
            }
            return listener.onLongClick(v);
        });
        actionButton.setVisibility(VISIBLE);
    }

    public void setOnClickAction(View.OnClickListener listener, boolean requestFocus) {
        setOnIconClickListener(listener, requestFocus);
    }

    public void setOnLongClickAction(View.OnLongClickListener listener, boolean requestFocus) {
        setOnIconLongClickListener(listener, requestFocus);
    }

    /** Called back when the keyboard's action key is pressed in the field. */
    public void setOnInputClickListener(View.OnClickListener listener) {
        // Asks the keyboard for a Done action; the handler does not check actionId, so any editor
        // action on the field triggers it.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Passes this widget, not the inner EditText, as the clicked view; returning true
            // marks the action handled.
            listener.onClick(this);
            return true;
        });
    }

    public void setupSpinner(SpinnerAdapter adapter, int selection) {
        spinner.setAdapter(adapter);
        spinner.setVisibility(VISIBLE);
        // Out-of-range selections are ignored and the spinner keeps its default; with 3 items, 2
        // selects the last one, while 3 or -1 change nothing.
        if (selection >= 0 && selection < adapter.getCount()) {
            spinner.setSelection(selection);
        }
    }

    public void setSpinnerItems(SpinnerAdapter adapter, int selection) {
        setupSpinner(adapter, selection);
    }

    public SpinnerAdapter getSpinnerAdapter() {
        return spinner.getAdapter();
    }

    public Object getSpinnerValue() {
        return spinner.getSelectedItem();
    }

    public void setSelectedSpinnerItem(int position) {
        // Unlike setupSpinner, no range check is done here.
        spinner.setSelection(position);
    }

    public OnSpinnerItemSelectedListener getSpinnerListener() {
        return spinnerListener;
    }

    public void setSpinnerListener(OnSpinnerItemSelectedListener listener) {
        this.spinnerListener = listener;
    }

    public void setDatePattern(String pattern) {
        this.datePattern = pattern;
    }

    public void setDate(Calendar date, String pattern) {
        this.datePattern = pattern;
        // Formats with the default locale and stores the pattern, so getDate parses the text back
        // with it; dd/MM/yyyy gives day, month and four-digit year joined by slashes.
        editText.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime()));
    }

    /** The text read with the date pattern; null when it does not parse. */
    public Date getDate() {
        return parse(datePattern != null ? datePattern : "dd/MM/yyyy");
    }

    /** The text read as a time of day, in the locale's short form that the app writes; null when it does not parse. */
    public Date getTime() {
        // A time-only parse leaves the date fields at the epoch start, so only the time part of
        // the result is meaningful.
        return parse(DateFormat.getTimeInstance(DateFormat.SHORT));
    }

    private Date parse(String pattern) {
        // A new SimpleDateFormat on each call means no formatter is shared; an invalid pattern
        // throws IllegalArgumentException here, which is not caught.
        return parse(new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    private Date parse(DateFormat format) {
        try {
            // Text is trimmed first, and empty text gives null through ParseException. The formats
            // are lenient by default, so day 32 rolls into the next month, and text after a parsed
            // prefix is ignored.
            return format.parse(getText().trim());
        } catch (ParseException e) {
            return null;
        }
    }
}

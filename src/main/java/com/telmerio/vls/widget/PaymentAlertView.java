/*
 * Text banner that stays hidden until setAlert stores an AccountOffer, then shows one fixed
 * payment text. hideAlert clears the offer and hides the banner. A tap maps the offer's alert type
 * to a PaymentType page and hands that page and the subscription id to the listener.
 */
package com.telmerio.vls.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telmerio.vls.vilnius.R;

import app.payment.types.PaymentType;
import choice.OnChoiceChangedListener;
import payment.AccountOffer;

/**
 * Shows the account's alert on the map; a tap opens the page that settles it.
 */
public class PaymentAlertView extends AppCompatTextView {

    private OnChoiceChangedListener listener;
    private AccountOffer alert;

    public PaymentAlertView(Context context) {
        this(context, null);
    }

    public PaymentAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting hidden means nothing shows before the first setAlert.
        setVisibility(GONE);
        setOnClickListener(v -> {
            // A tap after hideAlert, or before a listener is set, does nothing.
            if (listener != null && alert != null) {
                listener.onChoiceChanged(pageOf(alert.getAlertType()), alert.getSubscriptionId());
            }
        });
    }

    public void setAlert(AccountOffer alert) {
        this.alert = alert;
        // The text is the same for every alert type; only the tap target differs.
        setText(R.string.alert_payment);
        setVisibility(VISIBLE);
    }

    public void hideAlert() {
        this.alert = null;
        setVisibility(GONE);
    }

    public void setOnChoiceChangedListener(OnChoiceChangedListener listener) {
        this.listener = listener;
    }

    /**
     * For example, INVALID_CB gives CREDIT_CARD, and any type not listed gives SUBSCRIPTIONS. The
     * type must be non-null, since switching on null throws NullPointerException.
     */
    private static PaymentType pageOf(AccountOffer.AlertType type) {
        switch (type) {
            case PAYMENT_REJECTED:
            case POST_PAYMENT_REJECTED:
                return PaymentType.PAYMENTS;
            case INVALID_CB:
            case EXPIRING_CB:
                return PaymentType.CREDIT_CARD;
            case EXPIRING_SUBSCRIPTION:
            case EXPIRING_SOON_SUBSCRIPTION:
                return PaymentType.RESUBSCRIPTIONS;
            default:
                return PaymentType.SUBSCRIPTIONS;
        }
    }
}

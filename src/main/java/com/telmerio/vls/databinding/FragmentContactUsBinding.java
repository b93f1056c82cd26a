// View binding of res/layout/fragment_contact_us.xml (AGP view binding is not available under Maven).
package com.telmerio.vls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telmerio.cyclocity.vls.core.widget.LoadingBar;
import com.telmerio.vls.vilnius.R;

/**
 * Binds fragment_contact_us through a ScrollView root and twenty-two child references, covering a
 * loading bar, phone, chat, email and address views, social network icons and shop details, all
 * found by id in bind.
 */
public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * A ScrollView can have only one direct child, so every bound view sits deeper inside that
   * child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LoadingBar loadingBar;

  @NonNull
  public final LinearLayout contactUsClientServiceLayout;

  @NonNull
  public final ImageView callUsImageView;

  @NonNull
  public final TextView crcPhoneInfoTextView;

  @NonNull
  public final Button phone1Button;

  @NonNull
  public final TextView phone2TextView;

  @NonNull
  public final Button phone2Button;

  @NonNull
  public final ImageView chatImageView;

  @NonNull
  public final Button chatButton;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView deaf;

  /**
   * separator is typed as a plain View, so the layout may use any view class under that id and the
   * cast cannot fail; only View methods are available through it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Button cabButton;

  /**
   * subscriptionProblem is bound as a LinearLayout container, not a button, so anything set on it
   * affects the group as a whole.
   */
  @NonNull
  public final LinearLayout subscriptionProblem;

  /**
   * Three separate ImageView references, one per social network id, each looked up on its own in
   * bind.
   */
  @NonNull
  public final ImageView socialNetworksFacebook;

  @NonNull
  public final ImageView socialNetworksTwitter;

  @NonNull
  public final ImageView socialNetworksInstagram;

  @NonNull
  public final LinearLayout crcShopLayout;

  @NonNull
  public final TextView crcShopTitleTextView;

  @NonNull
  public final TextView crcShopAddressTextView;

  @NonNull
  public final Button crcSolneRioButton;

  /**
   * Arguments are positional: seven TextViews, five Buttons, five ImageViews and three
   * LinearLayouts share types, so swapping two of them here or in bind still compiles but binds
   * the wrong view.
   */
  private FragmentContactUsBinding(@NonNull ScrollView rootView, @NonNull LoadingBar loadingBar, @NonNull LinearLayout contactUsClientServiceLayout, @NonNull ImageView callUsImageView, @NonNull TextView crcPhoneInfoTextView, @NonNull Button phone1Button, @NonNull TextView phone2TextView, @NonNull Button phone2Button, @NonNull ImageView chatImageView, @NonNull Button chatButton, @NonNull TextView emailTextView, @NonNull TextView addressTextView, @NonNull TextView deaf, @NonNull View separator, @NonNull Button cabButton, @NonNull LinearLayout subscriptionProblem, @NonNull ImageView socialNetworksFacebook, @NonNull ImageView socialNetworksTwitter, @NonNull ImageView socialNetworksInstagram, @NonNull LinearLayout crcShopLayout, @NonNull TextView crcShopTitleTextView, @NonNull TextView crcShopAddressTextView, @NonNull Button crcSolneRioButton) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.contactUsClientServiceLayout = contactUsClientServiceLayout;
    this.callUsImageView = callUsImageView;
    this.crcPhoneInfoTextView = crcPhoneInfoTextView;
    this.phone1Button = phone1Button;
    this.phone2TextView = phone2TextView;
    this.phone2Button = phone2Button;
    this.chatImageView = chatImageView;
    this.chatButton = chatButton;
    this.emailTextView = emailTextView;
    this.addressTextView = addressTextView;
    this.deaf = deaf;
    this.separator = separator;
    this.cabButton = cabButton;
    this.subscriptionProblem = subscriptionProblem;
    this.socialNetworksFacebook = socialNetworksFacebook;
    this.socialNetworksTwitter = socialNetworksTwitter;
    this.socialNetworksInstagram = socialNetworksInstagram;
    this.crcShopLayout = crcShopLayout;
    this.crcShopTitleTextView = crcShopTitleTextView;
    this.crcShopAddressTextView = crcShopAddressTextView;
    this.crcSolneRioButton = crcSolneRioButton;
  }

  /**
   * Returns the root typed as ScrollView, so callers can scroll it without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form is provided; a caller with no parent passes null together with
   * false.
   */
  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent instead of the ScrollView, so the
    // inflater only uses parent for layout params and addView attaches afterwards; true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Twenty-two lookups under the given root, each cast implicitly to its parameter type; a type
    // mismatch throws ClassCastException and an absent id passes null, so the root must come from
    // fragment_contact_us or a layout with the same ids and types.
    return new FragmentContactUsBinding((ScrollView) rootView, rootView.findViewById(R.id.loadingBar), rootView.findViewById(R.id.contactUsClientServiceLayout), rootView.findViewById(R.id.callUsImageView), rootView.findViewById(R.id.crcPhoneInfoTextView), rootView.findViewById(R.id.phone1Button), rootView.findViewById(R.id.phone2TextView), rootView.findViewById(R.id.phone2Button), rootView.findViewById(R.id.chatImageView), rootView.findViewById(R.id.chatButton), rootView.findViewById(R.id.emailTextView), rootView.findViewById(R.id.addressTextView), rootView.findViewById(R.id.deaf), rootView.findViewById(R.id.separator), rootView.findViewById(R.id.cabButton), rootView.findViewById(R.id.subscriptionProblem), rootView.findViewById(R.id.socialNetworksFacebook), rootView.findViewById(R.id.socialNetworksTwitter), rootView.findViewById(R.id.socialNetworksInstagram), rootView.findViewById(R.id.crcShopLayout), rootView.findViewById(R.id.crcShopTitleTextView), rootView.findViewById(R.id.crcShopAddressTextView), rootView.findViewById(R.id.crcSolneRioButton));
  }
}

/*
 * Binds the content_pack_view layout, whose root is a LinearLayout, to its image and price views.
 * inflate creates the tree without attaching, optionally adds it to the parent, and passes it to
 * bind. bind resolves the two children and throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

import androidx.viewbinding.ViewBindings;

public final class ContentPackViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundedImageView contentImage;

  @NonNull
  public final TextViewFontNunitoRegular pckgPrice;

  private ContentPackViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RoundedImageView contentImage,
      @NonNull TextViewFontNunitoRegular pckgPrice) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentImage = contentImage;
    this.pckgPrice = pckgPrice;
  }

  @NonNull
  public static ContentPackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_pack_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPackViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // contentLayout is not looked up by id: it is the root itself, so contentLayout and rootView
      // always refer to the same object. A root that is not a LinearLayout fails with a
      // ClassCastException before any child is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.contentImage;
      RoundedImageView contentImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.pckgPrice;
      TextViewFontNunitoRegular pckgPrice = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (pckgPrice == null) {
        break missingId;
      }

      return new ContentPackViewBinding((LinearLayout) rootView, contentLayout, contentImage,
          pckgPrice);
    }
    // Reached only by a break, so id is always assigned here; it names whichever of contentImage
    // or pckgPrice was null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

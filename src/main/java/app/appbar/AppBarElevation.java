/*
 * Builds or inflates a StateListAnimator that drives an AppBarLayout's elevation.
 * applyStateListElevation assembles one in code from three ordered states.
 * inflateStateListAnimator loads one from XML attributes or the style, and installs it only when
 * the attribute is set.
 */
package app.appbar;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ThemeEnforcement;

public final class AppBarElevation {
  private static final int[] STATE_LIST_ANIM_ATTRS = new int[] {
      android.R.attr.stateListAnimator,
  };

  public static void applyStateListElevation(final AppBarLayout layout, float elevation) {
    int elevationDuration = layout.getResources().getInteger(2131296258);
    StateListAnimator stateListAnimator = new StateListAnimator();
    // States match top to bottom, so this narrower set (enabled, one state present, one absent)
    // must precede the plain enabled entry. It animates elevation to 0.
    int[] drawableState = {android.R.attr.state_enabled, 2130904023, -2130904024};
    ObjectAnimator elevationAnim = ObjectAnimator.ofFloat(layout, "elevation", 0f);
    elevationAnim.setDuration(elevationDuration);
    stateListAnimator.addState(drawableState, elevationAnim);
    drawableState = new int[] {android.R.attr.state_enabled};
    elevationAnim = ObjectAnimator.ofFloat(layout, "elevation", elevation);
    elevationAnim.setDuration(elevationDuration);
    stateListAnimator.addState(drawableState, elevationAnim);
    // An empty set matches any state, so it must stay last. It catches disabled layouts and snaps
    // elevation to 0 with zero duration.
    drawableState = new int[] {};
    elevationAnim = ObjectAnimator.ofFloat(layout, "elevation", 0f);
    elevationAnim.setDuration(0);
    stateListAnimator.addState(drawableState, elevationAnim);
    layout.setStateListAnimator(stateListAnimator);
  }

  public static void inflateStateListAnimator(final AppBarLayout layout, AttributeSet attrs,
      int defStyleAttr) {
    Context context = layout.getContext();
    TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context, attrs, STATE_LIST_ANIM_ATTRS, 2130903093, defStyleAttr);
    try {
      // Index 0 is the only attribute in STATE_LIST_ANIM_ATTRS.
      if (typedArray.hasValue(0)) {
        layout.setStateListAnimator(
            AnimatorInflater.loadStateListAnimator(context, typedArray.getResourceId(0, 0)));
      }
    } finally {
      // Recycled in finally so the TypedArray is released even if loading throws.
      typedArray.recycle();
    }
  }
}

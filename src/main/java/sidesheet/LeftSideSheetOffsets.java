/*
 * Implements the SideSheetOffsets methods for a sheet on the parent's left edge, computing
 * offsets, drag fraction, hide and fling decisions, and margins. Inputs are the held behavior's
 * I(), L(), M(), K() and N() values and the child view's edges. It keeps no other state, so each
 * result reflects the behavior's values at the time of the call.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSideSheetOffsets extends SideSheetOffsets {
  public final SideSheetBehavior<? extends View> sheet;

  public LeftSideSheetOffsets(SideSheetBehavior<? extends View> sheet) {
    this.sheet = sheet;
  }

  @Override
  public final int getMinOffset() {
    // The range runs from -I()-L() up to max(0, M()+L()); getFraction and shouldHide both measure
    // against these bounds.
    return -sheet.I() - sheet.L();
  }

  @Override
  public final int getMaxOffset() {
    return Math.max(0, sheet.M() + sheet.L());
  }

  @Override
  public final int getStartOffset() {
    return sheet.L();
  }

  @Override
  public final int getEndOffset() {
    return -sheet.I();
  }

  @Override
  public final <V extends View> int getViewOffset(V view) {
    return view.getRight() + sheet.L();
  }

  @Override
  public final float getFraction(int offset) {
    float minOffset = this.getMinOffset();
    // Float position within the range. With I()=300, L()=16 and M()=0 the range is -316 to 16, so
    // offset -150 gives 166/332 = 0.5. Equal bounds yield infinity or NaN rather than an
    // exception.
    return (offset - minOffset) / (this.getMaxOffset() - minOffset);
  }

  @Override
  public final int getParentEdge(CoordinatorLayout parent) {
    return parent.getLeft();
  }

  @Override
  public final int getDirection() {
    return 1;
  }

  @Override
  public final boolean isFlingTowardsEnd(float velocityX) {
    return velocityX > 0;
  }

  @Override
  public final boolean shouldHide(View view) {
    // Uses integer division: with the bounds above, (16+316)/2 = 166, so the sheet hides once its
    // right edge lies left of 166.
    return view.getRight() < (this.getMaxOffset() - this.getMinOffset()) / 2;
  }

  @Override
  public final boolean isFastFling(float velocityX, float velocityY) {
    // Velocity (600, 200) qualifies, while (600, 700) does not, because vertical speed dominates.
    return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
  }

  @Override
  public final boolean shouldSettle(View child, float yvel) {
    float currentPosition = child.getLeft();
    return Math.abs(currentPosition + sheet.K() * yvel) > 0.5f;
  }

  @Override
  public final int getMarginStart(ViewGroup.MarginLayoutParams marginParams) {
    return marginParams.leftMargin;
  }

  @Override
  public final int getMarginEnd(ViewGroup.MarginLayoutParams marginParams) {
    return marginParams.leftMargin;
  }

  @Override
  public final void setMargin(ViewGroup.MarginLayoutParams marginParams, int margin) {
    marginParams.leftMargin = margin;
  }

  @Override
  public final void applyMargin(ViewGroup.MarginLayoutParams marginParams, int currentOffset, int outwardEdge) {
    // Leaves leftMargin untouched when currentOffset exceeds sheet.N().
    if (currentOffset <= sheet.N()) {
      marginParams.leftMargin = outwardEdge;
    }
  }
}

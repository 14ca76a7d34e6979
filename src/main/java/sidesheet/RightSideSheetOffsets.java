/*
 * Mirrors LeftSideSheetOffsets for a sheet on the parent's right edge, reading N(), I(), L() and
 * K() from the held SideSheetBehavior and measuring from the view's left or right edge. N() serves
 * as both the minimum and the start offset, and the end offset reuses getMaxOffset.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSideSheetOffsets extends SideSheetOffsets {

  public final SideSheetBehavior<? extends View> sheet;

  public RightSideSheetOffsets(SideSheetBehavior<? extends View> sheet) {
    this.sheet = sheet;
  }

  @Override
  public final int getMinOffset() {
    return sheet.N();
  }

  @Override
  public final int getMaxOffset() {
    // Clamped at zero: N()=1080, I()=300 and L()=16 give 764, and if I()+L() exceeded N() the
    // result would be 0.
    return Math.max(0, sheet.N() - sheet.I() - sheet.L());
  }

  @Override
  public final int getStartOffset() {
    return sheet.N();
  }

  @Override
  public final int getEndOffset() {
    return getMaxOffset();
  }

  @Override
  public final <V extends View> int getViewOffset(V view) {
    return view.getLeft() - sheet.L();
  }

  @Override
  public final float getFraction(int offset) {
    float hiddenOffset = this.sheet.N();
    // Measures the distance moved from N() toward the maximum: with the numbers above, 1080 gives
    // 0, 764 gives 1 and 922 gives 158/316 = 0.5.
    return (hiddenOffset - offset) / (hiddenOffset - this.getMaxOffset());
  }

  @Override
  public final int getParentEdge(CoordinatorLayout parent) {
    return parent.getRight();
  }

  @Override
  public final int getDirection() {
    return 0;
  }

  @Override
  public final boolean isFlingTowardsEnd(float velocityX) {
    return velocityX < 0;
  }

  @Override
  public final boolean shouldHide(View view) {
    // The threshold is the integer midpoint of the maximum and N(), (764+1080)/2 = 922, so a left
    // edge beyond 922 hides the sheet.
    return view.getLeft() > (this.getMaxOffset() + this.sheet.N()) / 2;
  }

  @Override
  public final boolean isFastFling(float velocityX, float velocityY) {
    return Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500;
  }

  @Override
  public final boolean shouldSettle(View child, float yvel) {
    float currentPosition = child.getRight();
    return Math.abs(currentPosition + sheet.K() * yvel) > 0.5f;
  }

  @Override
  public final int getMarginStart(ViewGroup.MarginLayoutParams marginParams) {
    return marginParams.rightMargin;
  }

  @Override
  public final int getMarginEnd(ViewGroup.MarginLayoutParams marginParams) {
    return marginParams.rightMargin;
  }

  @Override
  public final void setMargin(ViewGroup.MarginLayoutParams marginParams, int margin) {
    marginParams.rightMargin = margin;
  }

  @Override
  public final void applyMargin(ViewGroup.MarginLayoutParams marginParams, int currentOffset, int outwardEdge) {
    // rightMargin becomes N() minus currentOffset, for example 1080-900 = 180; it is left
    // unchanged once currentOffset passes N().
    int hiddenLeftGap = sheet.N();
    if (currentOffset <= hiddenLeftGap) {
      marginParams.rightMargin = hiddenLeftGap - currentOffset;
    }
  }
}

/*
 * Activity-component entry point: Hilt_TrajectoryViewActivity casts its generated component to
 * this interface and calls injectTrajectoryViewActivity to fill the activity's members.
 */
package com.sydetor.customer.ui.screen.tracking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TrajectoryViewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TrajectoryViewActivity_GeneratedInjector {
  void injectTrajectoryViewActivity(TrajectoryViewActivity trajectoryViewActivity);
}

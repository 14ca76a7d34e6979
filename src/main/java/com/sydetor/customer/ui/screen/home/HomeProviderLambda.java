/*
 * No-argument wrapper around one of two retry helpers on HomeScreenContent, each given the
 * captured MainViewModel.
 */
package com.sydetor.customer.ui.screen.home;

import com.sydetor.customer.ui.screen.home.HomeScreenKt.HomeScreenContent;
import com.sydetor.customer.ui.viewmodel.MainViewModel;
import kotlin.jvm.functions.Function0;

public final class HomeProviderLambda implements Function0 {
   // Selects which view model callback this instance runs.
   public final int variant;
   public final MainViewModel viewModel;

   public HomeProviderLambda(MainViewModel mainViewModel, int i) {
      this.variant = i;
      this.viewModel = mainViewModel;
   }

   @Override
   public final Object invoke() {
      // Only 0 retries authentication; any other value, negative ones too, retries the connection.
      switch (this.variant) {
         case 0:
            return HomeScreenContent.retryAuthentication(this.viewModel);
         default:
            return HomeScreenContent.retryConnection(this.viewModel);
      }
   }
}

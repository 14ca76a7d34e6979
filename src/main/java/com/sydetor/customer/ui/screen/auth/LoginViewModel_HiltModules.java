/*
 * Registers LoginViewModel with Hilt. BindsModule, installed in ViewModelComponent, binds it into
 * the view-model map as a ViewModel. KeyModule, installed in ActivityRetainedComponent, marks its
 * class in the key set. Private constructors block instantiation.
 */
package com.sydetor.customer.ui.screen.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

import androidx.lifecycle.ViewModel;

@OriginatingElement(topLevelClass = LoginViewModel.class)
public final class LoginViewModel_HiltModules {

	private LoginViewModel_HiltModules() {
	}

	@InstallIn({ ViewModelComponent.class })
	public static abstract class BindsModule {
		@HiltViewModelMap
		public abstract ViewModel binds(LoginViewModel loginViewModel);

		private BindsModule() {
		}
	}

	@InstallIn({ ActivityRetainedComponent.class })
	public static final class KeyModule {
		private KeyModule() {
		}

		// Always returns true. The annotation on this method is what adds the key set entry.
		@HiltViewModelMap.KeySet
		public static boolean provide() {
			return true;
		}
	}
}

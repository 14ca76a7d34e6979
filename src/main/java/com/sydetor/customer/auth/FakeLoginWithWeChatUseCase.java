/*
 * Empty LoginWithWeChatUseCase implementation that adds no fields, methods or behaviour.
 */
package com.sydetor.customer.auth;

import app.auth.LoginWithWeChatUseCase;

public final class FakeLoginWithWeChatUseCase implements LoginWithWeChatUseCase {
}

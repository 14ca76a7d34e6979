/*
 * Two stages: phone input first, then code and password together.
 */
package com.sydetor.customer.ui.screen.auth;

public enum LoginStep {
    PHONE_INPUT,
    CODE_AND_PASSWORD
}

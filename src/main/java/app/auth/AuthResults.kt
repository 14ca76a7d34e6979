package app.auth

/** Login by password or by code succeeds with no value: the token is stored by the repository. */
typealias PasswordLoginResult = Unit

/** True when the phone number is already registered. */
typealias PhoneExistence = Boolean

/** Registration succeeds with no value. */
typealias RegisterResult = Unit

package app.data

/**
 * Where the session stands, as TokenManager publishes it: CHECKING until the stored token has
 * been read, then AUTHENTICATED, UNAUTHENTICATED (no token) or TOKEN_EXPIRED.
 */
enum class AuthenticationStatus {
    CHECKING,
    AUTHENTICATED,
    UNAUTHENTICATED,
    TOKEN_EXPIRED
}

/*
 * Contract for logging in with a phone number and code, callable as a function.
 */
package app.auth

interface LoginWithCodeUseCase {
    suspend fun loginWithCode(phone: String, code: String): Result<PasswordLoginResult>

    suspend operator fun invoke(phone: String, code: String) = loginWithCode(phone, code)
}

/*
 * Contract for password login by phone number; invoke forwards both arguments unchanged to
 * loginWithPassword.
 */
package app.auth

interface LoginWithPasswordUseCase {
    suspend fun loginWithPassword(phone: String, password: String): Result<PasswordLoginResult>

    suspend operator fun invoke(phone: String, password: String) = loginWithPassword(phone, password)
}

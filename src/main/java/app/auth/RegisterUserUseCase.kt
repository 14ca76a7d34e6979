/*
 * Registration contract whose invoke takes the code before the password, then swaps them back for
 * registerUser.
 */
package app.auth

interface RegisterUserUseCase {
    suspend fun registerUser(phone: String, password: String, code: String): Result<RegisterResult>

    suspend operator fun invoke(phone: String, verificationCode: String, password: String) =
        registerUser(phone, password, verificationCode)
}

package app.auth

interface RegisterUserUseCase {
    /**
     * Takes the password and verification code together in one call.
     */
    suspend fun registerUser(phone: String, password: String, code: String): Result<RegisterResult>
}

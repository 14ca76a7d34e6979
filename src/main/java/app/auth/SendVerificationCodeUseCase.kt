package app.auth

interface SendVerificationCodeUseCase {
    /**
     * scene is a plain string; no allowed values are listed here.
     */
    suspend fun sendVerificationCode(phone: String, scene: String): Result<Unit>
}

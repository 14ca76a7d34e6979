/*
 * Contract for sending a verification code for a given phone and scene, with a Boolean result.
 */
package app.auth

interface SendVerificationCodeUseCase {
    suspend fun sendVerificationCode(phone: String, scene: String): Result<Boolean>

    suspend operator fun invoke(phone: String, scene: String) = sendVerificationCode(phone, scene)
}

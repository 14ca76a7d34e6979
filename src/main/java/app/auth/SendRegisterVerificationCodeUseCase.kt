/*
 * Contract for sending a registration verification code to a phone, yielding a Result of Unit.
 */
package app.auth

interface SendRegisterVerificationCodeUseCase {
    suspend fun sendRegisterVerificationCode(phone: String): Result<Unit>

    suspend operator fun invoke(phone: String) = sendRegisterVerificationCode(phone)
}

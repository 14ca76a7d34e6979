/*
 * Contract for checking whether a phone number exists, callable directly as a function.
 */
package app.auth

interface CheckPhoneExistsUseCase {
    suspend fun checkPhoneExists(phone: String): Result<PhoneExistence>

    suspend operator fun invoke(phone: String) = checkPhoneExists(phone)
}

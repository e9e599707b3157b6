package com.synevik.library.repository.use_cases

import com.synevik.library.utils.constants.isValidDeviceId
import com.synevik.library.utils.constants.isValidId

/** A customer is initialized once the server registered this device for a customer. */
class HcCustomerInitializedUseCase(
    private val customerIdUseCase: HcCurrentCustomerIdUseCase,
    private val deviceIdUseCase: HcCurrentDeviceIdUseCase,
) : UseCase {
    fun isInitialized(): Boolean = isValidId(customerIdUseCase()) && isValidDeviceId(deviceIdUseCase())
}

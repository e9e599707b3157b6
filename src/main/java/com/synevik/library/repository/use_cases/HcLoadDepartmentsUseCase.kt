/*
 * Fetches the application's departments and maps the online or offline list, depending on the
 * session's team-online flag.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.departments.DepartmentItemsListMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.departments.DepartmentItem

/** Departments the customer may choose now: the online list while the team is online. */
class HcLoadDepartmentsUseCase(
    private val secureRepository: SecureRepository,
    private val remoteRepository: HcRemoteRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    suspend operator fun invoke(): List<DepartmentItem> {
        // Without registration data the list is empty and the server is not asked.
        val applicationId = secureRepository.registrationData?.id ?: return emptyList()
        val response = remoteRepository.apiUpload.getDepartments(applicationId)
        val mapper = DepartmentItemsListMapper()
        // HcLoadApplicationUseCase sets this flag from isTeamOnline, and
        // HcSetOrganizationOnlineUseCase sets it too. When it is false, the offline list is used.
        return mapper.map(if (inMemoryRepository.isChatListVisible()) response.online else response.offline)
    }
}

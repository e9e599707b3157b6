/*
 * Turns network departments into UI department items by copying only each id and name, keeping
 * list order.
 */
package com.synevik.library.repository.models.mappers.departments

import com.synevik.library.ui.models.departments.DepartmentItem
import com.synevik.library.repository.models.remote.departments.NDepartment

class DepartmentItemsListMapper {

    suspend fun map(input: List<NDepartment>): List<DepartmentItem> =
            input.map { DepartmentItem(it.id, it.name) }
}

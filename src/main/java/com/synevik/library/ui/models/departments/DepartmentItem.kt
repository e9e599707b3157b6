/*
 * A department the pre-chat form's picker can list, by id and a name that may be missing.
 */
package com.synevik.library.ui.models.departments

data class DepartmentItem(val id: Int, val name: String?)

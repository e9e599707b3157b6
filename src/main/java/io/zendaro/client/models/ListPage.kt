package io.zendaro.client.models

/**
 * pageSize must be nonzero, because isLastPage divides by it. Example: 25 items at size 10 makes
 * 3 pages.
 */
data class ListPage<T>(
    val items: List<T>,
    val page: Int,
    val pageSize: Int,
    val totalCount: Int
) {
    // True once page has reached the page count derived from totalCount and pageSize
    val isLastPage: Boolean = page >= totalCount / pageSize + (if (totalCount % pageSize > 0) 1 else 0)
}

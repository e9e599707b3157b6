package io.zendaro.client.platform.permission

/**
 * Denied can still be asked again; Blocked means the system no longer shows the request.
 */
enum class PermissionStatus {
    Granted,
    Denied,
    Blocked
}

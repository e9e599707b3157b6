package io.zendaro.client.models

/**
 * Why the camera is open: to finish a ride, to pause it, or to add a photo to an issue report.
 * It travels in the camera and photo preview arguments as a Serializable enum.
 */
enum class PhotoFlowType {
    RideFinish,
    RidePause,
    IssueReport
}

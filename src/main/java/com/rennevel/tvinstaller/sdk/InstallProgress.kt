package com.rennevel.tvinstaller.sdk

/** Progress event emitted during installation. */
sealed class InstallProgress {
    data class Started(val taskId: String) : InstallProgress()
    data class Stage(val name: String, val detail: String? = null) : InstallProgress()

    /** Overall progress percent. */
    data class Progress(val percent: Float) : InstallProgress()

    /** The installation waits for the user to perform `action`. */
    data class NeedsUserAction(
        val taskId: String,
        val actionId: String,
        val action: UserAction
    ) : InstallProgress()

    /**
     * Matched to its NeedsUserAction only through actionId, because no taskId is carried here.
     */
    data class UserActionAccepted(val actionId: String) : InstallProgress()
    /**
     * installedVersion defaults to null, so a completion may report no version.
     */
    data class Completed(val installedVersion: String? = null) : InstallProgress()
    data class Failed(val error: InstallError) : InstallProgress()
}

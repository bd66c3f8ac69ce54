package permissionapi

/**
 * Runtime permissions for the plugins, asked through the main activity.
 */
interface PermissionService {
    fun isGranted(permission: String): Boolean

    /** Asks for the permissions not granted yet; true when all of them are granted. */
    suspend fun requestPermissions(permissions: Array<String>): Boolean
}

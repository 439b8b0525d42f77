package io.ktor.util

/**
 * Represents a platform which ktor is running on.
 */
internal sealed class Platform {
    /**
     * Data objects give each platform a readable toString and singleton equality.
     */
    data object Jvm : Platform()
    data object Native : Platform()
}

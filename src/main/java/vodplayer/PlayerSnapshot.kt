/*
 * Data holder pairing a player string with a mutable, nullable tag.
 */
package vodplayer

data class PlayerSnapshot(
        val playerString: String,
        var tag: String?
)

package faceverify

/** The signed-in user's own profile, as the login channel sends it after a login. */
class MyInfo(
    val uid: Long,
    val sex: String,
    val nick: String,
    val ip: String,
    val level: String,
    val avatar: String,
    val comparisonAlgorithmScore: String,
    val verifyId: ByteArray,
    val termType: ByteArray,
) {
    override fun toString(): String = "MyInfo(uid=$uid, nick=$nick, level=$level)"
}

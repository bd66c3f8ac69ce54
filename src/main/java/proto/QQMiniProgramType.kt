/*
 * Closed set of mini-program build kinds, each holding a fixed lowercase value string.
 */
package proto

sealed class QQMiniProgramType(val value: String) {
    object DevelopProgramType : QQMiniProgramType("develop")
    object TrialProgramType : QQMiniProgramType("trial")
    object ReleaseProgramType : QQMiniProgramType("release")
}

/*
 * Collects string tokens that each end in '=='; the ALL_ ones are 'all' plus two more segments
 * joined by '==', and the others are a single segment.
 */
package tv.athena.live.streamaudience.utils

/**
 * As const vals these are inlined into Kotlin callers at compile time, so changing a value needs
 * those callers rebuilt.
 */
object StreamTokens {
    const val ALL_PL_LP = "all==pl==lp=="
    const val ALL_PL_MP = "all==pl==mp=="
    const val ALL_PL_CDN = "all==pl==cdn=="
    const val ALL_PL_TD = "all==pl==td=="
    const val ALL_LN_RP = "all==ln==rp=="
    const val ALL_LN_SM = "all==ln==sm=="
    const val ALL_SI_AD = "all==si==ad=="
    const val ALL_SI_MT = "all==si==mt=="
    const val ALL_PT_QRY = "all==pt==qry=="
    const val ALL_PT_UP = "all==pt==up=="
    const val ALL_PT_BC = "all==pt==bc=="
    const val ALL_PT_BL = "all==pt==bl=="
    const val ALL_PT_CH = "all==pt==ch=="
    const val ALL_PT_QL = "all==pt==ql=="
    const val ALL_PT_CAB = "all==pt==cab=="
    const val ALL_PT_CAQ = "all==pt==caq=="
    const val SQ = "sq=="
    const val PC = "pc=="
    const val URL = "url=="
    const val IG = "ig=="
    const val SC = "sc=="
    const val CKS = "cks=="
    const val CSH = "csh=="
    const val AUM = "aum=="
    const val AP = "ap=="
    const val MLP = "mlp=="

    const val MEH = "meh=="
    const val MMVP = "mmvp=="
}

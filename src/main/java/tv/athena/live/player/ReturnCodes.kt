/*
 * Defines shared result codes, -1 for unknown, 1 for success and 2 for failure. It also holds four
 * private step numbers, 1 to 4, exposed only through getter functions.
 */
package tv.athena.live.player

const val CODE_UNKNOWN = -1;
const val CODE_SUCCESS = 1;
const val CODE_FAILURE = 2;

/**
 * Step values overlap the result codes. For example, CODE_SUCCESS equals getCodeStep1(), and
 * CODE_FAILURE equals getCodeStep2().
 */
private val CODE_STEP1 = 1;
private val CODE_STEP2 = 2;
private val CODE_STEP3 = 3;
private val CODE_STEP4 = 4;

fun getCodeStep1() :Int{ return CODE_STEP1 };

fun getCodeStep2() :Int{ return CODE_STEP2 };

fun getCodeStep3() :Int{ return CODE_STEP3 };

fun getCodeStep4():Int { return CODE_STEP4 };

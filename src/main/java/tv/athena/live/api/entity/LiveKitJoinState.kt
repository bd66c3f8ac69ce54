/*
 * Integer codes for join states: joining, success, failure and left.
 */
package tv.athena.live.api.entity

const val JOINING = 1
const val JOIN_SUCCESS = 2
const val JOIN_FAIL = 3
const val LEAVED = 4

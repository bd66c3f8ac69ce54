/*
 * Returns a map of string key-value headers whenever it is asked.
 */
package ads.reward

interface HeaderProvider {
    fun getHeaders():Map<String,String>
}

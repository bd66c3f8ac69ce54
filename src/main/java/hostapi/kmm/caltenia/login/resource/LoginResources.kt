package hostapi.kmm.caltenia.login.resource

import org.jetbrains.compose.resources.b_2

/**
 * Drawables for the login screens, reached either by a code string or by a getter named after the
 * drawable.
 */
internal interface LoginResources {
    /**
     * Returns the URI of the drawable that the code names, not the drawable itself.
     */
    fun resourcePath(code: String): String
    /**
     * Each getter maps to the drawable of the same name; getBb's file is also reached through a
     * code in resourcePath.
     */
    fun getTp(): b_2;
    fun getLh(): b_2;
    fun getKx(): b_2;
    fun getZs(): b_2;
    fun getZt(): b_2;
    fun getOt(): b_2;
    fun getDai(): b_2;
    fun getKz(): b_2;
    fun getLl(): b_2;
    fun getKel(): b_2;
    fun getZd(): b_2;
    fun getHp(): b_2;
    fun getRuo(): b_2;
    fun getYb(): b_2;
    fun getAm(): b_2;
    fun getJy(): b_2;
    fun getBq(): b_2;
    fun getPz(): b_2;
    fun getCc(): b_2;
    fun getKun(): b_2;
    fun getKl(): b_2;
    fun getDx(): b_2;
    fun getTx(): b_2;
    fun getSd(): b_2;
    fun getBb(): b_2;
    fun getHx(): b_2;
    fun getXs(): b_2;
    fun getWs(): b_2;
    fun getBs(): b_2;
    fun getOk(): b_2;
    fun getFn(): b_2;
    fun getCy(): b_2;
    fun getDy(): b_2;
    fun getZk(): b_2;
    fun getSe(): b_2;
    fun getWen(): b_2;
    fun getZjt(): b_2;
    fun getSjt(): b_2;
    fun getYw(): b_2;
    fun getXjt(): b_2;
    fun getWq(): b_2;
    fun getDao(): b_2;
    fun getQq(): b_2;
    fun getKa(): b_2;
    fun getXd(): b_2;
    fun getZan(): b_2;
    fun getXu(): b_2;
    fun getYun(): b_2;
    fun getNg(): b_2;
    fun getMg(): b_2;
    fun getYx(): b_2;
    fun getBz(): b_2;
    fun getSj(): b_2;
    fun getQd(): b_2;
    fun getFd(): b_2;
    fun getKb(): b_2;
    fun getBy(): b_2;
    fun getYjt(): b_2;
    fun getHk(): b_2;
    fun getLw(): b_2;
    fun getGz(): b_2;
    fun getSl(): b_2;
    fun getWx(): b_2;
    fun getKw(): b_2;
}

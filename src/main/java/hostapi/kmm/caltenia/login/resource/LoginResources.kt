/*
 * Declares the login drawable lookups in two forms. resourcePath turns a string code into a
 * resource URI string. Each getter hands back a typed Compose DrawableResource for one fixed
 * image. Callers depend on this interface rather than on the generated Res accessors, so
 * LoginResourcesImpl decides how codes and names map to bundled files.
 */
package hostapi.kmm.caltenia.login.resource

import org.jetbrains.compose.resources.DrawableResource

interface LoginResources {
    /**
     * Returns a URI string rather than a resource handle, for callers that receive an image code
     * as text; the implementation decides how a code becomes a file name.
     */
    fun resourcePath(code: String): String
    /**
     * Each getter below takes no input and has a non-null return type, so callers get a drawable
     * handle without any lookup or failure path on their side.
     */
    fun getTp(): DrawableResource;
    fun getLh(): DrawableResource;
    fun getKx(): DrawableResource;
    fun getZs(): DrawableResource;
    fun getZt(): DrawableResource;
    fun getOt(): DrawableResource;
    fun getDai(): DrawableResource;
    fun getKz(): DrawableResource;
    fun getLl(): DrawableResource;
    fun getKel(): DrawableResource;
    fun getZd(): DrawableResource;
    fun getHp(): DrawableResource;
    fun getRuo(): DrawableResource;
    fun getYb(): DrawableResource;
    fun getAm(): DrawableResource;
    fun getJy(): DrawableResource;
    fun getBq(): DrawableResource;
    fun getPz(): DrawableResource;
    fun getCc(): DrawableResource;
    fun getKun(): DrawableResource;
    fun getKl(): DrawableResource;
    fun getDx(): DrawableResource;
    fun getTx(): DrawableResource;
    fun getSd(): DrawableResource;
    fun getBb(): DrawableResource;
    fun getHx(): DrawableResource;
    fun getXs(): DrawableResource;
    fun getWs(): DrawableResource;
    fun getBs(): DrawableResource;
    fun getOk(): DrawableResource;
    fun getFn(): DrawableResource;
    fun getCy(): DrawableResource;
    fun getDy(): DrawableResource;
    fun getZk(): DrawableResource;
    fun getSe(): DrawableResource;
    fun getWen(): DrawableResource;
    fun getZjt(): DrawableResource;
    fun getSjt(): DrawableResource;
    fun getYw(): DrawableResource;
    fun getXjt(): DrawableResource;
    fun getWq(): DrawableResource;
    fun getDao(): DrawableResource;
    fun getQq(): DrawableResource;
    fun getKa(): DrawableResource;
    fun getXd(): DrawableResource;
    fun getZan(): DrawableResource;
    fun getXu(): DrawableResource;
    fun getYun(): DrawableResource;
    fun getNg(): DrawableResource;
    fun getMg(): DrawableResource;
    fun getYx(): DrawableResource;
    fun getBz(): DrawableResource;
    fun getSj(): DrawableResource;
    fun getQd(): DrawableResource;
    fun getFd(): DrawableResource;
    fun getKb(): DrawableResource;
    fun getBy(): DrawableResource;
    fun getYjt(): DrawableResource;
    fun getHk(): DrawableResource;
    fun getLw(): DrawableResource;
    fun getGz(): DrawableResource;
    fun getSl(): DrawableResource;
    fun getWx(): DrawableResource;
    fun getKw(): DrawableResource;
}

/*
 * Implements LoginResources by forwarding to ResourceReader and to Compose Multiplatform's
 * generated Res accessors. resourcePath builds a path string under drawable/ and asks
 * ResourceReader for its URI, so it can take free-form codes at runtime. Each getter instead
 * returns one Res.drawable entry fixed at compile time. The class holds no state, so its methods
 * can be called in any order and any number of times. The file-level opt-in permits use of
 * resource APIs that the Compose library marks internal or experimental.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class, org.jetbrains.compose.resources.ExperimentalResourceApi::class)

package hostapi.kmm.caltenia.login.resource

import app.resources.ResourceReader
import org.jetbrains.compose.resources.DrawableResource
import resources.Res
import tv.athena.yyvtkmm.basesdk.generated.resources.*

internal class LoginResourcesImpl: LoginResources{
    // Maps a code to its drawable URI; "/{88" is served by bb.png
    override fun resourcePath(code: String): String {
        // Only an exact match takes this branch, and it is checked before stripping, because
        // stripping alone would turn "/{88" into "88" and request drawable/88.png instead of
        // bb.png.
        return if (code == "/{88") {
            ResourceReader.getResourceUri("drawable/bb.png")
        } else {
            // Removes every "/{" anywhere in the code, not just a leading one, then adds .png; for
            // example "/{tp" becomes drawable/tp.png, while a code without "/{" such as "tp"
            // passes through unchanged. What happens for a code with no matching file is left to
            // ResourceReader.
            ResourceReader.getResourceUri("drawable/${code.replace("/{", "")}.png")
        }
    }

    // Each getter returns the generated accessor whose name is its own suffix in lower case, so
    // adding an image means adding it to the resources, to the interface and here.
    override fun getTp(): DrawableResource = Res.drawable.tp
    override fun getLh(): DrawableResource =  Res.drawable.lh

    override fun getKx(): DrawableResource =  Res.drawable.kx

    override fun getZs(): DrawableResource =  Res.drawable.zs

    override fun getZt(): DrawableResource =  Res.drawable.zt

    override fun getOt(): DrawableResource =  Res.drawable.ot

    override fun getDai(): DrawableResource =  Res.drawable.dai

    override fun getKz(): DrawableResource =  Res.drawable.kz

    override fun getLl(): DrawableResource =  Res.drawable.ll

    override fun getKel(): DrawableResource =  Res.drawable.kel

    override fun getZd(): DrawableResource =  Res.drawable.zd

    override fun getHp(): DrawableResource =  Res.drawable.hp

    override fun getRuo(): DrawableResource =  Res.drawable.ruo

    override fun getYb(): DrawableResource =  Res.drawable.yb

    override fun getAm(): DrawableResource =  Res.drawable.am

    override fun getJy(): DrawableResource =  Res.drawable.jy

    override fun getBq(): DrawableResource =  Res.drawable.bq


    override fun getPz(): DrawableResource =  Res.drawable.pz

    override fun getCc(): DrawableResource =  Res.drawable.cc

    override fun getKun(): DrawableResource =  Res.drawable.kun

    override fun getKl(): DrawableResource =  Res.drawable.kl

    override fun getDx(): DrawableResource =  Res.drawable.dx

    override fun getTx(): DrawableResource =  Res.drawable.tx

    override fun getSd(): DrawableResource =  Res.drawable.sd

    // Uses the same base name, bb, that resourcePath hardcodes by file path for its special code.
    override fun getBb(): DrawableResource =  Res.drawable.bb

    override fun getHx(): DrawableResource =  Res.drawable.hx

    override fun getXs(): DrawableResource =  Res.drawable.xs

    override fun getWs(): DrawableResource =  Res.drawable.ws

    override fun getBs(): DrawableResource =  Res.drawable.bs

    override fun getOk(): DrawableResource =  Res.drawable.ok

    override fun getFn(): DrawableResource =  Res.drawable.fn

    override fun getCy(): DrawableResource =  Res.drawable.cy

    override fun getDy(): DrawableResource =  Res.drawable.dy

    override fun getZk(): DrawableResource =  Res.drawable.zk

    override fun getSe(): DrawableResource =  Res.drawable.se

    override fun getWen(): DrawableResource =  Res.drawable.wen

    override fun getZjt(): DrawableResource =  Res.drawable.zjt

    override fun getSjt(): DrawableResource =  Res.drawable.sjt

    override fun getYw(): DrawableResource =  Res.drawable.yw

    override fun getXjt(): DrawableResource =  Res.drawable.xjt

    override fun getWq(): DrawableResource =  Res.drawable.wq

    override fun getDao(): DrawableResource =  Res.drawable.dao

    override fun getQq(): DrawableResource =  Res.drawable.qq

    override fun getKa(): DrawableResource =  Res.drawable.ka

    override fun getXd(): DrawableResource =  Res.drawable.xd

    override fun getZan(): DrawableResource =  Res.drawable.zan

    override fun getXu(): DrawableResource =  Res.drawable.xu

    override fun getYun(): DrawableResource =  Res.drawable.yun

    override fun getNg(): DrawableResource =  Res.drawable.ng

    override fun getMg(): DrawableResource =  Res.drawable.mg

    override fun getYx(): DrawableResource =  Res.drawable.yx

    override fun getBz(): DrawableResource =  Res.drawable.bz

    override fun getSj(): DrawableResource =  Res.drawable.sj

    override fun getQd(): DrawableResource =  Res.drawable.qd

    override fun getFd(): DrawableResource =  Res.drawable.fd

    override fun getKb(): DrawableResource =  Res.drawable.kb

    // Backticks are needed because by is a Kotlin keyword; the generated property is still named
    // by.
    override fun getBy(): DrawableResource =  Res.drawable.`by`

    override fun getYjt(): DrawableResource =  Res.drawable.yjt

    override fun getHk(): DrawableResource =  Res.drawable.hk

    override fun getLw(): DrawableResource =  Res.drawable.lw

    override fun getGz(): DrawableResource =  Res.drawable.gz

    override fun getSl(): DrawableResource =  Res.drawable.sl

    override fun getWx(): DrawableResource =  Res.drawable.wx

    override fun getKw(): DrawableResource =  Res.drawable.kw



}

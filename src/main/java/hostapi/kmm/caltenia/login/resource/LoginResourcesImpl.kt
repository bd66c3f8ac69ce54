package hostapi.kmm.caltenia.login.resource

import app.resources.ResourceReader
import org.jetbrains.compose.resources.b_2
import tv.athena.yyvtkmm.basesdk.generated.resources.DrawableResources

/**
 * Every getter passes ResourceReader.StringResources to the DrawableResources accessor of the same
 * name. A new drawable needs a line in both LoginResources and this class, or this class no longer
 * compiles.
 */
internal class LoginResourcesImpl: LoginResources{
    // Maps a code to its drawable URI; "/{88" is served by bb.png
    override fun resourcePath(code: String): String {
        // This check must run before the generic branch, which would otherwise strip the prefix
        // and look up drawable/88.png instead of bb.png.
        return if (code == "/{88") {
            ResourceReader.getResourceUri("drawable/bb.png")
        } else {
            // Every "/{" in the code is removed, not only a leading one. For example, "/{tp"
            // becomes drawable/tp.png, and a code without the prefix passes through unchanged, so
            // "tp" gives the same URI. An empty code yields drawable/.png. Nothing here checks
            // that the file exists or that the rest of the code is a valid file name, so the code
            // must already match a drawable name.
            ResourceReader.getResourceUri("drawable/${code.replace("/{", "")}.png")
        }
    }

    /**
     * The getters are one-line delegations with no caching or fallback. Their only rule is that
     * each name matches its generated accessor.
     */
    override fun getTp(): b_2 = DrawableResources.tp(ResourceReader.StringResources)
    override fun getLh(): b_2 =  DrawableResources.lh(ResourceReader.StringResources)

    override fun getKx(): b_2 =  DrawableResources.kx(ResourceReader.StringResources)

    override fun getZs(): b_2 =  DrawableResources.zs(ResourceReader.StringResources)

    override fun getZt(): b_2 =  DrawableResources.zt(ResourceReader.StringResources)

    override fun getOt(): b_2 =  DrawableResources.ot(ResourceReader.StringResources)

    override fun getDai(): b_2 =  DrawableResources.dai(ResourceReader.StringResources)

    override fun getKz(): b_2 =  DrawableResources.kz(ResourceReader.StringResources)

    override fun getLl(): b_2 =  DrawableResources.ll(ResourceReader.StringResources)

    override fun getKel(): b_2 =  DrawableResources.kel(ResourceReader.StringResources)

    override fun getZd(): b_2 =  DrawableResources.zd(ResourceReader.StringResources)

    override fun getHp(): b_2 =  DrawableResources.hp(ResourceReader.StringResources)

    override fun getRuo(): b_2 =  DrawableResources.ruo(ResourceReader.StringResources)

    override fun getYb(): b_2 =  DrawableResources.yb(ResourceReader.StringResources)

    override fun getAm(): b_2 =  DrawableResources.am(ResourceReader.StringResources)

    override fun getJy(): b_2 =  DrawableResources.jy(ResourceReader.StringResources)

    override fun getBq(): b_2 =  DrawableResources.bq(ResourceReader.StringResources)


    override fun getPz(): b_2 =  DrawableResources.pz(ResourceReader.StringResources)

    override fun getCc(): b_2 =  DrawableResources.cc(ResourceReader.StringResources)

    override fun getKun(): b_2 =  DrawableResources.kun(ResourceReader.StringResources)

    override fun getKl(): b_2 =  DrawableResources.kl(ResourceReader.StringResources)

    override fun getDx(): b_2 =  DrawableResources.dx(ResourceReader.StringResources)

    override fun getTx(): b_2 =  DrawableResources.tx(ResourceReader.StringResources)

    override fun getSd(): b_2 =  DrawableResources.sd(ResourceReader.StringResources)

    /**
     * Renaming or removing bb.png also affects resourcePath, which names that file directly for
     * the code "/{88".
     */
    override fun getBb(): b_2 =  DrawableResources.bb(ResourceReader.StringResources)

    override fun getHx(): b_2 =  DrawableResources.hx(ResourceReader.StringResources)

    override fun getXs(): b_2 =  DrawableResources.xs(ResourceReader.StringResources)

    override fun getWs(): b_2 =  DrawableResources.ws(ResourceReader.StringResources)

    override fun getBs(): b_2 =  DrawableResources.bs(ResourceReader.StringResources)

    override fun getOk(): b_2 =  DrawableResources.ok(ResourceReader.StringResources)

    override fun getFn(): b_2 =  DrawableResources.fn(ResourceReader.StringResources)

    override fun getCy(): b_2 =  DrawableResources.cy(ResourceReader.StringResources)

    override fun getDy(): b_2 =  DrawableResources.dy(ResourceReader.StringResources)

    override fun getZk(): b_2 =  DrawableResources.zk(ResourceReader.StringResources)

    override fun getSe(): b_2 =  DrawableResources.se(ResourceReader.StringResources)

    override fun getWen(): b_2 =  DrawableResources.wen(ResourceReader.StringResources)

    override fun getZjt(): b_2 =  DrawableResources.zjt(ResourceReader.StringResources)

    override fun getSjt(): b_2 =  DrawableResources.sjt(ResourceReader.StringResources)

    override fun getYw(): b_2 =  DrawableResources.yw(ResourceReader.StringResources)

    override fun getXjt(): b_2 =  DrawableResources.xjt(ResourceReader.StringResources)

    override fun getWq(): b_2 =  DrawableResources.wq(ResourceReader.StringResources)

    override fun getDao(): b_2 =  DrawableResources.dao(ResourceReader.StringResources)

    override fun getQq(): b_2 =  DrawableResources.qq(ResourceReader.StringResources)

    override fun getKa(): b_2 =  DrawableResources.ka(ResourceReader.StringResources)

    override fun getXd(): b_2 =  DrawableResources.xd(ResourceReader.StringResources)

    override fun getZan(): b_2 =  DrawableResources.zan(ResourceReader.StringResources)

    override fun getXu(): b_2 =  DrawableResources.xu(ResourceReader.StringResources)

    override fun getYun(): b_2 =  DrawableResources.yun(ResourceReader.StringResources)

    override fun getNg(): b_2 =  DrawableResources.ng(ResourceReader.StringResources)

    override fun getMg(): b_2 =  DrawableResources.mg(ResourceReader.StringResources)

    override fun getYx(): b_2 =  DrawableResources.yx(ResourceReader.StringResources)

    override fun getBz(): b_2 =  DrawableResources.bz(ResourceReader.StringResources)

    override fun getSj(): b_2 =  DrawableResources.sj(ResourceReader.StringResources)

    override fun getQd(): b_2 =  DrawableResources.qd(ResourceReader.StringResources)

    override fun getFd(): b_2 =  DrawableResources.fd(ResourceReader.StringResources)

    override fun getKb(): b_2 =  DrawableResources.kb(ResourceReader.StringResources)

    override fun getBy(): b_2 =  DrawableResources.by(ResourceReader.StringResources)

    override fun getYjt(): b_2 =  DrawableResources.yjt(ResourceReader.StringResources)

    override fun getHk(): b_2 =  DrawableResources.hk(ResourceReader.StringResources)

    override fun getLw(): b_2 =  DrawableResources.lw(ResourceReader.StringResources)

    override fun getGz(): b_2 =  DrawableResources.gz(ResourceReader.StringResources)

    override fun getSl(): b_2 =  DrawableResources.sl(ResourceReader.StringResources)

    override fun getWx(): b_2 =  DrawableResources.wx(ResourceReader.StringResources)

    override fun getKw(): b_2 =  DrawableResources.kw(ResourceReader.StringResources)



}

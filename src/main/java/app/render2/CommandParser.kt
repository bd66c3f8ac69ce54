package app.render2

import org.json.JSONException
import org.json.JSONObject

/**
 * 解析渲染驱动里传过来的指令json 字符串中的数据
 * @note 渲染驱动传过来的指令格式:
 * {
 * "cmd":""                    // 当前指令
 * "data":{                    // 指令携带的数据
 *    need_cast: true,         // 如果需要转码?
 *    videos:[
 *        {
 *            width: 360,       // 输出的宽
 *            height: 640,      // 输出的高
 *            bitrate: 1000,    // 输出的码率
 *            adaption: false   // 是否放在同一层级
 *          },
 *          {
 *            // 同上
 *          }
 *    ],// 转码输出到的分辨率
 *  }
 * @return 解析后数组,arr[0]为cmd:String类型,arr[1]为data:JSONObject类型
 */
class CommandParser {

    companion object {

        /**
         * 解析渲染驱动里传过来的指令json 字符串中的数据
         * @param data 指令字符串
         * @return 解析后数组,arr[0]为cmd:String类型,arr[1]为data:JSONObject类型
         */
        @Throws(JSONException::class)
        fun parse(data: String): Array<Any> {
            val jo = JSONObject(data)
            // jo["cmd"] throws JSONException when cmd is absent, so cmd is the only required
            // field. Its value keeps its JSON type, which need not be String.
            val cmd = jo["cmd"]
            var dataJo = JSONObject()
            // getJSONObject throws when data exists but is not a JSON object.
            if (jo.has("data")) {
                // 允许data字段不存在,只是cmd字段存在则cmd合法
                dataJo = jo.getJSONObject("data")
            }
            return arrayOf(cmd, dataJo)
        }
    }
}

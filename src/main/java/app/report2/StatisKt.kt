package app.report2

import com.yy.hiidostatis.api.StatisContent
import app.sdk.SdkEnvironment

/*
 * Extension that converts a Map<String, String> to a StatisContent instance.
 * The place where the StatisContent instance is created, all key-values are put into it.
 *
 */
fun Map<String, String>.toStatisContent(): StatisContent {
  val sc = StatisContent()
  forEach { (k, v) ->
    sc.putString(k, v)
  }
  return sc
}

fun appKey(): String {
  // The environment flag is read on every call, so the key follows it without caching.
  return if (!SdkEnvironment.isTestEnv()
) "YOUR_APP_KEY_1"
  else "YOUR_APP_KEY_2"
}

/*
 * Holds two built-in live config documents as JSON strings in the shape parseDefaultConfig reads:
 * livetype_map maps a numeric live type to a type name, and live_config maps each type name to an
 * array of quality entries. AnchorConfigManager parses both when its singleton is created and
 * stores them under its defaultKey and fallbackKey. A usable config therefore exists before any
 * network fetch or cache read has finished, and either one can be served when the current app id
 * has no stored entry.
 */
package tv.athena.live.streamanagerchor.config

/**
 * 默认的直播配置信息
 */
internal object DefaultConfigs {

    /**
     * Default built-in: type 0 maps to single, 8017 and 8087 both map to base_1v1, and 8090 maps
     * to pk_2v2, each type with one entry. getLiveConfigs reads only type 0, so from this document
     * it returns the single list: one 544x960 entry with codeRate, maxrate and currate all 1300 at
     * 15 fps. The names are unicode escapes inside the Kotlin literal, so the parser receives the
     * decoded characters, and every entry here has isDefault 0.
     */
    val defaultConfigJson: String = "{\n" +
            "    \"livetype_map\":{\n" +
            "        \"0\":\"single\",\n" +
            "        \"8017\":\"base_1v1\",\n" +
            "        \"8087\":\"base_1v1\",\n" +
            "        \"8090\":\"pk_2v2\"\n" +
            "    },\n" +
            "    \"live_config\":{\n" +
            "        \"single\":[\n" +
            "            {\n" +
            "                \"key\":2,\n" +
            "                \"isDefault\":0,\n" +
            "                \"width\":544,\n" +
            "                \"height\":960,\n" +
            "                \"codeRate\":1300,\n" +
            "                \"maxrate\":1300,\n" +
            "                \"currate\":1300,\n" +
            "                \"frameRate\":15,\n" +
            "                \"thunder_playtype\":0,\n" +
            "                \"thunder_pubmode\":1,\n" +
            "                \"gear\":2,\n" +
            "                \"name\":\"\u9AD8\u6E05\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"base_1v1\":[\n" +
            "            {\n" +
            "                \"key\":2,\n" +
            "                \"isDefault\":0,\n" +
            "                \"width\":528,\n" +
            "                \"height\":960,\n" +
            "                \"codeRate\":1000,\n" +
            "                \"maxrate\":1000,\n" +
            "                \"currate\":1000,\n" +
            "                \"frameRate\":24,\n" +
            "                \"thunder_playtype\":1,\n" +
            "                \"thunder_pubmode\":101,\n" +
            "                \"gear\":2,\n" +
            "                \"name\":\"\u9AD8\u6E05\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"pk_2v2\":[\n" +
            "            {\n" +
            "                \"key\":1,\n" +
            "                \"isDefault\":0,\n" +
            "                \"width\":528,\n" +
            "                \"height\":960,\n" +
            "                \"codeRate\":700,\n" +
            "                \"maxrate\":700,\n" +
            "                \"currate\":700,\n" +
            "                \"frameRate\":15,\n" +
            "                \"thunder_playtype\":3,\n" +
            "                \"thunder_pubmode\":401,\n" +
            "                \"gear\":2,\n" +
            "                \"name\":\"\u9AD8\u6E05\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}"

    /**
     * Fallback built-in, chosen by getBusinessConfig for one app key prefix when that app id has
     * no stored entry. It defines only type 0 as single, with four entries keyed 2 to 5 whose gear
     * equals their key. Resolution steps from 480x854 at 1200 up to 720x1280 at 2000, 3000 and
     * 4000, all at 30 fps with playtype 2 and pubmode -1, and only key 3 has isDefault 1. The last
     * two names join an escaped part to a plain suffix, which still forms one ordinary JSON string
     * value.
     */
    val fallbackConfigJson = "{\n" +
            "    \"livetype_map\":{\n" +
            "        \"0\":\"single\"\n" +
            "    },\n" +
            "    \"live_config\":{\n" +
            "        \"single\":[\n" +
            "            {\n" +
            "                \"key\":2,\n" +
            "                \"isDefault\":0,\n" +
            "                \"width\":480,\n" +
            "                \"height\":854,\n" +
            "                \"codeRate\":1200,\n" +
            "                \"maxrate\":1200,\n" +
            "                \"currate\":1200,\n" +
            "                \"frameRate\":30,\n" +
            "                \"thunder_playtype\":2,\n" +
            "                \"thunder_pubmode\":-1,\n" +
            "                \"gear\":2,\n" +
            "                \"name\":\"\u9AD8\u6E05\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":3,\n" +
            "                \"isDefault\":1,\n" +
            "                \"width\":720,\n" +
            "                \"height\":1280,\n" +
            "                \"codeRate\":2000,\n" +
            "                \"maxrate\":2000,\n" +
            "                \"currate\":2000,\n" +
            "                \"frameRate\":30,\n" +
            "                \"thunder_playtype\":2,\n" +
            "                \"thunder_pubmode\":-1,\n" +
            "                \"gear\":3,\n" +
            "                \"name\":\"\u8D85\u6E05\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":4,\n" +
            "                \"isDefault\":0,\n" +
            "                \"width\":720,\n" +
            "                \"height\":1280,\n" +
            "                \"codeRate\":3000,\n" +
            "                \"maxrate\":3000,\n" +
            "                \"currate\":3000,\n" +
            "                \"frameRate\":30,\n" +
            "                \"thunder_playtype\":2,\n" +
            "                \"thunder_pubmode\":-1,\n" +
            "                \"gear\":4,\n" +
            "                \"name\":\"\u84DD\u5149" + "3M\"\n" + 
            "            },\n" +
            "            {\n" +
            "                \"key\":5,\n" +
            "                \"isDefault\":0,\n" +
            "                \"width\":720,\n" +
            "                \"height\":1280,\n" +
            "                \"codeRate\":4000,\n" +
            "                \"maxrate\":4000,\n" +
            "                \"currate\":4000,\n" +
            "                \"frameRate\":30,\n" +
            "                \"thunder_playtype\":2,\n" +
            "                \"thunder_pubmode\":-1,\n" +
            "                \"gear\":5,\n" +
            "                \"name\":\"\u84DD\u5149" + "4M\"\n" + 
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}"
}

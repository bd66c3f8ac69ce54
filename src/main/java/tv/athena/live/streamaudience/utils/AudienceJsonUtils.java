/*
 * Parses stream config JSON into LiveInfo objects grouped by mix source uid. makeLiveInfo reads
 * the root appid, aspect ratio, stream array and layout, then builds video, audio, gear and line
 * data for each entry and files a StreamInfo under the LiveInfo for its mixUid. parseLayout fills
 * a shared mic-to-uid SparseArray, and toMixVideoLayout turns it into layout params. The rest
 * parse a quality list, check JSON keys or return empty maps.
 */
package tv.athena.live.streamaudience.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import app.live.log.Logger2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.JsonLineStruct;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.model.VideoQuality;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.SafeTypeParser;
import tv.athena.live.streambase.utils.VideoQualityCalculator;
import decoding.ConnectionState;

public class AudienceJsonUtils {

  private static final String TAG = "JsonUtils";

  /**
   * Each mic becomes a Params with zero geometry, carrying the mic number and uid as its last two
   * arguments, in ascending SparseArray key order; for example {0:1001, 1:1002} gives two params,
   * and the style is always NA.
   */
  public static MixVideoLayout toMixVideoLayout(SparseArray<Long> mLayout) {
    List<MixVideoLayout.Params> paramsList = new ArrayList<>();
    for (int i = 0; i < mLayout.size(); i++) {
      int key = mLayout.keyAt(i);
      long value = mLayout.get(key);
      paramsList.add(new MixVideoLayout.Params(0, 0, 0, 0, key, value));
    }
    return new MixVideoLayout(MixVideoLayout.LayoutStyle.NA, paramsList);
  }

  /**
   * Clears the layout first, so each call replaces it and does not merge; a null extend or a
   * missing layout key leaves it empty.
   */
  private static void parseLayout(SparseArray<Long> mLayout, JSONObject extend)
      throws JSONException {
    mLayout.clear();
    if (extend != null) {
      Object layoutObj = extend.opt("layout");
      if (layoutObj != null) {
        // Parsing the toString text accepts either a JSONArray or a string holding array text.
        JSONArray layout = new JSONArray(layoutObj.toString());
        for (int j = 0; j < layout.length(); j++) {
          JSONObject layoutx = layout.optJSONObject(j);
          if (layoutx != null) {
            // Entries that are not objects are skipped; a missing mic maps to 0 and a missing uid
            // to 0, and a repeated mic overwrites the earlier uid.
            int key = layoutx.optInt("mic", 0);
            int value = key;
            long uid = layoutx.optLong("uid", 0);
            mLayout.put(value, uid);
          }
        }
      }
    }
  }

  /**
   * 根据拉流配置及本地是否支持265，还有本地请求的线路编号返回
   */
  public static Set<LiveInfo> makeLiveInfo(String content, int originGear, int lineNoRequest) throws JSONException {
    // H.265 support is read once here and decides which entries have their line info parsed.
    boolean support265 = ConnectionState.INSTANCE.isSupport265();
    Logger2.infoFormat(TAG, "makeLiveInfo, preferGear:%s, preferLineNo:%d, support265:%b, json: %s", originGear, lineNoRequest, support265, content);

    JSONObject object = new JSONObject(content);
    // A missing appid falls back to 15013; only an explicit -1, an empty wh_ratio or a missing
    // stream array makes the method return null instead of a set.
    int appId = object.optInt("appid", 15013);
    String whRatio = object.optString("wh_ratio");
    JSONArray stream = object.optJSONArray("stream");
    if (appId == -1 || FP.isEmpty(whRatio) || stream == null) {
      return null;

    }
    // One layout serves the whole loop: an entry with a source replaces it, and later entries
    // without a source reuse the last layout parsed.
    SparseArray<Long> mLayout = new SparseArray<>(2);
    JSONObject rootExtend = object.optJSONObject("extend");
    parseLayout(mLayout, rootExtend);
    Map<Integer, LiveInfo> uidLiveInfoMap = new HashMap<>(4);
    for (int i = 0; i < stream.length(); i++) {
      JSONObject streamInfo = stream.optJSONObject(i);
      String aStreamName = streamInfo.optString("a_stream_name");
      // Prefixes appid and an underscore, so appid 15013 with name abc gives 15013_abc, and an
      // empty name gives an empty key.
      String aStreamKey = FP.isEmpty(aStreamName) ? "" : (appId + "_" + aStreamName);
      int encodeType = streamInfo.optInt("v_encoderType");
      int vBitrate = streamInfo.optInt("v_rate");
      String vStreamName = streamInfo.optString("v_stream_name");
      String vStreamKey = FP.isEmpty(vStreamName) ? "" : (appId + "_" + vStreamName);
      int isPair = streamInfo.optInt("pair");
      JSONObject extend = streamInfo.optJSONObject("extend");
      int mixUid = 0;
      boolean needDecrypt = false;
      long version = 0;
      VideoGearInfo gearInfo = null;
      String stage = "";
      String mixToken = "";
      StreamLineInfo.Line line = null;
      if (extend != null) {
        String source1 = extend.optString("source");
        if (!FP.isEmpty(source1)) {
          // A non-numeric source throws NumberFormatException from parseInt, which escapes the
          // method.
          mixUid = Integer.parseInt(source1);
          parseLayout(mLayout, extend);
          needDecrypt = true;
          String wh_ratio2 = extend.optString("wh_ratio");
          if (!FP.isEmpty(wh_ratio2)) {
            // whRatio is declared outside the loop, so this override also holds for every later
            // entry.
            whRatio = wh_ratio2;
          }
        }
        // Every extend needs gearInfo as JSON object text; if it is absent, the JSONException from
        // parsing escapes makeLiveInfo.
        JSONObject gearObj = new JSONObject(extend.optString("gearInfo"));
        int gear = gearObj.optInt("gear", -1);
        String name = gearObj.optString("name", "");
        int seq = gearObj.optInt("seq", -1);
        // A gear is kept unless all three values are at their defaults; with only name HD set, it
        // becomes gear -1, seq -1, name HD.
        if (!(gear == -1 && FP.isEmpty(name) && seq == -1)) {
          gearInfo = new VideoGearInfo(gear, name, seq, vBitrate);
        }
        version = SafeTypeParser.parseLong(extend.optString("mix_ver", "0"));
        stage = extend.optString("stage", "");
        mixToken = extend.optString("mix_token", "");

        //check if code type matches needed (101 when H.265 is supported, else 100)
        int currentCodecType;
        if (support265) {
          currentCodecType = 101;
        } else {
          currentCodecType = 100;
        }

        // With H.265 support, the line is always parsed; without it, only entries with encodeType
        // 100 get a line, so an entry with type 101 keeps a null line.
        if (currentCodecType == 101 || currentCodecType == encodeType) {
          String lineInfos = extend.optString("line_infos");
          JsonLineStruct.JsonLineInfoList jsonLineInfoList = JsonLineStruct.fromJson(lineInfos);
          // Looks up the line by video key first, then audio key, then an empty key.
          String key = !FP.isEmpty(vStreamKey) ? vStreamKey : !FP.isEmpty(aStreamKey) ? aStreamKey : "";
          line = JsonLineStruct.toLine(jsonLineInfoList, key, lineNoRequest);
        }
      }

      if (gearInfo == null) {
        // Estimates a gear from the bitrate when extend gave none, passing 200 for encodeType 100
        // and 220 otherwise; ordinal 2 gives gear 3 and seq 300.
        VideoQuality desc = VideoQualityCalculator.chooseQuality(vBitrate, encodeType == 100 ? 200 : 220);
        gearInfo = new VideoGearInfo(desc.ordinal() + 1, VideoQuality.description(desc), (desc.ordinal() + 1) * 100, vBitrate);
        Logger2.info(TAG, "makeLiveInfo fake video gear=" + gearInfo);
      }
      AudioInfo audioInfo = null;
      // Audio info exists only for a non-empty audio stream name; its layout uid is the uid at mic
      // 0 of the current layout, or 0.
      if (!TextUtils.isEmpty(aStreamName)) {
        audioInfo = new AudioInfo(String.valueOf(appId),
                aStreamName,
                aStreamKey,
                mixUid,
                needDecrypt,
                0,
                version,
                isPair,
                true,
                stage,
                mixToken,
                0,
                null,
                mLayout.get(0) != null ? mLayout.get(0) : 0, null
        );
      }
      // whRatio must have the form W:H with integers; without a colon wh[1] is out of bounds, and
      // a non-number makes Integer.valueOf throw.
      String[] wh = whRatio.split(":");
      VideoInfo videoInfo = new VideoInfo(String.valueOf(appId),
              vStreamName,
              vStreamKey,
              version,
              mixUid,
              needDecrypt,
              Integer.valueOf(wh[0]),
              Integer.valueOf(wh[1]),
              0,
              vBitrate,
              encodeType,
              0,
              isPair,
              new BuzInfo(-1, -1),
              toMixVideoLayout(mLayout),
              null,
              true,
              stage,
              mixToken,
              gearInfo,
              new HashSet<String>() {
                {
                  // Double-brace initialisation makes an anonymous HashSet subclass containing the
                  // single tag mob.
                  add("mob");
                }
              }, null, null);
      // Drops entries encoded as 101 when the device lacks H.265 and keeps every other entry.
      if (ConnectionState.INSTANCE.isSupport265() || videoInfo.encode != 101) {
        StreamInfo streamInfo1 = new StreamInfo(videoInfo, audioInfo, 2);
        streamInfo1.lineHasUrl = line;
        // Entries without a source share mixUid 0, so they gather under one LiveInfo.
        LiveInfo liveInfo = uidLiveInfoMap.get(mixUid);
        if (liveInfo == null) {
          List<StreamInfo> streamInfoList = new ArrayList<>();
          liveInfo = new LiveInfo(0L, -1, mixUid, streamInfoList, true);
          uidLiveInfoMap.put(mixUid, liveInfo);
        }
        liveInfo.streamInfoList.add(streamInfo1);
      }
    }

    //put to set, update isMs
    Set<LiveInfo> liveInfoHashSet = new HashSet<>();
    // Each LiveInfo gets updateIsMs once, after the loop has added all of its streams.
    for (LiveInfo liveInfo : uidLiveInfoMap.values()) {
      liveInfo.updateIsMs();
      liveInfoHashSet.add(liveInfo);
    }

    return liveInfoHashSet;
  }

  /**
   * Always returns three values in standard, high, super order, with 0 for a missing key; gearInfo
   * must not be null.
   */
  public static List<Integer> parseQualityList(JSONObject gearInfo) {
    String[] strings = new String[]{
            "standard",
            "high",
            "super"
    };
    List<Integer> gearsList = new ArrayList<>();
    for (String str : strings) {
      gearsList.add(gearInfo.optInt(str));
    }
    return gearsList;
  }

  /**
   * Returns false for a non-object, true for an object with an empty key list, and false at the
   * first missing key.
   */
  public static boolean hasAllKeys(JsonElement json, String[] keys) {
    if (!json.isJsonObject()) {
      return false;
    }
    JsonObject jsonObject = json.getAsJsonObject();
    for (String key : keys) {
      if (!jsonObject.has(key)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Ignores every argument and returns a new, empty HashMap.
   */
  private static Map<Integer, Integer> createEmptyMap(int sidA, long commStartTime, int log, int seq) {
    return new HashMap<>();
  }

  private static Map<Integer, Integer> createAnonMap(int type, long startTime, int sid, int vCode, int a, int b, int c) {
    // Returns an empty anonymous HashMap subclass, so its getClass differs from HashMap; all
    // arguments are ignored.
    return new HashMap<Integer, Integer>() {

    };
  }

  /**
   * Ignores every argument and returns a new, empty HashMap.
   */
  private static Map<Integer, Integer> createMap(int type, long startTime, int sid, int vCode, int a, int b) {
    HashMap<Integer, Integer> map = new HashMap<>();
    return map;
  }
}

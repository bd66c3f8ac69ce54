/*
 * Defines the request, response and broadcast messages of one protocol service and how each is
 * encoded. Every message returns MobConfigUri.SERVICE_ID from getMaxType() and one BssModeType
 * value from getMinType(), so that pair tells the three messages apart. marshall() writes the
 * fields into a PackBuffer in a fixed order and stores the bytes in the PayloadBuffer.
 * unmarshall() reads the bytes back with a PackReader in the same order, so the two methods of
 * each class must change together. A request carries a code, a version, eight strings and an extra
 * map; a response carries a numeric result and three string maps.
 */
package com.yy.apptemplate.galvilio;

import com.yy.mobile.yyprotocol.core.PackBuffer;
import com.yy.mobile.yyprotocol.core.PackCollections;
import com.yy.mobile.yyprotocol.core.PackMaps;
import com.yy.mobile.yyprotocol.core.PackReader;
import com.garvato.core.ent.protos.ProtoMessage;
import app.proto.PayloadBuffer;
import tv.athena.live.streambase.services.core.Int64;
import tv.athena.live.streambase.services.core.Uint32;

import java.util.HashMap;
import java.util.Map;

public class MobConfigMessages {
  
  /**
   * Values returned by getMinType(): 1 for request, 2 for response, 3 for broadcast.
   */
  public static final class BssModeType {
    
    
    public static final Uint32 REQUEST = new Uint32(1);
    
    public static final Uint32 RESPONSE = new Uint32(2);
    
    public static final Uint32 BROADCAST = new Uint32(3);
  }
  
  public static final class ConfigQueryType {
    
    public static final String ALL = "all";
    
    public static final String NEWEST = "newest";
  }
  
  /**
   * Broadcast message with three scalar fields and no maps. It does not override equals or
   * hashCode, so two instances are equal only if they are the same object.
   */
  public static class MobConfigBroadcastMsg implements ProtoMessage {
    
    public String bssCode;
    public Int64 bssVersion;
    public Uint32 interval;
    
    @Override
    public Uint32 getMaxType() {
      return MobConfigUri.SERVICE_ID;
    }
    
    
    @Override
    public Uint32 getMinType() {
      return BssModeType.BROADCAST;
    }
    
    @Override
    public void unmarshall(PayloadBuffer data) {
      // Fields are read in the order marshall() writes them: string, int64, uint32. Changing the
      // order on either side breaks decoding of the other.
      PackReader pr = new PackReader(data.read());
      this.bssCode = pr.readString();
      this.bssVersion = pr.readInt64();
      this.interval = pr.readUint32();
    }
    
    @Override
    public void marshall(PayloadBuffer data) {
      // Builds all three fields into one PackBuffer and writes its bytes to the payload in a
      // single call.
      PackBuffer pb = new PackBuffer();
      pb.writeString(this.bssCode);
      pb.writeInt64(this.bssVersion);
      pb.writeUint32(this.interval);
      data.write(pb.toBytes());
    }
    
    @Override
    public String toString() {
      return "MobConfigBroadcastMsg{" +
          "bssCode='" + bssCode + '\'' +
          ", bssVersion=" + bssVersion +
          ", interval=" + interval +
          '}';
    }
  }
  
  /**
   * Request message. equals and hashCode use only bssCode, bssVersion, bssMode, net and the
   * private sequence, so two requests that differ only in, for example, model or extendInfo are
   * equal and hash alike.
   */
  public static class MobConfigRequestMsg implements ProtoMessage {
    
    public String bssCode;
    public Int64 bssVersion;
    public String bssMode;
    public String version;
    public String client;
    public String osVersion;
    public String market;
    public String net;
    public String isp;
    public String model;
    public Map<String, String> extendInfo;
    /**
     * Never written to or read from the wire; only equals and hashCode read it.
     */
    private long sequence;
    
    /**
     * extendInfo starts as an empty map so unmarshall() has a map to fill and marshall() has one to
     * write.
     */
    public MobConfigRequestMsg() {
      this.extendInfo = new HashMap<>();
    }
    
    
    @Override
    public Uint32 getMaxType() {
      return MobConfigUri.SERVICE_ID;
    }
    
    
    @Override
    public Uint32 getMinType() {
      return BssModeType.REQUEST;
    }
    
    @Override
    public void unmarshall(PayloadBuffer data) {
      // Wire order is code, version, eight strings, then the extendInfo map. It must mirror
      // marshall() exactly.
      PackReader pr = new PackReader(data.read());
      this.bssCode = pr.readString();
      this.bssVersion = pr.readInt64();
      this.bssMode = pr.readString();
      this.version = pr.readString();
      this.client = pr.readString();
      this.osVersion = pr.readString();
      this.market = pr.readString();
      this.net = pr.readString();
      this.isp = pr.readString();
      this.model = pr.readString();
      // Entries are read into the existing extendInfo map rather than into a new one.
      PackCollections.readStringToStringMap(pr, this.extendInfo);
    }
    
    @Override
    public void marshall(PayloadBuffer data) {
      PackBuffer pb = new PackBuffer();
      pb.writeString(this.bssCode);
      pb.writeInt64(this.bssVersion);
      pb.writeString(this.bssMode);
      pb.writeString(this.version);
      pb.writeString(this.client);
      pb.writeString(this.osVersion);
      pb.writeString(this.market);
      pb.writeString(this.net);
      pb.writeString(this.isp);
      pb.writeString(this.model);
      // The map is written last, after the ten scalar fields, matching where unmarshall() reads
      // it.
      PackMaps.writeStringToStringMap(pb, this.extendInfo);
      data.write(pb.toBytes());
    }
    
    @Override
    public String toString() {
      return "MobConfigRequestMsg{" +
          "bssCode='" + bssCode + '\'' +
          ", bssVersion=" + bssVersion +
          ", bssMode='" + bssMode + '\'' +
          ", version='" + version + '\'' +
          ", client='" + client + '\'' +
          ", osVersion='" + osVersion + '\'' +
          ", market='" + market + '\'' +
          ", net='" + net + '\'' +
          ", isp='" + isp + '\'' +
          ", model='" + model + '\'' +
          ", extendInfo=" + extendInfo +
          '}';
    }
    
    /**
     * Calls equals on this object's bssCode, bssVersion, bssMode and net, so those four must be
     * non-null on the receiver. Any object that is not a MobConfigRequestMsg, including null,
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
      if (o instanceof MobConfigRequestMsg) {
        MobConfigRequestMsg that = (MobConfigRequestMsg) o;
        return this.bssCode.equals(that.bssCode) &&
            this.bssVersion.equals(that.bssVersion) &&
            this.bssMode.equals(that.bssMode) && this.net.equals(that.net) &&
            sequence == that.sequence;
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      // Combines the same five fields as equals with the usual multiplier of 31, so equal requests
      // get equal hashes. The long sequence is folded into an int by XOR of its high and low
      // 32-bit halves.
      int result = bssCode.hashCode();
      result = 31 * result + bssVersion.hashCode();
      result = 31 * result + bssMode.hashCode();
      result = 31 * result + net.hashCode();
      result = 31 * result + (int) (sequence ^ (sequence >>> 32));
      return result;
    }
  }
  
  /**
   * Response message with a numeric result and three string-to-string maps. It does not override
   * equals or hashCode.
   */
  public static class MobConfigResponseMsg implements ProtoMessage {
    
    public Uint32 result;
    public String bssCode;
    public Int64 bssVersion;
    public String bssMode;
    public Map<String, String> configs;
    public Map<String, String> deletes;
    public Map<String, String> extendInfo;
    
    /**
     * All three maps start empty so unmarshall() can fill them in place and marshall() always has maps
     * to write.
     */
    public MobConfigResponseMsg() {
      this.configs = new HashMap<>();
      this.deletes = new HashMap<>();
      this.extendInfo = new HashMap<>();
    }
    
    
    @Override
    public Uint32 getMaxType() {
      return MobConfigUri.SERVICE_ID;
    }
    
    
    @Override
    public Uint32 getMinType() {
      return BssModeType.RESPONSE;
    }
    
    @Override
    public void unmarshall(PayloadBuffer data) {
      // Order is result, code, version, mode, then the configs, deletes and extendInfo maps. It
      // must match marshall().
      PackReader pr = new PackReader(data.read());
      this.result = pr.readUint32();
      this.bssCode = pr.readString();
      this.bssVersion = pr.readInt64();
      this.bssMode = pr.readString();
      // Each map is filled in place, in the instance the constructor created.
      PackCollections.readStringToStringMap(pr, this.configs);
      PackCollections.readStringToStringMap(pr, this.deletes);
      PackCollections.readStringToStringMap(pr, this.extendInfo);
    }
    
    @Override
    public void marshall(PayloadBuffer data) {
      PackBuffer pb = new PackBuffer();
      pb.writeUint32(this.result);
      pb.writeString(this.bssCode);
      pb.writeInt64(this.bssVersion);
      pb.writeString(this.bssMode);
      // The three maps are written in the same order that unmarshall() reads them: configs, then
      // deletes, then extendInfo.
      PackMaps.writeStringToStringMap(pb, this.configs);
      PackMaps.writeStringToStringMap(pb, this.deletes);
      PackMaps.writeStringToStringMap(pb, this.extendInfo);
      data.write(pb.toBytes());
    }
    
    @Override
    public String toString() {
      return "MobConfigResponseMsg{" +
          "result=" + result +
          ", bssCode='" + bssCode + '\'' +
          ", bssVersion=" + bssVersion +
          ", bssMode='" + bssMode + '\'' +
          ", configs=" + configs +
          ", deletes=" + deletes +
          ", extendInfo=" + extendInfo +
          '}';
    }
  }
  
  public static final class MobConfigUri {
    
    /**
     * Shared by all three messages through getMaxType().
     */
    public static final Uint32 SERVICE_ID = new Uint32(3314);
  }
}

package com.yy.lpfm2.livebeautyconfig.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * lpfm2 live beauty config messages (IBeautyConfigRequestApi, IBeautyOvoRequestApi). The room
 * passes them through between the business and the service without reading a field, so they carry
 * none here: parsing skips the fields it is sent.
 */
public interface Lpfm2ClientLivebeautyconfig {

  abstract class PassThroughMessage extends MessageNano {
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }

  final class GetLiveBeautyConfigReq extends PassThroughMessage {
  }

  final class GetLiveBeautyConfigResp extends PassThroughMessage {
  }

  final class SetLiveBeautyConfigReq extends PassThroughMessage {
  }

  final class SetLiveBeautyConfigResp extends PassThroughMessage {
  }

  final class LiveBeautyConfigUnitcast extends PassThroughMessage {
  }

  final class UploadUseOvoResourceReq extends PassThroughMessage {
  }

  final class UploadUseOvoResourceResp extends PassThroughMessage {
  }

  final class OvoResourceUnitcast extends PassThroughMessage {
  }
}

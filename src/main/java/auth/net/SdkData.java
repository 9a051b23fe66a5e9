package auth.net;

import channel.CallCodec;

import messaging.BinaryReply;
import messaging.CallHandler;
import messaging.Messenger;

import systemchannels.MethodResult;

import java.nio.ByteBuffer;

/**
 * A method channel: calls on one channel name, encoded with one codec. The int is always 18.
 */
public class SdkData {
    public final Messenger messenger;
    public final String name;
    public final CallCodec codec;

    public SdkData(Messenger messenger, String name, CallCodec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Each message on this channel is decoded into a call for handler, whose answer goes back
     * encoded as the reply. A handler that never answers leaves the sender without a reply.
     */
    public void setCallHandler(final CallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) ->
                handler.onMethodCall(codec.decodeMethodCall(message), new Result(reply)));
    }

    public void setHandler(CallHandler handler) {
        setCallHandler(handler);
    }

    /**
     * Sends a call to the UI side; its reply is not awaited.
     */
    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, codec.encodeMethodCall(method, arguments), null);
    }

    /** Encodes the answer and sends it. */
    private final class Result implements MethodResult {
        private final BinaryReply reply;

        Result(BinaryReply reply) {
            this.reply = reply;
        }

        @Override
        public void success(Object result) {
            send(codec.encodeSuccessEnvelope(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            send(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            send(null);
        }

        private void send(ByteBuffer envelope) {
            reply.reply(envelope);
        }
    }
}

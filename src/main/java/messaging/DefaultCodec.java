package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The binary codec. Each value is a one-byte tag followed by its little-endian data: 0 null,
 * 1 true, 2 false, 3 Integer, 4 Long, 5 Double, 6 String (UTF-8), 7 byte[], 8 List, 9 Map; a
 * String, byte[], List or Map starts with its 4-byte size. A call is its method name then its
 * arguments; a reply is 0 then the result, or 1 then code, message and details.
 */
public class DefaultCodec extends channel.CallCodec {
  public static final DefaultCodec INSTANCE = new DefaultCodec();

  @Override
  public ByteBuffer encodeMethodCall(String method, Object arguments) {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    write(out, method);
    write(out, arguments);
    return ByteBuffer.wrap(out.toByteArray());
  }

  @Override
  public ChannelCall decodeMethodCall(ByteBuffer message) {
    final ByteBuffer in = message.order(ByteOrder.LITTLE_ENDIAN);
    final Object method = read(in);
    final Object arguments = read(in);
    if (!(method instanceof String)) {
      throw new IllegalArgumentException("Method call corrupted");
    }
    return new ChannelCall((String) method, arguments);
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(0);
    write(out, result);
    return ByteBuffer.wrap(out.toByteArray());
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(1);
    write(out, code);
    write(out, message);
    write(out, details);
    return ByteBuffer.wrap(out.toByteArray());
  }

  @Override
  public List<Object> decodeEnvelope(ByteBuffer envelope) {
    if (envelope == null) {
      return null;
    }
    final ByteBuffer in = envelope.order(ByteOrder.LITTLE_ENDIAN);
    final byte flag = in.get();
    if (flag != 0 && flag != 1) {
      throw new IllegalArgumentException("Envelope corrupted");
    }
    final List<Object> values = new ArrayList<>();
    for (int i = flag == 0 ? 1 : 3; i > 0; i--) {
      values.add(read(in));
    }
    return values;
  }

  private static void write(ByteArrayOutputStream out, Object value) {
    if (value == null) {
      out.write(0);
    } else if (value instanceof Boolean) {
      out.write((Boolean) value ? 1 : 2);
    } else if (value instanceof Integer) {
      out.write(3);
      writeLittleEndian(out, (Integer) value, 4);
    } else if (value instanceof Long) {
      out.write(4);
      writeLittleEndian(out, (Long) value, 8);
    } else if (value instanceof Double) {
      out.write(5);
      writeLittleEndian(out, Double.doubleToLongBits((Double) value), 8);
    } else if (value instanceof String) {
      out.write(6);
      writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
    } else if (value instanceof byte[]) {
      out.write(7);
      writeBytes(out, (byte[]) value);
    } else if (value instanceof List) {
      out.write(8);
      writeLittleEndian(out, ((List) value).size(), 4);
      for (Object item : (List) value) {
        write(out, item);
      }
    } else if (value instanceof Map) {
      out.write(9);
      writeLittleEndian(out, ((Map) value).size(), 4);
      for (Object entry : ((Map) value).entrySet()) {
        write(out, ((Map.Entry) entry).getKey());
        write(out, ((Map.Entry) entry).getValue());
      }
    } else {
      throw new IllegalArgumentException("Unsupported value: " + value);
    }
  }

  private static void writeBytes(ByteArrayOutputStream out, byte[] bytes) {
    writeLittleEndian(out, bytes.length, 4);
    out.write(bytes, 0, bytes.length);
  }

  private static void writeLittleEndian(ByteArrayOutputStream out, long value, int size) {
    for (int i = 0; i < size; i++) {
      out.write((int) (value >>> (8 * i)));
    }
  }

  private static Object read(ByteBuffer in) {
    switch (in.get()) {
      case 0:
        return null;
      case 1:
        return true;
      case 2:
        return false;
      case 3:
        return in.getInt();
      case 4:
        return in.getLong();
      case 5:
        return in.getDouble();
      case 6:
        return new String(readBytes(in), StandardCharsets.UTF_8);
      case 7:
        return readBytes(in);
      case 8: {
        final int size = in.getInt();
        final List<Object> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
          list.add(read(in));
        }
        return list;
      }
      case 9: {
        final int size = in.getInt();
        final Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
          map.put(read(in), read(in));
        }
        return map;
      }
      default:
        throw new IllegalArgumentException("Message corrupted");
    }
  }

  private static byte[] readBytes(ByteBuffer in) {
    final byte[] bytes = new byte[in.getInt()];
    in.get(bytes);
    return bytes;
  }
}

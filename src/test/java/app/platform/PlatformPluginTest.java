package app.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.window.BackEvent;
import auth.net.*;
import embedding.HostActivity;
import io.flutter.plugin.platform.e_2;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import systemchannels.ClipboardFormat;
import systemchannels.OverlayType;

@RunWith(RobolectricTestRunner.class)
public class PlatformPluginTest {
  final HostActivity act = Robolectric.buildActivity(HostActivity.class).setup().get();
  final FlutterPlatformBridge bridge = new FlutterPlatformBridge(0, new e_2(act));
  final View decor = act.getWindow().getDecorView();

  public static class Clip extends ContentProvider {
    public boolean onCreate() { return true; }
    public String getType(Uri u) { return "text/plain"; }
    public ParcelFileDescriptor openFile(Uri u, String m) {
      try {
        File f = new File(getContext().getCacheDir(), "clip");
        Files.writeString(f.toPath(), "three");
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
      } catch (Exception e) { throw new RuntimeException(e); }
    }
    public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    public Uri insert(Uri u, ContentValues v) { return null; }
    public int delete(Uri u, String s, String[] a) { return 0; }
    public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  CharSequence clip(ClipData data, ClipboardFormat f) {
    act.getSystemService(ClipboardManager.class).setPrimaryClip(data);
    return bridge.getClipboardText(f);
  }

  @Test
  public void clipboard() throws Exception {
    act.getSystemService(ClipboardManager.class).clearPrimaryClip();
    assertNull(bridge.getClipboardText(ClipboardFormat.PLAIN_TEXT));
    assertEquals("one", clip(ClipData.newPlainText("l", "one"), ClipboardFormat.PLAIN_TEXT));
    assertEquals("two", clip(ClipData.newPlainText("l", "two"), null));
    // ClipboardFormat has one constant only: forge another instance for the other-format branch
    Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    f.setAccessible(true);
    Object other = ((sun.misc.Unsafe) f.get(null)).allocateInstance(ClipboardFormat.class);
    assertNull(clip(ClipData.newPlainText("l", "two"), (ClipboardFormat) other));
    assertNull(clip(ClipData.newRawUri("l", Uri.parse("file:///tmp/x")), null));
    assertNull(clip(ClipData.newRawUri("l", Uri.parse("x")), null));
    Robolectric.setupContentProvider(Clip.class, "test.clip");
    assertEquals("three", clip(ClipData.newRawUri("l", Uri.parse("content://test.clip/t")), null));
  }

  @Test
  public void systemUiFlags() {
    int[] want = {5894, 1284, 1280};
    List<List<OverlayType>> in = List.of(List.of(), List.of(OverlayType.BOTTOM_OVERLAYS),
        List.of(OverlayType.TOP_OVERLAYS, OverlayType.BOTTOM_OVERLAYS));
    for (int i = 0; i < 3; i++) {
      bridge.setSystemUiFlags(new ArrayList<>(in.get(i)));
      assertEquals(want[i], decor.getSystemUiVisibility());
    }
  }

  @Test
  public void haptics() {
    int[] types = {1, 0, 2, 3, 4, 5, -1}, want = {1, 0, 3, 6, 4, 4, 4};
    for (int i = 0; i < types.length; i++) {
      bridge.performHaptic(types[i]);
      assertEquals(want[i], shadowOf(decor).lastHapticFeedbackPerformed());
    }
  }

  @Test
  public void backEventToMap() {
    Map m = FlutterPlatformBridge.backEventToMap(new BackEvent(1f, 2f, .5f, BackEvent.EDGE_RIGHT));
    assertEquals(Arrays.asList(1f, 2f), m.get("touchOffset"));
    assertEquals(.5f, m.get("progress"));
    assertEquals(BackEvent.EDGE_RIGHT, m.get("swipeEdge"));
    assertNull(FlutterPlatformBridge.backEventToMap(new BackEvent(Float.NaN, 2f, 0f, 0)).get("touchOffset"));
  }

  Object provider() { return new FlutterPlatformBridge(act).delegate; }

  @Test
  public void deviceIdProvider() {
    assertNull(provider());
    ShadowSystemProperties.override("ro.odm.manufacturer", "prize");
    assertEquals(5, ((IdReader) provider()).vendor);
    ShadowBuild.setBrand("samsung");
    assertEquals(3, ((IdProvider) provider()).vendor);
    ShadowBuild.setManufacturer("motorola");
    assertEquals(2, ((IdProvider) provider()).vendor);
    ShadowBuild.setManufacturer("Honor");
    assertEquals(3, ((IdReader) provider()).vendor);
    assertNull(new FlutterPlatformBridge((Context) null).delegate);
  }

  @Test
  public void kindSixPrintsInBracketsAndKindSixteenStartsEmpty() {
    assertEquals("<value>", new FlutterPlatformBridge(6, "value").toString());
    assertEquals(new HashMap<>(), new FlutterPlatformBridge().delegate);
  }
}

package auth.net;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTransmitterBoundsTest {
  double[] box(boolean p) {
    double[] box = new double[4];
    var t = new HttpTransmitter(p, new double[] {2, 0, 0, 1, 0, 2, 0, 0, 0, 0, 1, 0, 1, -1, 0, 1}, box);
    t.updateBounds(1, 1); t.updateBounds(-3, 3);
    return box;
  }

  @Test public void widensBox() {
    assertArrayEquals(new double[] {0, 2.5, -2.5, 0.5}, box(false), 0);
    assertArrayEquals(new double[] {-5, 3, 0, 5}, box(true), 0);
  }
}

package host;

import android.view.View;
import io.flutter.embedding.engine.renderer.j_2;

public class RenderSurface {
    public j_2 renderer;
    public j_2.UiListener uiListener;
    public View view;
}

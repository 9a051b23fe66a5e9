package host;

import io.flutter.embedding.engine.renderer.j_2;

public interface SurfaceListener {
    void attachListener();

    void detach();

    void setRenderer(j_2 renderer);
}

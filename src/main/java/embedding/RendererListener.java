package embedding;

import io.flutter.embedding.engine.renderer.j_2;

public interface RendererListener {
  void releaseRenderer();

  void setRenderer(j_2 renderer);
}

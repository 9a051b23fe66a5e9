package embedding;

import io.flutter.embedding.engine.renderer.j_2;

public class RendererHolder {
  public j_2 renderer;
}

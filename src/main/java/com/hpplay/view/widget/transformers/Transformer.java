package com.hpplay.view.widget.transformers;

/**
 * The page-turn effects that {@link BasePageTransformer#getPageTransformer} builds.
 */
public enum Transformer {
    Default,
    Zoom,
    Cube
}

// Stand-in for Matisse's ImageEngine (com.zhihu.matisse, not served by any registry): only the members this app calls.
package com.zhihu.matisse.engine;

/**
 * The loader Matisse's own grid would draw thumbnails with. This stand-in hands the choice to the
 * platform's picker, which draws its own, so it asks nothing of the engine.
 */
public interface ImageEngine {
}

package com.oblevia.scggzp.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 描述: 图片选择(Matisse)的图片加载引擎
 * <p>
 * The Matisse stand-in hands the choice to the platform's picker, which draws its own
 * thumbnails, so its engine interface asks for no loading methods.
 */
public class Glide4Engine implements ImageEngine {
}

// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.map;

/** What to put on the map with BaiduMap.addOverlay. */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}

// Stand-in for the Baidu Map SDK (not served anywhere): something drawn on the map.
package com.baidu.mapapi.map;

/**
 * 地图覆盖物。替身只有标注（Marker）一种。
 */
public abstract class Overlay {
}

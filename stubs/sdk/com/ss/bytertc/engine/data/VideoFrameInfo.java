// Stands in for the BytePlus RTC engine's frame description (size and rotation).
package com.ss.bytertc.engine.data;

public class VideoFrameInfo {
    public int width;
    public int height;
    public int rotation;
}

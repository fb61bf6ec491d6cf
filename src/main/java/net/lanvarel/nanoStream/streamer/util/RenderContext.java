/*
 * Mutable holder for per-frame render state: the frame size, a resize target, a rotation value and
 * a running frame counter. The constructor and reset set every field to zero. Callers move the
 * counter forward with incFrameCount or set it outright with setFrameCount. The fields have
 * package access, so same-package code can read them without the getters.
 */
package net.lanvarel.nanoStream.streamer.util;

public class RenderContext
{
    long mFrameCount;
    int mHeight;
    int mResizeHeight;
    int mResizeWidth;
    int mRotation;
    int mWidth;

    public RenderContext()
    {
        reset();
    }

    public long getFrameCount()
    {
        return mFrameCount;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public int getResizeHeight()
    {
        return mResizeHeight;
    }

    public int getResizeWidth()
    {
        return mResizeWidth;
    }

    public int getRotation()
    {
        return mRotation;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public void incFrameCount()
    {
        mFrameCount++;
    }

    public void reset()
    {
        mFrameCount = 0;

        mRotation = 0;
        mWidth = 0;
        mHeight = 0;

        mResizeWidth = 0;
        mResizeHeight = 0;
    }

    public void setFrameCount(long count)
    {
        mFrameCount = count;
    }

    public void setHeight(int height)
    {
        mHeight = height;
    }

    public void setResizeHeight(int height)
    {
        mResizeHeight = height;
    }

    public void setResizeWidth(int width)
    {
        mResizeWidth = width;
    }

    public void setRotation(int rotation)
    {
        mRotation = rotation;
    }

    public void setWidth(int width)
    {
        mWidth = width;
    }
}

/*
 * Describes one block of 16-bit PCM audio held in a ByteBuffer, with its sample rate, channel
 * layout, per-channel sample count and presentation time in microseconds. adopt fills every field
 * and derives the sample count from the buffer's remaining bytes. checkFrameLegal then verifies
 * that those fields agree, and getBuffer hands the data out, copying it into direct memory when
 * the caller asks for that. The no-argument constructor leaves bufferType null, so such a frame
 * fails checkFrameLegal until adopt is called.
 */
package com.ss.avframework.live;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VeLiveAudioFrame {

    protected VeLivePusherDef.VeLiveAudioBufferType bufferType;

    protected VeLivePusherDef.VeLiveAudioSampleRate sampleRate;

    protected VeLivePusherDef.VeLiveAudioChannel channels;

    protected int samplesPerChannel;

    /**
     * Defaults to wall-clock milliseconds scaled to microseconds, so a frame built without adopt
     * still has a positive pts; adopt overwrites it.
     */
    protected long ptsUs = System.currentTimeMillis() * 1000L;

    protected ByteBuffer buffer;

    private void throwCrashOnDebug(String message) {
    }


    // 外部创建，自身不创建缓存区
    public VeLiveAudioFrame(VeLivePusherDef.VeLiveAudioSampleRate sampleRate, VeLivePusherDef.VeLiveAudioChannel channels, long ptsUs, ByteBuffer buffer) {
        adopt(sampleRate, channels, ptsUs, buffer);
    }

    public VeLiveAudioFrame() {

    }

    public VeLiveAudioFrame adopt(VeLivePusherDef.VeLiveAudioSampleRate sampleRate,
                                  VeLivePusherDef.VeLiveAudioChannel channels,
                                  long ptsUs,
                                  ByteBuffer buffer) {
        this.bufferType = VeLivePusherDef.VeLiveAudioBufferType.VeLiveAudioBufferTypeByteBuffer;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.ptsUs = ptsUs;
        this.buffer = buffer;
        if(buffer != null && channels != null) {
            // Integer division by the bytes per sample frame drops any partial frame. If
            // channels.value() is 2 and the 16-bit depth value is 16, the divisor is 2 * 16 / 8 =
            // 4, so 3840 remaining bytes give 960 samples per channel. The count is left unchanged
            // when buffer or channels is null.
            this.samplesPerChannel = buffer.remaining() / (channels.value() * VeLivePusherDef.VeLiveAudioBitDepth.VeLiveAudioBitDepth16.value() / 8);
        }
        return this;
    }

    public boolean checkFrameLegal() {
        boolean ret = false;

        if(bufferType == VeLivePusherDef.VeLiveAudioBufferType.VeLiveAudioBufferTypeByteBuffer) {
            // Recomputes the byte count from samplesPerChannel with the same formula adopt used,
            // so a buffer whose position moved after adopt can fall short here.
            int needRemaining = samplesPerChannel * channels.value() * VeLivePusherDef.VeLiveAudioBitDepth.VeLiveAudioBitDepth16.value() / 8;
            if(buffer == null || buffer.remaining() < needRemaining) {
                throwCrashOnDebug("buffer type " + bufferType + " but buffer " + (buffer == null ? "is null." : ("remaining size " + buffer.remaining() + " is not enough.")));
                return false;
            }
            // A heap buffer does not make the check fail; getBuffer(true) can copy it to direct
            // memory later.
            if(buffer.isDirect() != true) {
                throwCrashOnDebug("The ByteBuffer is suppose to be a direct buffer.");
            }

        } else {
            throwCrashOnDebug("unsupported buffer type " + bufferType);
            return false;
        }

        if(samplesPerChannel <= 0 || ptsUs <= 0) {
            throwCrashOnDebug("samplesPerChannel " + samplesPerChannel + ", pts " + ptsUs + " is illegal.");
            return false;
        }


        return true;
    }

    public ByteBuffer getBuffer() {
        return getBuffer(false);
    }

    public VeLivePusherDef.VeLiveAudioBufferType getBufferType() {
        return bufferType;
    }

    public VeLivePusherDef.VeLiveAudioChannel getChannels() {
        return channels;
    }

    public long getPts(){return ptsUs;}

    public VeLivePusherDef.VeLiveAudioSampleRate getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerChannel() {
        return samplesPerChannel;
    }

    public ByteBuffer getBuffer(boolean forcedNeedNativeBuffer) {
        // The copy takes the bytes from position to limit, so after flip the direct buffer starts
        // at zero with its limit equal to the source's remaining count, though its capacity equals
        // the source capacity. Restoring the position leaves the source readable again. Each call
        // allocates a fresh copy.
        if(forcedNeedNativeBuffer && buffer != null && !buffer.isDirect()) {
            // 将非直接内存复制到新的直接内存中，原 buffer 的位置保持不变
            ByteBuffer direct = ByteBuffer.allocateDirect(buffer.capacity());
            int pos = buffer.position();
            direct.put(buffer);
            ((Buffer) direct).flip();
            ((Buffer) buffer).position(pos);
            return direct;
        }
        return buffer;
    }
}

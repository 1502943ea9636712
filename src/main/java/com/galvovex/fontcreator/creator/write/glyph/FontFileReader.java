package com.galvovex.fontcreator.creator.write.glyph;

import java.nio.Buffer;
import java.nio.MappedByteBuffer;

/**
 * Wraps a mapped font file and reads multi-byte values with their
 * byte order reversed, i.e. as little-endian.
 */
public class FontFileReader {

    MappedByteBuffer buffer;

    public FontFileReader(MappedByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Reads count bytes from the current position into out from offset on, in reversed order.
     */
    public void readBytes(byte[] out, int offset, int count) {
        byte b[] = new byte[count];
        this.buffer.get(b, 0, count);
        for (int i = 0; i < b.length; i++) {
            out[offset + i] = b[b.length - i - 1];
        }
    }

    public void readFully(byte[] out) {
        this.buffer.get(out);
    }

    public byte readByte() {
        return this.buffer.get();
    }

    public short readShort() {
        short s = this.buffer.getShort();
        // Swaps the two bytes, so 0x3412 read big-endian becomes 0x1234.
        return (short) (((s & 0xff00) >> 8) | ((s & 0x00ff) << 8));
    }

    public int readInt() {
        int i, il, r, n;
        byte b[] = new byte[4];
        this.buffer.get(b);
        r = 0;
        il = 24;
        for (n = 3; n >= 0; n--) {
            // Maps the signed byte to 0..255 (-1 becomes 255); b[3] fills the top 8 bits, so bytes
            // 01 00 00 00 give 1.
            i = b[n] >= 0 ? b[n] : 256 + b[n];
            r |= i << il;
            il -= 8;
        }
        return r;
    }

    public void seek(int pos) {
        ((Buffer) this.buffer).position(pos);
    }

}

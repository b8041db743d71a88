// Part of the backend stand-in: the small videos it serves, made here. Each is a valid MP4 of one
// second holding one H.264 (baseline) picture of a single colour, coded as raw (I_PCM) macroblocks.
package stubserver;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class Video {
    private static final int WIDTH = 64;
    private static final int HEIGHT = 48;

    private Video() {
    }

    /** An MP4 of one second showing the colour. */
    static byte[] mp4(Color colour) {
        byte[] sps = nal(0x67, sps());
        byte[] pps = nal(0x68, pps());
        byte[] idr = nal(0x65, slice(colour));
        Box sample = new Box().u32(idr.length).bytes(idr);
        Box ftyp = new Box().text("isom").u32(0x200).text("isomiso2avc1mp41");
        int mdatStart = 8 + ftyp.size() + 8;
        Box avcC = new Box().u8(1).u8(66).u8(0xC0).u8(10).u8(0xFF).u8(0xE1)
                .u16(sps.length).bytes(sps).u8(1).u16(pps.length).bytes(pps);
        Box avc1 = new Box().zeros(6).u16(1).zeros(16).u16(WIDTH).u16(HEIGHT)
                .u32(0x480000).u32(0x480000).u32(0).u16(1).zeros(32).u16(0x18).u16(0xFFFF)
                .box("avcC", avcC);
        Box stbl = new Box()
                .box("stsd", new Box().u32(0).u32(1).box("avc1", avc1))
                .box("stts", new Box().u32(0).u32(1).u32(1).u32(1000))
                .box("stsc", new Box().u32(0).u32(1).u32(1).u32(1).u32(1))
                .box("stsz", new Box().u32(0).u32(0).u32(1).u32(sample.size()))
                .box("stco", new Box().u32(0).u32(1).u32(mdatStart));
        Box minf = new Box()
                .box("vmhd", new Box().u32(1).zeros(8))
                .box("dinf", new Box().box("dref", new Box().u32(0).u32(1).box("url ", new Box().u32(1))))
                .box("stbl", stbl);
        Box mdia = new Box()
                .box("mdhd", new Box().u32(0).u32(0).u32(0).u32(1000).u32(1000).u16(0x55C4).u16(0))
                .box("hdlr", new Box().u32(0).u32(0).text("vide").zeros(12).text("VideoHandler").u8(0))
                .box("minf", minf);
        Box tkhd = new Box().u32(3).u32(0).u32(0).u32(1).u32(0).u32(1000).zeros(8).u16(0).u16(0).u16(0).u16(0)
                .matrix().u32(WIDTH << 16).u32(HEIGHT << 16);
        Box moov = new Box()
                .box("mvhd", new Box().u32(0).u32(0).u32(0).u32(1000).u32(1000).u32(0x10000).u16(0x100)
                        .zeros(10).matrix().zeros(24).u32(2))
                .box("trak", new Box().box("tkhd", tkhd).box("mdia", mdia));
        return new Box().box("ftyp", ftyp).box("mdat", sample).box("moov", moov).out.toByteArray();
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 10).ue(0); // baseline, level 1.0, id 0
        b.ue(0).ue(2).ue(1).u(1, 0); // frame_num 4 bits, POC type 2, one reference frame
        b.ue(WIDTH / 16 - 1).ue(HEIGHT / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0); // CAVLC, one slice group
        b.se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0);
        return b.trailing();
    }

    /** An IDR slice whose macroblocks are all I_PCM samples of the colour. */
    private static byte[] slice(Color c) {
        int r = c.getRed(), g = c.getGreen(), bl = c.getBlue();
        int y = 16 + (66 * r + 129 * g + 25 * bl) / 256;
        int u = 128 + (-38 * r - 74 * g + 112 * bl) / 256;
        int v = 128 + (112 * r - 94 * g - 18 * bl) / 256;
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0).u(4, 0).ue(0); // first mb, I slice, pps 0, frame_num 0, idr_pic_id 0
        b.u(1, 0).u(1, 0).se(0); // dec_ref_pic_marking, slice_qp_delta
        for (int mb = 0; mb < (WIDTH / 16) * (HEIGHT / 16); mb++) {
            b.ue(25).align(); // I_PCM
            for (int i = 0; i < 384; i++) {
                b.u(8, i < 256 ? y : i < 320 ? u : v);
            }
        }
        return b.trailing();
    }

    /** A NAL unit: its header byte, then the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            if (zeros == 2 && (value & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            zeros = value == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** Bits written most significant first, with the Exp-Golomb codes H.264 uses. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            return count == 0 ? this : u(8 - count, 0);
        }

        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }

    /** An MP4 box's body; box(...) nests a child with its size and type. */
    private static final class Box {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        int size() {
            return out.size();
        }

        Box u8(int value) {
            out.write(value);
            return this;
        }

        Box u16(int value) {
            return u8(value >> 8).u8(value);
        }

        Box u32(int value) {
            return u16(value >>> 16).u16(value);
        }

        Box zeros(int n) {
            return bytes(new byte[n]);
        }

        Box bytes(byte[] value) {
            out.write(value, 0, value.length);
            return this;
        }

        Box text(String value) {
            return bytes(value.getBytes(StandardCharsets.US_ASCII));
        }

        Box matrix() {
            return u32(0x10000).u32(0).u32(0).u32(0).u32(0x10000).u32(0).u32(0).u32(0).u32(0x40000000);
        }

        Box box(String type, Box body) {
            return u32(8 + body.size()).text(type).bytes(body.out.toByteArray());
        }
    }
}

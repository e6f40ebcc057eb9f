/*
 * Builds every file the server sends in memory from a seed string, so no file is read from disk.
 * png writes a vertical gradient as a minimal RGB PNG: big-endian chunks with CRC32 and a single
 * deflated IDAT. wav writes an AUDIO_SECONDS mono 16-bit little-endian PCM tone. vtt and srt write
 * matching CUE_SECONDS cues over the same length, and updatePackage writes a zip holding one text
 * entry. A given seed always gives the same colour or pitch, since both come from its hashCode.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The files the server makes in code: images, a short audio stream, its subtitles and the update package. */
final class Media {

    static final int AUDIO_SECONDS = 60;
    private static final int SAMPLE_RATE = 8000;
    private static final int CUE_SECONDS = 5;

    private Media() {}

    /** A PNG with a vertical gradient whose hue follows the seed (e.g. the image path). */
    static byte[] png(String seed, int width, int height) {
        int[] rgb = hue(Math.floorMod(seed.hashCode(), 360));
        int r = rgb[0], g = rgb[1], b = rgb[2];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter type "none" for this row
            double shade = 1.0 - 0.6 * y / height;
            for (int x = 0; x < width; x++) {
                raw.write((int) (r * shade));
                raw.write((int) (g * shade));
                raw.write((int) (b * shade));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.writeBytes(new byte[] {8, 2, 0, 0, 0}); // 8 bit, RGB, deflate, no filter, no interlace
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", deflate(raw.toByteArray()));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A mono 8 kHz 16-bit WAV of AUDIO_SECONDS: a quiet tone whose pitch follows the seed, pulsing each second. */
    static byte[] wav(String seed) {
        int samples = SAMPLE_RATE * AUDIO_SECONDS;
        double freq = 220 + Math.floorMod(seed.hashCode(), 440);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, 36 + samples * 2);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, 16);
        writeShortLe(out, 1);                 // PCM
        writeShortLe(out, 1);                 // mono
        writeIntLe(out, SAMPLE_RATE);
        writeIntLe(out, SAMPLE_RATE * 2);     // byte rate
        writeShortLe(out, 2);                 // block align
        writeShortLe(out, 16);                // bits per sample
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeIntLe(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            double t = (double) i / SAMPLE_RATE;
            double envelope = (t % 1.0) < 0.5 ? 1.0 : 0.3;
            writeShortLe(out, (int) (Math.sin(2 * Math.PI * freq * t) * 6000 * envelope));
        }
        return out.toByteArray();
    }

    /** WebVTT cues every CUE_SECONDS over the length of the audio, naming what plays. */
    static String vtt(String caption) {
        StringBuilder sb = new StringBuilder("WEBVTT\n\n");
        for (int start = 0, n = 1; start < AUDIO_SECONDS; start += CUE_SECONDS, n++) {
            sb.append(time(start, '.')).append(" --> ").append(time(start + CUE_SECONDS, '.')).append('\n')
              .append(caption).append(" — parte ").append(n).append("\n\n");
        }
        return sb.toString();
    }

    /** The same cues as vtt(), in SubRip form. */
    static String srt(String caption) {
        StringBuilder sb = new StringBuilder();
        for (int start = 0, n = 1; start < AUDIO_SECONDS; start += CUE_SECONDS, n++) {
            sb.append(n).append('\n')
              .append(time(start, ',')).append(" --> ").append(time(start + CUE_SECONDS, ',')).append('\n')
              .append(caption).append(" — parte ").append(n).append("\n\n");
        }
        return sb.toString();
    }

    /** A small zip (an APK is one) holding a note about the build it stands for. */
    static byte[] updatePackage(String versionName, int versionCode, String notes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("RELEASE.txt"));
            zip.write(("RalviVia " + versionName + " (" + versionCode + ")\n" + notes + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A muted colour of the given hue (0..359), as RGB 0..255. */
    private static int[] hue(int h) {
        double c = 150, x = c * (1 - Math.abs((h / 60.0) % 2 - 1)), m = 50;
        double[] t = h < 60 ? new double[] {c, x, 0} : h < 120 ? new double[] {x, c, 0} : h < 180 ? new double[] {0, c, x}
                : h < 240 ? new double[] {0, x, c} : h < 300 ? new double[] {x, 0, c} : new double[] {c, 0, x};
        return new int[] {(int) (t[0] + m), (int) (t[1] + m), (int) (t[2] + m)};
    }

    private static String time(int seconds, char millisSeparator) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d%c000",
                seconds / 3600, seconds / 60 % 60, seconds % 60, millisSeparator);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static byte[] deflate(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        try (DeflaterOutputStream z = new DeflaterOutputStream(out, deflater)) {
            z.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            deflater.end();
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void writeIntLe(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    private static void writeShortLe(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
    }
}

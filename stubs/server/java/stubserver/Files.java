/*
 * Part of the replacement for the app's server (a stand-in for tests and the start example, not the
 * real server). The static files under ApiUrls.resourceUrl: placeholders made in memory for the
 * files the seed names (a small solid-colour PNG per image, a few bytes for a video), and the images
 * the app uploads, as it sent them.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Files {

    /**
     * A placeholder for a video: only the first box (ftyp) of an MP4 file. The players on the host
     * decode nothing, so the app's video screens run; it is not a playable stream.
     */
    static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
        'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** The bytes of a known file, making (and keeping) its placeholder on first use. */
    static byte[] content(Map<String, byte[]> files, String name) {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            bytes = name.endsWith(".mp4") ? VIDEO : png(name.hashCode());
            files.put(name, bytes);
        }
        return bytes;
    }

    static String type(String name, byte[] bytes) {
        if (bytes != null && bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes != null && bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /**
     * Stores an uploaded image under dir and answers its file name, or null when the upload is no
     * image (or none). The app sends each image as its file's content, Base64-encoded.
     */
    static String store(Model m, String dir, String prefix, String value) {
        if (value == null) {
            return null;
        }
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
        String type = type("", image);
        if ("application/octet-stream".equals(type)) {
            return null;
        }
        String name = prefix + m.nextId() + ("image/png".equals(type) ? ".png" : ".jpg");
        m.files.put(dir + name, image);
        return name;
    }

    /** A 64×64 PNG of one light colour picked from seed. */
    static byte[] png(int seed) {
        int size = 64;
        int r = 0x60 + (seed & 0x7f), g = 0x60 + ((seed >> 8) & 0x7f), b = 0x60 + ((seed >> 16) & 0x7f);
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
            for (int y = 0; y < size; y++) {
                deflate.write(0);
                for (int x = 0; x < size; x++) {
                    deflate.write(r);
                    deflate.write(g);
                    deflate.write(b);
                }
            }
            deflate.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        d.write(typeBytes);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

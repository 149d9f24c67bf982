// Stand-in for the app's backend, which can't be had: the stand-in server's images, web pages and update file.
package com.valleza.cardbabyclient.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Bodies that are not JSON: images, web pages, the version file and the update package. */
final class Media {

    private static final int SIDE = 16;

    private Media() {
    }

    /** A 16x16 PNG in one colour taken from the hash of the path, so each image has its own. */
    static byte[] png(String path) throws IOException {
        int rgb = path.hashCode() & 0xffffff;
        byte[] raw = new byte[SIDE * (1 + SIDE * 3)];
        for (int y = 0, k = 0; y < SIDE; y++) {
            raw[k++] = 0;
            for (int x = 0; x < SIDE; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(SIDE);
        h.writeInt(SIDE);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** A small HTML page: the title from the data's "pages" (by path) or the path's last part. */
    static String page(String path, Map<String, String> query, Data d) {
        Map<String, Object> known = d.find("pages", "Path", path);
        String title = known != null ? Data.text(known.get("Title")) : path.substring(path.lastIndexOf('/') + 1);
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head>\n<body><h1>").append(escape(title)).append("</h1>\n");
        if (known != null && known.get("Text") != null) {
            b.append("<p>").append(escape(Data.text(known.get("Text")))).append("</p>\n");
        }
        for (Map.Entry<String, String> e : query.entrySet()) {
            b.append("<p>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</p>\n");
        }
        return b.append("</body></html>\n").toString();
    }

    /** The version file: one element per UpdateVersion field, inside updateVersion. */
    static String versionXml(Map<String, Object> version) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<updateVersion>\n");
        for (Map.Entry<String, Object> e : version.entrySet()) {
            b.append("    <").append(e.getKey()).append('>').append(escape(Data.text(e.getValue())))
                    .append("</").append(e.getKey()).append(">\n");
        }
        return b.append("</updateVersion>\n").toString();
    }

    /** The update package named in the version file: a zip holding the version it stands for. */
    static byte[] apk(Map<String, Object> version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(("versionCode=" + Data.text(version.get("valleza")) + "\nversionName="
                + Data.text(version.get("version")) + "\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Part of the server stand-in (see StubServer): what the app fetches by URL rather than through
 * mobile.php: the agreement and help pages, the font display pages, avatars, the files users
 * uploaded to the OSS stand-in (on the bucket's host), the cut font-name pages and font packages
 * built from those uploads (a package's one .ttf entry holds the uploaded glyph data: the stand-in
 * makes no glyph outlines).
 */
package com.galvovex.fontcreator.stub;

import com.galvovex.fontcreator.util.ParamEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class StubPages {

    private final StubState state;

    StubPages(StubState state) {
        this.state = state;
    }

    /** URL of an object in the bucket, on the bucket's own host. */
    static String ossUrl(String key) {
        return "http://" + StsApi.BUCKET + ".oss-cn-beijing.aliyuncs.com/" + key;
    }

    /** URL of a font's package for a level (J/M/S or 1-3; anything else: every level). */
    static String packageUrl(StubState.Font f, String level) {
        return "http://api.fontservice.example/package/" + f.id + "_" + level + ".zip";
    }

    /** URL of a font's writing template (PDF) for a level. */
    static String templateUrl(StubState.Font f, String level) {
        return "http://api.fontservice.example/template/" + f.id + "_" + level + ".pdf";
    }

    /**
     * Share link of a font level, asked with the JSON body {'clientId':<fontId>,'level':'J|M|S'}:
     * code 0 and the link in data, code 1 when the font is unknown.
     */
    Object shareUrl(StubRequest req) {
        com.google.gson.JsonObject body;
        try {
            com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(
                    new java.io.StringReader(new String(req.body, StandardCharsets.UTF_8)));
            reader.setLenient(true);
            body = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.map("code", 1, "data", "");
        }
        int fontId = body.has("clientId") ? body.get("clientId").getAsInt() : -1;
        String level = body.has("level") ? body.get("level").getAsString() : "";
        synchronized (state) {
            StubState.Font f = state.fontById(fontId);
            if (f == null) {
                return StubServer.map("code", 1, "data", "");
            }
            return StubServer.map("code", 0, "data", "http://hw.fontsample.example/ttfshow.html?z=" + f.id + "&level=" + level);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".zip")) {
            return "application/zip";
        } else if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    /** The file that answers a request, or null. */
    File file(StubRequest req) throws IOException {
        String path = req.path;
        if (path.contains("..")) {
            return null;
        }
        String bucketHost = ".oss-cn-beijing.aliyuncs.com";
        if (req.host.endsWith(bucketHost)) {
            String bucket = req.host.substring(0, req.host.length() - bucketHost.length());
            return new File(new File(StubState.ossRoot(), bucket), path.substring(1));
        }
        if (path.startsWith("/client/")) {
            return new File(new File(StubState.ownRoot(), "client"), path.substring(8));
        }
        if (path.startsWith("/avatar/")) {
            return new File(new File(StubState.ownRoot(), "avatar"), path.substring(8));
        }
        if (path.startsWith("/package/") && path.endsWith(".zip")) {
            return fontPackage(path.substring(9, path.length() - 4));
        }
        if (path.startsWith("/title/")) {
            return new File(new File(StubState.ownRoot(), "title"), path.substring(7));
        }
        if (path.startsWith("/template/") && path.endsWith(".pdf")) {
            return template(path.substring(10, path.length() - 4));
        }
        switch (path) {
            case "/proto/protocol.html":
            case "/proto/protocol1.html":
                return page(path, "用户协议", "<p>欢迎使用本应用。使用本应用即表示您同意本协议。</p>"
                        + "<p>您上传的手写字迹归您所有，本应用仅用于为您生成字库。</p>");
            case "/help/help.html":
                return page(path, "帮助", "<p>在屏幕上逐字书写，或拍摄打印的模板，即可生成您自己的字库。</p>");
            case "/fontdisplay.html":
                return page(path, "字库展示", "<p>字库预览</p>");
            case "/ttfshow.html":
                return fontShow(req.str("z"));
            default:
                return null;
        }
    }

    private static File write(File f, String title, String body) throws IOException {
        f.getParentFile().mkdirs();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        Files.write(f.toPath(), html.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** An HTML page, written under the stand-in's folder on first use. */
    private File page(String path, String title, String body) throws IOException {
        File f = new File(new File(StubState.ownRoot(), "pages"), path.substring(1));
        if (!f.isFile()) {
            write(f, title, body);
        }
        return f;
    }

    /**
     * Writing template "<fontId>_<level>" for the camera, as a PDF (see TemplatePage): the pages
     * of level 1 (J, pages 1-57), 2 (M, 58-117) or 3 (S, 118-432), or with level 0 the font-name
     * page.
     */
    private File template(String name) throws IOException {
        if (!name.matches("\\d+_[0-9A-Za-z]*")) {
            return null;
        }
        int cut = name.indexOf('_');
        StubState.Font font;
        try {
            font = state.fontById(Integer.parseInt(name.substring(0, cut)));
        } catch (NumberFormatException e) {
            return null;
        }
        if (font == null) {
            return null;
        }
        String level = name.substring(cut + 1).replace('J', '1').replace('M', '2').replace('S', '3');
        if (!level.matches("[0-3]")) {
            return null;
        }
        int[] firstAndLast = {0, 0, 1, 57, 58, 117, 118, 432};
        int l = level.charAt(0) - '0';
        byte[] pdf = TemplatePage.pdf(font, firstAndLast[2 * l], firstAndLast[2 * l + 1]);
        File f = new File(new File(StubState.ownRoot(), "template"), name + ".pdf");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), pdf);
        return f;
    }

    /**
     * Package "<fontId>_<level>": one .ttf entry holding the glyph data the owner uploaded for the
     * level (level<N>.zip for 1-3 or J/M/S; any other level: data.zip, the whole font's).
     */
    private File fontPackage(String name) throws IOException {
        int cut = name.indexOf('_');
        int fontId;
        try {
            fontId = Integer.parseInt(cut < 0 ? name : name.substring(0, cut));
        } catch (NumberFormatException e) {
            return null;
        }
        StubState.Font font = state.fontById(fontId);
        if (font == null) {
            return null;
        }
        String level = cut < 0 ? "" : name.substring(cut + 1).replace('J', '1').replace('M', '2').replace('S', '3');
        File data = new File(new File(StubState.ossRoot(), StsApi.BUCKET), StubState.fontKeyPrefix(font.userId, font.id)
                + (level.matches("[1-3]") ? "level" + level : "data") + ".zip");
        if (!data.isFile()) {
            return null;
        }
        File zip = new File(new File(StubState.ownRoot(), "package"), name + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(name + ".ttf"));
            out.write(Files.readAllBytes(data.toPath()));
            out.closeEntry();
        }
        return zip;
    }

    /** Sample page of the font z names (its id, or the id as the app's links encode it): its name and uploaded glyph pictures. */
    private File fontShow(String z) throws IOException {
        synchronized (state) {
            for (StubState.Font f : state.fonts) {
                if (z.equals("" + f.id) || z.equals(ParamEncoder.encode("" + f.id).replace('=', '-'))) {
                    StringBuilder pictures = new StringBuilder();
                    for (String url : FontLibApi.charPics(f)) {
                        pictures.append("<img src=\"").append(url).append("\">");
                    }
                    return write(new File(new File(StubState.ownRoot(), "pages"), "ttfshow/" + f.id + ".html"), f.name, pictures.toString());
                }
            }
        }
        return null;
    }
}

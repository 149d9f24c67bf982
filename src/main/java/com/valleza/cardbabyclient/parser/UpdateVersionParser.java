/*
 * Builds an UpdateVersion by walking the pull parser's events once, from start to end of the
 * document. Only start tags directly under the root element are looked at; each known one copies
 * its text into the matching setter, and unknown tags are passed over. Any parse or I/O failure is
 * printed and yields null rather than a partly filled object.
 */
package com.valleza.cardbabyclient.parser;

import android.util.Xml;

import com.valleza.cardbabyclient.entity.UpdateVersion;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 解析版本信息XML: each child of the root element named like an UpdateVersion field (zt, version,
 * valleza, title, description, force, size, update, name, url, info) sets that field from its text.
 */
public class UpdateVersionParser {

    /**
     * @return null when the stream is null or cannot be parsed
     */
    public static UpdateVersion parse(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            UpdateVersion version = new UpdateVersion();
            // getEventType begins at START_DOCUMENT, so the loop sees every event until
            // END_DOCUMENT.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Depth 2 means a direct child of the root; the root and deeper elements are
                // skipped. For example <root><title>x</title></root> sets title, but
                // <root><a><title>y</title></a></root> does not.
                if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                    continue;
                }
                // If the same tag appears twice, the later text overwrites the earlier one.
                switch (parser.getName()) {
                    case "zt":
                        // nextText reads the element's text and moves to its end tag; it throws if
                        // the element holds child tags, which sends the whole parse to the catch
                        // and gives null.
                        version.setZt(parser.nextText());
                        break;
                    case "version":
                        version.setVersion(parser.nextText());
                        break;
                    case "valleza":
                        version.setValleza(parser.nextText());
                        break;
                    case "title":
                        version.setTitle(parser.nextText());
                        break;
                    case "description":
                        version.setDescription(parser.nextText());
                        break;
                    case "force":
                        version.setForce(parser.nextText());
                        break;
                    case "size":
                        version.setSize(parser.nextText());
                        break;
                    case "update":
                        version.setUpdate(parser.nextText());
                        break;
                    case "name":
                        version.setName(parser.nextText());
                        break;
                    case "url":
                        version.setUrl(parser.nextText());
                        break;
                    case "info":
                        version.setInfo(parser.nextText());
                        break;
                    default:
                        break;
                }
            }
            // Fields whose tags never appeared are left as they were after construction.
            return version;
        } catch (Exception e) {
            // Catching Exception also covers XmlPullParserException and IOException, so callers
            // only need to test the result for null.
            e.printStackTrace();
            return null;
        }
    }
}

// Stand-in for pdfium's renderer core (pdfium-android's PdfiumCore), written for this project. The
// served class hands every call to pdfium's native libraries, which are built for Android only and
// can't load on this JVM. This one takes its place with the members the PDF viewer calls: it reads
// the document itself (objects, page tree, page boxes, outline, link annotations, info dictionary)
// from the file's uncompressed object syntax. It draws no page content: a rendered part is white.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");

    /** One opened file: its objects' dictionaries by number, and its pages in order. */
    private static final class Parsed {
        final Map<Integer, String> objects = new HashMap<>();
        final List<Integer> pages = new ArrayList<>();
        final List<float[]> boxes = new ArrayList<>();
        Integer root, info;
    }

    private final int mCurrentDpi;
    private final Map<PdfDocument, Parsed> documents = new HashMap<>();

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = newDocument(readAll(new FileInputStream(fd.getFileDescriptor())), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("File not in PDF format or corrupted.");
        Parsed parsed = new Parsed();
        Matcher m = OBJECT.matcher(text);
        while (m.find()) {
            String body = m.group(2);
            int stream = body.indexOf("stream");
            parsed.objects.put(Integer.parseInt(m.group(1)), stream < 0 ? body : body.substring(0, stream));
        }
        // The last trailer (or cross-reference stream) names the catalog and the info dictionary.
        parsed.root = last(text, "Root");
        parsed.info = last(text, "Info");
        Integer pages = parsed.root == null ? null : ref(parsed.objects.get(parsed.root), "Pages");
        if (pages == null) throw new IOException("The document has no page tree this reader can follow.");
        addPages(parsed, pages, null);
        PdfDocument document = new PdfDocument();
        document.mNativeDocPtr = System.identityHashCode(document);
        documents.put(document, parsed);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return documents.get(doc).pages.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
        return pageIndex;
    }

    /** The page's box in pixels at the display's density, as the viewer lays pages out. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] box = documents.get(doc).boxes.get(index);
        return new Size((int) (box[2] * mCurrentDpi / 72), (int) (box[3] * mCurrentDpi / 72));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        documents.remove(doc);
        doc.mNativePagesPtr.clear();
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        Parsed parsed = documents.get(doc);
        String dict = parsed.info == null ? "" : parsed.objects.get(parsed.info);
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = literal(dict, "Title");
        meta.author = literal(dict, "Author");
        meta.subject = literal(dict, "Subject");
        meta.keywords = literal(dict, "Keywords");
        meta.creator = literal(dict, "Creator");
        meta.producer = literal(dict, "Producer");
        meta.creationDate = literal(dict, "CreationDate");
        meta.modDate = literal(dict, "ModDate");
        return meta;
    }

    /** The document outline: each item's title, target page and children. */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        Parsed parsed = documents.get(doc);
        List<PdfDocument.Bookmark> top = new ArrayList<>();
        Integer outlines = ref(parsed.objects.get(parsed.root), "Outlines");
        if (outlines != null) addBookmarks(parsed, top, ref(parsed.objects.get(outlines), "First"));
        return top;
    }

    /** The page's link annotations, with their boxes in page coordinates. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        Parsed parsed = documents.get(doc);
        List<PdfDocument.Link> links = new ArrayList<>();
        Matcher annots = Pattern.compile("/Annots\\s*\\[([^\\]]*)\\]").matcher(parsed.objects.get(parsed.pages.get(pageIndex)));
        if (!annots.find()) return links;
        Matcher m = REF.matcher(annots.group(1));
        while (m.find()) {
            String annot = parsed.objects.get(Integer.parseInt(m.group(1)));
            if (annot == null || !annot.matches("(?s).*/Subtype\\s*/Link\\b.*")) continue;
            float[] r = numbers(annot, "Rect");
            Integer dest = destination(parsed, annot);
            links.add(new PdfDocument.Link(new RectF(r[0], r[3], r[2], r[1]), dest, literal(annot, "URI")));
        }
        return links;
    }

    /** Maps a box in page coordinates (origin bottom left) to the device area the page is drawn in. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX,
                                 int sizeY, int rotate, RectF coords) {
        float[] box = documents.get(doc).boxes.get(pageIndex);
        float left = startX + (coords.left - box[0]) * sizeX / box[2];
        float right = startX + (coords.right - box[0]) * sizeX / box[2];
        float top = startY + (box[3] - (coords.top - box[1])) * sizeY / box[3];
        float bottom = startY + (box[3] - (coords.bottom - box[1])) * sizeY / box[3];
        return new RectF(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    // ---- reading the file ----

    /** Walks the page tree in order; a page without its own MediaBox takes its parent's. */
    private static void addPages(Parsed parsed, int node, float[] inherited) {
        String dict = parsed.objects.get(node);
        float[] media = numbers(dict, "MediaBox");
        if (media == null) media = inherited;
        Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(dict);
        if (dict.matches("(?s).*/Type\\s*/Pages\\b.*") && kids.find()) {
            Matcher m = REF.matcher(kids.group(1));
            while (m.find()) addPages(parsed, Integer.parseInt(m.group(1)), media);
            return;
        }
        Matcher rotate = Pattern.compile("/Rotate\\s+(-?\\d+)").matcher(dict);
        boolean turned = rotate.find() && Math.abs(Integer.parseInt(rotate.group(1))) % 180 == 90;
        float width = media[2] - media[0], height = media[3] - media[1];
        parsed.pages.add(node);
        parsed.boxes.add(new float[]{media[0], media[1], turned ? height : width, turned ? width : height});
    }

    private static void addBookmarks(Parsed parsed, List<PdfDocument.Bookmark> into, Integer item) {
        while (item != null) {
            String dict = parsed.objects.get(item);
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = literal(dict, "Title");
            Integer page = destination(parsed, dict);
            bookmark.pageIdx = page == null ? -1 : page;
            bookmark.mNativePtr = item;
            addBookmarks(parsed, bookmark.getChildren(), ref(dict, "First"));
            into.add(bookmark);
            item = ref(dict, "Next");
        }
    }

    /** The page index a /Dest (or a GoTo action's /D) array names, or null. */
    private static Integer destination(Parsed parsed, String dict) {
        Matcher m = Pattern.compile("/D(?:est)?\\s*\\[\\s*(\\d+)\\s+\\d+\\s+R").matcher(dict);
        if (!m.find()) return null;
        int index = parsed.pages.indexOf(Integer.parseInt(m.group(1)));
        return index < 0 ? null : index;
    }

    private static Integer ref(String dict, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict == null ? "" : dict);
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    private static Integer last(String text, String key) {
        Integer found = null;
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(text);
        while (m.find()) found = Integer.parseInt(m.group(1));
        return found;
    }

    private static float[] numbers(String dict, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*\\[([^\\]]*)\\]").matcher(dict);
        if (!m.find()) return null;
        String[] parts = m.group(1).trim().split("\\s+");
        float[] out = new float[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = Float.parseFloat(parts[i]);
        return out;
    }

    /** A literal string value, with its escapes read. */
    private static String literal(String dict, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*\\(((?:\\\\.|[^\\\\)])*)\\)", Pattern.DOTALL).matcher(dict);
        if (!m.find()) return null;
        return m.group(1).replaceAll("\\\\([()\\\\])", "$1");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

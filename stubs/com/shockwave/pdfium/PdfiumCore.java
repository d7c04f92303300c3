package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for pdfium-android's PdfiumCore, whose renderer is native code that can't load on this
 * JVM; on the test and start classpath only, ahead of the real class. It has only the members that
 * the PDF viewer calls: a document opens, its page count and page size are read from the file,
 * and pages draw blank.
 */
public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX =
            Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)\\s*\\]");

    /** What this stand-in knows of an open document. */
    private static final class Parsed {
        final int pageCount;
        final Size pageSize;

        Parsed(String text) {
            int count = 0;
            Matcher pages = PAGE.matcher(text);
            while (pages.find()) count++;
            pageCount = count;
            Matcher box = MEDIA_BOX.matcher(text);
            pageSize = box.find()
                    ? new Size((int) Double.parseDouble(box.group(1)), (int) Double.parseDouble(box.group(2)))
                    : new Size(612, 792);
        }
    }

    private static final java.util.Map<PdfDocument, Parsed> documents =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            PdfDocument document = newDocument(in.readAllBytes(), password);
            document.parcelFileDescriptor = fd;
            return document;
        }
    }

    /**
     * The password is ignored, where pdfium needs it to open an encrypted document.
     */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) throw new IOException("File is not a PDF document");
        PdfDocument document = new PdfDocument();
        documents.put(document, new Parsed(text));
        return document;
    }

    public int getPageCount(PdfDocument document) {
        return documents.get(document).pageCount;
    }

    public Size getPageSize(PdfDocument document, int index) {
        // Every page index gets the same size, from the file's first MediaBox or 612 by 792
        // without one, where pdfium reads each page's own size.
        return documents.get(document).pageSize;
    }

    public long openPage(PdfDocument document, int index) {
        document.mNativePagesPtr.put(index, (long) index);
        return index;
    }

    /** Pages draw blank: the bitmap is left white. */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(0xFFFFFFFF);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument document) {
        return new PdfDocument.Meta();
    }

    /**
     * Always empty, where pdfium reads the document's outline.
     */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument document) {
        return new ArrayList<>();
    }

    /**
     * Always empty, where pdfium reads the page's link annotations.
     */
    public List<PdfDocument.Link> getPageLinks(PdfDocument document, int pageIndex) {
        return new ArrayList<>();
    }

    public RectF mapRectToDevice(PdfDocument document, int pageIndex, int startX, int startY, int sizeX,
                                 int sizeY, int rotate, RectF coords) {
        Size size = getPageSize(document, pageIndex);
        float scaleX = (float) sizeX / size.getWidth();
        float scaleY = (float) sizeY / size.getHeight();
        // The rotate argument is ignored here, unlike pdfium, which applies the page rotation.
        return new RectF(startX + coords.left * scaleX, startY + (size.getHeight() - coords.top) * scaleY,
                startX + coords.right * scaleX, startY + (size.getHeight() - coords.bottom) * scaleY);
    }

    public void closeDocument(PdfDocument document) {
        documents.remove(document);
        try {
            if (document.parcelFileDescriptor != null) document.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }
}

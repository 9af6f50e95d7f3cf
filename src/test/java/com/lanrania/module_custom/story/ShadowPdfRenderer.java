/*
 * Stands in for the platform PDF renderer under Robolectric. The constructor reads the whole file
 * descriptor and checks the PDF header. It then records one width and height pair for each page
 * object that a regex finds. openPage builds a real Page through its hidden constructor, which the
 * nested ShadowPage intercepts to look up that page's size by index in the renderer's list. A
 * renderer must therefore be constructed before any page is opened. Rendering draws nothing and
 * both close methods do nothing.
 */
package com.lanrania.module_custom.story;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's PDF renderer, which the host lacks (Robolectric has no ShadowPdfRenderer and the platform's
 * PdfProcessor is native): reads the document's pages and their MediaBox sizes; a page renders as a blank sheet.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * Matches a /Type /Page entry but not /Pages (the negative lookahead), then lazily the nearest
     * /MediaBox after it. Groups 1 and 2 capture the box's third and fourth numbers, which the
     * constructor uses as width and height. DOTALL lets one match span several lines.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b(?!s).*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)", Pattern.DOTALL);
    @RealObject private PdfRenderer real;
    private final List<int[]> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // ISO-8859-1 maps each byte to exactly one char, so binary streams decode without
            // error and the regex sees the structural bytes unchanged.
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        if (!text.startsWith("%PDF")) throw new IOException("not a PDF document");
        // Each match adds one page in document order, and fractional sizes are truncated: 595.28 x
        // 841.89 becomes 595 x 841. A file with the header but no match opens with zero pages.
        Matcher page = PAGE.matcher(text);
        while (page.find()) pages.add(new int[] {(int) Float.parseFloat(page.group(1)), (int) Float.parseFloat(page.group(2))});
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The reflective constructor call runs ShadowPage's __constructor__, so an index outside
        // the parsed pages throws from pages.get there.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pages.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}

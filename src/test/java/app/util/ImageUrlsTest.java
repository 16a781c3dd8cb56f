/*
 * Unit tests for ImageUrls.builder, covering the step-to-page position mapping, image URL building
 * with size parameters, and date formatting.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class ImageUrlsTest {
    private final ImageUrls.ImageUrlBuilder builder = ImageUrls.builder;

    @Test
    public void checkoutPageOfAStepSkipsTheMissingLoginPage() {
        // For example, step 2 maps to 2 with 4 pages but to 1 with 3 pages, and step -1 maps to 0.
        assertEquals(2, builder.getPosition(null, 4, 2));
        assertEquals(1, builder.getPosition(null, 3, 2));
        assertEquals(0, builder.getPosition(null, 3, -1));
    }

    @Test
    public void imageUrlsAndDates() {
        assertEquals("", builder.buildUrl(300, 300, ""));
        Object image = Collections.singletonMap("document", Collections.singletonMap("path", "uploads/a.png"));
        // The path is read from the nested document map and appended to BASE_URL, followed by
        // width and height as query parameters.
        assertEquals(ImageUrls.BASE_URL + "uploads/a.png?width=500&height=500", builder.buildUrl(image, null, 500, 500));
        // An ISO timestamp is reformatted to day, short month name and year.
        assertEquals("05 Mar 2021", builder.formatDate(builder, "2021-03-05T10:20:30.000Z", null, null, false, 6));
        // A date string that the parser does not accept comes back unchanged.
        assertEquals("2021/03/05", builder.formatDate(builder, "2021/03/05", null, "dd MMM", false, 2));
    }
}

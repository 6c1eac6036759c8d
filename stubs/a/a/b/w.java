/* Stand-in for the helper that names the MIME type of a URL from its file extension. */
package a.a.b;

import android.webkit.MimeTypeMap;

public class w {
    public static String h(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    }
}

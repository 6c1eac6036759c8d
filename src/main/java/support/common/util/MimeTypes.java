/*
 * Only converts a length in dp to whole pixels for the context's screen density, rounding to the
 * nearest, so 1.5 dp at density 2 gives 3.
 */
package support.common.util;

import android.content.Context;
import android.util.TypedValue;

public class MimeTypes {
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}

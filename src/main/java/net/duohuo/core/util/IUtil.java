/*
 * Converts a density-independent length to whole pixels using the display's scale factor.
 */
package net.duohuo.core.util;

import android.content.Context;

public class IUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

package a.e.e;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for AndroidX's activity options, which are not served here: hands on to
 * android.app.ActivityOptions.
 */
public class b_2 {
    public ActivityOptions options;

    public b_2(ActivityOptions options) {
        this.options = options;
    }

    public static b_2 a(Context context, int enterResId, int exitResId) {
        return new b_2(ActivityOptions.makeCustomAnimation(context, enterResId, exitResId));
    }

    public Bundle a() {
        return options.toBundle();
    }
}

package a.e.f;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for AndroidX's context helper, which is not served here: starts the activity with the
 * options through the platform.
 */
public class a_2 {
    public static void a(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}

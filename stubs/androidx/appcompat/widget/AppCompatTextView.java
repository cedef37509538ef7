// Stand-in for androidx.appcompat.widget.AppCompatTextView, an AAR that Maven Central does not
// serve: a plain TextView with the constructor that the layout inflater calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Adds none of the library class's compat styling.
 */
public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for androidx.viewbinding.ViewBinding, an AAR that Maven Central does not serve: the
// one member that the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

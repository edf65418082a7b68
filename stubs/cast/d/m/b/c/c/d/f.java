// Stand-in for the Play services Cast framework OptionsProvider (shrunk d.m.b.c.c.d.f).
package d.m.b.c.c.d;

import android.content.Context;
import com.google.android.gms.cast.framework.CastOptions;
import java.util.List;

public interface f {
    /** getCastOptions */
    CastOptions b(Context context);

    /** getAdditionalSessionProviders */
    List<l> a(Context context);
}

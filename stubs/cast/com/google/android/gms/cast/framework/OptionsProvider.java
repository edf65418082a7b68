// Stand-in for the Play services Cast framework OptionsProvider.
package com.google.android.gms.cast.framework;

import android.content.Context;
import com.google.android.gms.cast.framework.CastOptions;
import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}

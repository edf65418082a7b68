// Stand-in for the Play services Cast framework SessionProvider.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}

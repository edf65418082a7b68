// Stand-in for the Play services Cast LaunchOptions.
package com.google.android.gms.cast;

public class LaunchOptions {
}

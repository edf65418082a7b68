// Stand-in for the Play services Cast framework NotificationOptions; a() gives its builder, whose
// a() builds (the shrunk names the code calls).
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {
    private final List<String> actions;
    private final int[] compatActionIndices;
    private final String targetActivityClassName;

    NotificationOptions(Builder builder) {
        this.actions = new ArrayList<>(builder.b);
        this.compatActionIndices = builder.c.clone();
        this.targetActivityClassName = builder.a;
    }

    public static Builder a() {
        return new Builder();
    }

    public List<String> getActions() {
        return actions;
    }

    public int[] getCompatActionIndices() {
        return compatActionIndices.clone();
    }

    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }

    public static final class Builder {
        public String a;
        public List<String> b = new ArrayList<>();
        public int[] c = new int[0];

        public NotificationOptions a() {
            return new NotificationOptions(this);
        }
    }
}

// Stand-in for the Play services Cast framework NotificationOptions and its Builder.
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {
    private final List<String> actions;
    private final int[] compatActionIndices;
    private final String targetActivityClassName;

    NotificationOptions(Builder builder) {
        this.actions = new ArrayList<>(builder.actions);
        this.compatActionIndices = builder.compatActionIndices.clone();
        this.targetActivityClassName = builder.targetActivityClassName;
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

    /**
     * The fields are set directly and never checked here; the setActions method of the Play
     * services builder rejects compat indices that are out of range.
     */
    public static final class Builder {
        public String targetActivityClassName;
        public List<String> actions = new ArrayList<>();
        public int[] compatActionIndices = new int[0];

        public NotificationOptions build() {
            return new NotificationOptions(this);
        }
    }
}

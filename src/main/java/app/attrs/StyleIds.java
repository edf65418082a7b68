package app.attrs;

/**
 * Attribute id arrays used for styleable lookups.
 */
public final class StyleIds {
    /**
     * Two ids, so a styled lookup with this array yields two indexed entries.
     */
    public static final int[] colorAttrs = {2130969541, 2130969542};

    public static final int[] sliderAttrs = {2130969098};

    public static final int[] layoutAttrs = {2130968976};

    public static final int[] iconAttrs = {2130969639};
}

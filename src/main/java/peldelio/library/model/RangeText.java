package peldelio.library.model;

/**
 * Mutable holder; nothing checks the indices against each other or text.
 */
public final class RangeText {

    public String text;

    public int startIndex;

    public int endIndex;

    /** Drawable resource shown on the slice, or 0 for none. */
    public int icon;

    public int color;
}

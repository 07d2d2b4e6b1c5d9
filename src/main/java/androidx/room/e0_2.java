package androidx.room;

public abstract class e0_2 implements contexts.ContextElement {
    /**
     * Key for this element type, created once when the class loads.
     */
    public static final keys.ElementKey t = new keys.ElementKey(10);
}

package androidx.room;

/**
 * Abstract base with no members of its own. Subclasses supply the sqlitedb callbacks.
 */
public abstract class b0_2 implements sqlitedb.Callback {}

package text;

/** Stand-in for a renamed Kotlin standard-library type: MatchResult.groupValues, an alias of text.GroupValues. */
public interface MatchGroups extends GroupValues {
}

package text;

import java.util.List;

/**
 * Stand-in for a renamed Kotlin standard-library type: MatchResult.groupValues, the text of each
 * group by index ("" for a group that did not take part).
 */
public interface GroupValues extends List<String> {
}

package com.google.android.gms.internal.ads;

import text.GroupValues;

import java.util.AbstractList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Stand-in for a renamed multi-kind class. Built from (Matcher, input) it is Kotlin's
 * MatcherMatchResult: h() gives the groupValues list. The leftover library code also builds it
 * with a kind number: (25) as an ads cache holder, (26, manager, request) as a task continuation.
 */
public class cl0 {
    public final int kind;
    public final Object first;
    public final Object second;
    private final MatchResult match;

    public cl0(Matcher matcher, CharSequence input) {
        this.kind = -1;
        this.first = matcher;
        this.second = input;
        this.match = matcher.toMatchResult();
    }

    public cl0(int kind) {
        this(kind, null, null);
    }

    public cl0(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.match = null;
    }

    /** Kind 26, the integrity prepare continuation: the token provider for the finished warm-up. */
    public Object then(tasks.PendingTask warmUp) {
        return ((integrity.StandardTokenManager) first).createProvider((app.device2.WarmUpRequest) second, warmUp);
    }

    /** groupValues: index 0 is the whole match; a group that did not take part gives "". */
    public final GroupValues h() {
        return new Groups(match);
    }

    private static final class Groups extends AbstractList<String> implements GroupValues {
        private final MatchResult match;

        Groups(MatchResult match) {
            this.match = match;
        }

        @Override
        public String get(int index) {
            String group = match.group(index);
            return group == null ? "" : group;
        }

        @Override
        public int size() {
            return match.groupCount() + 1;
        }
    }
}

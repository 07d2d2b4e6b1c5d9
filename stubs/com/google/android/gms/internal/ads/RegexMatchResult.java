package com.google.android.gms.internal.ads;

import text.GroupValues;

import java.util.regex.Matcher;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.text.MatcherMatchResult, an alias of cl0's match kind. */
public final class RegexMatchResult extends cl0 {
    public RegexMatchResult(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }

    public GroupValues groupValues() {
        return h();
    }
}

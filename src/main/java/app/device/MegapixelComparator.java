package app.device;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders by the given comparator first and breaks ties by "megapixels",
 * highest first. A missing or non-numeric value counts as 0.
 */
public final class MegapixelComparator implements Comparator<Map<String, Object>> {

  public final SortKeyComparator delegate;

  public MegapixelComparator(final SortKeyComparator delegate) {
    this.delegate = delegate;
  }

  @Override
  public int compare(final Map<String, Object> a, final Map<String, Object> b) {
    final int cmp = delegate.compare(a, b);
    if (cmp != 0) {
      return cmp;
    }
    // b's value is passed first, so larger megapixels sort earlier: 48 against 12 puts the 48
    // entry ahead. Missing values and non-Number values, including numeric strings, count as 0.0.
    final Object rawB = b.get("megapixels");
    final Number mb = (rawB instanceof Number) ? (Number) rawB : null;
    final Double mbDouble = (mb != null) ? mb.doubleValue() : Double.valueOf(0.0);
    final Object rawA = a.get("megapixels");
    final Number ma = (rawA instanceof Number) ? (Number) rawA : null;
    final Double maDouble = (ma != null) ? ma.doubleValue() : Double.valueOf(0.0);
    // Descending sort on megapixels (b vs a)
    return ComparisonsKt.compareValues(mbDouble, maDouble);
  }
}

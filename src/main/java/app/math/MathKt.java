/*
 * Exposes integer range helpers as static methods on a class that cannot be instantiated, each
 * forwarding its arguments unchanged to the same-named method of its parent RangeHelpers.
 */
package app.math;

import kotlin.random.Random;

public final class MathKt extends RangeHelpers {

  private MathKt() {
  }

  public static int minOf(int first, int second) {
    // The RangeHelpers qualifier is required: these statics hide the parent's ones with identical
    // signatures, so an unqualified call would resolve to this very method and recurse until
    // StackOverflowError.
    return RangeHelpers.minOf(first, second);
  }

  public static long minOfLong(long first, long second) {
    return RangeHelpers.minOfLong(first, second);
  }

  public static int maxOf(int first, int second) {
    return RangeHelpers.maxOf(first, second);
  }

  public static long maxOfLong(long first, long second) {
    return RangeHelpers.maxOfLong(first, second);
  }

  public static int coerceIn(int value, int minimum, int maximum) {
    return RangeHelpers.coerceIn(value, minimum, maximum);
  }

  public static long coerceInLong(long value, long minimum, long maximum) {
    return RangeHelpers.coerceInLong(value, minimum, maximum);
  }

  public static SteppedRange intRangeOf(int start, int end) {
    return RangeHelpers.intRangeOf(start, end);
  }

  public static int randomIntFrom(IntSpan range, Random random) {
    return RangeHelpers.randomIntFrom(range, random);
  }

  public static SteppedRange stepRange(SteppedRange range, int step) {
    return RangeHelpers.stepRange(range, step);
  }

  public static IntSpan untilRange(int start, int end) {
    return RangeHelpers.untilRange(start, end);
  }
}

/*
 * Options implementation with no fields, shared through the EMPTY instance. Its hash code comes
 * from a fixed array of constants, so every instance hashes alike, and equality rejects anything
 * that is not a NoneOptions.
 */
package options;

import api.Options;
import common.Equality;

import java.util.Arrays;

public final class NoneOptions implements Options {
  public static final NoneOptions EMPTY = new NoneOptions();

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoneOptions)) return false;
    return Equality.equal(null, null)
        && Equality.equal(null, null)
        && Equality.equal(null, null)
        && Equality.equal(null, null)
        && Equality.equal(null, null);
  }

  @Override
  public int hashCode() {
    // Every element is a constant, so Arrays.hashCode gives the same value for every instance.
    Object[] result = new Object[] {
        Boolean.FALSE,
        Boolean.FALSE,
        null,
        Boolean.FALSE,
        Boolean.FALSE,
        null,
        null,
        null,
        null
    };
    return Arrays.hashCode(result);
  }
}

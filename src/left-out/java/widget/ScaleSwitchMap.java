/*
 * Fills the lookup table once, when the class loads, giving NO_SCALE, FIT, FILL and STRETCH the
 * numbers 1 to 4 by ordinal.
 */
package widget;

import com.yandex.div.internal.widget.AspectImageView;

/**
 * Maps each image scale to its switch index.
 */
public abstract class ScaleSwitchMap {
  public static final int[] $SwitchMap$com$yandex$div$internal$widget$AspectImageView$Scale;

  static {
    // The array is sized by the enum's constants at run time, and any slot left unset stays 0.
    int[] map = new int[AspectImageView.Scale.values().length];
    // Each entry has its own try, so a constant that is missing at run time throws
    // NoSuchFieldError, the catch swallows it, and that slot keeps 0 instead of breaking class
    // loading.
    try {
      map[AspectImageView.Scale.NO_SCALE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[AspectImageView.Scale.FIT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[AspectImageView.Scale.FILL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[AspectImageView.Scale.STRETCH.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$yandex$div$internal$widget$AspectImageView$Scale = map;
  }
}

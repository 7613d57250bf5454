/*
 * Acts as a Validator, an InstanceFactory and a Function at once, with its behaviour picked by the
 * int variant given at construction. As a Validator it range-checks Long values, and as a factory
 * it hands its container to FirebasePerfRegistrar. As a Function it turns a Caption into a Bundle
 * (variant 13), rebuilds a Caption from such a Bundle (variant 12), or, for any other variant,
 * reads a TimedValue's time. The two caption branches mirror each other: every key the writer puts
 * is one the reader looks up, and custom spans travel as a list of per-span bundles tagged 1, 2 or
 * 3. The reader also accepts one key the writer never sets, a parcelable bitmap.
 */
package belleria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import captions.Caption;
import captions.EmphasisMarkSpan;
import captions.RubyAnnotationSpan;
import captions.SpanBundler;
import captions.UprightTextSpan;
import checks.Checks;
import com.google.common.base.Function;
import com.google.firebase.perf.FirebasePerfRegistrar;
import container.DependencyContainer;
import factory.InstanceFactory;
import timing.TimedValue;
import validation.Validator;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class CueBundleMapper implements Validator, InstanceFactory, Function {
    /**
     * Selects the branch taken in isValid and apply; it cannot change after construction, and
     * create ignores it.
     */
    public final int variant;

    public CueBundleMapper(int variant) {
        this.variant = variant;
    }

    /**
     * Casts obj to Long, so another type throws ClassCastException and null throws
     * NullPointerException on unboxing. For variant 1, inputs 0 and 101 fail and 100 passes; for
     * variant 2, 0 passes and -1 fails.
     */
    @Override
    public boolean isValid(Object obj) {
        switch (this.variant) {
            case 1:
            case 6:
            case 7:
                // these variants only accept values in (0, 100]
                long value = (Long) obj;
                return value > 0 && value <= 100L;
            default:
                return ((Long) obj).longValue() >= 0;
        }
    }

    /**
     * Ignores variant and passes the container straight to FirebasePerfRegistrar.a, returning its
     * result.
     */
    @Override
    public Object create(DependencyContainer dependencies) {
        return FirebasePerfRegistrar.a(dependencies);
    }

    /**
     * Variants 12 and 13 convert between Bundle and Caption; every other variant, including 1, 6
     * and 7 used by isValid, takes the TimedValue branch.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.variant) {
            default: {
                long timeUs = ((TimedValue) obj).timeUs;
                // A timeUs of -9223372036854775807 (Long.MIN_VALUE + 1) comes back as 0; any other
                // time, negative ones included, is returned unchanged as a boxed Long.
                return timeUs == -9223372036854775807L ? 0L : timeUs;
            }
            case 13: {
                Caption caption = (Caption) obj;
                // Throws NullPointerException for a null caption before any bundle is built.
                caption.getClass();
                Bundle bundle = new Bundle();
                CharSequence charSequence = caption.text;
                // A null text writes neither the text key nor the span list.
                if (charSequence != null) {
                    bundle.putCharSequence(Caption.FIELD_TEXT, charSequence);
                    // Plain CharSequences are stored as they are; only Spanned text has its custom
                    // spans extracted.
                    boolean isSpanned = charSequence instanceof Spanned;
                    if (isSpanned) {
                        Spanned spanned = (Spanned) charSequence;
                        ArrayList arrayList = new ArrayList();
                        // The tag numbers 1, 2 and 3 passed to bundleSpan here must match the ones
                        // the variant 12 branch switches on, or spans are silently dropped on the
                        // way back.
                        for (RubyAnnotationSpan rubySpan : spanned.getSpans(0, spanned.length(), RubyAnnotationSpan.class)) {
                            rubySpan.getClass();
                            Bundle rubyParams = new Bundle();
                            rubyParams.putString(RubyAnnotationSpan.FIELD_TEXT, rubySpan.text);
                            rubyParams.putInt(RubyAnnotationSpan.FIELD_POSITION, rubySpan.position);
                            arrayList.add(SpanBundler.bundleSpan(spanned, rubySpan, 1, rubyParams));
                        }
                        // Emphasis spans are tagged 2 and carry their shape, fill and position in
                        // the params bundle.
                        for (EmphasisMarkSpan emphasisSpan : spanned.getSpans(0, spanned.length(), EmphasisMarkSpan.class)) {
                            emphasisSpan.getClass();
                            Bundle emphasisParams = new Bundle();
                            emphasisParams.putInt(EmphasisMarkSpan.FIELD_MARK_SHAPE, emphasisSpan.markShape);
                            emphasisParams.putInt(EmphasisMarkSpan.FIELD_MARK_FILL, emphasisSpan.markFill);
                            emphasisParams.putInt(EmphasisMarkSpan.FIELD_POSITION, emphasisSpan.position);
                            arrayList.add(SpanBundler.bundleSpan(spanned, emphasisSpan, 2, emphasisParams));
                        }
                        // Upright spans are tagged 3 and have no fields to store, so null params
                        // are passed.
                        for (UprightTextSpan uprightSpan : spanned.getSpans(0, spanned.length(), UprightTextSpan.class)) {
                            arrayList.add(SpanBundler.bundleSpan(spanned, uprightSpan, 3, null));
                        }
                        // The list key is written only when at least one custom span was found;
                        // without it the reader keeps the text's original type.
                        if (!arrayList.isEmpty()) {
                            bundle.putParcelableArrayList(Caption.FIELD_CUSTOM_SPANS, arrayList);
                        }
                    }
                }
                // Every layout field is written unconditionally, even a null alignment, so a
                // bundle from this branch has every key the reader tests with containsKey.
                bundle.putSerializable(Caption.FIELD_TEXT_ALIGNMENT, caption.textAlignment);
                bundle.putSerializable(Caption.FIELD_MULTI_ROW_ALIGNMENT, caption.multiRowAlignment);
                bundle.putFloat(Caption.FIELD_LINE, caption.line);
                bundle.putInt(Caption.FIELD_LINE_TYPE, caption.lineType);
                bundle.putInt(Caption.FIELD_LINE_ANCHOR, caption.lineAnchor);
                bundle.putFloat(Caption.FIELD_POSITION, caption.position);
                bundle.putInt(Caption.FIELD_POSITION_ANCHOR, caption.positionAnchor);
                bundle.putInt(Caption.FIELD_TEXT_SIZE_TYPE, caption.textSizeType);
                bundle.putFloat(Caption.FIELD_TEXT_SIZE, caption.textSize);
                bundle.putFloat(Caption.FIELD_SIZE, caption.size);
                bundle.putFloat(Caption.FIELD_BITMAP_HEIGHT, caption.bitmapHeight);
                bundle.putBoolean(Caption.FIELD_WINDOW_COLOR_SET, caption.windowColorSet);
                bundle.putInt(Caption.FIELD_WINDOW_COLOR, caption.windowColor);
                bundle.putInt(Caption.FIELD_VERTICAL_TYPE, caption.verticalType);
                bundle.putFloat(Caption.FIELD_SHEAR_DEGREES, caption.shearDegrees);
                // A bitmap is stored as PNG bytes, and the boolean from compress is passed to
                // Checks.checkState before the bytes are put in the bundle.
                Bitmap bitmap = caption.bitmap;
                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Checks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    bundle.putByteArray(Caption.FIELD_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
                }
                return bundle;
            }
            case 12: {
                Bundle bundle = (Bundle) obj;
                // Missing keys below fall back to defaults instead of failing, so bundles that
                // lack some fields still produce a Caption.
                CharSequence text = bundle.getCharSequence(Caption.FIELD_TEXT);
                if (text != null) {
                    ArrayList parcelableArrayList = bundle.getParcelableArrayList(Caption.FIELD_CUSTOM_SPANS);
                    // Without a span list the text keeps whatever type the bundle returned; with
                    // one it is copied into a SpannableString and the spans are reattached to the
                    // copy.
                    if (parcelableArrayList != null) {
                        SpannableString spannableText = SpannableString.valueOf(text);
                        Iterator it = parcelableArrayList.iterator();
                        while (it.hasNext()) {
                            Bundle spanBundle = (Bundle) it.next();
                            int start = spanBundle.getInt(SpanBundler.FIELD_START_INDEX);
                            int end = spanBundle.getInt(SpanBundler.FIELD_END_INDEX);
                            int flags = spanBundle.getInt(SpanBundler.FIELD_FLAGS);
                            // A missing type reads as -1, and like any tag other than 1, 2 or 3 it
                            // is skipped without error.
                            int spanType = spanBundle.getInt(SpanBundler.FIELD_TYPE, -1);
                            Bundle params = spanBundle.getBundle(SpanBundler.FIELD_PARAMS);
                            if (spanType != 1) {
                                if (spanType != 2) {
                                    if (spanType == 3) {
                                        spannableText.setSpan(new UprightTextSpan(), start, end, flags);
                                    }
                                } else {
                                    // Params are required for tags 1 and 2; a missing params
                                    // bundle throws NullPointerException here.
                                    params.getClass();
                                    spannableText.setSpan(new EmphasisMarkSpan(params.getInt(EmphasisMarkSpan.FIELD_MARK_SHAPE), params.getInt(EmphasisMarkSpan.FIELD_MARK_FILL), params.getInt(EmphasisMarkSpan.FIELD_POSITION)), start, end, flags);
                                }
                            } else {
                                // Ruby text must be present, or Objects.requireNonNull throws; a
                                // missing position reads as Bundle's default of 0.
                                params.getClass();
                                spannableText.setSpan(new RubyAnnotationSpan((String) Objects.requireNonNull(params.getString(RubyAnnotationSpan.FIELD_TEXT)), params.getInt(RubyAnnotationSpan.FIELD_POSITION)), start, end, flags);
                            }
                        }
                        text = spannableText;
                    }
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Caption.FIELD_TEXT_ALIGNMENT);
                if (textAlignment == null) {
                    textAlignment = null;
                }
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Caption.FIELD_MULTI_ROW_ALIGNMENT);
                if (multiRowAlignment == null) {
                    multiRowAlignment = null;
                }
                // A parcelable Bitmap takes priority, and the PNG bytes are decoded only when it
                // is absent; with neither key, or bytes BitmapFactory cannot decode, the caption
                // has no bitmap.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Caption.FIELD_BITMAP_PARCELABLE);
                if (bitmap == null) {
                    byte[] byteArray = bundle.getByteArray(Caption.FIELD_BITMAP_BYTES);
                    bitmap = byteArray != null ? BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length) : null;
                }
                // line and its type are only read when both are present
                boolean hasLine = bundle.containsKey(Caption.FIELD_LINE) && bundle.containsKey(Caption.FIELD_LINE_TYPE);
                // Absent floats default to -3.4028235E38f (negative Float.MAX_VALUE) and absent
                // ints to Integer.MIN_VALUE. For example, FIELD_LINE = 0.5 with no FIELD_LINE_TYPE
                // yields line -3.4028235E38f and lineType Integer.MIN_VALUE, discarding the 0.5.
                float line = hasLine ? bundle.getFloat(Caption.FIELD_LINE) : -3.4028235E38f;
                int lineType = hasLine ? bundle.getInt(Caption.FIELD_LINE_TYPE) : Integer.MIN_VALUE;
                int lineAnchor = bundle.containsKey(Caption.FIELD_LINE_ANCHOR) ? bundle.getInt(Caption.FIELD_LINE_ANCHOR) : Integer.MIN_VALUE;
                float position = bundle.containsKey(Caption.FIELD_POSITION) ? bundle.getFloat(Caption.FIELD_POSITION) : -3.4028235E38f;
                int positionAnchor = bundle.containsKey(Caption.FIELD_POSITION_ANCHOR) ? bundle.getInt(Caption.FIELD_POSITION_ANCHOR) : Integer.MIN_VALUE;
                // text size and its type are only read when both are present
                boolean hasTextSize = bundle.containsKey(Caption.FIELD_TEXT_SIZE) && bundle.containsKey(Caption.FIELD_TEXT_SIZE_TYPE);
                float textSize = hasTextSize ? bundle.getFloat(Caption.FIELD_TEXT_SIZE) : -3.4028235E38f;
                int textSizeType = hasTextSize ? bundle.getInt(Caption.FIELD_TEXT_SIZE_TYPE) : Integer.MIN_VALUE;
                float size = bundle.containsKey(Caption.FIELD_SIZE) ? bundle.getFloat(Caption.FIELD_SIZE) : -3.4028235E38f;
                float bitmapHeight = bundle.containsKey(Caption.FIELD_BITMAP_HEIGHT) ? bundle.getFloat(Caption.FIELD_BITMAP_HEIGHT) : -3.4028235E38f;
                // Shear is the one float whose absent value is 0.0f rather than the negative
                // sentinel.
                float shearDegrees = bundle.containsKey(Caption.FIELD_SHEAR_DEGREES) ? bundle.getFloat(Caption.FIELD_SHEAR_DEGREES) : 0.0f;
                int verticalType = bundle.containsKey(Caption.FIELD_VERTICAL_TYPE) ? bundle.getInt(Caption.FIELD_VERTICAL_TYPE) : Integer.MIN_VALUE;
                boolean hasWindowColor = bundle.containsKey(Caption.FIELD_WINDOW_COLOR);
                // Example: FIELD_WINDOW_COLOR_SET true but no FIELD_WINDOW_COLOR gives windowColor
                // -16777216 and windowColorSet false.
                int windowColor = hasWindowColor ? bundle.getInt(Caption.FIELD_WINDOW_COLOR) : -16777216;
                // the window colour only counts as set when a colour was stored as well
                boolean windowColorSet = bundle.getBoolean(Caption.FIELD_WINDOW_COLOR_SET, false) && hasWindowColor;
                return new Caption(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees);
            }
        }
    }
}

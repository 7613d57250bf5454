/*
 * DataStore Serializer that stores one of four settings types as UTF-8 JSON. The kind tag fixed at
 * construction drives getDefaultValue and serializer(), and both readFrom and writeTo go through
 * serializer(), so one instance handles exactly one payload type. Four shared instances, each
 * paired with its default value, cover tags 0 to 3.
 */
package app.datastore;

import androidx.datastore.core.Serializer;

import dc.AyahTextVisibilitySettings;
import dc.LastReadAyahPosition;
import dc.AyahPlayerSettings;
import dc.AyahTextSizeSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public final class StreamSerializer implements Serializer<Object> {
    /**
     * Selects the payload type: 0 AyahPlayerSettings, 1 AyahTextSizeSettings,
     * 2 AyahTextVisibilitySettings, and any other value LastReadAyahPosition. All three switches
     * must keep this mapping.
     */
    public final int kind;

    public StreamSerializer(int typeTag) {
        this.kind = typeTag;
    }

    /**
     * Tag 3 has no case of its own and reaches LastReadAyahPosition through the default branch of
     * each switch.
     */
    public static final StreamSerializer PLAYER_SETTINGS_SERIALIZER = new StreamSerializer(0);
    public static final AyahPlayerSettings PLAYER_SETTINGS_DEFAULT = new AyahPlayerSettings(false, false);
    public static final StreamSerializer TEXT_SIZE_SERIALIZER = new StreamSerializer(1);
    public static final AyahTextSizeSettings TEXT_SIZE_DEFAULT = new AyahTextSizeSettings();
    public static final StreamSerializer TEXT_VISIBILITY_SERIALIZER = new StreamSerializer(2);
    public static final AyahTextVisibilitySettings TEXT_VISIBILITY_DEFAULT = new AyahTextVisibilitySettings(true, true, true);
    public static final StreamSerializer LAST_READ_POSITION_SERIALIZER = new StreamSerializer(3);
    public static final LastReadAyahPosition LAST_READ_POSITION_DEFAULT = new LastReadAyahPosition(1, 0);

    @Override
    public final Object getDefaultValue() {
        switch (this.kind) {
            case 0:
                return PLAYER_SETTINGS_DEFAULT;
            case 1:
                return TEXT_SIZE_DEFAULT;
            case 2:
                return TEXT_VISIBILITY_DEFAULT;
            default:
                return LAST_READ_POSITION_DEFAULT;
        }
    }

    @Override
    public final Object readFrom(InputStream inputStream, Continuation continuation) {
        try {
            // Reads the whole stream into memory and decodes it as UTF-8 text; empty or malformed
            // JSON makes decodeFromString throw rather than yield the default.
            return Json.Default.decodeFromString(serializer(), new String(inputStream.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An IOException escapes unchecked through rethrow, unwrapped, so the caller sees the
            // original exception.
            throw rethrow(e);
        }
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) {
        // obj must be the type that matches kind, or the encoder throws ClassCastException.
        try {
            // Encodes to a JSON string and then to UTF-8 bytes, mirroring the decoding in
            // readFrom; the stream is neither flushed nor closed here.
            outputStream.write(Json.Default.encodeToString(serializer(), obj).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw rethrow(e);
        }
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private KSerializer<Object> serializer() {
        switch (this.kind) {
            case 0:
                return (KSerializer) AyahPlayerSettings.Companion.serializer();
            case 1:
                return (KSerializer) AyahTextSizeSettings.Companion.serializer();
            case 2:
                return (KSerializer) AyahTextVisibilitySettings.Companion.serializer();
            default:
                return (KSerializer) LastReadAyahPosition.Companion.serializer();
        }
    }

    // Lets the stream's checked exceptions pass without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

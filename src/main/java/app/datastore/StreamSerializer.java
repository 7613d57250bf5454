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
     * Shared default instances, one per kind; getDefaultValue returns these objects themselves,
     * not copies.
     */
    public static final StreamSerializer CONFIG_SERIALIZER = new StreamSerializer(0);
    public static final AyahPlayerSettings CONFIG_DEFAULT = new AyahPlayerSettings(false, false);
    public static final StreamSerializer LIST_SERIALIZER = new StreamSerializer(1);
    public static final AyahTextSizeSettings LIST_DEFAULT = new AyahTextSizeSettings();
    public static final StreamSerializer DATA_SERIALIZER = new StreamSerializer(2);
    public static final AyahTextVisibilitySettings DATA_DEFAULT = new AyahTextVisibilitySettings(true, true, true);
    public static final StreamSerializer RECORD_SERIALIZER = new StreamSerializer(3);
    public static final LastReadAyahPosition RECORD_DEFAULT = new LastReadAyahPosition(1, 0);

    @Override
    public final Object getDefaultValue() {
        switch (this.kind) {
            case 0:
                return CONFIG_DEFAULT;
            case 1:
                return LIST_DEFAULT;
            case 2:
                return DATA_DEFAULT;
            default:
                return RECORD_DEFAULT;
        }
    }

    @Override
    public final Object readFrom(InputStream inputStream, Continuation continuation) {
        // Reads the whole stream into memory, then decodes it with the serializer that matches kind.
        try {
            return Json.Default.decodeFromString(serializer(), new String(inputStream.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) {
        // obj must be the type that matches kind, or the encoder throws ClassCastException.
        try {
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

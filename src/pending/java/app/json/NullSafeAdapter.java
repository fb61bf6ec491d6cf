/*
 * Wraps a JsonCodec so that a JSON null is read as a Java null and a null value is written as a
 * JSON null. Every other token or value goes to the delegate.
 */
package app.json;

import javax.annotation.Nullable;

import app.jsoncore.JsonCodec;
import app.jsoncore.JsonSink;
import app.jsoncore.JsonSource;

public final class NullSafeAdapter<T> extends JsonCodec<T> {

    /**
     * Receives only non-null tokens when reading and only non-null values when writing.
     */
    private final JsonCodec<T> delegate;

    public NullSafeAdapter(JsonCodec<T> delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public T read(JsonSource reader) {
        if (reader.peek() == JsonSource.Token.NULL) {
            return reader.nextNull();
        }
        return delegate.read(reader);
    }

    @Override
    public void write(JsonSink writer, @Nullable T value) {
        if (value == null) {
            writer.writeNull();
        } else {
            delegate.write(writer, value);
        }
    }

    @Override
    public String toString() {
        return delegate + ".nullSafe()";
    }
}

/*
 * Jackson deserializer that produces AtomicBoolean; it declares LogicalType.Boolean, and k
 * supplies a fresh AtomicBoolean(false).
 */
package deser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.type.LogicalType;

import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanDeserializer extends StdScalarDeserializer<AtomicBoolean> {
    public AtomicBooleanDeserializer() {
        super(AtomicBoolean.class);
    }

    @Override
    public LogicalType logicalType() {
        return LogicalType.Boolean;
    }

    @Override
    public AtomicBoolean deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        // true and false tokens become an AtomicBoolean directly; any other token goes to _parseBoolean.
        final JsonToken t = p.currentToken();
        if (t == JsonToken.VALUE_TRUE) {
            return new AtomicBoolean(true);
        } else if (t == JsonToken.VALUE_FALSE) {
            return new AtomicBoolean(false);
        }
        final Boolean value = _parseBoolean(p, ctxt, AtomicBoolean.class);
        // A null from _parseBoolean stays null instead of becoming AtomicBoolean(false).
        return value == null ? null : new AtomicBoolean(value.booleanValue());
    }

    @Override
    public Object getEmptyValue(final DeserializationContext ctxt) {
        // A new instance is returned on each call, so results never share mutable state.
        return new AtomicBoolean(false);
    }
}

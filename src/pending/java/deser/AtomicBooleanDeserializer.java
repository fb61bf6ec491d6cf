/*
 * Jackson deserializer that produces AtomicBoolean; it declares LogicalType.Boolean, and k
 * supplies a fresh AtomicBoolean(false).
 */
package deser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.type.LogicalType;

import jackson.ext.f0_2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanDeserializer extends f0_2<AtomicBoolean> {
    public AtomicBooleanDeserializer() {
        super(AtomicBoolean.class);
    }

    @Override
    public LogicalType q() {
        return LogicalType.Boolean;
    }

    @Override
    public AtomicBoolean e(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        // true and false tokens become an AtomicBoolean directly; any other token goes to c0.
        final JsonToken t = p.E();
        if (t == JsonToken.VALUE_TRUE) {
            return new AtomicBoolean(true);
        } else if (t == JsonToken.VALUE_FALSE) {
            return new AtomicBoolean(false);
        }
        final Boolean value = c0(p, ctxt, AtomicBoolean.class);
        // A null from c0 stays null instead of becoming AtomicBoolean(false).
        return value == null ? null : new AtomicBoolean(value.booleanValue());
    }

    @Override
    public Object k(final DeserializationContext ctxt) {
        // A new instance is returned on each call, so results never share mutable state.
        return new AtomicBoolean(false);
    }
}

/*
 * Jackson collection deserializer that yields an ArrayBlockingQueue. The parent class first reads
 * the elements into an ArrayList. They are then copied into a queue whose capacity equals the
 * element count, since an ArrayBlockingQueue's capacity is fixed when it is built.
 */
package deser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.NullValueProvider;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.deser.std.CollectionDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

public class ArrayBlockingQueueDeserializer extends CollectionDeserializer {
    public ArrayBlockingQueueDeserializer(final JavaType collectionType, final JsonDeserializer<Object> valueDeser, final TypeDeserializer valueTypeDeser, final ValueInstantiator valueInstantiator) {
        super(collectionType, valueDeser, valueTypeDeser, valueInstantiator);
    }

    protected ArrayBlockingQueueDeserializer(final JavaType collectionType, final JsonDeserializer<Object> valueDeser, final TypeDeserializer valueTypeDeser, final ValueInstantiator valueInstantiator, final JsonDeserializer<Object> delegateDeser, final NullValueProvider nuller, final Boolean unwrapSingle) {
        super(collectionType, valueDeser, valueTypeDeser, valueInstantiator, delegateDeser, nuller, unwrapSingle);
    }

    @Override
    protected Collection<Object> createDefaultInstance(final DeserializationContext ctxt) {
        // Returns null; _deserializeFromArray then supplies an ArrayList in its place.
        return null;
    }

    @Override
    protected ArrayBlockingQueueDeserializer withResolved(final JsonDeserializer<?> delegateDeser, final JsonDeserializer<?> valueDeser, final TypeDeserializer valueTypeDeser, final NullValueProvider nuller, final Boolean unwrapSingle) {
        // Rebuilds with the resolved deserializers, nuller and unwrapSingle, and carries over the
        // container type and value instantiator unchanged.
        return new ArrayBlockingQueueDeserializer(this._containerType, (JsonDeserializer) valueDeser, valueTypeDeser, this._valueInstantiator, (JsonDeserializer) delegateDeser, nuller, unwrapSingle);
    }

    @Override
    public Object deserializeWithType(final JsonParser parser, final DeserializationContext ctxt, final TypeDeserializer typeDeser) throws IOException {
        // Hands the whole value to typeDeser.deserializeTypedFromArray.
        return typeDeser.deserializeTypedFromArray(parser, ctxt);
    }

    @Override
    protected Collection<Object> _deserializeFromArray(final JsonParser parser, final DeserializationContext ctxt, Collection<Object> result) throws IOException {
        result = super._deserializeFromArray(parser, ctxt, result == null ? new ArrayList<>() : result);
        // ArrayBlockingQueue rejects a capacity below 1, so an empty array gets capacity 1. Three
        // elements give a non-fair queue of capacity 3 that is already full, so further offer
        // calls return false.
        return result.isEmpty() ? new ArrayBlockingQueue<>(1, false) : new ArrayBlockingQueue<>(result.size(), false, result);
    }
}

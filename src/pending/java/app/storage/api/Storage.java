/*
 * Defines a store described by an index, a schema and a location, with byte-array read and write
 * entry points and a family of writer interfaces. Reads push records into a RecordWriter. Writes
 * go through an Opener that yields a writer per name. Each record gets an EntryWriter for values,
 * children, links and attributes, and every writer has a finish step.
 */
package app.storage.api;

import indexing.Index;

import naming.ClassId;
import naming.Name;

import sources.SourceContext;

import values.AttributeValue;

public interface Storage {
    Index getIndex();

    ClassId getSchema();

    String getLocation();

    void readFromStore(RecordWriter to, byte[] data);

    void writeToStore(Opener to, byte[] result);

    interface Opener {

        public Storage.RecordWriter openWriter(Name id, String name,
                                               Object additionalMetaData);

        public Storage.IndexedRecordWriter openReader(Name id, String name);
    }

    interface IndexedRecordWriter extends RecordWriter {
        public Storage.EntryWriter beginIndexedRecord(int index, ClassId schema, SourceContext context);

    }

    interface RecordWriter {

        public Storage.EntryWriter beginRecord(ClassId schema, SourceContext context);

        public void finish();
    }

    public interface EntryWriter {

        public void finish();

        public EntryUpdater getRecord(Name location);

        public void putValue(Name name, Object value);

        public Storage.EntryWriter beginChild(Name childKey, ClassId schema);

        public void linkRecord(Name block, ClassId schema, Name name);

        public void setAttribute(Name key, AttributeValue value);

    }

    /**
     * Per-location variant of EntryWriter whose calls omit the Name argument, because getRecord
     * already received the location.
     */
    public interface EntryUpdater {
        void finish();

        Storage.EntryWriter beginChild(ClassId schema);

        void putValue(Object value);

        void setAttribute(AttributeValue what);

        void linkRecord(ClassId schema, Name name);

    }
}

/*
 * Keeps a MIDP RMS store of one record behind Data streams. openForRead copies record 1 into
 * memory and closes the store at once, so reading never touches RMS again. openForWrite buffers
 * everything in memory, and close() writes the whole buffer as record 1, adding it when the store
 * is empty. A store opened for reading has no output, so its close() does nothing.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One saved record in MIDP RMS: read it whole, or write it whole on close().
 */
public final class RecordStore {
    private String name;
    private DataInputStream input;
    private ByteArrayOutputStream bytes;
    private DataOutputStream output;

    private RecordStore(String name) {
        this.name = name;
    }

    // the stored record as a stream; an empty stream when nothing is stored
    public static RecordStore openForRead(String name) {
        RecordStore store = new RecordStore(name);
        byte[] data = new byte[0];
        javax.microedition.rms.RecordStore rms = null;
        try {
            // false: a store that does not exist is not created; the exception is swallowed and
            // the stream reads as empty.
            rms = javax.microedition.rms.RecordStore.openRecordStore(name, false);
            if (rms.getNumRecords() > 0)
                data = rms.getRecord(1);
        } catch (Exception e) {
        }
        closeStore(rms);
        // getRecord returns null for a record with no data, which is turned into an empty stream
        // here.
        store.input = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
        return store;
    }

    public static RecordStore openForWrite(String name) {
        RecordStore store = new RecordStore(name);
        store.bytes = new ByteArrayOutputStream();
        store.output = new DataOutputStream(store.bytes);
        return store;
    }

    public DataInputStream getInputStream() {
        return input;
    }

    public DataInputStream openInput() {
        return getInputStream();
    }

    public DataOutputStream getOutputStream() {
        return output;
    }

    public DataOutputStream openOutput() {
        return getOutputStream();
    }

    // stores what was written
    public void close() throws IOException {
        // Stores opened for reading have no output stream and save nothing.
        if (output == null)
            return;
        output.flush();
        byte[] data = bytes.toByteArray();
        javax.microedition.rms.RecordStore rms = null;
        try {
            // true creates the store on the first save.
            rms = javax.microedition.rms.RecordStore.openRecordStore(name, true);
            // Later saves overwrite record 1 rather than adding records.
            if (rms.getNumRecords() == 0)
                rms.addRecord(data, 0, data.length);
            else
                rms.setRecord(1, data, 0, data.length);
            rms.closeRecordStore();
        } catch (Exception e) {
            closeStore(rms);
            // The store is closed before the failure is rethrown as an IOException naming the
            // store.
            throw new IOException("Saving " + name + " failed: " + e.getMessage());
        }
    }

    // closes an RMS store that is open, also after a failed read or write
    private static void closeStore(javax.microedition.rms.RecordStore rms) {
        try {
            if (rms != null)
                rms.closeRecordStore();
        } catch (Exception e) {
        }
    }
}

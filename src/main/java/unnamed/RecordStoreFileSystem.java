/*
 * Stores serialized Persistable objects in MIDP record stores under string names. saveFile splits
 * a file's bytes into chunks of at most maxRecordSize bytes and appends them to data stores named
 * dataPrefix plus storeCounter. It records their place in a FileLocator kept in the in-memory
 * fileTable. After each change the table is rewritten as one record in the store named indexPrefix
 * plus 1, and the private constructor reloads it from there. Reads and deletes follow a locator's
 * store and record ids in chunk order. Each of the two lazily created singletons uses its own
 * prefix pair, so their stores have different names.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RecordStoreFileSystem implements FileStore {
    private static RecordStoreFileSystem namedInstance;
    private static FileStore defaultInstance;
    private String indexPrefix = "rsfsd";
    private String dataPrefix = "rsfsf";
    private Hashtable fileTable;
    /**
     * Number of the data store that receives new chunks. It is saved in the index and, once
     * loaded, only ever increases in this class.
     */
    private int storeCounter;
    private int maxRecordSize = 50000;

    /**
     * A store holding this many records is closed and the next numbered store is used; saving
     * fails once storeCounter passes maxStoreCount.
     */
    private int maxRecordsPerStore = 150000;
    private int maxStoreCount = 4;

    /**
     * Created on first call without synchronization; the null prefixes keep the rsfsd and rsfsf
     * defaults.
     */
    public static FileStore getDefaultInstance() {
        if(defaultInstance == null) {
            defaultInstance = new RecordStoreFileSystem(null, null);
        }

        return defaultInstance;
    }

    public static FileStore getNamedInstance() {
        if(namedInstance == null) {
            namedInstance = new RecordStoreFileSystem("cfsd", "cfsf");
        }

        return namedInstance;
    }

    /**
     * The overwrite argument is not read. A file of the same name is deleted first, both its
     * records and its index entry.
     */
    public final void saveFile(String name, Persistable file, boolean overwrite) throws StreamException {
        // existing files are always replaced
        boolean replaceExisting = true;
        String path = "";
        if(this.fileTable.containsKey(name)) {
            if(!replaceExisting) {
                throw new StreamException("file_already_exists" + name);
            }

            this.deleteFile(name);
        }

        System.out.println("Number of cache files: " + this.fileTable.size());
        // Once the table holds 70 files, the oldest are evicted down to 40 before writing; an
        // eviction failure is only printed and the save goes on.
        if(this.fileTable.size() >= 70) {
            try {
                this.evictOldFiles(40);
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        byte[] data;
        try {
            file.write(out);
            data = bytes.toByteArray();
            out.close();
            bytes.close();
        } catch (IOException e) {
            throw new StreamException("file_serializing: " + e.getMessage());
        }

        // An empty serialization is rejected before any store is opened.
        if(data.length == 0) {
            throw new StreamException("fs write zero len file");
        } else {
            // Ceiling division: 120000 bytes gives 2 + 1 = 3 chunks, and 100000 gives exactly 2.
            int chunkCount = data.length / this.maxRecordSize + (data.length % this.maxRecordSize == 0?0:1);

            int offset;
            try {
                int[] storeIds = new int[chunkCount];
                int[] recordIds = new int[chunkCount];
                RecordStore store = null;
                offset = 0;

                try {
                    store = RecordStore.openRecordStore(this.dataPrefix + this.storeCounter, true);

                    for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        // The record count is checked before each chunk, so one file may span two
                        // or more stores; storeIds keeps the store number of each chunk.
                        if(store.getNumRecords() >= this.maxRecordsPerStore) {
                            store.closeRecordStore();
                            ++this.storeCounter;
                            if(this.storeCounter > this.maxStoreCount) {
                                throw new StreamException("Out of record number " + name);
                            }

                            store = RecordStore.openRecordStore(this.dataPrefix + this.storeCounter, true);
                        }

                        storeIds[chunk] = this.storeCounter;
                        // Only the chunk after the last full one gets the remainder. For 120000
                        // bytes, chunks 0 and 1 take 50000 and chunk 2, at index 120000 / 50000 =
                        // 2, takes 20000. For an exact multiple no chunk reaches that index.
                        int length = chunk >= data.length / this.maxRecordSize?data.length % this.maxRecordSize:this.maxRecordSize;
                        recordIds[chunk] = store.addRecord(data, offset, length);
                        offset += length;
                    }
                } catch (StreamException e) {
                    // Rethrown as is so the out-of-stores message is not wrapped again by the
                    // generic handler below.
                    throw e;
                } catch (Exception e) {
                    throw new StreamException("saveFile error: " + e.getMessage());
                } finally {
                    store.closeRecordStore();
                }

                FileLocator locator = new FileLocator(name, path, data.length, storeIds, recordIds, file.timestamp());

                // If the index cannot be written, the table entry is dropped and the new chunks
                // deleted, so the table and the stored chunks are rolled back together.
                try {
                    this.fileTable.put(name, locator);
                    this.saveIndex();
                } catch (Exception e) {
                    this.fileTable.remove(name);
                    this.deleteFileRecords(locator);
                    throw new StreamException("saveFile error adding FileLocator: " + e.getMessage());
                }

            } catch (StreamException e) {
                throw e;
            } catch (Exception e) {
                throw new StreamException("saveFile error: " + e.getMessage());
            }
        }
    }

    public final DataInputStream openFile(String name) throws StreamException {
        return new DataInputStream(new ByteArrayInputStream(this.readFileBytes(name)));
    }

    /**
     * Chunks are read in locator order and concatenated. The open store is switched only when the
     * store id changes, and saveFile writes a file's chunks to non-decreasing store numbers.
     */
    private byte[] readFileBytes(String name) throws StreamException {
        if(!this.fileTable.containsKey(name)) {
            throw new StreamException("file_not_exist" + name);
        } else {
            FileLocator locator = (FileLocator)this.fileTable.get(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int storeId = locator.storeIds[0];
            RecordStore store = null;

            try {
                store = RecordStore.openRecordStore(this.dataPrefix + storeId, false);

                for(int i = 0; i < locator.storeIds.length; ++i) {
                    if(storeId != locator.storeIds[i]) {
                        storeId = locator.storeIds[i];
                        store.closeRecordStore();
                        store = RecordStore.openRecordStore(this.dataPrefix + storeId, false);
                    }

                    byte[] record = store.getRecord(locator.recordIds[i]);
                    bytes.write(record);
                }

                byte[] data = bytes.toByteArray();
                bytes.close();
                return data;
            } catch (RecordStoreException e) {
                throw new StreamException("fs_recordstoreexception: " + e.getMessage());
            } catch (IOException e) {
                throw new StreamException("fs_fileioexception: " + e.getMessage());
            } finally {
                // store is still null if the first open failed; the exception from closing it is
                // swallowed here.
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }

            }
        }
    }

    public final boolean exists(String name) {
        // A null table answers false instead of throwing.
        return this.fileTable != null?this.fileTable.containsKey(name):false;
    }

    public final int getFileTimestamp(String name) {
        if(this.fileTable != null && this.fileTable.containsKey(name)) {
            FileLocator locator = (FileLocator)this.fileTable.get(name);
            return locator.timestamp;
        } else {
            // -1 marks a missing file.
            return -1;
        }
    }

    public final void deleteFile(String name) throws StreamException {
        if(!this.fileTable.containsKey(name)) {
            throw new StreamException("file_not_exist " + name);
        } else {
            // Records go first, then the table entry, then the index is rewritten; any failure
            // comes back as a StreamException carrying only the original message.
            try {
                FileLocator locator = (FileLocator)this.fileTable.get(name);
                this.deleteFileRecords(locator);
                this.fileTable.remove(name);
                this.saveIndex();
            } catch (Exception e) {
                throw new StreamException(e.getMessage());
            }
        }
    }

    /**
     * Both prefixes must be non-null to replace the defaults. A missing index store, one with no
     * records, or one that cannot be read starts an empty table with storeCounter 1.
     */
    private RecordStoreFileSystem(String indexPrefix, String dataPrefix) {
        RecordStore store = null;
        try {
            if(indexPrefix != null && dataPrefix != null) {
                this.indexPrefix = indexPrefix;
                this.dataPrefix = dataPrefix;
            }

            // The index lives in a single store named by the prefix plus 1, for example rsfsd1,
            // and only its first record is read.
            store = RecordStore.openRecordStore(this.indexPrefix + 1, false);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            if(records.hasNextElement()) {
                byte[] record = records.nextRecord();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
                // Layout matches saveIndex: file count, storeCounter, then a UTF name and a
                // FileLocator for each file; the total size that saveIndex appends is not read.
                int count = in.readInt();
                this.storeCounter = in.readInt();
                this.fileTable = new Hashtable(count);

                for(int i = 0; i < count; ++i) {
                    String name = in.readUTF();
                    FileLocator locator = new FileLocator(in);
                    this.fileTable.put(name, locator);
                }

                in.close();
            }
        } catch (RecordStoreNotFoundException e) {
            this.storeCounter = 1;
            this.fileTable = new Hashtable();
        } catch (RecordStoreException e) {
        } catch (Exception e) {
        } finally {
            try {
                if(store != null) {
                    store.closeRecordStore();
                }
            } catch (RecordStoreException e) {
            }
        }

        // Exceptions other than a missing store leave the table unset when thrown before it was
        // created, and this fallback gives them the same empty start.
        if(this.fileTable == null) {
            this.storeCounter = 1;
            this.fileTable = new Hashtable();
        }

    }

    /**
     * Deletion is tried directly first. All failures are swallowed, so the store may still exist
     * after this returns.
     */
    private static void deleteStore(String storeName, RecordStore store) {
        try {
            RecordStore.deleteRecordStore(storeName);
        } catch (Exception e) {
            try {
                if(store == null) {
                    store = RecordStore.openRecordStore(storeName, false);
                }

                // a store can only be deleted once every open handle is closed
                try {
                    // At most 100 closes are made, stopping at the first
                    // RecordStoreNotOpenException.
                    for(int i = 0; i < 100; ++i) {
                        store.closeRecordStore();
                    }
                } catch (RecordStoreNotOpenException e1) {
                }

                RecordStore.deleteRecordStore(storeName);
            } catch (Exception e1) {
            }

        }
    }

    /**
     * Replaces the index with one record holding the file count, storeCounter, each name with its
     * locator, and the total byte size of all files. Returns 1 when the index store had to be
     * created, else 0.
     */
    private int saveIndex() throws StreamException {
        RecordStore store = null;
        int created = 0;

        try {
            try {
                store = RecordStore.openRecordStore(this.indexPrefix + 1, false);
                RecordEnumeration records = store.enumerateRecords(null, null, false);

                // Every old record is removed before the new one is added, so after a successful
                // add the store holds exactly one index record.
                while(records.hasNextElement()) {
                    store.deleteRecord(records.nextRecordId());
                }
            } catch (RecordStoreNotFoundException e) {
                store = RecordStore.openRecordStore(this.indexPrefix + 1, true);
                ++created;
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(this.fileTable.size());
            out.writeInt(this.storeCounter);
            int totalSize = 0;
            Enumeration names = this.fileTable.keys();

            // The loop runs fileTable.size() times over the key enumeration, so the table must not
            // change while it runs.
            for(int i = 0; i < this.fileTable.size(); ++i) {
                String name = (String)names.nextElement();
                out.writeUTF(name);
                FileLocator locator = (FileLocator)this.fileTable.get(name);
                locator.write(out);
                totalSize += locator.size;
            }

            out.writeInt(totalSize);
            out.flush();
            byte[] data = bytes.toByteArray();
            store.addRecord(data, 0, data.length);
            out.close();
            bytes.close();
            return created;
        } catch (RecordStoreException e) {
            throw new StreamException("file_system_error_rms");
        } catch (IOException e) {
            throw new StreamException("file_system_error_rms");
        } finally {
            if(store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException e) {
                }
            }

        }
    }

    /**
     * Deletes every chunk of a file, switching stores as the id changes; only the store holding
     * the last chunk is checked for size 0 and removed.
     */
    private void deleteFileRecords(FileLocator locator) throws RecordStoreException {
        if(locator.storeIds.length > 0) {
            int storeId = locator.storeIds[0];
            RecordStore store = null;

            try {
                store = RecordStore.openRecordStore(this.dataPrefix + storeId, false);

                for(int i = 0; i < locator.storeIds.length; ++i) {
                    if(storeId != locator.storeIds[i]) {
                        storeId = locator.storeIds[i];
                        store.closeRecordStore();
                        store = RecordStore.openRecordStore(this.dataPrefix + storeId, false);
                    }

                    store.deleteRecord(locator.recordIds[i]);
                }

                if(store.getSize() == 0) {
                    String storeName = this.dataPrefix + storeId;
                    deleteStore(storeName, store);
                    store = null;
                }
            } finally {
                if(store != null) {
                    store.closeRecordStore();
                }

            }
        }

    }

    // sorts by timestamp, oldest first
    private static void quickSort(FileLocator[] files, int low, int high) {
        // Partitions around the middle element's timestamp. The left part is sorted by recursion
        // and the right part by another pass of this loop, so only one side recurses.
        do {
            int left = low;
            int right = high;
            int pivot = files[(low + high) / 2].timestamp;

            while(left < right) {
                while(files[left].timestamp < pivot) {
                    ++left;
                }

                while(pivot < files[right].timestamp) {
                    --right;
                }

                if(left <= right) {
                    FileLocator swap = files[left];
                    files[left] = files[right];
                    files[right] = swap;
                    ++left;
                    --right;
                }
            }

            if(low < right) {
                quickSort(files, low, right);
            }

            if(left >= high) {
                return;
            }

            low = left;
        } while(true);
    }

    // removes the oldest files so that 40 remain
    private void evictOldFiles(int keepCount) throws RecordStoreException {
        // Stores are opened once each and cached by id while records are deleted, then all are
        // closed. Table entries are removed afterwards and the index is saved, with a save failure
        // only printed. Unlike deleteFileRecords, this leaves emptied stores in place. Example: 70
        // files with keepCount 40 lose the 30 with the lowest timestamps.
        Enumeration entries = this.fileTable.elements();
        int count = this.fileTable.size();
        if(count == 0) {
            return;
        } else {
            FileLocator[] files = new FileLocator[count];

            int index = 0;
            while(entries.hasMoreElements()) {
                files[index++] = (FileLocator)entries.nextElement();
            }

            quickSort(files, 0, count - 1);
            // With keepCount at or above the count nothing is removed, though the count is still
            // printed.
            int removeCount = count - keepCount;
            if(removeCount > 0) {
                Hashtable stores = new Hashtable();

                int i;
                for(index = 0; index < removeCount; ++index) {
                    FileLocator locator = files[index];

                    for(i = 0; i < locator.storeIds.length; ++i) {
                        int storeId = locator.storeIds[i];
                        Integer key = new Integer(storeId);
                        RecordStore store;
                        if(stores.containsKey(key)) {
                            store = (RecordStore)stores.get(key);
                        } else {
                            store = RecordStore.openRecordStore(this.dataPrefix + storeId, false);
                            stores.put(key, store);
                        }

                        store.deleteRecord(locator.recordIds[i]);
                    }
                }

                entries = stores.elements();

                while(entries.hasMoreElements()) {
                    RecordStore store = (RecordStore)entries.nextElement();
                    store.closeRecordStore();
                }

                for(i = 0; i < removeCount; ++i) {
                    this.fileTable.remove(files[i].name);
                }

                try {
                    this.saveIndex();
                } catch (StreamException e) {
                    e.printStackTrace();
                }
            }

            System.out.println("delete " + removeCount + " files");
        }
    }

}

/*
 * Keeps one string per key, each in its own record store. read returns the bytes of record 1 as a
 * string, or an empty string when there is no record or a record-store call fails. write replaces
 * record 1 if it exists and adds it otherwise.
 */
package com.sensiblemobiles.NinjaAttack;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// One record store a key, holding its value in record 1, so that it lasts across runs.
public final class Storage {
	public static String read(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
			store.closeRecordStore();
			if (data != null)
				return new String(data);
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		return "";
	}

	public static void write(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * An RxJava Supplier that returns the File given at construction on every get call, without
 * touching the file system.
 */
package io.zendaro.client.ui.photo;

import io.reactivex.rxjava3.functions.Supplier;

import java.io.File;

public final class FileSupplier implements Supplier {
	public FileSupplier(File file) {
		this.file = file;
	}

	public final File file;

	@Override
	public final Object get() {
		return file;
	}
}

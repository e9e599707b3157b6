/*
 * Rx Action that writes the whole byte array to the output file through an 8 KB buffered stream,
 * replacing any existing content.
 */
package io.zendaro.client.platform;

import io.reactivex.rxjava3.functions.Action;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class FileWriteAction implements Action {
    public final File outputFile;
    public final byte[] fileBytes;

    public FileWriteAction(File outputFile, byte[] fileBytes) {
        this.outputFile = outputFile;
        this.fileBytes = fileBytes;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() throws IOException {
        byte[] bytes = this.fileBytes;
        FileOutputStream fileOutput = new FileOutputStream(this.outputFile);
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput, 8192);
        try {
            bufferedOutput.write(bytes);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(bufferedOutput, e);
            }
        }
        // Closing flushes the buffer, so bytes may not reach the file before this runs, and a
        // flush error surfaces here as an IOException.
        bufferedOutput.close();
    }
}

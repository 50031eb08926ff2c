/*
 * Stand-in for com.google.android.gms.nearby.connection.Payload (Nearby Connections is not served
 * here): bytes or a file sent over a connection. A payload keeps its id on both sides.
 */
package com.google.android.gms.nearby.connection;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

public final class Payload {
    public @interface Type {
        int BYTES = 1;
        int FILE = 2;
    }

    private static final AtomicLong lastId = new AtomicLong();

    private final long id;
    private final int type;
    private final byte[] bytes;
    private final File file;

    Payload(long id, byte[] bytes, File file) {
        this.id = id;
        this.type = bytes != null ? Type.BYTES : Type.FILE;
        this.bytes = bytes;
        this.file = file;
    }

    public static Payload fromBytes(byte[] bytes) {
        return new Payload(lastId.incrementAndGet(), bytes, null);
    }

    public static Payload fromFile(java.io.File javaFile) throws FileNotFoundException {
        if (!javaFile.isFile()) {
            throw new FileNotFoundException(javaFile.getPath());
        }
        return new Payload(lastId.incrementAndGet(), null, new File(javaFile, null, javaFile.length()));
    }

    public static Payload fromFile(ParcelFileDescriptor descriptor) {
        return new Payload(lastId.incrementAndGet(), null, new File(null, descriptor, descriptor.getStatSize()));
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /** Null unless this is a BYTES payload. */
    public byte[] asBytes() {
        return bytes;
    }

    /** Null unless this is a FILE payload. */
    public File asFile() {
        return file;
    }

    public static class File {
        private final java.io.File javaFile;
        final ParcelFileDescriptor descriptor;
        final long size;

        File(java.io.File javaFile, ParcelFileDescriptor descriptor, long size) {
            this.javaFile = javaFile;
            this.descriptor = descriptor;
            this.size = size;
        }

        /** The file on this device; null for a payload made from a descriptor. */
        public java.io.File asJavaFile() {
            return javaFile;
        }

        /** A file: Uri of asJavaFile(); null for a payload made from a descriptor. */
        public Uri asUri() {
            return javaFile == null ? null : Uri.fromFile(javaFile);
        }

        /**
         * Reads the sender's file from its start, once for each receiver. Closing the stream leaves
         * a descriptor open, as it stays the sender's.
         */
        InputStream open() throws IOException {
            if (javaFile != null) {
                return new FileInputStream(javaFile);
            }
            FileInputStream in = new FileInputStream(descriptor.getFileDescriptor());
            in.getChannel().position(0);
            return new FilterInputStream(in) {
                @Override
                public void close() {
                }
            };
        }
    }
}

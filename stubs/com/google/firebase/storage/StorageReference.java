/*
 * Stand-in for Firebase Storage's StorageReference (firebase-storage is not served here): one
 * object of the bucket folder that FirebaseStorage names, reached by its path.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /** The object's bytes; a missing object throws. */
    public InputStream openStream() throws IOException {
        // Firebase has no openStream; its getStream() returns an asynchronous StreamDownloadTask
        // instead.
        return new FileInputStream(file);
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}

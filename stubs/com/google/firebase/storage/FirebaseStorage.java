/*
 * Stand-in for Firebase Storage (firebase-storage is not served here): a small working replacement
 * whose bucket is a folder on this machine, named by the system property "storage.bucket"
 * (default: the folder "bucket" in the working directory).
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static final String BUCKET_PROPERTY = "storage.bucket";
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /**
     * "gs://&lt;bucket&gt;/&lt;path&gt;" names the file &lt;path&gt; under the bucket folder; with no path it is the
     * bucket's root.
     */
    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a storage URL: " + url);
        }
        String rest = url.substring("gs://".length());
        int slash = rest.indexOf('/');
        // The URL's bucket name is ignored here, while Firebase resolves the reference within that
        // named bucket.
        File root = new File(System.getProperty(BUCKET_PROPERTY, "bucket"));
        return slash < 0 ? new StorageReference(root) : new StorageReference(root).child(rest.substring(slash + 1));
    }
}

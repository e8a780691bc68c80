// Stand-in for Firebase Storage (com.google.firebase.storage): no registry here serves the SDK.
// The bucket is a local folder named by the system property "firebase.storage.dir".
package com.google.firebase.storage;

public final class FirebaseStorage {

    public static final String DIR_PROPERTY = "firebase.storage.dir";
    private static FirebaseStorage sInstance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseStorage();
        }
        return sInstance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}

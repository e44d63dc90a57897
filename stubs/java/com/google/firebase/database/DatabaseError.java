// Stand-in for Firebase Realtime Database's DatabaseError: a read failed.
package com.google.firebase.database;

public class DatabaseError {
}

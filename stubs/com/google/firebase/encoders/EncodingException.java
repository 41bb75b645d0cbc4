// Stands in for Firebase's encoder failure.
package com.google.firebase.encoders;

public class EncodingException extends Exception {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package org.apache.commons.codec.binary;

public class Base64_$$ExternalSynthetic0 {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenrevex.zmul.postcardfunatic;

public class WebAppInterface {
}

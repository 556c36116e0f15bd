package com.dalderix.lwl.dialog;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class PlaceholderDialog {
}

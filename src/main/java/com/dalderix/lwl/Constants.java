/*
 * Declares an empty final class with no members.
 */
package com.dalderix.lwl;

public final class Constants {
}

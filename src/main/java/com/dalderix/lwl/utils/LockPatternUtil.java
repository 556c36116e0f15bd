package com.dalderix.lwl.utils;

import com.dalderix.lwl.widget.PatternCell;

import java.util.List;

/**
 * Geometry for LockPatternView (cell centres in pixels) and the stored form of a pattern.
 */
public class LockPatternUtil {

    /** MD5 of the cells' numbers (1-9) in drawing order; "" for no cells. */
    public static String patternToMD5(List<PatternCell> cells) {
        if (cells == null || cells.isEmpty()) {
            return "";
        }
        StringBuilder numbers = new StringBuilder();
        for (PatternCell cell : cells) {
            // Order matters: 1-2-3 and 3-2-1 give different hashes.
            numbers.append(cell.getNumber()); // 1-9
        }
        // The numbers are joined without separators, which is unambiguous only because each is a
        // single digit.
        return MD5Util.getMD5(numbers.toString());
    }

    public static float getDistanceBetweenTwoPoints(float fpX, float fpY, float spX, float spY) {
        return (float) Math.sqrt((spX - fpX) * (spX - fpX) + (spY - fpY) * (spY - fpY));
    }

    /** Whether (x, y) lies within r + offset of the centre (sx, sy). */
    public static boolean checkInRound(float sx, float sy, float r, float x, float y, float offset) {
        return getDistanceBetweenTwoPoints(sx, sy, x, y) < r + offset;
    }

    /** Whether (x, y) is the midpoint of the segment from (leftx, lefty) to (rightx, righty). */
    public static boolean checkInLineCenter(float leftx, float lefty, float rightx, float righty, float x, float y) {
        // A tolerance of under one pixel on each axis absorbs float rounding in the cell centres.
        return Math.abs((leftx + rightx) / 2 - x) < 1 && Math.abs((lefty + righty) / 2 - y) < 1;
    }

    /** Angle in degrees (0-180) between the X axis and the line from the first to the second point. */
    public static float getAngleLineIntersectX(float fpX, float fpY, float spX, float spY, float distance) {
        // acos returns only 0-180, so the sign of the Y difference is lost. Pair this with the Y
        // angle to tell up from down. distance must be nonzero.
        return (float) Math.toDegrees(Math.acos((spX - fpX) / distance));
    }

    /** Angle in degrees (0-180) between the Y axis (downwards) and the line from the first to the second point. */
    public static float getAngleLineIntersectY(float fpX, float fpY, float spX, float spY, float distance) {
        return (float) Math.toDegrees(Math.acos((spY - fpY) / distance));
    }
}

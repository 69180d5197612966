/*
 * Turns a panel choice into a colour filter on an ImageView. Each applyEffectN passes N to
 * applyEffect, which takes row N-1 of MATRICES and wraps it in a ColorMatrixColorFilter;
 * applyEffectNone removes the filter. A new filter replaces the previous one, so effects never
 * stack, and the bitmap's own pixels stay unchanged.
 */
package com.garralia.treecollagephotoeditor.utils;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the effect panel. Each effect is one 4 x 5 colour matrix set on the
 * ImageView as a colour filter, so it shows whenever the view is drawn, a saved capture too.
 */
public class Effects {

    /**
     * Each row is a 4 x 5 matrix in ColorMatrix order: red is R' = a·R + b·G + c·B + d·A + e from
     * the first five numbers, then come green, blue and alpha, and results are clamped to 0..255.
     * Every row ends with 0, 0, 0, 1, 0, so alpha passes through unchanged.
     */
    private static final float[][] MATRICES = {
            // 1 grey
            {0.21f, 0.72f, 0.07f, 0, 0, 0.21f, 0.72f, 0.07f, 0, 0, 0.21f, 0.72f, 0.07f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.39f, 0.77f, 0.19f, 0, 0, 0.35f, 0.69f, 0.17f, 0, 0, 0.27f, 0.53f, 0.13f, 0, 0, 0, 0, 0, 1, 0},
            // 3 invert
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 warm
            {1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 5 cool
            {0.8f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // 6 brighter
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 7 darker
            {0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 8 more contrast
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            // 9 less contrast
            {0.6f, 0, 0, 0, 51, 0, 0.6f, 0, 0, 51, 0, 0, 0.6f, 0, 51, 0, 0, 0, 1, 0},
            // 10 more saturation
            {1.79f, -0.72f, -0.07f, 0, 0, -0.21f, 1.28f, -0.07f, 0, 0, -0.21f, -0.72f, 1.93f, 0, 0, 0, 0, 0, 1, 0},
            // 11 less saturation
            {0.6f, 0.36f, 0.04f, 0, 0, 0.11f, 0.86f, 0.04f, 0, 0, 0.11f, 0.36f, 0.54f, 0, 0, 0, 0, 0, 1, 0},
            // 12 red tint
            {1, 0, 0, 0, 60, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // 13 green tint
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 60, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // 14 blue tint
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0},
            // 15 yellow tint
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            // 16 magenta tint
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 0, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 17 cyan tint
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 18 red and blue swapped
            {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 19 black and white, high contrast
            {0.43f, 1.43f, 0.14f, 0, -128, 0.43f, 1.43f, 0.14f, 0, -128, 0.43f, 1.43f, 0.14f, 0, -128, 0, 0, 0, 1, 0},
            // 20 faded
            {0.8f, 0.1f, 0.1f, 0, 30, 0.1f, 0.8f, 0.1f, 0, 30, 0.1f, 0.1f, 0.7f, 0, 30, 0, 0, 0, 1, 0},
            // 21 vintage
            {0.9f, 0.3f, 0, 0, 20, 0.1f, 0.8f, 0.1f, 0, 10, 0, 0.2f, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 22 night
            {0.3f, 0, 0, 0, 0, 0, 0.4f, 0, 0, 0, 0, 0, 0.9f, 0, 20, 0, 0, 0, 1, 0},
    };

    /**
     * effect runs from 1 to 22, matching the numbered rows of MATRICES; any other value throws
     * ArrayIndexOutOfBoundsException. With effect 1, a pure red pixel (255, 0, 0) becomes 0.21 ×
     * 255 ≈ 54 in every channel, a dark grey; with effect 3, a channel of 200 becomes −200 + 255 =
     * 55.
     */
    private static void applyEffect(ImageView imageView, int effect) {
        imageView.setColorFilter(new ColorMatrixColorFilter(MATRICES[effect - 1]));
    }

    /**
     * The way back from any effect: with no filter, the view draws its bitmap as it is.
     */
    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void applyEffect1(ImageView imageView) {
        applyEffect(imageView, 1);
    }

    public static void applyEffect2(ImageView imageView) {
        applyEffect(imageView, 2);
    }

    public static void applyEffect3(ImageView imageView) {
        applyEffect(imageView, 3);
    }

    public static void applyEffect4(ImageView imageView) {
        applyEffect(imageView, 4);
    }

    public static void applyEffect5(ImageView imageView) {
        applyEffect(imageView, 5);
    }

    public static void applyEffect6(ImageView imageView) {
        applyEffect(imageView, 6);
    }

    public static void applyEffect7(ImageView imageView) {
        applyEffect(imageView, 7);
    }

    /**
     * Each channel becomes 1.5·v − 64: mid-grey 128 stays 128, 200 becomes 236, and 40 gives −4,
     * which is clamped to 0.
     */
    public static void applyEffect8(ImageView imageView) {
        applyEffect(imageView, 8);
    }

    public static void applyEffect9(ImageView imageView) {
        applyEffect(imageView, 9);
    }

    public static void applyEffect10(ImageView imageView) {
        applyEffect(imageView, 10);
    }

    public static void applyEffect11(ImageView imageView) {
        applyEffect(imageView, 11);
    }

    public static void applyEffect12(ImageView imageView) {
        applyEffect(imageView, 12);
    }

    public static void applyEffect13(ImageView imageView) {
        applyEffect(imageView, 13);
    }

    public static void applyEffect14(ImageView imageView) {
        applyEffect(imageView, 14);
    }

    public static void applyEffect15(ImageView imageView) {
        applyEffect(imageView, 15);
    }

    public static void applyEffect16(ImageView imageView) {
        applyEffect(imageView, 16);
    }

    public static void applyEffect17(ImageView imageView) {
        applyEffect(imageView, 17);
    }

    public static void applyEffect18(ImageView imageView) {
        applyEffect(imageView, 18);
    }

    public static void applyEffect19(ImageView imageView) {
        applyEffect(imageView, 19);
    }

    public static void applyEffect20(ImageView imageView) {
        applyEffect(imageView, 20);
    }

    public static void applyEffect21(ImageView imageView) {
        applyEffect(imageView, 21);
    }

    /**
     * Uses the last row, 22; a row appended to MATRICES can only be reached through a new method
     * that passes 23.
     */
    public static void applyEffect22(ImageView imageView) {
        applyEffect(imageView, 22);
    }
}

package com.selvara.okhttp.arcsoft.model;

/**
 * Result of comparing two feature sets: the similarity score.
 */
public class FaceCompareResult {
    /**
     * A float; an unset score reads 0.0, the same as no similarity at all.
     */
    private float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

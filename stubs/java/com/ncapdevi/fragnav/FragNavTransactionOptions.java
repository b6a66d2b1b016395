package com.ncapdevi.fragnav;

/**
 * Stand-in for FragNav 2.x (com.ncapdevi:frag-nav, not served here): the animations a
 * FragNavController gives its fragment transactions.
 */
public class FragNavTransactionOptions {
    final int enterAnimation;
    final int exitAnimation;

    private FragNavTransactionOptions(Builder builder) {
        enterAnimation = builder.enterAnimation;
        exitAnimation = builder.exitAnimation;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int enterAnimation;
        private int exitAnimation;

        private Builder() {
        }

        /**
         * Animation or animator resources for the fragment shown and the one hidden.
         */
        public Builder customAnimations(int enterAnimation, int exitAnimation) {
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            return this;
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}

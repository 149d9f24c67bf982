package com.valleza.cardbabyclient;

/**
 * Resource tables the custom views read by name. The index order of each array follows the
 * attribute order in res/values/attrs.xml.
 */
public final class AppResources {

    public static final class Styleables {
        public static final int[] SearchTitleView = R.styleable.SearchTitleView;
        public static final int[] HorizontalScrollTitleView = R.styleable.HorizontalScrollTitleView;
        public static final int[] customViewGroup = R.styleable.customViewGroup;
    }
}
